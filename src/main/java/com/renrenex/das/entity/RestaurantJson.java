/*
 * Reply whose result wraps a single RestaurantInfo_ one level down, so callers read
 * getResult().getRestaurant(). Either step is null when never set.
 */
package com.renrenex.das.entity;

/**
 * Response wrapper whose result holds one restaurant with its details.
 */
public class RestaurantJson extends BaseJson {
    private Result result;

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private RestaurantInfo_ restaurant;

        public void setRestaurant(RestaurantInfo_ restaurant) {
            this.restaurant = restaurant;
        }

        public RestaurantInfo_ getRestaurant() {
            return restaurant;
        }
    }
}
