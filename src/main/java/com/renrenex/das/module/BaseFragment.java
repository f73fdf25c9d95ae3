/*
 * Gives fragments the same frame as the activity base: a header bar plus content, error and
 * loading panels, one of them shown at a time. onCreateView() stores the saved language id in the
 * global current-language field, inflates the frame, nests the layout from getContentView() into
 * the content panel, reports ACT_CREATE through actState(), registers for header clicks and wires
 * the retry button. It then shows the loading panel and calls both initWidget overloads, so a
 * subclass sets up its views while loading is on screen and must call showContentPage() or
 * showErrorPage() when its data arrives. There is no empty-result panel here.
 */
package com.renrenex.das.module;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.tool.NetLoadingListener;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.HeaderItemClick;
import com.renrenex.das.view.HeaderLayout;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.constant.ActState;
import com.nordavex.base.module.ModuleFragment;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyButton;

public abstract class BaseFragment extends ModuleFragment implements
        HeaderItemClick, NetLoadingListener {
    private HeaderLayout headerLayout;
    private LinearLayout baseContentLayout, headerParentLayout, errorLayout, loadingLayout;
    private ImageView loadingImage;
    private UyButton retryButton;
    private int languageId = 0;
    private Animation animation;
    public boolean isLogin = false;
    @Override
    public void widgetClick(View view) {
    }
    /**
     * Both initWidget overloads are empty here; onCreateView() calls them in turn after the frame
     * is built, so subclasses override either one.
     */
    @Override
    public void initWidget(View view, Bundle savedInstanceState) {
    }
    @Override
    public void initWidget(View view) {
    }
    @Override
    public void itemClick(View view) {
    }
    @Override
    public void actState(ActState actState) {
    }
    /**
     * A positive value selects the framed build in onCreateView(), and a subclass that returns 0
     * or less gets the parent class's view instead. The value is only tested; the frame is
     * inflated from base_activity either way.
     */
    @Override
    public int getLayout() {
        return R.layout.base_activity;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        languageId = PrefUtil.getIntPref(getContext(), "change_language");
        // Stored globally before the layout check, so it is set even when the framed build is
        // skipped.
        GlobalInfo.CURRENT_LAN = languageId;
        if (getLayout() > 0) {
            View bodyView = LayoutInflater.from(getContext()).inflate(R.layout.base_activity, null);
            headerLayout = (HeaderLayout) bodyView.findViewById(R.id.headerLayout);
            baseContentLayout = (LinearLayout) bodyView.findViewById(R.id.baseContentLayout);
            headerParentLayout = (LinearLayout) bodyView.findViewById(R.id.headerParentLayout);
            errorLayout = (LinearLayout) bodyView.findViewById(R.id.errorLayout);
            loadingLayout = (LinearLayout) bodyView.findViewById(R.id.loadingLayout);
            loadingImage = (ImageView) bodyView.findViewById(R.id.loadingImage);
            isLogin = PrefUtil.getBooleanPref(getContext(), "isLogin");
            // The layout named by getContentView() is inflated without a parent and stretched to
            // fill the content panel.
            View contentView = LayoutInflater.from(getContext()).inflate(getContentView(), null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            baseContentLayout.addView(contentView, params);
            // actState() fires before the header listener and the retry button are wired, so an
            // override must not rely on them yet.
            actState(ActState.ACT_CREATE);
            // Header taps go to itemClick(), which is empty here, so a fragment does nothing on
            // the left icon by default.
            getHeaderLayout().setHeaderItemClick(this);
            retryButton = (UyButton) bodyView.findViewById(R.id.retryButton);
            retryButton.setOnClickListener(this);
            // Loaded before showLoadingPage() just below, which starts this animation on the
            // loading image.
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            // Fragments open on the loading panel, while the activity base opens on content.
            showLoadingPage();
            initWidget(bodyView);
            initWidget(bodyView, savedInstanceState);
            return bodyView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }
    public HeaderLayout getHeaderLayout() {
        return headerLayout;
    }
    /**
     * Throws if called before onCreateView() has built the frame, or when the framed build was
     * skipped, since headerLayout is then null.
     */
    public void isVisibleHeader(boolean b) {
        headerLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }
    public void initTop(String title, Drawable left_ico, Drawable right_ico) {
        if (headerLayout != null) {
            if (title != null)
                headerLayout.setTitle(title);
            if (left_ico != null)
                headerLayout.setLeftIconSrc(left_ico);
            if (right_ico != null)
                headerLayout.setRightIconSrc(right_ico);
        }
    }
    public int getLanguageId() {
        return languageId;
    }
    public void retryMethod() {
        L.e("retry button is clicked");
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.retryButton) {
            retryMethod();
        }
    }
    /**
     * Hides the stock header and appends the view; repeated calls stack one view under another.
     */
    public void setHeaderView(View view) {
        if (headerParentLayout != null) {
            isVisibleHeader(false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            headerParentLayout.addView(view, params);
        }

    }
    /**
     * Has no effect when the frame was not built. Cancelling stops the spinner started by
     * showLoadingPage().
     */
    public void showContentPage() {
        if (baseContentLayout != null) {
            baseContentLayout.setVisibility(View.VISIBLE);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
                if (animation.hasStarted())
                    animation.cancel();

            }
        }
    }
    /**
     * The error panel replaces content and loading; the retry button then reaches retryMethod()
     * through onClick().
     */
    public void showErrorPage() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            if (baseContentLayout != null) {
                baseContentLayout.setVisibility(View.GONE);
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
                if (animation.hasStarted())
                    animation.cancel();

            }
        }
    }
    public void showLoadingPage() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            if (baseContentLayout != null) {
                baseContentLayout.setVisibility(View.GONE);
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
            if (loadingImage != null) {
                loadingImage.startAnimation(animation);
            }
        }
    }
    /**
     * Reread so that a login or logout done elsewhere is seen when this fragment comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        isLogin = PrefUtil.getBooleanPref(getContext(), "isLogin");
    }
    /**
     * Empty network callbacks for subclasses to override.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int tag) {
    }
    @Override
    public void onFailure(int tag) {
    }
    @Override
    public void beforeLoading(int tag) {
    }
}
