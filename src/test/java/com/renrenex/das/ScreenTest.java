package com.renrenex.das;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.renrenex.das.constant.Order;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/** Drives the app's screens in Robolectric against the stand-in server (fresh seed data for each test). */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    // requests an earlier test left without their reply (their callbacks never run)
    private static int leftOver;
    // the screens this test built
    private final List<Activity> built = new ArrayList<>();

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
        // Requests an earlier test left in flight never finish. settle waits only for those above
        // this count, so it does not sit out its 10 s cap.
        leftOver = HttpUtils.requestsInFlight();
        // Records every screen created, including those built by open and next, so the @After step
        // can stop their timers.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { built.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        // The app keeps one SharedPreferences, the cart and the last shop's freight rule in statics, which outlive a test.
        PrefUtil.getInstance(RuntimeEnvironment.getApplication()).edit().clear().commit();
        Order.cleanOrder();
        GlobalInfo.is_compute_freight = 0;
    }

    /**
     * Work that would reach the next test's screens (the next test's set-up runs the main looper
     * before its application is there): replies and pictures on their way are let in now, and the screens'
     * countdown and progress timers, which tick into their handlers for a minute, are stopped.
     */
    @After
    public void stopWhatOutlivesTheTest() throws IllegalAccessException {
        settle();
        for (Activity activity : built) {
            // Depth 2 reaches timers that sit one app object below the screen.
            cancelTimers(activity, 2);
        }
    }

    /** Cancels the timers the app's object holds, and those of the app's objects it holds (to depth). */
    private static void cancelTimers(Object holder, int depth) throws IllegalAccessException {
        // Walks the app's own classes up the hierarchy and stops at the first framework
        // superclass, so framework internals are never read.
        for (Class<?> type = holder.getClass(); type.getName().startsWith("com.renrenex."); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Only per-instance state is walked. Primitives cannot hold a timer.
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(holder);
                if (value instanceof Timer) {
                    ((Timer) value).cancel();
                } else if (depth > 1 && value != null && value.getClass().getName().startsWith("com.renrenex.")) {
                    cancelTimers(value, depth - 1);
                }
            }
        }
    }

    /**
     * Lets replies from the server arrive and run on the main looper: a short while, then until no
     * request is waiting for its reply (10 s at most).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        // && binds tighter than ||. There are always at least 12 rounds (about 720 ms), then more
        // only while extra requests are pending and the 10 s deadline has not passed.
        for (int i = 0; i < 12 || HttpUtils.requestsInFlight() > leftOver && System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set. The loop still runs to its end.
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever the last reply posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Builds the screen and lays it out before the server's replies reach it, as on a device. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Replies are held while the screen is created and laid out. The finally releases them
        // even if setup throws, or no later reply would ever arrive.
        HttpUtils.holdRepliesForTest(true);
        T activity;
        try {
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            HttpUtils.holdRepliesForTest(false);
        }
        // Lets the held replies reach the finished layout.
        settle();
        return activity;
    }

    /** The next screen the app asked to start (asserting there is one). */
    public static Intent nextIntent() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }

    /** Builds the next screen the app started, which must be of the given type. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent next = nextIntent();
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
        return open(type, next);
    }

    public static void click(View view) {
        assertNotNull(view);
        // performClick returns false when no listener ran, so clicking a dead view fails the test.
        assertTrue(view.performClick());
        settle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The texts that show on the screen, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static void assertShows(Activity activity, String text) {
        List<String> texts = texts(activity);
        for (String shown : texts) {
            if (shown.contains(text)) {
                return;
            }
        }
        throw new AssertionError("'" + text + "' not shown in " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out, and the rest are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Chooses the screens' language as the language choice does (0 Uyghur, 1 Chinese). */
    public static void chooseLanguage(int languageId) {
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "language_is_selected", true);
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "change_language", languageId);
    }
}
