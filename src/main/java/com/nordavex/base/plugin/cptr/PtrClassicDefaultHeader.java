/*
 * Shows the pull-to-refresh state as text and, once a key is set, the time of the last completed
 * refresh, read from SharedPreferences. Each PtrUIHandler callback from the frame picks a state
 * string and passes it to showState, which adds the stored time and sets the text only when it
 * differs. onUIRefreshComplete stores the current time under the key before showing the done
 * state, so that state already carries the new time.
 */
package com.nordavex.base.plugin.cptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.TextView;

import com.nordavex.base.R;
import com.nordavex.base.plugin.cptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Header of PtrClassicFrameLayout: a state line (pull down, release, refreshing, done) and, once
 * a key is set and a refresh has completed, a line with the time of that refresh.
 */
public class PtrClassicDefaultHeader extends TextView implements PtrUIHandler {

    private static final String SHARED_PREFERENCE_NAME = "cptr_classic_last_update";

    private String mLastUpdateTimeKey;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        // Ten density-independent pixels: on a density-2 screen this is 20 px on each side.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        // Exactly two lines keep the header height the same whether or not the time line is shown.
        setLines(2);
        showState(R.string.ptr_pull_down);
    }

    public void setLastUpdateTimeKey(String key) {
        // Redraws at once so that a time already stored under the new key appears without waiting
        // for a callback.
        mLastUpdateTimeKey = key;
        showState(R.string.ptr_pull_down);
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private void showState(int stateRes) {
        String text = getResources().getString(stateRes);
        if (mLastUpdateTimeKey != null) {
            // The default of -1 means no refresh was recorded for this key, so no time line is
            // added.
            long lastUpdateTime = getPreferences().getLong(mLastUpdateTimeKey, -1);
            if (lastUpdateTime > 0) {
                String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastUpdateTime));
                text = text + "\n" + getResources().getString(R.string.ptr_last_update, time);
            }
        }
        // onUIPositionChange calls this on every move, so equal text is not set again.
        if (!text.contentEquals(getText())) {
            setText(text);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        showState(R.string.ptr_pull_down);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        showState(R.string.ptr_pull_down);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        showState(R.string.ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (mLastUpdateTimeKey != null) {
            // The in-memory preferences hold the new value right after apply(), so showState below
            // already reads this time.
            getPreferences().edit().putLong(mLastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
        showState(R.string.ptr_refresh_complete);
    }

    /**
     * While pulled by touch before a refresh starts, tells whether releasing now refreshes.
     * rotate: the header follows a touch; move: the frame's PTR_STATUS_*.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean rotate, byte move, PtrIndicator ptrIndicator) {
        // Only a drag in PREPARE changes the text; while LOADING or COMPLETE the refreshing or
        // done text stays.
        if (rotate && move == PtrFrameLayout.PTR_STATUS_PREPARE) {
            showState(ptrIndicator.isOverOffsetToRefresh() ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down);
        }
    }
}
