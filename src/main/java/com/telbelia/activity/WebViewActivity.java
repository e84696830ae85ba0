/*
 * Shows a web page chosen by intent extras: "title" fills the header and "url" is loaded into the
 * WebView. A progress bar follows loading and hides at 100. The return button only finishes the
 * activity.
 */
package com.telbelia.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;

/**
 * 网页展示界面: extras "title" and "url"
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.pb)
    ProgressBar load_progress_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding must come after setContentView, because the annotated fields are looked up in
        // the content view it sets.
        ButterKnife.bind(this);
        tv_title.setText(getIntent().getStringExtra("title"));
        // With a WebViewClient set, links open inside this WebView instead of a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 makes the bar visible again, so a new page opened inside
                // the WebView shows it once more.
                if (newProgress == 100) {
                    load_progress_bar.setVisibility(View.GONE);
                } else {
                    load_progress_bar.setVisibility(View.VISIBLE);
                    load_progress_bar.setProgress(newProgress);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick({R.id.iv_return})
    void myOnClick(View v) {
        finish();
    }
}
