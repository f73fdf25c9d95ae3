package com.renrenex.das.entity;

/**
 * Restaurant entry of the list replies: the restaurant record with its address (a RestaurantsInfo
 * row).
 */
public class RestaurantsInfo_ extends RestaurantsInfo {
}
