/*
 * Tests the pay page from a filled cart to a placed order. Each test signs in user 1001, fills
 * shop carts with shopWithCart, opens the pay page, and fills address, time and notes through
 * screens started for a result. It then submits with cash, balance or an online payment and checks
 * the server's newest order and balance. The last test traces distance freight: a base price for
 * the first kilometres plus 1.5 per started kilometre, with no minimum order checked.
 */
package com.renrenex.das.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renrenex.das.R;
import com.renrenex.das.constant.Order;
import com.renrenex.das.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import com.renrenex.stubserver.StubServer;

public class PayPageTest extends OrderScreens {

    static void pickAddress(PayPageActivity pay, int row) throws Exception {
        click(pay, R.id.addressItem);
        // Opens the address list in pick mode and taps the given row; -1 picks the last one.
        forResult(pay, MyAddressActivity.class, a -> pickRow(a, row));
    }

    static void pickTime(PayPageActivity pay) throws Exception {
        click(pay, R.id.arriveTimeItem);
        // "as soon as possible": later times of the day run out near midnight
        forResult(pay, ArriveTimeAct.class, a -> pickRow(a, 0));
    }

    static JsonObject lastOrder() throws Exception {
        // With page size 1 this is the newest order of user 1001.
        return post("v1.2/getUserOrders", "userId", "1001", "page", "1", "pageSize", "1").getAsJsonArray("resultData").get(0).getAsJsonObject();
    }

    @Test
    public void cashOnDeliveryCreatesTheOrderEmptiesTheCartAndShowsItsDetails() throws Exception {
        signIn("1001", "13800000001");
        shopWithCart(1, 1, 0, 0, 2); // 2 x 22 + 5, fixed freight 3
        PayPageActivity pay = payPage().get();
        // Two of 22 plus one of 5 is 49, and the fixed freight of 3 makes 52.
        assertShows(pay, "￥52.0");
        pickAddress(pay, 0);
        pickTime(pay);
        click(pay, R.id.specialRequirementItem);
        forResult(pay, SpecialRequirementsAct.class, a -> {
            ((EditText) a.findViewById(R.id.editText)).setText("不要辣");
            click(a, R.id.subButton);
        });
        assertShows(pay, "不要辣");
        assertShows(pay, "配送费3.0元");
        assertShows(pay, "￥52.0");
        click(pay, R.id.payOfWayItem_);
        // Row 0 of the pay way dialog is cash.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // cash
        click(pay, R.id.subButton);
        assertTrue(pay.isFinishing());
        // Placing the order empties the cart.
        assertEquals(0, Order.getOrder().getCount());
        assertEquals("不要辣", lastOrder().get("order_detail").getAsString());
        OrderDetailsActivity details = next(OrderDetailsActivity.class);
        assertShows(details, "合计：52元");
        assertShows(details, "抓饭");
        assertShows(details, "烤肉");
    }

