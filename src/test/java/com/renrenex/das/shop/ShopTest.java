/*
 * Drives the shop page end to end under Robolectric. Helpers set the language and area, open the
 * main screen, scroll its home list to the nested shop list and tap a shop row, then find views
 * inside the shop's tab pager by id. The tests click add and minus icons, the cart dialog and the
 * pay button, then check counts, totals, toasts and which screens were started, using the shop
 * ids, prices and review counts noted beside them. StubServer changes a shop's state and reports
 * which paths went over HTTP. Several tests set static state (Constants.SELECT_SHOP, GlobalInfo,
 * preferences) before opening a screen, so those steps must come first.
 */
package com.renrenex.das.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.ScreenTest;
import com.renrenex.das.GlobalInfo;
import com.renrenex.das.act.MainActivity;
import com.renrenex.das.act.PayPageActivity;
import com.renrenex.das.act.PicViewerActivity;
import com.renrenex.das.act.ShopCertificateActivity;
import com.renrenex.das.act.ShopMenuDetailActivity;
import com.renrenex.das.act.ShopsActivity;
import com.renrenex.das.act.SignPageActivity;
import com.renrenex.das.amap.activitys.LocationActivity;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.act.RestaurantActivity_;
import com.renrenex.das.constant.Order;
import com.renrenex.das.modal.LocationInfo;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.stubserver.StubServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop page (RestaurantActivity_) with its menu, cart, reviews and details tabs. */
public class ShopTest extends ScreenTest {
    static final String ANAR = "ئانار ئاشخانىسى"; // shop 1 of area 1

    /** Opens the shop of this name from the home list of this area, as a user taps it. */
    static RestaurantActivity_ openShop(int area, String name) {
        return openShop(home(area), name);
    }

    /** The main screen, in Chinese, with its home list of this area. */
    static MainActivity home(int area) {
        chooseLanguage(1);
        // The area is stored in LocationUtil before open(), so it is already in place when
        // MainActivity starts.
        LocationInfo info = new LocationInfo();
        info.setId(area);
        LocationUtil.getInstance().setArea(RuntimeEnvironment.getApplication(), info);
        return open(MainActivity.class);
    }

    /**
     * The name is matched only against rows that are laid out, so a shop not yet on screen is not
     * found and tapRow fails.
     */
    static RestaurantActivity_ openShop(MainActivity main, String name) {
        ListView home = (ListView) main.findViewById(R.id.listView);
        // The search below only sees laid-out children, so the row holding the nested shop list
        // must be scrolled into view first.
        home.setSelection(3);
        settle();
        ListView shops = (ListView) find(home, R.id.rightListView, 0);
        tapRow(shops, name);
        return next(RestaurantActivity_.class);
    }

    /** Taps the row of this list that shows this text. */
    static void tapRow(ListView list, String shown) {
        // Only children that are currently laid out are searched. contains() on the list of
        // strings needs a whole TextView text equal to shown, not a substring. The first matching
        // row is clicked and any later match is ignored.
        for (int row = 0; row < list.getChildCount(); row++) {
            if (textsIn(list.getChildAt(row)).contains(shown)) {
                list.performItemClick(list.getChildAt(row), row, row);
                settle();
                return;
            }
        }
        throw new AssertionError(shown + " not in the list");
    }

    /**
     * Gathers the text of every TextView under root, root included, in depth-first order, whether
     * visible or not. The id -1 makes collect take every view.
     */
    static java.util.List<String> textsIn(View root) {
        java.util.List<String> all = new java.util.ArrayList<>();
        java.util.List<View> views = new java.util.ArrayList<>();
        collect(root, -1, views);
        for (View v : views) if (v instanceof TextView) all.add(((TextView) v).getText().toString());
        return all;
    }

    /** The n-th view with this id (visible or not) under root (n < 0 counts from the end), or null. */
    static View find(View root, int id, int n) {
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(root, id, all);
        // Example: with 4 matches, n = -1 becomes 3, the last match; n = -5 becomes -1 and n = 4
        // stays at 4, and both give null.
        if (n < 0) n += all.size();
        return all.size() > n && n >= 0 ? all.get(n) : null;
    }

