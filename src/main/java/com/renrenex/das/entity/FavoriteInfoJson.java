/*
 * Extends BaseJson with a list of FavoriteInfo entries as its result, null until setResult stores
 * a list.
 */
package com.renrenex.das.entity;

import java.util.List;

/**
 *
 * 我收藏的店铺
 */
public class FavoriteInfoJson extends BaseJson{
	private List<FavoriteInfo> result;

	public void setResult(List<FavoriteInfo> result) {
		this.result = result;
	}

	public List<FavoriteInfo> getResult() {
		return result;
	}
	
}
