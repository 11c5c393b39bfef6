/*
 * Shows a web page in the X5 WebView. initViewData finds the views, configures the WebView, then
 * loads mUrl. Every link is loaded inside this same WebView. The chrome client sends load progress
 * to the progress bar and page titles to the toolbar. The activity is also exposed to page scripts
 * as P_Android_Js, with two annotated methods: one shows a toast and one saves an image to the
 * gallery. Back presses step through page history before leaving, and onDestroy clears the cache
 * and history before destroying the WebView.
 */
package com.selvonix.playearn.webbrowser.x5;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.utils.PPUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PX5WebBrowserActivity extends CBaseActivity implements BrowserView {

    private FrameLayout mContainer;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    private String mUrl;

    @Override
    protected MvpPresenter createPresenter() {
        // Goes through a protected factory method, so a subclass can supply its own
        // BrowserPresenter.
        return createBrowserPresenter();
    }

    protected BrowserPresenter createBrowserPresenter() {
        return new BrowserPresenter(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_x5_web_browser;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the URL saved under the key webViewLoadUrl when the activity is recreated.
            mUrl = savedInstanceState.getString("webViewLoadUrl");
        }

        mContainer = findViewById(R.id.view_x5_container);
        mWebView = findViewById(R.id.view_x5_webview);

        mProgressBar = findViewById(R.id.pg_webview_load);

        initWebView();
        loadUrl();
    }

    @Override
    protected void initEventListener() {

    }

    private void initWebView() {
        WebSettings webSetting = mWebView.getSettings();
        // JavaScript and DOM storage are switched on, so pages can run scripts and use web
        // storage.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                updateProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                updateTitle(title);
            }
        });

        // Resets the bar to 0 before the first load reports any progress.
        mProgressBar.setProgress(0);
        // Page scripts reach this activity's annotated methods through the global name
        // P_Android_Js.
        mWebView.addJavascriptInterface(this, "P_Android_Js");
    }

    public void loadUrl() {
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.loadUrl("about:blank");
        if (mWebView != null) {
            // Passing true also removes cached files on disk; history is then cleared before
            // destroy releases the WebView.
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through page history. Only on the first page does it blank the WebView
        // and pass the key to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                mWebView.loadUrl("about:blank");
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateProgress(int progress) {
        if (mProgressBar == null) {
            return;
        }

        mProgressBar.setProgress(progress);
        // At 99 or more the bar is hidden; any lower value shows it again. For example, 45 shows
        // the bar and 100 hides it.
        if (mProgressBar.getProgress() >= 99) {
            mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void updateTitle(String title) {
        // Empty titles are skipped, so the toolbar keeps its previous title.
        if (StringUtils.isEmpty(title)) {
            return;
        }

        setToolbarTitle(title);
    }

    @JavascriptInterface
    public void pShowToast(String message) {
        // Empty messages from the page are ignored, so no blank toast appears.
        if (StringUtils.isEmpty(message)) {
            return;
        }

        ToastUtils.showShort(message);
    }

    @JavascriptInterface
    public void pSaveImageGallery(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // The file name is plweb followed by the current millis and .jpg, so repeated saves get
        // distinct names.
        PPUtils.downloadImageToGallery(url, "plweb" + System.currentTimeMillis() + ".jpg");
    }
}