    /**
     * Walks depth-first with each parent before its children, so matches come in view-tree order.
     * The id -1 acts as a wildcard, and a view whose own id is View.NO_ID (-1) also matches it.
     */
    private static void collect(View v, int id, java.util.List<View> all) {
        if (v.getId() == id || id == -1) all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, all);
        }
    }

    /** The page of the shop's tab pager that holds a view with this id. */
    static View tab(Activity shop, int id) {
        // Pages are checked in the pager's child order and the first page holding the id wins.
        // Only pages that are present as children are searched.
        ViewGroup pager = (ViewGroup) shop.findViewById(R.id.message_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (find(pager.getChildAt(i), id, 0) != null) return pager.getChildAt(i);
        }
        throw new AssertionError("no tab with " + id);
    }

    static String text(View root, int id) {
        // Throws NullPointerException when nothing has this id, because find gives null.
        return ((TextView) find(root, id, 0)).getText().toString();
    }

    static void clickRow(ListView list, int row, int id) {
        // The row counts laid-out children, not adapter positions, and findViewById takes the
        // first view with this id inside that row.
        click(list.getChildAt(row).findViewById(id));
    }

    /** Whether a screen of this type was started since the last look. */
    static boolean started(Class<?> type) {
        boolean found = false;
        // getNextStartedActivity pops each intent off the shadow application's queue, so the loop
        // empties it. A later call sees only screens started after this one. A screen started
        // twice still gives just true. Intents without a component, such as a dial, never match.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            found |= i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
        }
        return found;
    }

    static String toast() {
        // Reads the text from the app's own toast layout, and only the latest toast. It throws if
        // no toast was shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void shopFromHomeListsMenuAndTheCartFollowsPlusAndMinus() {
        // On the menu tab, rightListView holds the groups, mListView holds the dishes and
        // subLayout is the cart bar that shows count and total.
        RestaurantActivity_ shop = openShop(1, ANAR);
        assertShows(shop, ANAR);
        assertShows(shop, "营业中");
        View menu = tab(shop, R.id.rightListView);
        ListView groups = (ListView) find(menu, R.id.rightListView, 0);
        ListView dishes = (ListView) find(menu, R.id.mListView, 0);
        View bar = find(menu, R.id.subLayout, 0);
        // Three groups, the first labelled 全部, and five dishes listed under it.
        assertEquals(3, groups.getAdapter().getCount());
        assertEquals(5, dishes.getAdapter().getCount());
        assertEquals("全部", ((TextView) groups.getChildAt(0).findViewById(R.id.tabText)).getText().toString());

        // Two taps on the first dish and one on the second give three items.
        clickRow(dishes, 0, R.id.addIcon);
        clickRow(dishes, 0, R.id.addIcon);
        clickRow(dishes, 1, R.id.addIcon);
        assertEquals("3", text(bar, R.id.orderCount));
        assertEquals("￥65.0", text(bar, R.id.altogether)); // 2 x 22 + 18 + 3 delivery
        // Minus on the first dish drops the count from 3 to 2.
        clickRow(dishes, 0, R.id.subIcon);
        assertEquals("2", text(bar, R.id.orderCount));

        click(find(menu, R.id.showDialog, 0));
        Dialog cart = ShadowDialog.getLatestDialog();
        assertTrue(cart.isShowing());
        ListView lines = (ListView) cart.findViewById(R.id.mListView);
        settle();
        // The dialog has one line per distinct dish, so two lines for the two dishes still in the
        // cart.
        assertEquals(2, lines.getAdapter().getCount());
        clickRow(lines, 0, R.id.addIcon);
        // The dialog has its own orderCount view. Index -1 takes the last one in the dialog's
        // tree, and its count goes back up to 3.
        assertEquals("3", ((TextView) find(cart.getWindow().getDecorView(), R.id.orderCount, -1)).getText().toString());
        // These three taps on row 0 bring the 3 items to 0 only if the emptied line leaves the
        // list. The first dish goes 2, 1, 0, and the third tap then reaches the other dish.
        clickRow(lines, 0, R.id.subIcon);
        clickRow(lines, 0, R.id.subIcon);
        clickRow(lines, 0, R.id.subIcon);
        assertEquals(0, Order.getOrder().getCount());
        // Closing through the dialog's own button must update the bar under the menu as well.
        click(cart.findViewById(R.id.showDialog));
        assertEquals("0", text(bar, R.id.orderCount));
    }

    @Test
    public void aClosedShopOffersNoAddButtonsInAnyGroup() {
        RestaurantActivity_ shop = openShop(2, "ئەنجۈر باغ"); // shop 23, state 0
        assertShows(shop, "未营业");
        View menu = tab(shop, R.id.rightListView);
        assertShows(shop, "休息中");
        // A closed shop hides the cart bar and the add icon on each dish.
        assertEquals(View.GONE, find(menu, R.id.subLayout, 0).getVisibility());
        ListView dishes = (ListView) find(menu, R.id.mListView, 0);
        assertEquals(View.GONE, dishes.getChildAt(0).findViewById(R.id.addIcon).getVisibility());
        ListView groups = (ListView) find(menu, R.id.rightListView, 0);
        // After picking the second group, the dish list is looked up again before its three rows
        // are counted.
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        settle();
        dishes = (ListView) find(menu, R.id.mListView, 0);
        assertEquals(3, dishes.getAdapter().getCount());
        assertEquals(View.GONE, dishes.getChildAt(0).findViewById(R.id.addIcon).getVisibility());

        // the shop opens while its page is away; back on it, the dishes can be ordered
        StubServer.setShopState("23", "1");
        // Pause then resume imitates coming back to the page. The check below reuses the dishes
        // list found before the pause, so the refresh on resume must update that same list.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(shop);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(shop);
        settle();
        assertShows(shop, "营业中");
        assertEquals(View.VISIBLE, dishes.getChildAt(0).findViewById(R.id.addIcon).getVisibility());
    }

    @Test
    public void withoutAUsableSelectedShopThePageShowsItsErrorPageOrStillTakesTheOrder() {
        chooseLanguage(1);
        // Both openings use this intent with extra key "1". What differs between them is the
        // SELECT_SHOP set beforehand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantActivity_.class).putExtra("key", "1");
        Constants.SELECT_SHOP = new ShopInfo(); // a shop without its surcharge
        RestaurantActivity_ shop = open(RestaurantActivity_.class, intent);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.errorLayout).getVisibility());

        // none at all, as after the app was restored
        Constants.SELECT_SHOP = null;
        // Login is stored in preferences under isLogin and userID before opening, so the pay
        // button reaches the pay page instead of sign-in.
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "isLogin", true);
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "userID", "1001");
        shop = open(RestaurantActivity_.class, intent);
        View menu = tab(shop, R.id.rightListView);
        clickRow((ListView) find(menu, R.id.mListView, 0), 0, R.id.addIcon);
        click(find(menu, R.id.subButton, 0));
        assertTrue(started(PayPageActivity.class));
    }

    @Test
    public void belowTheMinimumPriceTheCartCannotGoOnToPay() {
        RestaurantActivity_ shop = openShop(1, "باغ ئاشخانىسى"); // shop 3: minimum 25, delivery 5
        View menu = tab(shop, R.id.rightListView);
        ListView dishes = (ListView) find(menu, R.id.mListView, 0);
        View pay = find(menu, R.id.subButton, 0);
        // The refusals come in this order: not logged in, empty cart, below the minimum. Each is
        // shown as a toast, and the first one also starts the sign-in page.
        click(pay);
        assertEquals("您还没有登录，请先登录", toast());
        assertTrue(started(SignPageActivity.class));

        PrefUtil.putPref(shop, "isLogin", true);
        PrefUtil.putPref(shop, "userID", "1001");
        click(pay);
        assertEquals("您还没有点菜", toast());
        clickRow(dishes, 1, R.id.addIcon); // 15
        click(pay);
        assertEquals("未达到起送价25元", toast());
        // started() has emptied the queue here, so the final check sees only the start made by the
        // last click.
        assertFalse(started(PayPageActivity.class));
        clickRow(dishes, 0, R.id.addIcon); // 5 + 15 = 20
        clickRow(dishes, 0, R.id.addIcon); // 25
        click(pay);
        assertTrue(started(PayPageActivity.class));
    }

    @Test
    public void reviewsComeAPageAtATimeAndAShopWithNoneSaysSo() {
        // One MainActivity serves both shops, so the second shop is tapped on the same home list
        // after the first page is finished.
        MainActivity main = home(1);
        RestaurantActivity_ shop = openShop(main, "تارىم ئاشخانىسى"); // shop 2: 6 reviews
        View reviews = tab(shop, R.id.refreshFrame);
        ListView list = (ListView) find(reviews, R.id.listView, 0);
        // The list carries footer views, so footers are subtracted from the count: the first page
        // shows 5 of the 6 reviews.
        assertEquals(5, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(textsIn(list).contains("下次还点"));
        // getView on the last adapter position builds that row (the load-more footer) and the
        // click goes to it directly. The next page adds the sixth review.
        click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)); // load more
        assertEquals(6, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(View.GONE, find(reviews, R.id.noContentLayout, 0).getVisibility());

        shop.finish();
        shop = openShop(main, "باغ ئاشخانىسى"); // shop 3: none
        reviews = tab(shop, R.id.refreshFrame);
        assertEquals(View.VISIBLE, find(reviews, R.id.noContentLayout, 0).getVisibility());
        assertTrue(textsIn(reviews).contains("暂无评价"));
    }

    @Test
    public void detailsTabDialsShowsHoursCertificatesAndTheMapOfThisShop() {
        // The shop position in GlobalInfo is reset, so the map check below depends only on what
        // the shop page passes.
        GlobalInfo.curShopLat = 0;
        GlobalInfo.curShopLng = 0;
        MainActivity main = home(1);
        // a shop from a category page (ShopsActivity), which sets no position of its own
        TextView category = null;
        // Scans tabText views one at a time until one reads 家常菜. Without such a tab, find gives
        // null and the loop ends in NullPointerException.
        for (int i = 0; category == null; i++) {
            TextView t = (TextView) find(main.getWindow().getDecorView(), R.id.tabText, i);
            if (t.getText().toString().equals("家常菜")) category = t;
        }
        // The click goes to the parent of the tab text, the view that handles the tap.
        click((View) category.getParent());
        ShopsActivity shops = next(ShopsActivity.class);
        tapRow((ListView) shops.findViewById(R.id.listView), "ئۆي تائاملىرى"); // shop 10
        RestaurantActivity_ shop = next(RestaurantActivity_.class);
        View details = tab(shop, R.id.shopPhoneItem);
        assertTrue(textsIn(details).contains("10-كوچا 19-نومۇر"));
        assertTrue(textsIn(details).contains("00:00-23:59"));

        click(find(details, R.id.shopPhoneItem, 0));
        // The dial intent has no component, which started() would skip, so it is read with
        // nextIntent() instead.
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0998-2800010", dial.getDataString());

        click(find(details, R.id.shopLocationInMap, 0));
        Intent map = nextIntent();
        assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
        // With a delta of 1e-9, the point_lat and point_lng extras must hold this shop's exact
        // coordinates.
        assertEquals(39.506, map.getDoubleExtra("point_lat", 0), 1e-9);
        assertEquals(76.017, map.getDoubleExtra("point_lng", 0), 1e-9);

        click(find(details, R.id.certificateItem, 0));
        ShopCertificateActivity certificates = next(ShopCertificateActivity.class);
        // Each certificate opens PicViewerActivity, and the image URL sits at the head of
        // Constants.SHOW_URLS. Its file name carries shop id 10.
        click(certificates, R.id.businessLicense);
        next(PicViewerActivity.class);
        assertTrue(Constants.SHOW_URLS.get(0).endsWith("cert/10_license.png"));
        click(certificates, R.id.foodLicence);
        next(PicViewerActivity.class);
        assertTrue(Constants.SHOW_URLS.get(0).endsWith("cert/10_food.png"));

        Constants.SELECT_SHOP = null; // no shop: nothing to show
        certificates = open(ShopCertificateActivity.class);
        click(certificates, R.id.businessLicense);
        assertFalse(started(PicViewerActivity.class));
    }

    @Test
    public void aDishOpensItsDetailTextInTheCurrentLanguage() {
        RestaurantActivity_ shop = openShop(1, ANAR);
        ListView dishes = (ListView) find(tab(shop, R.id.rightListView), R.id.mListView, 0);
        dishes.performItemClick(dishes.getChildAt(0), 0, 0);
        ShopMenuDetailActivity dish = next(ShopMenuDetailActivity.class);
        // The detail must appear without a request to getMenuDetail. The name shows in Uyghur and
        // the description in Chinese, the language chosen by home().
        assertFalse(StubServer.servedOverHttp("/api/app/v1.2/getMenuDetail"));
        assertEquals("پولو", ((TextView) dish.findViewById(R.id.foodName)).getText().toString());
        assertEquals("羊肉胡萝卜抓饭", ((TextView) dish.findViewById(R.id.desciptContent)).getText().toString());
    }
}
