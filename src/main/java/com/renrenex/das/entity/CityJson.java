/*
 * Extends BaseJson with a list of CityInfo results, null until setResult stores one.
 */
package com.renrenex.das.entity;

import java.util.List;

public class CityJson extends BaseJson {

	private List<CityInfo> result;

	public void setResult(List<CityInfo> result) {
		this.result = result;
	}

	public List<CityInfo> getResult() {
		return result;
	}

	
}
