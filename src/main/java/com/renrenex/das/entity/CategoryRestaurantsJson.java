package com.renrenex.das.entity;

/**
 * Reply of the by-category restaurant list: the same result shape as RestaurantsJson, without
 * the category list.
 */
public class CategoryRestaurantsJson extends BaseJson {
    /**
     * Typed as RestaurantsJson.Result, so both restaurant lists share one result type.
     */
    private RestaurantsJson.Result result;

    public void setResult(RestaurantsJson.Result result) {
        this.result = result;
    }

    public RestaurantsJson.Result getResult() {
        return result;
    }
}
