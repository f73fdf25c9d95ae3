package com.renrenex.das;

import android.content.Context;
import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.renrenex.das.tool.ICalcCall;
import com.renrenex.das.tool.LocationUtil;

/**
 * App-wide state: language, the user's position, and the current shop's price and freight
 * settings.
 */
public class GlobalInfo {
    // 0 = Uyghur, 1 = Chinese
    public static int CURRENT_LAN;
    public static Location user_location;
    public static float area_profit;

    public static float shop_rebate;
    public static float shop_addprice;
    public static double curShopLat;
    public static double curShopLng;

    // area freight settings; is_compute_freight is 1 when freight_type or by_distance_freight is 1
    public static int is_compute_freight;
    public static int freight_type;
    public static int by_distance_freight;
    public static float starting_distance;
    public static float add_onekm_price;

    public static LatLng selectedAddress;
    public static LatLng selectedShopAddress;

    /**
     * Distance in km (2 decimals) between two "lng,lat" positions. No call back when a position
     * is missing or malformed, as then there is no distance to show.
     */
    public static void getDistance(Context context, String fromLngLat, String toLngLat, ICalcCall call) {
        double km;
        try {
            // Positions are "lng,lat", so index 1 is the latitude. It is passed first, as in
            // computDeliverMoney.
            String[] from = fromLngLat.split(",");
            String[] to = toLngLat.split(",");
            km = LocationUtil.getDistance(Double.parseDouble(from[1]), Double.parseDouble(from[0]),
                    Double.parseDouble(to[1]), Double.parseDouble(to[0]));
        } catch (RuntimeException e) {
            // A null string, too few parts or a non-number lands here, and then no call back
            // comes.
            return;
        }
        // Rounded to 2 decimals, e.g. 3.14159 km gives 3.14.
        call.onSuccess(Math.round(km * 100) / 100f);
    }

    /**
     * Freight for a cart worth sum; always calls back.
     * - is_compute_freight 0: the shop's fixed freight, shop_addprice.
     * - empty cart (sum 0): 0.
     * - by_distance_freight 1 with both the delivery address and the shop position known:
     *   shop_addprice covers the first starting_distance km, and each started km beyond it adds
     *   add_onekm_price (straight-line distance).
     * - otherwise (freight_type 1 only, or no address chosen yet): shop_addprice.
     */
    public static void computDeliverMoney(Context context, float sum, ICalcCall call) {
        if (is_compute_freight == 0) {
            call.onSuccess(shop_addprice);
            return;
        }
        // Exact float compare: only a sum of exactly 0 gets free freight.
        if (sum == 0) {
            call.onSuccess(0);
            return;
        }
        float money = shop_addprice;
        if (by_distance_freight == 1 && selectedAddress != null && selectedShopAddress != null) {
            double km = LocationUtil.getDistance(selectedShopAddress.latitude, selectedShopAddress.longitude,
                    selectedAddress.latitude, selectedAddress.longitude);
            if (km > starting_distance) {
                // For example, starting_distance 3, add_onekm_price 2 and km 4.2: ceil(1.2) = 2
                // started km, so shop_addprice + 4.
                money += (float) Math.ceil(km - starting_distance) * add_onekm_price;
            }
        }
        call.onSuccess(money);
    }
}
