/*
 * Drives the main screen's home tab through area choice. It opens MainActivity with a controller
 * so the test can pause and resume it around the area picker, the way Android does when the picker
 * covers it. choose() taps an area, returns the picker's result when it was started for one, and
 * then lets queued and delayed main-looper work finish. Helpers read the home fragment's views,
 * the shop ids in its list and the promotion titles of the activities tab. The assertions are
 * driven by the stub server's data for the two areas.
 */
package com.renrenex.das.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.ScreenTest;
import com.renrenex.das.act.ChangeLangActivity;
import com.renrenex.das.act.LocationActivity;
import com.renrenex.das.act.MainActivity;
import com.renrenex.das.act.ShopsActivity;
import com.renrenex.das.act.WelcomeActivity;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.ActivityInfo;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.view.HomeNavigationView;
import com.renrenex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab: area choice, the area's shop list, paging, categories, area change and the error panel. */
public class HomeTabTest extends ScreenTest {

    /**
     * The controller is kept rather than the activity alone, so tests can pause and resume the
     * main screen around other screens.
     */
    private ActivityController<MainActivity> main;
    private HomeFragment home;

    @Before
    public void noAreaYet() {
        // These static values survive between tests; resetting them keeps earlier data from
        // standing in for a fresh load.
        Constants.PAGE_IS_REFRESH = false;
        Constants.TEMP_SHOPS = null;
    }

