/*
 * Full-screen splash without a header. After three seconds it opens language selection if no
 * language has been chosen yet, otherwise the main screen, and then closes itself.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.utils.PrefUtil;

public class WelcomeActivity extends BaseActivity {
    private final Handler handler = new Handler();

    @Override
    public int getContentView() {
        return R.layout.welcome_activity;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        isVisibleHeader(false);
        // Posted on the main-thread handler, so the delayed start runs on the UI thread; onDestroy
        // removes it if the screen goes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!PrefUtil.getBooleanPref(WelcomeActivity.this, "language_is_selected")) {
                    startActivity(new Intent(WelcomeActivity.this, ChangeLangActivity.class));
                } else {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                }

                // Finishing keeps the splash off the back stack once the next screen is open.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // leaving the splash early cancels the screen it would open
        handler.removeCallbacksAndMessages(null);
    }


}
