// The start command's run (not part of the app): starts the stand-in server, builds the splash
// screen, lets its time run out, follows each screen that starts the next, and prints the screen
// that shows with its visible texts, writing a PNG of it to target/start-N.png. The system
// property start.lang (uy or zh) taps that button on the language choice.
package com.renrenex.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.ScreenTest;
import com.renrenex.das.act.ChangeLangActivity;
import com.renrenex.das.act.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone-sized display
public class StartScreens {
    private int shown;

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        activity = follow(activity);
        String lang = System.getProperty("start.lang", "");
        if (activity instanceof ChangeLangActivity && !lang.isEmpty()) {
            activity.findViewById("zh".equals(lang) ? R.id.language_cn : R.id.language_uy).performClick();
            ScreenTest.settle();
            activity = follow(activity);
        }
    }

    /** Builds each screen that the last one started, showing each, until none starts another. */
    private Activity follow(Activity activity) throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("== asked the system for: " + next);
                continue;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            ScreenTest.settle();
            show(activity);
        }
        return activity;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = ScreenTest.texts(activity);
        System.out.println("== screen " + (++shown) + ": " + activity.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // drawn as the window laid it out
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/start-" + shown + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file + ")");
    }

}
