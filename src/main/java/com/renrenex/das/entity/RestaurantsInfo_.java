package com.renrenex.das.entity;

/**
 * Restaurant entry of the list replies; the same record as RestaurantInfo_.
 */
public class RestaurantsInfo_ extends RestaurantInfo_ {
}
