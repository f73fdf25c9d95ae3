/*
 * Extends BaseJson with a nested Result that groups a home screen's region, restaurant list and
 * advert list. Callers reach them through getResult(), which is null until setResult is called.
 */
package com.renrenex.das.entity;

import java.util.List;

/**
 *
 * 首页数据Json
 */
public class HomeDataJson extends BaseJson {

    private Result result;

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    /**
     * A plain holder; each of its three fields stays null until its setter is called.
     */
    public static class Result{
        private CityInfo region;
        private List<RestaurantsInfo_> restaurants;
        private List<AdvertInfo> advert;

        public void setRestaurants(List<RestaurantsInfo_> restaurants) {
            this.restaurants = restaurants;
        }

        public void setRegion(CityInfo region) {
            this.region = region;
        }

        public List<RestaurantsInfo_> getRestaurants() {
            return restaurants;
        }

        public CityInfo getRegion() {
            return region;
        }

        /**
         * setRestaurantsInfo_s and getRestaurantsInfo_s write and read the same restaurants field
         * as setRestaurants and getRestaurants, so either pair sees the other's value.
         */
        public void setRestaurantsInfo_s(List<RestaurantsInfo_> restaurantsInfo_s) {
            this.restaurants = restaurantsInfo_s;
        }

        public List<RestaurantsInfo_> getRestaurantsInfo_s() {
            return restaurants;
        }

        public void setAdvert(List<AdvertInfo> advert) {
            this.advert = advert;
        }

        public List<AdvertInfo> getAdvert() {
            return advert;
        }

    }

}
