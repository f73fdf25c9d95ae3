// Stand-in for the Android appcompat-v7 library (not served by any registry here): AppCompatActivity on
// support-v4 r7's FragmentActivity; the app uses only what FragmentActivity and Activity give.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
