/*
 * Base activity that turns the Android lifecycle into hooks for subclasses. onCreate applies
 * window styling chosen by isHasActionBar and isFullScreen, installs the layout id or View
 * returned by setContentView(), runs initWidget, and then reports ACT_CREATE. Each later lifecycle
 * callback calls the superclass first and then reports its stage. Clicks on views that use this
 * activity as their listener go to widgetClick.
 */
package com.nordavex.base.module;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nordavex.base.Listener.ActStateListener;
import com.nordavex.base.R;
import com.nordavex.base.constant.ActState;

/**
 * 模拟fragment的模式，主要是为了生命周期的监听

 1.请实现actState方法

 2.请在setContentView方法中返回布局,返回Integer或者View即可

 3.请在initWidget初始化控件,点击事件,数据处理

 4.请在widgetClick执行点击事件，并在initWidget中的findViewById调用setOnClickListener

 */
public abstract class ModuleAct extends AppCompatActivity implements View.OnClickListener, ActStateListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an action bar, the window draws the status bar background itself so it can be
        // tinted baseColor.
        if (!isHasActionBar()) {
            setTheme(R.style.NoTitle);
            //设置状态栏颜色
            Window window = getWindow();//设置和状态栏同颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor exists only from API 21, so older devices keep their default bar
            // colour.
            if (android.os.Build.VERSION.SDK_INT >= 21) {//set status bar color
                window.setStatusBarColor(getResources().getColor(R.color.baseColor));
            }
        }

        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The hook is called again for each check, so it must return the same kind of value each
        // time; a non-null value that is neither Integer nor View sets no content but still runs
        // initWidget.
        if (setContentView() != null) {
            if (setContentView() instanceof Integer) {
                setContentView(((Integer) setContentView()).intValue());
            }
            if (setContentView() instanceof View) {
                setContentView(((View) setContentView()));
            }
            initWidget(savedInstanceState);
        }
        // Reported after initWidget, so a listener sees the views already set up.
        actState(ActState.ACT_CREATE);
    }


    @Override
    public void onClick(View v) {
        // Null views are dropped, so widgetClick always gets a real view.
        if (v == null){
            return;
        }else {
            widgetClick(v);
        }
    }

    /**
     * Runs once in onCreate, after the content view is set; find views here and register this
     * activity as their click listener.
     */
    public abstract void initWidget(Bundle savedInstanceState);

    /**
     * return the Integer and View
     */
    public abstract <T> T setContentView();//初始化

    /**
     * click widget
     */
    public abstract void widgetClick(View v);//点击

    /**
     * if act has Action bar
     */
    public abstract boolean isHasActionBar();

    /**
     * if the act is full screen
     */
    public abstract boolean isFullScreen();

    @Override
    protected void onStart() {
        super.onStart();
        actState(ActState.ACT_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        actState(ActState.ACT_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        actState(ActState.ACT_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        actState(ActState.ACT_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        actState(ActState.ACT_DESTROY);
    }
}
