/*
 * Extends BaseJson with a list of AddressInfo entries as its result, null until setResult is
 * called.
 */
package com.renrenex.das.entity;

import java.util.List;

public class MyAddressJson extends BaseJson {

	private List<AddressInfo> result;

	public void setResult(List<AddressInfo> result) {
		this.result = result;
	}

	public List<AddressInfo> getResult() {
		return result;
	}

	

}
