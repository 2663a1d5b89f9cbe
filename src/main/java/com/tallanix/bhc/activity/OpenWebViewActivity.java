/*
 * Loads the URL from key_path into a WebView with JavaScript and DOM storage enabled and keeps
 * navigation inside that view. The title bar shows key_title, or, when that is empty, each title
 * the page reports.
 */
package com.tallanix.bhc.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.view.TitleView;

/**
 * Shows the page at "key_path" under the title "key_title", or the page's own title when that is
 * empty. Back goes back in the page history first.
 */
public class OpenWebViewActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_web_view;
    }

    @Override
    protected void initView() {
        final String title = getIntent().getStringExtra("key_title");
        mTitleView.setTitle(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    mTitleView.setTitle(pageTitle);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("key_path"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while the page can still go
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity finishes tearing down. The view must
        // not be used after this call.
        mWebView.destroy();
        super.onDestroy();
    }
}
