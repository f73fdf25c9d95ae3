/*
 * Wraps each screen's own layout in a shared frame that holds a header bar plus content, empty,
 * error and loading panels, and switches which of those panels is visible. setContentView() reads
 * the saved language id and applies it, inflates the frame, nests the layout returned by
 * getContentView() into the content panel, and wires the retry button to onClick, which passes it
 * on to retryMethod(). The show*Page methods only act once setContentView() has filled the panel
 * fields; before that their null checks make them do nothing. Login state is read from preferences
 * when the frame is built and again on every resume.
 */
package com.renrenex.das.module;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renrenex.das.R;
import com.renrenex.das.tool.ChangeLanguage;
import com.renrenex.das.tool.NetLoadingListener;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.HeaderItemClick;
import com.renrenex.das.view.HeaderLayout;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.constant.ActState;
import com.nordavex.base.module.ModuleAct;
import com.nordavex.base.module.ModuleAdapter;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyButton;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract  class BaseActivity extends ModuleAct implements
		HeaderItemClick,NetLoadingListener {
	private HeaderLayout headerLayout;
	private LinearLayout baseContentLayout, headerParentLayout,errorLayout,loadingLayout;
	public ModuleAdapter adapter;
	public ListView mList;
	private LinearLayout noContentLayout;
	private ImageView loadingImage;
	private UyButton retryButton;
	/**
	 * Language id read from the "change_language" preference on each build; it stays 0 until
	 * setContentView() runs.
	 */
	private int languageId = 0;
	private Animation animation;
    /**
     * Cached copy of the "isLogin" preference, reread in setContentView() and onResume(), so a
     * change made on another screen is seen once this one resumes.
     */
    public boolean isLogin = false;
	/**
	 * The left header icon closes the screen; a null view and every other id are ignored.
	 */
	public void itemClick(View view) {
		if (view != null) {
			switch (view.getId()) {
			case R.id.leftIcon:// 左侧（返回）点击事件
				finish();
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void widgetClick(View view) {
	}
	public abstract int getContentView();
	
	public View setContentView() {
		// The language is applied before any inflation below, so every view built here is created
		// after the change.
		languageId = PrefUtil.getIntPref(this, "change_language");
		ChangeLanguage.change(this, languageId);
		View bodyView = LayoutInflater.from(this).inflate(R.layout.base_activity, null);
		headerLayout = (HeaderLayout) bodyView.findViewById(R.id.headerLayout);
		headerParentLayout = (LinearLayout) bodyView.findViewById(R.id.headerParentLayout);
		errorLayout =  (LinearLayout)bodyView.findViewById(R.id.errorLayout);
		loadingLayout = (LinearLayout)bodyView.findViewById(R.id.loadingLayout);
		loadingImage = (ImageView)bodyView.findViewById(R.id.loadingImage);
		baseContentLayout = (LinearLayout) bodyView.findViewById(R.id.baseContentLayout);
		noContentLayout = (LinearLayout) bodyView.findViewById(R.id.noContentLayout);
		isLogin = PrefUtil.getBooleanPref(this, "isLogin");
		// The subclass layout is inflated without a parent and is then given match-parent size
		// inside the content panel.
		View contentView = LayoutInflater.from(this).inflate(getContentView(), null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		baseContentLayout.addView(contentView, params);
		retryButton = (UyButton)bodyView.findViewById(R.id.retryButton);
		retryButton.setOnClickListener(this);
		// The animation must be loaded before showContentPage() below, which calls
		// animation.hasStarted() once loadingLayout is set; swapping the order would throw a
		// NullPointerException on the first build.
		animation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		showContentPage();
		return bodyView;
	}
	@Override
	public boolean isHasActionBar() {
		return false;
	}
	@Override
	public boolean isFullScreen() {

		return false;
	}
	@Override
	public void actState(ActState actState) {
	}
	public HeaderLayout getHeaderLayout() {
		return headerLayout;
	}
	/**
	 * Requires setContentView() to have run, because headerLayout is null before that and this
	 * call would throw.
	 */
	public void isVisibleHeader(boolean b) {

		headerLayout.setVisibility(b ? View.VISIBLE : View.GONE);
	}
	public void initTop(String title, Drawable left_ico,Drawable right_ico) {
		if (headerLayout != null) {
			if (title != null)
				headerLayout.setTitle(title);
			if (left_ico != null)
				headerLayout.setLeftIconSrc(left_ico);
			if (right_ico != null)
				headerLayout.setRightIconSrc(right_ico);
		}
	}
	/**
	 * Sets the title and left icon through the other overload, then puts text rather than an icon
	 * on the right.
	 */
	public void initTop(String title,String rightTitle, Drawable left_ico) {
		if (headerLayout != null) {
			initTop(title, left_ico, null);
			if (rightTitle != null)
				headerLayout.setRightText(rightTitle);
		}
	}
	public int getLanguageId() {
		return languageId;
	}
	/**
	 * Called from onClick() when the error panel's retry button is pressed; the default only logs,
	 * so override it to reload.
	 */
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
     * Hides the stock header and adds the given view to the header container; each call appends
     * another child, so two calls show both views.
     */
    public void setHeaderView(View view) {
		if (headerParentLayout != null) {
			isVisibleHeader(false);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			headerParentLayout.addView(view, params);
		}

	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();


	}
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isLogin = PrefUtil.getBooleanPref(this, "isLogin");
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Rebuilds the view tree, shows it in place of the old one and sets it up again with initWidget.
     */
    public void refresh(){
	    // Rebuilding rereads the language and login preferences, adds a fresh copy of the subclass
	    // layout and ends on the content page.
	    setContentView(setContentView());
	    initWidget(null);
    }

    /**
     * Each show method makes one panel visible and hides the others. Cancelling only after the
     * animation has started leaves an animation that never ran untouched.
     */
    public void showContentPage() {
		if (baseContentLayout != null) {
			baseContentLayout.setVisibility(View.VISIBLE);
			if (errorLayout != null) {
				errorLayout.setVisibility(View.GONE);
			}
			if(noContentLayout != null){
				noContentLayout.setVisibility(View.GONE);
			}
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
				if(animation.hasStarted())
					animation.cancel();

			}
		}
	}
	/**
	 * Shows the empty-result panel in place of the content.
	 */
	public void showNOContentPage() {
		if (baseContentLayout != null) {
			baseContentLayout.setVisibility(View.GONE);
			if (errorLayout != null) {
				errorLayout.setVisibility(View.GONE);
			}
			if(noContentLayout != null){
				noContentLayout.setVisibility(View.VISIBLE);
			}
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
				if(animation.hasStarted())
					animation.cancel();

			}
		}
	}
	/**
	 * Keyed on errorLayout rather than the content panel, but otherwise the same switch as the
	 * other show methods.
	 */
	public void showErrorPage() {
		if (errorLayout != null) {
			errorLayout.setVisibility(View.VISIBLE);
			if (baseContentLayout != null) {
				baseContentLayout.setVisibility(View.GONE);
			}
			if(noContentLayout != null){
				noContentLayout.setVisibility(View.GONE);
			}
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
				if(animation.hasStarted())
					animation.cancel();

			}
		}
	}
	/**
	 * This is the only method that starts the spinning image; the other three cancel it whenever
	 * they hide the loading panel.
	 */
	public void showLoadingPage() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			if(noContentLayout != null){
				noContentLayout.setVisibility(View.GONE);
			}
			if (baseContentLayout != null) {
				baseContentLayout.setVisibility(View.GONE);
			}
			if (errorLayout != null) {
				errorLayout.setVisibility(View.GONE);
			}
			if(loadingImage != null){
				loadingImage.startAnimation(animation);
			}
		}
	}
	/**
	 * Empty network callbacks; subclasses override the ones they use.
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
