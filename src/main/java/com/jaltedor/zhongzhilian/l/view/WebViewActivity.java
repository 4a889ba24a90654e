/*
 * Loads the URL passed to start into a WebView with JavaScript on, and copies each page title that
 * the WebChromeClient reports into the title bar.
 */
package com.jaltedor.zhongzhilian.l.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

/**
 * Shows one web page (agreements, rules) under the title bar; the page's title becomes the title.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;
    @BindView(R.id.webView)
    WebView webView;

    public WebViewActivity() {
        super(R.layout.activity_web_view, true);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps followed links inside this WebView instead of
        // handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called again for each page loaded, including followed links, so the title bar
                // tracks the current page.
                mTitleLayout.setTitle(title);
            }
        });
        // A missing url extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
