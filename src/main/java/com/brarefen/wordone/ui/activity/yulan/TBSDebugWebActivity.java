/*
 * Full-screen WebView with JavaScript on that loads the reader's own debug page; the back icon
 * leaves the screen, and the WebView is destroyed together with the activity.
 */
package com.brarefen.wordone.ui.activity.yulan;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brarefen.wordone.R;
import com.viterbibi.module_common.activity.BaseActivity;

/**
 * Opened by YulanActivity when the reader does not take a file's type: shows the reader's own
 * install / debug page in a WebView, where the reader's kernel can be installed or checked.
 */
public class TBSDebugWebActivity extends BaseActivity {

    /** The reader kernel's install and debug page. */
    static final String TBS_DEBUG_URL = "http://debugtbs.qq.com";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_debug_web);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.web_view);
        // Without this setting the page's scripts do not run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(TBS_DEBUG_URL);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released while the
        // activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}
