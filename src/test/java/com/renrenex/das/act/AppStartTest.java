/*
 * Tests app start: once the splash time runs out, a first start opens the language choice and then
 * the four-tab main screen, while a start with a language already chosen goes straight to the main
 * screen. A third test checks that tapping a tab moves the pager.
 */
package com.renrenex.das.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.renrenex.das.R;
import com.renrenex.das.ScreenTest;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.TabPageView;

import org.junit.Test;

import java.time.Duration;

public class AppStartTest extends ScreenTest {

    private static void splashTimeRunsOut() {
        open(WelcomeActivity.class);
        // idleFor moves the main looper's clock forward 4 seconds, so the splash screen's delayed
        // step runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void firstStartAsksForTheLanguageAndChineseIsKept() {
        splashTimeRunsOut();
        ChangeLangActivity choice = next(ChangeLangActivity.class);
        click(choice, R.id.language_cn);
        // Tapping the Chinese option stores 1 under change_language.
        assertEquals(1, PrefUtil.getIntPref(choice, "change_language"));

        MainActivity main = next(MainActivity.class);
        for (String tab : new String[]{"首页", "订单", "活动", "我的"}) {
            assertShows(main, tab);
        }
    }

    @Test
    public void laterStartsGoStraightToTheMainScreen() {
        // A language is stored before start, so the choice screen is skipped.
        chooseLanguage(0);
        splashTimeRunsOut();
        next(MainActivity.class);
    }

    @Test
    public void tappingATabShowsItsPage() {
        chooseLanguage(1);
        MainActivity main = open(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        TabPageView tabs = (TabPageView) main.findViewById(R.id.tabPageView);
        click(tabs.views[3]);
        assertEquals(3, pager.getCurrentItem());
        click(tabs.views[1]);
        assertEquals(1, pager.getCurrentItem());
    }
}
