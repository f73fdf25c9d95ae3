/*
 * Checks three helpers: the password hash MD5.encodePass, ordering by credit with ShopInfoCompare,
 * and phone number checks and masking in Mobile and Phone.
 */
package com.renrenex.das.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrenex.das.constant.Mobile;
import com.renrenex.das.modal.ShopInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {

    @Test
    public void passwordIsBase64Md5OfSecondHalfAndWhole() {
        // md5("456" + "123456") in Base64, no line break
        assertEquals("+HADIF3TQr7CuB7pQBcqTQ==", MD5.encodePass("123456"));
        // A five-character password has an odd length, and this expected value fixes how its
        // halves are split.
        assertEquals("xrRCWwh2vyM7W0SApZXr3Q==", MD5.encodePass("abc12"));
    }

    @Test
    public void shopsSortByCreditHighestFirst() {
        List<ShopInfo> shops = new ArrayList<>();
        // Credits are strings. Sorted as text from highest, "9" would come before "67" and "100",
        // so the order 100, 67, 9 shows they are compared as numbers.
        for (String credit : Arrays.asList("9", "100", "67")) {
            ShopInfo shop = new ShopInfo();
            shop.setShop_cridet(credit);
            shops.add(shop);
        }
        Collections.sort(shops, new ShopInfoCompare());
        assertEquals("100", shops.get(0).getShop_cridet());
        assertEquals("9", shops.get(2).getShop_cridet());
    }

    @Test
    public void phoneNumberChecks() {
        assertTrue(Mobile.isMobile("13800000001"));
        assertTrue(Phone.isMobilePhone("19912345678"));
        // Each bad value breaks one rule: empty, second digit 2, ten digits, twelve digits, a
        // letter, or a leading space. Both checkers must reject all of them.
        for (String bad : Arrays.asList("", "12800000001", "1380000000", "138000000011", "1380000000a", " 13800000001")) {
            assertFalse(bad, Mobile.isMobile(bad));
            assertFalse(bad, Phone.isMobilePhone(bad));
        }
        // Keeps the first three and last four digits and masks the four between. A string too
        // short to mask, like "Ali", comes back unchanged.
        assertEquals("138****0001", Phone.hidePhone("13800000001"));
        assertEquals("Ali", Phone.hidePhone("Ali"));
    }
}
