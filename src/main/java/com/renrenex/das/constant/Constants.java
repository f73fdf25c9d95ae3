/*
 * Static fields that start as null, false or -1. One screen sets them and a later one reads them.
 * Nothing here resets them, so each value stays until it is overwritten.
 */
package com.renrenex.das.constant;

import com.amap.api.location.AMapLocation;
import com.renrenex.das.modal.ActivityInfo;
import com.renrenex.das.modal.AddressPool;
import com.renrenex.das.modal.ContactInfo;
import com.renrenex.das.modal.MenuList;
import com.renrenex.das.modal.SearchMenuInfo;
import com.renrenex.das.modal.ShopInfo;

import java.util.List;

/**
 * Values handed from one screen to the next.
 */
public class Constants {
    public static String USER_GUID;
    /**
     * The last AMap location fix stored here, or null before any has been stored.
     */
    public static AMapLocation location;
    public static ShopInfo SELECT_SHOP;
    public static SearchMenuInfo SELECT_MENU;
    public static MenuList SELECT_MENU_LIST;
    public static ActivityInfo ACTIVITY_INFO;
    public static ContactInfo CONTACT_INFO;
    public static List<AddressPool.Address> SELECT_AROUND;
    // -1 while no row of SELECT_AROUND has been picked
    public static int ADDRESS_SELECT_INDEX = -1;
    public static List<String> SHOW_URLS;
    public static List<ShopInfo> TEMP_SHOPS;
    public static boolean PAGE_IS_REFRESH;
}
