package com.nordavex.base.module;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordavex.base.Listener.ActStateListener;
import com.nordavex.base.constant.ActState;

/**
 * Fragment twin of ModuleAct: the layout comes from getLayout(), initWidget sets up the views and
 * click events, widgetClick handles clicks, and each lifecycle step is reported to actState.
 */
public abstract class ModuleFragment extends Fragment implements View.OnClickListener, ActStateListener {

    /**
     * Inflates getLayout() when it is positive, then runs both initWidget overloads and sends
     * ACT_CREATE. Otherwise no view is made.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayout() is read twice. A value of 0 or below means no view is made, no initWidget
        // runs and ACT_CREATE is not sent.
        if (getLayout() > 0) {
            View view = inflater.inflate(getLayout(), container, false);
            // Both initWidget overloads run on every view creation, the one without the saved
            // state first.
            initWidget(view);
            initWidget(view, savedInstanceState);
            // ACT_CREATE comes from onCreateView, so it is sent again each time the view is
            // rebuilt.
            actState(ActState.ACT_CREATE);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * This support library has no Fragment.getContext(); it is the host activity, null while
     * the fragment is not attached.
     */
    public Context getContext() {
        return getActivity();
    }

    /**
     * A null view is ignored, so widgetClick always receives a non-null view.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            widgetClick(v);
        }
    }

    /**
     * the layout of the fragment
     */
    public abstract int getLayout();

    /**
     * the layout of the fragment's own content
     */
    public abstract int getContentView();

    public abstract void initWidget(View view);

    public abstract void initWidget(View view, Bundle savedInstanceState);

    /**
     * click widget
     */
    public abstract void widgetClick(View v);

    @Override
    public void onStart() {
        // In each lifecycle step super runs first, so actState hears of a step only after the
        // support Fragment has done its own work.
        super.onStart();
        actState(ActState.ACT_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        actState(ActState.ACT_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        actState(ActState.ACT_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        actState(ActState.ACT_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ACT_DESTROY is the last state reported.
        actState(ActState.ACT_DESTROY);
    }
}
