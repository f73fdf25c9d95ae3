/*
 * Wraps a WebView: it turns on JavaScript, disables cache and zoom, exposes a jsObj bridge, loads
 * the URL, and reports load progress, load errors and script callbacks to a LoadWebListener.
 * Loading happens only in init, which runs from the two constructors that take a URL and does
 * nothing unless both the WebView and the URL are non-null. The callbacks read the listener field
 * when they fire, so setLoadWebListener still works after loading has started.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordavex.base.utils.L;

public class LoadWebView {

    private WebView webView;
    private Context context;
    private String url;
    private LoadWebListener loadWebListener;

    public LoadWebView(){

    }
    public LoadWebView(Context context){
        this.context = context;
    }
    public LoadWebView(Context context, WebView webView){
        this(context);
        this.webView = webView;
    }
    public LoadWebView(Context context, WebView webView, String url){
        this(context, webView);
        this.url = url;
        try {
            // If the context does not implement LoadWebListener, the cast throws and the listener
            // stays null, so callbacks only log until setLoadWebListener is called.
            this.loadWebListener = (LoadWebListener) context;
        } catch (Exception e){
        }
        init();
    }
    public LoadWebView(Context context, LoadWebListener loadWebListener, WebView webView, String url){
        L.e("loadWebView is start");
        this.context = context;
        this.loadWebListener= loadWebListener;
        this.webView = webView;
        this.url = url;
        init();
    }

    private void init(){
        if (webView != null && url != null){
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setSupportZoom(false);
            //增加javascript交互方法
            webView.addJavascriptInterface(JsInterface(), "jsObj");
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // newProgress runs from 0 to 100 and is passed on unchanged.
                    if (loadWebListener != null){
                        loadWebListener.onWebLoad(newProgress);
                    }else {
                        L.e("loadWebListener is null");
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Log.i("test_", "errorCode-->>" + errorCode);
                    if (loadWebListener != null){
                        loadWebListener.onWebError(errorCode);
                    }
                }
            });
        }
    }

    private Object JsInterface(){
        return new Object(){
            // The annotation is what exposes callBack to page scripts on newer Android versions.
            // The WebView calls it on a background thread, not the UI thread, so a listener must
            // switch threads before touching views.
            @JavascriptInterface
            public void callBack(){
                L.e("javaScript call back");
                if (loadWebListener != null){
                    loadWebListener.webCallBack();
                }else {
                    L.e("javaScripr listener is null");
                }
            }
        };
    }

    public void setLoadWebListener(LoadWebListener listener){
        this.loadWebListener = listener;
    }

    public interface LoadWebListener{
        void webCallBack();
        void onWebError(int errorCode);
        void onWebLoad(int progress);
    }
}
