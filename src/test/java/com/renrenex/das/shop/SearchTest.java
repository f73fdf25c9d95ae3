/*
 * Tests search for shops and dishes, the shop page RestaurantActivity and the favourites list,
 * always in area 1 in Chinese. A search screen is reached through the type screen's buttons and
 * run with the keyboard's search action. Opened shops and dishes are then followed into shop
 * pages, checking cart counts, totals, favourite saves and error panels. signIn() and search() are
 * static, so they can be used without an instance of this test.
 */
package com.renrenex.das.shop;

import static com.renrenex.das.shop.ShopTest.find;
import static com.renrenex.das.shop.ShopTest.tapRow;
import static com.renrenex.das.shop.ShopTest.text;
import static com.renrenex.das.shop.ShopTest.textsIn;
import static com.renrenex.das.shop.ShopTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renrenex.das.R;
import com.renrenex.das.ScreenTest;
import com.renrenex.das.act.FoodDetailsActivity;
import com.renrenex.das.act.MyFavoriteActivity;
import com.renrenex.das.act.RestaurantActivity;
import com.renrenex.das.act.SearchActivity;
import com.renrenex.das.act.SearchTypeActivity;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.LocationInfo;
import com.renrenex.stubserver.StubServer;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Search (shops and dishes), the older shop page RestaurantActivity and the favourites. */
public class SearchTest extends ScreenTest {

    @Before
    public void inArea1() {
        // LocationUtil stores area 1, whose keywords and shops the search screens load.
        chooseLanguage(1);
        LocationInfo info = new LocationInfo();
        info.setId(1);
        LocationUtil.getInstance().setArea(RuntimeEnvironment.getApplication(), info);
    }

