/*
 * Checks GlobalInfo's freight and distance rules, which read the selected shop's rule from static
 * fields and report through a callback. Each test sets those statics, so the @Before values stand
 * unless a test changes them.
 */
package com.renrenex.das;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amap.api.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;

public class GlobalInfoTest {

    private Float got;

    @Before
    public void shop() {
        GlobalInfo.is_compute_freight = 1;
        GlobalInfo.freight_type = 0;
        GlobalInfo.by_distance_freight = 1;
        GlobalInfo.shop_addprice = 3;
        GlobalInfo.starting_distance = 2;
        GlobalInfo.add_onekm_price = 1.5f;
        GlobalInfo.selectedShopAddress = new LatLng(39.47, 75.99);
        // 3.34 km north of the shop
        GlobalInfo.selectedAddress = new LatLng(39.50, 75.99);
    }

    /**
     * Unboxing got throws a NullPointerException unless computDeliverMoney delivers its result
     * before it returns.
     */
    private float freight(float sum) {
        got = null;
        GlobalInfo.computDeliverMoney(null, sum, result -> got = result);
        return got;
    }

    /**
     * Worked numbers: 3.34 km minus the 2 free km leaves 1.34 km, counted as 2 started km, so 3 +
     * 2 × 1.5 = 6.
     */
    @Test
    public void freightRules() {
        // each started km beyond the first 2 adds 1.5
        assertEquals(3 + 2 * 1.5f, freight(20), 0.001f);
        GlobalInfo.starting_distance = 5;
        // Within 5 free km only the base of 3 is charged, and an empty cart (sum 0) pays nothing.
        assertEquals(3f, freight(20), 0f);
        assertEquals(0f, freight(0), 0f);
        GlobalInfo.starting_distance = 2;
        // Without a delivery address the distance part is left out, leaving the base of 3.
        GlobalInfo.selectedAddress = null;
        assertEquals(3f, freight(20), 0f);
        GlobalInfo.selectedAddress = new LatLng(39.50, 75.99);
        GlobalInfo.by_distance_freight = 0;
        GlobalInfo.freight_type = 1;
        // The other freight type ignores distance.
        assertEquals(3f, freight(20), 0f);
        GlobalInfo.is_compute_freight = 0;
        // With freight computing off, the base of 3 is still charged even for a sum of 0.
        assertEquals(3f, freight(0), 0f);
    }

    @Test
    public void distanceOfLngLatPositions() {
        got = null;
        // Positions are "longitude,latitude" strings. The expected distance is compared exactly,
        // so it must come back already rounded.
        GlobalInfo.getDistance(null, "75.99,39.47", "76.00,39.47", result -> got = result);
        assertEquals(0.86f, got, 0f);
        got = null;
        // An unparsable position delivers no distance.
        GlobalInfo.getDistance(null, "null,null", "76.00,39.47", result -> got = result);
        assertNull(got);
    }
}
