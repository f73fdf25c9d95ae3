/*
 * Shared steps for the checkout and order tests. The steps sign a user in through stored
 * preferences, talk to the server directly with form posts, and put a shop's dishes in the cart.
 * They open the pay page and run screens started for a result, handing their result back by hand.
 * Tests build on each other's steps in that order: sign in, cart, pay page, pickers, submit.
 * Static Api payment fields are reset before each test.
 */
package com.renrenex.das.act;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrenex.das.R;
import com.renrenex.das.ScreenTest;
import com.renrenex.das.adapter.MenuItemAdapter;
import com.renrenex.das.constant.Api;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.utils.PrefUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the checkout and order tests. */
public abstract class OrderScreens extends ScreenTest {

    /**
     * Runs before each test in every subclass, so all order tests see Chinese screens and no
     * payment state left from an earlier test.
     */
    @Before
    public void chinese() {
        chooseLanguage(1);
        Api.isPay = false;
        Api.payCode = -1;
    }

    static void signIn(String userId, String phone) {
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "isLogin", true);
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "userID", userId);
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "phone", phone);
        // The user id also goes into Constants.USER_GUID, which the stored preferences alone do
        // not set.
        Constants.USER_GUID = userId;
    }

    /** A request to the stand-in server, as another device would send it. */
    static JsonObject post(String path, String... kv) throws Exception {
        // This goes over real HTTP to the local host, unlike the app's own calls that the tests
        // check with StubServer.servedOverHttp.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/api/app/" + path).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Arguments are read as key, value pairs; only values are URL-encoded, so post("p",
            // "a", "1", "b", "c d") sends a=1&b=c+d, and an odd count throws on the missing value.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The reply is read as UTF-8 and must be a JSON object, or getAsJsonObject throws.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static float balance(String userId) throws Exception {
        return post("User/getBalance", "userID", userId).get("result").getAsFloat();
    }

    /** The user in this area picked the shop on the home list; the dishes go into the cart and "pay" is tapped. */
    static Activity shopWithCart(int area, int shopId, int... dishRows) throws Exception {
        JsonObject areaInfo = new JsonObject();
        areaInfo.addProperty("id", area);
        // The area name is built from the id, e.g. area 2 gives "a2".
        areaInfo.addProperty("uy_name", "a" + area);
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "location_constant", areaInfo.toString());
        for (JsonElement s : post("v1.2/shopList", "id", "" + area).getAsJsonObject("resultData").getAsJsonArray("shopList")) {
            // The shop picked is the one with the matching id in the server's list for this area;
            // if none matches, SELECT_SHOP keeps its earlier value.
            if (s.getAsJsonObject().get("shop_id").getAsInt() == shopId) Constants.SELECT_SHOP = new Gson().fromJson(s, ShopInfo.class);
        }
        ActivityController<RestaurantActivity_> c = Robolectric.buildActivity(RestaurantActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), RestaurantActivity_.class).putExtra("key", "" + shopId)).setup();
        settle();
        // the shop's state may come here before the tab pages are attached (a device draws first): it is asked again on resume
        c.pause().resume();
        settle();
        Activity shop = c.get();
        // The menu is the first list under the window whose adapter is a MenuItemAdapter.
        ListView menu = find(shop.getWindow().getDecorView(), ListView.class, v -> v.getAdapter() instanceof MenuItemAdapter);
        for (int row : dishRows) {
            // Each entry adds one of that row, so repeats add quantity: (0, 0, 2) puts two of row
            // 0 and one of row 2 in the cart.
            click(menu.getAdapter().getView(row, null, menu).findViewById(R.id.addIcon));
        }
        // With no dishes the shop screen is returned without tapping pay, which lets a test only
        // open a shop.
        if (dishRows.length == 0) return shop;
        View parent = menu;
        while (parent.findViewById(R.id.subButton) == null) parent = (View) parent.getParent();
        click(parent.findViewById(R.id.subButton));
        return shop;
    }

    static ActivityController<PayPageActivity> payPage() {
        // The pay page is built from the last started intent, so it must follow a pay tap in
        // shopWithCart.
        ActivityController<PayPageActivity> c = Robolectric.buildActivity(PayPageActivity.class, nextIntent()).setup();
        settle();
        return c;
    }

    /** Opens the screen started for a result, lets step act on it, and hands the result back. */
    static <T extends Activity> T forResult(Activity from, Class<T> type, Step<T> step) throws Exception {
        Intent request = nextIntent();
        // Fails at once when the last started screen is not the one the test expects.
        assertTrue(request.getComponent().getClassName().equals(type.getName()));
        T screen = open(type, request);
        step.on(screen);
        // The step must end by finishing the screen, or there is no result to hand back.
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
        return screen;
    }

    interface Step<T> {
        void on(T screen) throws Exception;
    }

    /** Taps a row of the screen's list (-1: the last one). */
    static void pickRow(Activity screen, int at) {
        // Takes the first list with more rows than the wanted index; for -1 any list with at least
        // one row qualifies.
        ListView list = find(screen.getWindow().getDecorView(), ListView.class, v -> v.getAdapter() != null && v.getAdapter().getCount() > Math.max(at, 0));
        // -1 maps to the last row, e.g. row 2 of a three-row list.
        int row = at < 0 ? list.getAdapter().getCount() - 1 : at;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped with all its children, so only texts a user could
        // see are collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    interface Match<T> {
        boolean ok(T v);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type, Match<T> test) {
        if (type.isInstance(v) && test.ok((T) v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type, test);
                if (f != null) return f;
            }
        }
        return null;
    }
}