    /**
     * Writes the same preferences a sign-in leaves, so screens opened afterwards treat user 1001
     * as signed in.
     */
    static void signIn() {
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "isLogin", true);
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "userID", "1001");
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "phone", "13800000001");
    }

    /**
     * Taps one of the type screen's buttons and returns the search screen it started, typed for
     * shops or dishes.
     */
    static SearchActivity search(int button) {
        click(open(SearchTypeActivity.class), button);
        return next(SearchActivity.class);
    }

    static void typeAndSearch(SearchActivity search, String word) {
        EditText box = (EditText) search.findViewById(R.id.searchBox);
        box.setText(word);
        // Acts as the keyboard's search key, which is what starts the search; settle() lets the
        // reply arrive.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void shopSearchByChipOrTypedWordOpensTheOldShopPageWhichSavesWhenSignedIn() {
        SearchActivity search = search(R.id.restaurantBtn);
        LinearLayout chips = (LinearLayout) search.findViewById(R.id.keyWordLayout);
        assertEquals("[石榴, 烤肉, 家常]", textsIn(chips).toString());
        typeAndSearch(search, "没有这家");
        // A word with no match leaves the list alone and only shows a toast.
        assertEquals("暂无内容", toast());
        click(chips.getChildAt(1)); // 烤肉
        ListView results = (ListView) search.findViewById(R.id.mListView);
        assertEquals(1, results.getAdapter().getCount());
        tapRow(results, "كاۋاپخانا"); // shop 6
        RestaurantActivity shop = next(RestaurantActivity.class);
        assertShows(shop, "كاۋاپخانا");
        assertShows(shop, "营业中");
        assertEquals(3, ((ListView) shop.findViewById(R.id.rightListView)).getAdapter().getCount());
        ListView dishes = (ListView) shop.findViewById(R.id.mListView);
        assertEquals(5, dishes.getAdapter().getCount());
        click(dishes.getChildAt(0).findViewById(R.id.addIcon));
        // The cart bar's count becomes 1 after one add on the first dish row.
        assertEquals("1", text(find(shop.getWindow().getDecorView(), R.id.showDialog, 0), R.id.orderCount));
        click(shop, R.id.rightIcon);
        // Saving the shop while signed out only shows the sign-in toast.
        assertEquals("您还没有登录，请先登录", toast());

        // the search log reply leaves the keywords working
        click(chips.getChildAt(0)); // 石榴
        assertEquals(1, results.getAdapter().getCount());

        signIn();
        // Reopened with the same intent so the page starts with the sign-in preferences already
        // written.
        shop = open(RestaurantActivity.class, shop.getIntent());
        click(shop, R.id.rightIcon);
        assertEquals("收藏成功", toast());
        click(shop, R.id.rightIcon);
        // A second tap on a shop that is already saved reports it as already saved.
        assertEquals("已经收藏过了", toast());
    }

    @Test
    public void keywordsThatDoNotLoadShowTheErrorPageAndASearchWithoutATypeFindsShops() {
        StubServer.setFailing(true);
        SearchActivity search = search(R.id.restaurantBtn);
        assertEquals(View.VISIBLE, search.findViewById(R.id.errorLayout).getVisibility());
        StubServer.setFailing(false);
        click(search, R.id.retryButton);
        assertEquals("[石榴, 烤肉, 家常]", textsIn(search.findViewById(R.id.keyWordLayout)).toString());

        // Opened without a search type, the screen has no keyword list to load and shows its error
        // panel; a typed word still finds shops.
        search = open(SearchActivity.class); // no type: no keywords for it
        assertEquals(View.VISIBLE, search.findViewById(R.id.errorLayout).getVisibility());
        typeAndSearch(search, "石榴");
        ((ListView) search.findViewById(R.id.mListView)).performItemClick(null, 0, 0);
        RestaurantActivity shop = next(RestaurantActivity.class);
        assertEquals("1", shop.getIntent().getStringExtra("key"));
        Constants.SELECT_SHOP = null; // as after the app was restored
        shop = open(RestaurantActivity.class, shop.getIntent());
        // Without the static SELECT_SHOP, the shop page has nothing to show and opens on its error
        // panel.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.errorLayout).getVisibility());
    }

    @Test
    public void dishSearchOpensTheDishWhoseStepperAddsToTheCartAndWhoseLinkOpensItsShop() {
        SearchActivity search = search(R.id.foodBtn);
        assertTrue(textsIn(search.findViewById(R.id.keyWordLayout)).contains("拌面"));
        typeAndSearch(search, "曲曲");
        ListView results = (ListView) search.findViewById(R.id.mListView);
        assertEquals(3, results.getAdapter().getCount());
        tapRow(results, "كاۋاپخانا"); // the one of shop 6
        FoodDetailsActivity dish = next(FoodDetailsActivity.class);
        assertShows(dish, "16元");
        assertEquals(View.VISIBLE, dish.findViewById(R.id.iconLayouts).getVisibility());
        assertNotNull(((ImageView) dish.findViewById(R.id.subIcon)).getDrawable());
        assertNotNull(dish.findViewById(R.id.addIcon).getBackground());
        click(dish, R.id.addIcon);
        click(dish, R.id.addIcon);
        click(dish, R.id.addIcon);
        // Three adds and one remove leave 2; the total then reads 2 × 16 + 5 = 37.0.
        click(dish, R.id.subIcon);
        assertEquals("2", ((android.widget.TextView) dish.findViewById(R.id.shopCount)).getText().toString());
        assertShows(dish, "￥37.0"); // 2 x 16 + 5 delivery

        click(dish, R.id.enterRestaurantItem);
        RestaurantActivity shop = next(RestaurantActivity.class);
        assertShows(shop, "كاۋاپخانا");
        // The dish's cart count carries over to its shop's page.
        assertEquals("2", text(find(shop.getWindow().getDecorView(), R.id.showDialog, 0), R.id.orderCount));
    }

    @Test
    public void favouritesListOpensAShopAndDeletesSelectedOnes() {
        signIn();
        MyFavoriteActivity favourites = open(MyFavoriteActivity.class);
        ListView list = (ListView) favourites.findViewById(R.id.mListView);
        assertEquals(3, list.getAdapter().getCount());
        tapRow(list, "塔里木餐厅"); // shop 2
        RestaurantActivity shop = next(RestaurantActivity.class);
        assertEquals("2", shop.getIntent().getStringExtra("key"));
        assertShows(shop, "20元起送");

        // After the right icon, row taps select shops instead of opening them; two are deleted
        // once the dialog is confirmed, leaving one of the three.
        click(favourites, R.id.rightIcon);
        tapRow(list, "石榴餐厅");
        tapRow(list, "塔里木餐厅");
        click(favourites, R.id.deleteLayout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yesButton));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(textsIn(list).contains("金抓饭"));
    }
}
