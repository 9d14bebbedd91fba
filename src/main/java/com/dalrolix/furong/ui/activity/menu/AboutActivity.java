/*
 * Shows the web page at Params.ABOUT in a WebView under a back-mode toolbar titled "关于". Links
 * opened from the page stay in the same WebView, except tel: links, which go to the system through
 * an ACTION_VIEW intent. A loading dialog appears when a page starts and is dismissed when it
 * finishes or fails. Both the hardware back key and the toolbar menu button step back through the
 * WebView history first, and only leave the screen when there is no earlier page.
 */
package com.dalrolix.furong.ui.activity.menu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrolix.furong.R;
import com.dalrolix.furong.base.BaseActivity;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.view.ToolBar;
import com.dalrolix.tcp.protocol.Params;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate; onBackPressed and onClick read its history, so both rely on onCreate having
     * run first.
     */
    private WebView taxi_webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mToolBar = (ToolBar) findViewById(R.id.toolBar);
        mToolBar.setMode(ToolBar.MODE_BACK);
        mToolBar.setTitleBackgroundResource(0);
        mToolBar.setTitleText("关于");
        mToolBar.setRightVisible(false);
        mToolBar.setMenuVisible(true);
        mToolBar.setOnMenuClickListener(this);

        taxi_webview = (WebView) findViewById(R.id.taxi_webview);
        taxi_webview.loadUrl(Params.ABOUT);

        taxi_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtils.d("webviewurl", url);
                // For example, a link such as tel:12345 is not loaded in the page but opened as an
                // ACTION_VIEW intent on the parsed Uri.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }

                // Returning true means the WebView does not load the URL itself; each branch above
                // has already handled it, either by starting an intent or by calling loadUrl by
                // hand.
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoadingDialog("正在加载...");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoadingDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The dialog is also closed on a failed request, so a load error does not leave
                // the dialog from onPageStarted on screen.
                dismissLoadingDialog();
                super.onReceivedError(view, request, error);
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (taxi_webview.canGoBack()) {
            taxi_webview.goBack(); //goBack()表示返回WebView的上一页面
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_menu:
                // Same rule as onBackPressed, except that with no history it calls finish()
                // instead of the base back handling.
                if (taxi_webview.canGoBack()) {
                    taxi_webview.goBack(); //goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
                break;
        }
    }
}
