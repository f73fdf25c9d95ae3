/*
 * Tests the activities tab of the main screen for area 1 in Chinese. openTab writes the area,
 * location and optional sign-in values to preferences, opens MainActivity, switches to the third
 * tab, and finds the promotions list by searching the view tree for an ActivityAdapter. The tests
 * check rows built fresh from the adapter, the like counter, the picture viewer and the details
 * screen. They also post to the stub server directly to change data behind the screen's back.
 */
package com.renrenex.das.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.ScreenTest;
import com.renrenex.das.act.ActivityDetailsActivity;
import com.renrenex.das.act.MainActivity;
import com.renrenex.das.act.PicViewerActivity;
import com.renrenex.das.act.RestaurantActivity_;
import com.renrenex.das.act.SignPageActivity;
import com.renrenex.das.adapter.ActivityAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.TabPageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ActivityTabTest extends ScreenTest {

    /**
     * Kept so that tests can search the tree again after a reload, which may rebuild the list.
     */
    private MainActivity main;

    /** Opens the main screen (area 1 chosen, Chinese) on the activities tab. */
    private ListView openTab(boolean signedIn) {
        chooseLanguage(1);
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "location_constant", "{\"id\":1}");
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "isLocated", true);
        // Cleared so that a user id left by an earlier test cannot make the tab act signed in.
        Constants.USER_GUID = null;
        if (signedIn) {
            PrefUtil.putPref(RuntimeEnvironment.getApplication(), "isLogin", true);
            PrefUtil.putPref(RuntimeEnvironment.getApplication(), "userID", "1001");
            PrefUtil.putPref(RuntimeEnvironment.getApplication(), "phone", "13800000001");
        }
        main = open(MainActivity.class);
        // The third tab view of TabPageView opens the activities tab.
        click(((TabPageView) main.findViewById(R.id.tabPageView)).views[2]);
        ListView list = find(main.getWindow().getDecorView());
        assertNotNull("no activities list", list);
        return list;
    }

    /**
     * Depth-first search that returns the first ListView backed by an ActivityAdapter, or null
     * when the tree has none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView && ((ListView) v).getAdapter() instanceof ActivityAdapter) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAreasPromotionsAndPullingDownReloadsThem() throws Exception {
        ListView list = openTab(false);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("تارىم ئاشخانىسى", text(row, R.id.nameTxt));
        assertEquals("今日八折", text(row, R.id.titleTxt));
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.nineGrid)).getChildCount());
        assertEquals("5", text(row, R.id.zanCountTxt));

        // another user likes it meanwhile; a pull on the list fetches the new count
        post("http://127.0.0.1/api/app/v1.2/setZan", "activityId=1&userId=1002");
        View frame = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // A drag from y = 10 down to y = 600 on the list's parent, with the final up event, is the
        // pull-down gesture that triggers a reload.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
        settle();
        // The list is looked up again, and the row rebuilt, so the assertion reads the reloaded
        // data.
        assertEquals("6", text(row(find(main.getWindow().getDecorView()), 0), R.id.zanCountTxt));
    }

    @Test
    public void likingWhileSignedInAddsTheLikeOnce() {
        ListView list = openTab(true);
        // The first like, made as user 1001, raises the count from 5 to 6.
        click(row(list, 0).findViewById(R.id.zanLayout));
        assertEquals("6", text(row(list, 0), R.id.zanCountTxt));
        // the server takes one like per user
        click(row(list, 0).findViewById(R.id.zanLayout));
        assertEquals("6", text(row(list, 0), R.id.zanCountTxt));
    }

    @Test
    public void likingWhileSignedOutAsksToSignIn() {
        ListView list = openTab(false);
        click(row(list, 0).findViewById(R.id.zanLayout));
        // Signed out, the like opens the sign-in screen and the count stays at 5.
        assertEquals(SignPageActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("5", text(row(list, 0), R.id.zanCountTxt));
    }

    @Test
    public void aPictureOpensTheViewerAtThatPicture() {
        ListView list = openTab(false);
        // Child 1 is the second of the row's two pictures, so the viewer's counter should read
        // "2/2".
        click(((ViewGroup) row(list, 0).findViewById(R.id.nineGrid)).getChildAt(1));
        assertShows(next(PicViewerActivity.class), "2/2");
    }

    @Test
    public void aPromotionOpensItsDetailsWhoseEnterShopOpensTheShop() {
        ListView list = openTab(false);
        click(row(list, 0).findViewById(R.id.allLayout));
        ActivityDetailsActivity details = next(ActivityDetailsActivity.class);
        for (String shown : new String[]{"تارىم ئاشخانىسى", "今日八折", "全部菜品八折", "0998-2800002", "2-كوچا 11-نومۇر", "00:00-23:59"}) {
            assertShows(details, shown);
        }
        click(details, R.id.enterShop);
        Intent shop = nextIntent();
        assertEquals("2", shop.getStringExtra("key"));
        assertShows(open(RestaurantActivity_.class, shop), "拌面");

        Constants.ACTIVITY_INFO = null; // as after the app was restored: the shop item does nothing
        details = open(ActivityDetailsActivity.class);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        click(details, R.id.enterShop);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * setDoOutput(true) makes HttpURLConnection send a POST carrying the form body; the response
     * code is checked so that a refused write fails here.
     */
    private static void post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
