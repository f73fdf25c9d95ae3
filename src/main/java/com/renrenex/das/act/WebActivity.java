/*
 * Shows the page whose URL arrives in the "key" extra, with the "key_" extra as title, in a
 * WebView with JavaScript enabled. LoadWebView loads the page and reports back through onWebLoad
 * and onWebError: progress 100 replaces the loading page with the content, and any error shows the
 * error page. Page scripts can dial a number through the exposed call object. The back icon steps
 * back through web history before closing the screen.
 */
package com.renrenex.das.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.Phone;
import com.renrenex.das.view.LoadWebView;
import com.nordavex.base.utils.L;

public class WebActivity extends BaseActivity implements LoadWebView.LoadWebListener {

    protected WebView webView;
    protected String url, title;
    private LoadWebView loadWebView;
    private WebActivity instance;
    private WebSettings settings;

    @Override
    public int getContentView() {
        return R.layout.web_activity;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initWidget(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("key_");
        initTop(title == null ? "" : title, getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        instance = this;
        webView = (WebView) findViewById(R.id.webView);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposed to page scripts under the name "call"; only the annotated MCallback.call is
        // reachable from them.
        webView.addJavascriptInterface(new MCallback(), "call");
        // The first load uses the same path as a retry, so a null URL shows the error page
        // straight away.
        retryMethod();

    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        if (url != null) {
            // Each retry builds a new LoadWebView on the same WebView and shows the loading page
            // until the listener reports back.
            loadWebView = new LoadWebView(this, webView, url);
            showLoadingPage();
        } else {
            showErrorPage();
        }
    }

    @Override
    public void itemClick(View view) {
        if (view.getId() == R.id.leftIcon) {

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                L.e("cant go back");
                finish();
            }

        }
    }

    @Override
    public void onWebLoad(int progress) {
        // Progress values below 100 leave the loading page in place.
        if (progress == 100) showContentPage();

    }

    @Override
    public void onWebError(int errorCode) {
        showErrorPage();
    }

    @Override
    public void webCallBack() {

    }

    public class MCallback {
        @JavascriptInterface
        public void call(String phone) {
            Phone.callPhone(instance, phone);
        }
    }

}
