package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.ActionBarActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * A web page: the "title" extra in the bar, the "url" extra in a WebView (links open in it too).
 * The bar's back button finishes.
 */
public class WebActivity extends ActionBarActivity implements View.OnClickListener {

    @ViewInject(R.id.web_webview)
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initContent() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_layout_left) {
            finish();
        }
    }
}