    private void openMain(Intent intent) {
        // setup() takes the activity through create, start and resume; settle() then lets the
        // first loads complete.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        ViewPager pager = (ViewPager) main.get().findViewById(R.id.viewPager);
        // The home tab is item 0 of the pager adapter; later helpers read its views through
        // getView().
        home = (HomeFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /** Main screen with an area already chosen (in the picker the home tab opens on a first start). */
    private void openMainIn(String area) {
        chooseLanguage(1);
        openMain(null);
        choose(openPicker(), area, false);
    }

    /** The area picker the home tab started, while the main screen waits behind it. */
    private LocationActivity openPicker() {
        // The home tab starts the picker itself; its intent is taken from the queue and checked
        // before the picker is opened.
        Intent picker = nextIntent();
        assertEquals(LocationActivity.class.getName(), picker.getComponent().getClassName());
        // Paused because the picker now covers it; choose() resumes it, which is when the home tab
        // reacts to the chosen area.
        main.pause();
        return open(LocationActivity.class, picker);
    }

    /** Taps the area, then returns to the main screen as Android does (with the result when one was asked for). */
    private void choose(LocationActivity picker, String name, boolean forResult) {
        GridView grid = (GridView) picker.findViewById(R.id.mGridView);
        List<String> areas = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            areas.add(((TextView) grid.getChildAt(i).findViewById(R.id.gridName)).getText().toString());
        }
        // Only the rows shown are read, and the stub server lists exactly these two areas in this
        // order.
        assertEquals(Arrays.asList("喀什", "阿图什"), areas);
        int at = areas.indexOf(name);
        grid.performItemClick(grid.getChildAt(at), at, at);
        assertTrue(picker.isFinishing());
        if (forResult) {
            // The picker's own intent stands in for the request, and its result code is passed so
            // the main screen's result handling runs as it would after a header tap.
            shadowOf(main.get()).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
        }
        main.resume();
        settle();
        // Runs work posted with a delay of up to 400 ms, then settles again for the loads that
        // work starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
    }

    /** The titles of the promotions the activities tab lists. */
    private List<String> promotions() {
        ViewPager pager = (ViewPager) main.get().findViewById(R.id.viewPager);
        // Item 2 of the pager is the activities tab; its list's items are ActivityInfo objects.
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        ListView list = (ListView) tab.findViewById(R.id.listView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((ActivityInfo) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects the non-empty texts of visible views in tree order; a hidden group is skipped with
     * all its children, so hidden slider pages or icons drop out.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private View homeView(int id) {
        return home.getView().findViewById(id);
    }

    private void scrollTo(int position) {
        ((ListView) homeView(R.id.listView)).setSelection(position);
        settle();
    }

    /** Ids of the shops in the home list, whose rows all show (it is scrolled to them first). */
    private List<Integer> shopRows() {
        // Scrolling the outer list to position 3 brings the shop list into view; the size check
        // then proves that every row is laid out, not only the first few.
        scrollTo(3);
        ListView shops = (ListView) homeView(R.id.rightListView);
        assertEquals(shops.getCount(), shops.getChildCount());
        return rows(shops);
    }

    private static List<Integer> rows(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only ShopInfo items count, so rows of other types in the list are left out of the
            // ids.
            if (list.getItemAtPosition(i) instanceof ShopInfo) {
                ids.add(((ShopInfo) list.getItemAtPosition(i)).getShop_id());
            }
        }
        return ids;
    }

    /** Scrolls the home list to its end, as a fling does. */
    private void scrollToEnd() {
        ListView list = (ListView) homeView(R.id.listView);
        // At most five 2000-pixel scrolls, stopping once the last position is visible, so a list
        // that never reaches its end cannot loop forever.
        for (int i = 0; i < 5 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(2000);
            settle();
        }
    }

    @Test
    public void firstStartAsksForTheAreaThenListsItsShops() {
        open(WelcomeActivity.class);
        // Four seconds of looper time lets the welcome screen's delayed start of the language
        // screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        click(next(ChangeLangActivity.class), R.id.language_cn);
        openMain(nextIntent());
        choose(openPicker(), "喀什", false);
        // The area list must have come from somewhere other than an HTTP call to getArea.
        assertFalse(StubServer.servedOverHttp("/api/app/v1.2/getArea"));

        assertEquals("喀什", text(home.getView(), R.id.locationText));
        assertEquals(View.GONE, homeView(R.id.errorLayout).getVisibility());
        View slider = homeView(R.id.slider);
        // The slider's visible texts are its page indicators, here two pages for this area.
        assertEquals(Arrays.asList("0", "1"), texts(slider));
        assertEquals(Arrays.asList("抓饭", "炒菜", "西餐", "麻辣", "家常菜"), texts(homeView(R.id.homeNavigation)));
        assertEquals("باغ ئاشخانىسى", text(home.getView(), R.id.titleTxt01));
        assertEquals("يېڭى لەغمەن", text(home.getView(), R.id.titleTxt02));
        // the first ten of the area's twelve, the five best-rated first in their order
        assertEquals(Arrays.asList(12, 6, 11, 5, 10, 1, 2, 3, 4, 7), shopRows());
        assertEquals(Arrays.asList("今日八折", "新品抓饭"), promotions());
    }

    @Test
    public void theEndOfTheListLoadsTheRest() {
        openMainIn("喀什");
        scrollToEnd();
        // Reaching the end loads the last two of the twelve shops, 8 and 9, after the first ten.
        assertEquals(Arrays.asList(12, 6, 11, 5, 10, 1, 2, 3, 4, 7, 8, 9), shopRows());

    }

    @Test
    public void aCategoryIconListsJustThatKindAndTheHomeListStillPages() {
        openMainIn("喀什");
        HomeNavigationView categories = (HomeNavigationView) homeView(R.id.homeNavigation);
        // Paused before the click because the category screen covers the main screen; it is
        // resumed after that screen finishes.
        main.pause();
        click(categories.views[0]);
        ShopsActivity shops = next(ShopsActivity.class);
        assertShows(shops, "抓饭");
        // Only the shops of the first category, 5, 10, 1 and 3, are listed.
        assertEquals(Arrays.asList(5, 10, 1, 3), rows((ListView) shops.findViewById(R.id.listView)));
        shops.finish();
        main.resume();
        settle();

        scrollToEnd();
        // After the detour through the category screen, the home list still pages to all twelve
        // shops.
        assertEquals(12, shopRows().size());
    }

    @Test
    public void theAreaChosenFromTheHeaderListsItsOwnShops() {
        openMainIn("喀什");
        scrollToEnd();
        click(homeView(R.id.locationLayout));
        // The header starts the picker for a result, so the result is delivered back to the main
        // screen.
        choose(openPicker(), "阿图什", true);

        assertEquals("阿图什", text(home.getView(), R.id.locationText));
        assertEquals(Arrays.asList("0"), texts(homeView(R.id.slider)));
        // the area recommends one shop; its shop list still follows
        assertEquals(Arrays.asList(23, 22, 21), shopRows());
        assertEquals(Arrays.asList("免费配送"), promotions());

        // Back in the first area, its list pages again to the end.
        click(homeView(R.id.locationLayout));
        choose(openPicker(), "喀什", true);
        scrollToEnd();
        // The first area's paging must start over after the area change and reach all twelve
        // again.
        assertEquals(12, shopRows().size());
    }

    @Test
    public void aFailingServerShowsTheErrorPanelAndRetryLoads() {
        chooseLanguage(1);
        openMain(null);
        // The server fails before the picker loads, so the picker shows its error panel; retrying
        // after recovery brings back the area grid that choose() checks.
        StubServer.setFailing(true);
        LocationActivity picker = openPicker();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.errorLayout).getVisibility());
        StubServer.setFailing(false);
        click(picker, R.id.retryButton);

        StubServer.setFailing(true);
        // The area is chosen while the server fails, so the home tab's first load shows its error
        // panel; the retry must hide it and list the first page of ten.
        choose(picker, "喀什", false);
        assertEquals(View.VISIBLE, homeView(R.id.errorLayout).getVisibility());
        StubServer.setFailing(false);
        click(homeView(R.id.retryButton));
        assertEquals(View.GONE, homeView(R.id.errorLayout).getVisibility());
        assertEquals(10, shopRows().size());
    }
}
