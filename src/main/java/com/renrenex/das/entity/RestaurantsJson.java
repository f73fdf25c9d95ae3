/*
 * Extends BaseJson with a nested Result that pairs a list of restaurants with a list of
 * CategoryInfo categories. Both lists, and the result itself, stay null until set.
 */
package com.renrenex.das.entity;

import java.util.List;

public class RestaurantsJson extends BaseJson {
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result {
		private List<RestaurantsInfo_> restaurants;
		private List<CategoryInfo> category;

		public void setCategory(List<CategoryInfo> category) {
			this.category = category;
		}

		public void setRestaurants(List<RestaurantsInfo_> restaurants) {
			this.restaurants = restaurants;
		}

		public List<CategoryInfo> getCategory() {
			return category;
		}

		public List<RestaurantsInfo_> getRestaurants() {
			return restaurants;
		}
	}

	

}