    @Test
    public void missingAddressTimeOrPayWayAndTooLittleBalanceAreRefused() throws Exception {
        signIn("1001", "13800000001");
        shopWithCart(1, 1, 0, 0, 0, 0, 0); // 113 > balance 100
        PayPageActivity pay = payPage().get();
        click(pay, R.id.subButton);
        assertTrue(dialogTexts().contains("请选择收货地址"));
        pickAddress(pay, 0);
        click(pay, R.id.subButton);
        assertTrue(dialogTexts().contains("请选择支付方式"));
        // With 113 due and 100 in balance, choosing balance leaves no pay way selected.
        click(pay, R.id.payOfBalance);
        click(pay, R.id.subButton);
        assertTrue(dialogTexts().contains("请选择支付方式"));
        click(pay, R.id.payOfCash);
        click(pay, R.id.subButton);
        assertTrue(dialogTexts().contains("请选择送达时间"));
        pickTime(pay);
        // The server fails only for this submit; the app reports failure, closes the loading
        // dialog and stays open, with the balance untouched.
        StubServer.setFailing(true);
        click(pay, R.id.subButton);
        StubServer.setFailing(false);
        assertEquals("操作失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        assertFalse(pay.isFinishing());
        assertEquals(100f, balance("1001"), 0);
    }

    @Test
    public void enoughBalancePaysAndLowersIt() throws Exception {
        signIn("1001", "13800000001");
        shopWithCart(1, 1, 0, 0, 2);
        PayPageActivity pay = payPage().get();
        pickAddress(pay, 0);
        pickTime(pay);
        click(pay, R.id.payOfBalance);
        click(pay, R.id.subButton);
        // 100 minus 52 leaves 48.
        assertEquals(48f, balance("1001"), 0.001);
        assertEquals("balance", lastOrder().get("das_transaction_id").getAsString());
        assertShows(next(OrderDetailsActivity.class), "合计：52元");
    }

    @Test
    public void alipayAndWeChatAnswerUnpaidAndTheAppSaysSo() throws Exception {
        signIn("1001", "13800000001");
        shopWithCart(1, 1, 0, 0, 2);
        ActivityController<PayPageActivity> page = payPage();
        PayPageActivity pay = page.get();
        pickAddress(pay, 0);
        pickTime(pay);
        click(pay, R.id.payOfAliPay);
        click(pay, R.id.subButton);
        assertEquals("出错了，请重试", toast());
        // The unpaid Alipay answer creates no order; only the seeded one is listed.
        assertEquals(1, post("v1.2/getUserOrders", "userId", "1001").getAsJsonArray("resultData").size()); // only the seed

        click(pay, R.id.payOfWeChat);
        click(pay, R.id.subButton);
        next(WXPayEntryActivity.class); // WeChat answers: cancelled
        page.pause().resume();
        settle();
        assertEquals("操作失败", toast());
        assertTrue(pay.isFinishing());
        JsonObject order = lastOrder();
        assertEquals("onlinepayment", order.get("order_pay_method").getAsString());
        // An online order that WeChat answered as cancelled is still created, with transaction id
        // "0", and its details are opened.
        assertEquals("0", order.get("das_transaction_id").getAsString());
        assertEquals(order.get("order_id").getAsString(), next(OrderDetailsActivity.class).getIntent().getStringExtra("key"));
    }

    @Test
    public void distanceFreightShowsOnThePayPageAndIsWhatTheOrderCostsWithNoMinimum() throws Exception {
        signIn("1001", "13800000001");
        post("v1.2/addUserAddress", "userId", "1001", "name", "远", "phone", "13800000001", "address", "9号",
                "addressAreaId", "2", "addressPosition", "39.76095,76.168", "positionName", "北"); // just past 5 km from shop 21
        // Before an address is picked the page shows freight 3, giving 44 + 3 = 47.
        shopWithCart(2, 21, 0, 0); // 44, area 2: 3 for 3 km, then 1.5 per started km
        PayPageActivity pay = payPage().get();
        assertShows(pay, "配送费3.0元");
        assertShows(pay, "￥47.0");
        pickAddress(pay, -1);
        // Just past 5 km there are three started kilometres past the first 3, so 3 + 3 × 1.5 =
        // 7.5, and 44 + 7.5 = 51.5.
        assertShows(pay, "配送费7.5元");
        assertShows(pay, "￥51.5");
        pickTime(pay);
        click(pay, R.id.payOfCash);
        click(pay, R.id.subButton);
        assertEquals("51.5", lastOrder().get("order_total_pay").getAsString());

        shopWithCart(2, 22, 1); // one 烤肉: 5, under the shop's minimum of 20, which distance areas don't check
        pay = payPage().get();
        pickAddress(pay, -1); // 4.6 km: 4 + 2 x 1.5
        // 5 for the dish plus 7 freight gives 12, although 5 is under the shop's minimum.
        assertShows(pay, "￥12.0");
        pickTime(pay);
        click(pay, R.id.payOfCash);
        click(pay, R.id.subButton);
        assertTrue(pay.isFinishing());
        assertEquals("12", lastOrder().get("order_total_pay").getAsString());
    }
}
