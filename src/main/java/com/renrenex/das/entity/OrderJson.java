/*
 * Extends BaseJson with a list of OrderInfo results, null until setResult is called.
 */
package com.renrenex.das.entity;

import java.util.List;

public class OrderJson extends BaseJson {
	private List<OrderInfo> result;

	public void setResult(List<OrderInfo> result) {
		this.result = result;
	}

	public List<OrderInfo> getResult() {
		return result;
	}

	
}
