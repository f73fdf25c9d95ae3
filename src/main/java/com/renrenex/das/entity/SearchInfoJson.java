/*
 * Extends BaseJson with a list of RestaurantsInfo_ entries as its result, null until setResult is
 * called.
 */
package com.renrenex.das.entity;

import java.util.List;

public class SearchInfoJson extends BaseJson {
	private List<RestaurantsInfo_> result;

	public void setResult(List<RestaurantsInfo_> result) {
		this.result = result;
	}

	public List<RestaurantsInfo_> getResult() {
		return result;
	}

	
}
