/*
 * Keeps the user's chosen area in preferences and computes distances between coordinates. setArea
 * turns a LocationInfo into JSON with Gson, stores it under one key and sets the located flag.
 * getArea reads that JSON back, and the id and name helpers build on it, giving 0 or null when
 * nothing is stored.
 */
package com.renrenex.das.tool;

import android.content.Context;

import com.renrenex.das.modal.LocationInfo;
import com.renrenex.das.utils.PrefUtil;
import com.google.gson.Gson;

public class LocationUtil {

	/**
	 * Radius in kilometres, so getDistance returns kilometres.
	 */
	private static double EARTH_RADIUS = 6378.137;
	private static LocationUtil instance = null;

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	public static LocationUtil getInstance() {
		if (instance == null) {
			instance = new LocationUtil();
		}
		return instance;
	}

	/**
	 * A null info is ignored, leaving both the stored area and the located flag as they were.
	 */
	public void setArea(Context context, LocationInfo info) {
		if (info != null) {
			Gson gson = new Gson();
			String value = gson.toJson(info);
			PrefUtil.putPref(context, "location_constant", value);
			setLocated(context, true);
		}
	}

	public LocationInfo getArea(Context context) {
		LocationInfo info = null;
		Gson gson = new Gson();
		String value = PrefUtil.getStringPref(context, "location_constant");

		// Parses only when a value exists; otherwise null flows on, and getAreaId returns 0 and
		// getAreaName returns null.
		if (value != null) {
			info = gson.fromJson(value, LocationInfo.class);
		}
		return info;
	}

	public int getAreaId(Context context) {
		int id = 0;
		LocationInfo info = getArea(context);
		if (info != null) {
			id = info.getId();
		}
		return id;
	}
	
	public String getAreaName(Context context){
		String areaName = null;
		LocationInfo info = getArea(context);
		if(info != null){
			areaName = info.getUy_name();
		}
		return areaName;
	}

	public boolean isLocated(Context context) {
		return PrefUtil.getBooleanPref(context, "isLocated");
	}

	public void setLocated(Context context, boolean located) {
		PrefUtil.putPref(context, "isLocated", located);
	}

	/**
	 * 计算两点之间的距离
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return
	 */
	public static double getDistance(double lat1, double lng1, double lat2,
			double lng2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		// Haversine formula: a and b are the latitude and longitude differences in radians and s
		// is the central angle. For two points one degree of latitude apart, a ≈ 0.017453 and s ≈
		// 0.017453, which times 6378.137 gives about 111.3195 km.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimals, e.g. 111.31949 becomes 111.3195.
		s = Math.round(s * 10000) / 10000.0;
		s = s * 1000 / 1000;
		return s;
	}

}
