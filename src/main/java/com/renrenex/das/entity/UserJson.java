/*
 * Extends BaseJson with a list of UserInfo results, null until setResult is called.
 */
package com.renrenex.das.entity;

import java.util.List;

public class UserJson extends BaseJson {
	private List<UserInfo> result;

	public void setResult(List<UserInfo> result) {
		this.result = result;
	}

	public List<UserInfo> getResult() {
		return result;
	}

}
