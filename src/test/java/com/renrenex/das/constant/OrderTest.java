/*
 * Tests the cart held by Order through static access. Counts, the per-shop id string, and the
 * total must all follow every add and remove. Each test starts from an emptied cart for shop 7
 * with a fixed freight of 3, and the defaults are restored afterwards, because the cart and
 * GlobalInfo.is_compute_freight live beyond a single test.
 */
package com.renrenex.das.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrenex.das.GlobalInfo;
import com.renrenex.das.modal.MenuList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Order and GlobalInfo keep their state between tests, so every test starts from an empty cart
     * for shop "7" with freight 3, charged as a fixed amount (flag 0).
     */
    @Before
    public void emptyCart() {
        Order.cleanOrder();
        Order.getOrder().setShopID("7");
        Order.getOrder().setShoppingCost(3);
        GlobalInfo.is_compute_freight = 0;
    }

    @After
    public void leaveDefaults() {
        Order.cleanOrder();
        GlobalInfo.is_compute_freight = 0;
    }

    /**
     * Builds a dish with only the id and the text price that the cart reads.
     */
    private static MenuList food(int id, String price) {
        MenuList food = new MenuList();
        food.setMenu_id(id);
        food.setMenu_price(price);
        return food;
    }

    // as the menu rows do: the id as text, with the dish
    private static void add(MenuList food) {
        Order.getOrder().addCount(food.getMenu_id() + "", food);
    }

    @Test
    public void addAndRemoveKeepCountsAndTotals() {
        MenuList polo = food(5, "12.5"), tea = food(8, "3");
        add(polo);
        add(tea);
        add(polo);
        add(polo);
        assertEquals(2, Order.getOrder().getFoods().size());
        assertEquals(3, Order.getOrder().getCountNum("5"));
        assertEquals(4, Order.getOrder().getCount());
        // Ids are grouped per dish after the shop id, not kept in the order they were added: polo,
        // tea, polo, polo gives "5|5|5|8".
        assertEquals("7:5|5|5|8", Order.getOrder().getIdCarts());
        // fixed freight is in the total
        assertEquals(37.5f + 3 + 3, Order.cart.getSum(), 0.001f);

        // Removing tea once leaves its count at zero; the "99" call in between must not disturb
        // the second removal of "8".
        Order.getOrder().subCount("8");
        // the minus of a dish not in the cart changes nothing
        Order.getOrder().subCount("99");
        Order.getOrder().subCount("8");
        assertFalse(Order.getOrder().hasOrder("8"));
        assertTrue(Order.getOrder().hasOrder("5"));
        assertEquals(0, Order.getOrder().getCountNum("8"));
        assertEquals(3, Order.getOrder().getCount());
        assertEquals("7:5|5|5", Order.getOrder().getIdCarts());
        // freight computed elsewhere: the total is the food alone
        GlobalInfo.is_compute_freight = 1;
        // With the flag at 1, the freight of 3 is dropped, leaving 3 × 12.5 = 37.5.
        assertEquals(37.5f, Order.getOrder().getSum(), 0.001f);
    }

    @Test
    public void cleanOrderEmptiesTheCart() {
        add(food(5, "12.5"));
        // Clearing the cart also drops the shop id, which is why a new one is set before the next
        // add; the id string then starts with "9".
        Order.cleanOrder();
        assertEquals(0, Order.getOrder().getCount());
        assertFalse(Order.getOrder().hasOrder("5"));
        assertEquals(0f, Order.getOrder().getSum(), 0f);
        Order.getOrder().setShopID("9");
        add(food(4, "2"));
        assertEquals("9:4", Order.cart.getIdCarts());
    }
}
