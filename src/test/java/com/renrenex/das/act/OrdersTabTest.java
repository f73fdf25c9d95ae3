/*
 * Tests the orders tab and the screens it leads to: signing in from the tab, the all and today
 * lists with paging and pull to refresh, cancelling with a reason, a four-step review, and
 * balance, recharge and lucky money. Orders are created on the server with post, and the tab's
 * lists are reached through the ViewPager's fragments by their tag. Rows are built from the list
 * adapters rather than read from laid-out children.
 */
package com.renrenex.das.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.ShopCommentAdapter;
import com.renrenex.das.fragment.OrderFragment;
import com.renrenex.das.wxapi.WXPayEntryActivity;
import com.renrenex.stubserver.StubServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class OrdersTabTest extends OrderScreens {

    /** A cash order of shop 1 placed today by user 1001. */
    static String orderToday() throws Exception {
        // Every call places the same cash order for user 1001 and returns the new order's id.
        return post("v1.2/takeOrder", "userId", "1001", "cartIds", "1:100|102", "payMethod", "afterpayment", "userPhone", "13800000001",
                "address", "3号", "arriveTime", "12:00").getAsJsonObject("resultData").get("orderId").getAsString();
    }

    /** The orders tab's page: 0 all orders, 1 today's. */
    static OrderFragment tab(MainActivity main, int position) {
        // The tag follows the FragmentPagerAdapter form android:switcher:<pager id>:<position>, so
        // the fragment is found without holding the adapter.
        return (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.message_viewpager + ":" + position);
    }

    static ListView list(MainActivity main, int position) {
        return (ListView) tab(main, position).getView().findViewById(R.id.listView);
    }

    static View row(MainActivity main, int position, int row) {
        ListView list = list(main, position);
        // A fresh row view comes from the adapter, so rows not on screen can be used.
        return list.getAdapter().getView(row, null, list);
    }

    @Test
    public void signedOutOffersSignInAndRegisterAndSigningInLoadsTheOrders() throws Exception {
        MainActivity main = open(MainActivity.class);
        View page = tab(main, 0).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.unloginLayout).getVisibility());
        click(page.findViewById(R.id.confirmButton));
        assertEquals(RegisterActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(page.findViewById(R.id.subButton));
        Intent signIn = nextIntent();
        assertEquals(SignPageActivity.class.getName(), signIn.getComponent().getClassName());
        signIn("1001", "13800000001"); // what a successful sign-in stores
        // Result code 12, with no data, is handed back as the sign-in screen's reply; the tab then
        // shows the signed-in layout and loads the one seeded order.
        shadowOf(main).receiveResult(signIn, 12, null);
        settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(1, list(main, 0).getAdapter().getCount());
    }

    @Test
    public void allAndTodayListTheUsersOrdersAndARowOpensItsDetails() throws Exception {
        signIn("1001", "13800000001");
        String today = orderToday();
        MainActivity main = open(MainActivity.class);
        assertShows(main, "全部订单");
        assertEquals(2, list(main, 0).getAdapter().getCount()); // today's and the delivered one of 2024
        assertEquals(1, list(main, 1).getAdapter().getCount());
        for (int i = 0; i < 4; i++) orderToday();
        // autoRefresh runs the pull-to-refresh reload from code.
        tab(main, 0).mPtrFrame.autoRefresh(false); // pull to refresh
        settle();
        // With the seeded order and five today there are 6; the first page holds 5.
        assertEquals(5, list(main, 0).getAdapter().getCount()); // one page of the 6
        list(main, 1).performItemClick(null, 0, 0);
        assertEquals(today, next(OrderDetailsActivity.class).getIntent().getStringExtra("key"));
        // Today's four later orders come first, so row 4 is the first order placed, the one whose
        // id was kept.
        list(main, 0).performItemClick(null, 4, 4);
        assertShows(next(OrderDetailsActivity.class), today);
        // The details were loaded without an HTTP request.
        assertFalse(StubServer.servedOverHttp("/api/app/v1.2/getOrderDetails"));
    }

    @Test
    public void cancellingATodayOrderWithAReasonShowsTheStateTheServiceReports() throws Exception {
        signIn("1001", "13800000001");
        orderToday();
        orderToday();
        MainActivity main = open(MainActivity.class);
        click(row(main, 1, 0).findViewById(R.id.cancel_order));
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ListView) reasons.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        assertEquals("送餐太慢", ((EditText) reasons.findViewById(R.id.edittext1)).getText().toString());
        click(reasons.findViewById(R.id.btn_ok));
        assertEquals("取消申请已提交，请等待处理", toast());
        tab(main, 1).mPtrFrame.autoRefresh(false);
        settle();
        View row = row(main, 1, 0); // the row asks for its cancel state
        settle();
        assertEquals("取消中", ((TextView) row.findViewById(R.id.cancel_order)).getText().toString());
        ListView today = list(main, 1);
        // Row 0's view is reused for row 1; row 1 must keep its own state even after row 0's
        // cancel reply arrives.
        row = today.getAdapter().getView(1, today.getAdapter().getView(0, null, today), today); // recycled before the reply
        settle();
        assertEquals("取消订单", ((TextView) row.findViewById(R.id.cancel_order)).getText().toString());
    }

    static void choose(CommentActivity c, int group, int next) {
        RadioGroup g = (RadioGroup) c.findViewById(group);
        ((RadioButton) g.getChildAt(0)).setChecked(true);
        click(c, next);
    }

    @Test
    public void reviewingADeliveredOrderInFourStepsShowsInTheShopsReviews() throws Exception {
        signIn("1001", "13800000001");
        MainActivity main = open(MainActivity.class);
        click(row(main, 0, 0).findViewById(R.id.commentText));
        CommentActivity comment = next(CommentActivity.class);
        click(comment, R.id.nextBtn);
        // The first step refuses to go on with no courier choice.
        assertEquals("请选择对配送员的评价", toast());
        choose(comment, R.id.rg, R.id.nextBtn);
        assertShows(comment, "ئانار ئاشخانىسى"); // the screen shows shop_name in both languages
        choose(comment, R.id.rg2, R.id.nextBtn01);
        choose(comment, R.id.rg03, R.id.nextBtn03);
        ((EditText) comment.findViewById(R.id.specialEditTxt)).setText("抓饭很香");
        click(comment, R.id.subButton);
        assertTrue(comment.isFinishing());
        // The newest review of shop 1 carries the choice made in the third step.
        assertEquals("干净整洁", post("v1.2/getShopComment", "shopId", "1").getAsJsonArray("resultData").get(0).getAsJsonObject()
                .get("package_star").getAsString());

        // With no dishes shopWithCart only opens shop 1, whose review list must show the new text
        // first.
        ListView reviews = find(shopWithCart(1, 1).getWindow().getDecorView(), ListView.class, v -> v.getAdapter() instanceof ShopCommentAdapter);
        assertEquals("抓饭很香", ((TextView) reviews.getAdapter().getView(0, null, reviews).findViewById(R.id.commentDetails)).getText().toString());
    }

    @Test
    public void balanceShowsTheServersAndRechargeAnswersUnpaidLuckyMoneyOpens() throws Exception {
        signIn("1001", "13800000001");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.balanceItem);
        BalanceActivity balance = next(BalanceActivity.class);
        assertShows(balance, "100.00￥");
        click(balance, R.id.rechargeItem);
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class, nextIntent()).setup();
        RechargeActivity recharge = c.get();
        ((EditText) recharge.findViewById(R.id.editText)).setText("20");
        click(recharge, R.id.payOfAliPay);
        click(recharge, R.id.subButton);
        // The Alipay path answers unpaid, and the app shows its error toast.
        assertEquals("出错了，请重试", toast());
        click(recharge, R.id.payOfWeChat);
        click(recharge, R.id.subButton);
        next(WXPayEntryActivity.class);
        // Resuming the recharge screen after the WeChat screen is what shows the payment's
        // outcome.
        c.pause().resume();
        settle();
        assertEquals("操作失败", toast());
        assertEquals(100f, balance("1001"), 0);
        // Payment is marked as succeeding for this one tap only and is reset at once.
        WXAPIFactory.setPaidForTest(true);
        click(recharge, R.id.subButton);
        WXAPIFactory.setPaidForTest(false);
        next(WXPayEntryActivity.class); // paid 20
        ((EditText) recharge.findViewById(R.id.editText)).setText("200");
        c.pause().resume();
        settle();
        assertEquals(120f, balance("1001"), 0);
        assertFalse(StubServer.servedOverHttp("/api/app/Pay/rechargeAliPay"));
        assertTrue(recharge.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(main, R.id.luckyMoneyItem);
        assertShows(next(LuckyMoneyActivity.class), "红包");
    }
}
