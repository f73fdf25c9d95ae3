/*
 * Runs screens that the rest of the suite never reaches and checks what each one shows. The first
 * test confirms that every screen class is registered with the package manager. It then drives the
 * help screen through a refresh and its error panel, the image screen, and the address picker,
 * which writes its choice back into Constants. Two fragments are also hosted inside a help screen.
 * The second test loads the restaurant list, filters it by category, and checks that refused or
 * failing server calls keep a usable list whose rows still open the right shop.
 */
package com.renrenex.das.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.base.act.TestAct;
import com.renrenex.das.R;
import com.renrenex.das.ScreenTest;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.fragment.AgentFragment;
import com.renrenex.das.fragment.OpenShopFragment;
import com.renrenex.das.modal.AddressPool;
import com.renrenex.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class UnopenedScreensTest extends ScreenTest {

    @Test
    public void screensNothingOpensYetShowTheirContent() throws Exception {
        chooseLanguage(1);
        // getActivityInfo throws NameNotFoundException for a class the manifest does not declare,
        // so the loop fails the test before any screen is opened if one is unregistered.
        for (Class<?> c : new Class<?>[]{HelpActivity.class, ShowImgActivity.class, AroundActivity.class, RestaurantsActivity.class, TestAct.class}) {
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), c), 0);
        }
        HelpActivity help = open(HelpActivity.class);
        assertShows(help, "客服电话");
        // a screen rebuilt by refresh() shows the new tree, set up again, and its panel switches
        help.refresh();
        assertShows(help, "帮助");
        help.showErrorPage();
        assertEquals(View.VISIBLE, help.findViewById(R.id.errorLayout).getVisibility());
        ShowImgActivity img = open(ShowImgActivity.class);
        assertNotNull(img.findViewById(R.id.photoView));

        // The picker reads its rows from this static list, here two addresses, so the test sets it
        // before opening the screen rather than going through the server.
        Constants.SELECT_AROUND = new Gson().fromJson("[{\"address_name_uy\":\"a1\",\"address_host_name_uy\":\"h1\"},"
                + "{\"address_name_uy\":\"a2\",\"address_host_name_uy\":\"h2\"}]", new TypeToken<List<AddressPool.Address>>() {}.getType());
        // Minus one means no address is chosen yet, so the assertion after the click can only pass
        // if the click itself wrote the index.
        Constants.ADDRESS_SELECT_INDEX = -1;
        AroundActivity around = open(AroundActivity.class);
        ListView list = (ListView) around.findViewById(R.id.listView);
        assertShows(around, "a2");
        // Position 1 is the second row ("a2"), so a working click stores 1 and closes the picker.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, Constants.ADDRESS_SELECT_INDEX);
        assertTrue(around.isFinishing());

        assertShows(open(TestAct.class), "DAS");
        // the fragments were pages of a BaseActivity (their header reports to it)
        String[] titles = {"成为区域代理", "商家入驻"};
        Fragment[] pages = {new AgentFragment(), new OpenShopFragment()};
        for (int i = 0; i < pages.length; i++) {
            HelpActivity host = open(HelpActivity.class);
            // android.R.id.content is the host's root container, so each page is added over the
            // help screen without a layout of its own; settle() then lets the commit run before
            // the title is checked.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages[i]).commit();
            settle();
            assertShows(host, titles[i]);
        }
    }

    @Test
    public void restaurantsAreListedAndFilteredByCategory() {
        chooseLanguage(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantsActivity.class).putExtra("key", 0);
        RestaurantsActivity screen = open(RestaurantsActivity.class, intent);
        ListView shops = (ListView) screen.findViewById(R.id.mListView);
        // With no category chosen, all 15 shops of the list are shown; later picks narrow this to
        // 2 or 4, and "全部" restores the 15.
        assertEquals(15, shops.getAdapter().getCount());
        assertEquals("烤包子铺", name(shops, 0));
        click(screen, R.id.dinner);
        ListView categories = (ListView) screen.findViewById(R.id.rightListView);
        assertEquals(View.VISIBLE, categories.getVisibility());
        pick(categories, 3, "西餐");
        assertEquals(2, shops.getAdapter().getCount());
        assertEquals("西餐厅", name(shops, 1));
        pick(categories, 4, "麻辣");
        assertEquals(4, shops.getAdapter().getCount());
        pick(categories, 0, "全部");
        assertEquals(15, shops.getAdapter().getCount());

        // a category the server turns down keeps the list shown, and a row opens its own shop
        pick(categories, 3, "西餐");
        // From here the category endpoint is refused, so the pick of 4 must leave the previous
        // two-row list in place rather than emptying it.
        StubServer.setRefused("/api/app/Restaurants/getRestaurantsByCategory");
        pick(categories, 4, "麻辣");
        assertEquals(2, shops.getAdapter().getCount());
        // A null view is passed because the click handler only needs the position; row 1 of the
        // two-row list is expected to open shop "8".
        shops.performItemClick(null, 1, 1);
        assertEquals("8", nextIntent().getStringExtra("key"));
        StubServer.setRefused(null);

        // a category that fails to load: the retry lists all again, and a row opens its own shop
        StubServer.setFailing(true);
        // The failed load puts the screen in its error state; the retry after the server recovers
        // reloads every shop, so the count returns to 15 instead of staying on one category.
        pick(categories, 3, "西餐");
        StubServer.setFailing(false);
        click(screen, R.id.retryButton);
        assertEquals(15, shops.getAdapter().getCount());
        shops.performItemClick(null, 2, 2);
        assertEquals("11", nextIntent().getStringExtra("key"));

        // so does a retry the server turns down, with the full list still shown
        StubServer.setFailing(true);
        pick(categories, 3, "西餐");
        StubServer.setFailing(false);
        StubServer.setRefused("/api/app/Restaurants/getRestaurants");
        click(screen, R.id.retryButton);
        assertEquals(15, shops.getAdapter().getCount());
        shops.performItemClick(null, 2, 2);
        assertEquals("11", nextIntent().getStringExtra("key"));
    }

    /**
     * Checks the row's label before clicking it, so a reordered category list fails at the pick
     * itself and not at a later count.
     */
    private static void pick(ListView categories, int i, String name) {
        View row = categories.getChildAt(i);
        assertEquals(name, ((TextView) row.findViewById(R.id.tabText)).getText().toString());
        categories.performItemClick(row, i, i);
        settle();
    }

    private static String name(ListView list, int i) {
        // Builds a fresh row from the adapter instead of reading a child, so rows that are not
        // laid out on screen can still be read.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.restaurantName)).getText().toString();
    }
}
