/*
 * Loads a payment page in an in-app WebView by POST rather than GET, taking the URL, body and
 * title from the starting intent's extras.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zt.paymodule.R;

/**
 * 网页：把 zhaohang_postdata POST 到 zhaohang_payurl，标题取 title
 */
public class XiaomaWebActivity extends BasePayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoma_web);
        initTitle(true, getIntent().getStringExtra("title"));

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.postUrl(getIntent().getStringExtra("zhaohang_payurl"),
                getIntent().getByteArrayExtra("zhaohang_postdata"));
    }
}
