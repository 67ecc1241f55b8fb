/*
 * Displays a URL in an in-app WebView with JavaScript off and titles the toolbar from the
 * launching intent. initView reads the "URL" and "ACTIONBARTITLE" extras, starts the load and
 * installs HelloWebViewClient so followed links stay in this WebView. The back key walks the
 * WebView history before it closes the activity, and onDestroy tears the WebView down before
 * calling the superclass.
 */
package com.pelbevia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelbevia.assistant.Assistant;
import com.pelbevia.assistant.R;

public class BrowserActivity extends Assistant {
    /**
     * A plain void method, not a constructor; initView later replaces both fields with the intent
     * extras.
     */
    public void BrowserActivity(String uri, String actionBarTitle) {
        this.uri = uri;
        this.actionBarTitle = actionBarTitle;
    }

    protected Toolbar assistantToolbar;
    protected TextView toolbarTitle;
    protected ImageButton toolbarBack;

    protected String uri;
    protected WebView webView;
    protected String actionBarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        initView();
    }

    private void initView() {

        Intent intent = getIntent();
        // A missing extra gives null here.
        uri = intent.getStringExtra("URL");
        actionBarTitle = intent.getStringExtra("ACTIONBARTITLE");

        webView = findViewById(R.id.web_browser_web_view);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.loadUrl(uri);
        // The client is installed after the first loadUrl call and handles the navigations that
        // follow.
        webView.setWebViewClient(new HelloWebViewClient());

        assistantToolbar = findViewById(R.id.assistant_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(this);
        toolbarTitle.setText(actionBarTitle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the page history and finishes the activity only when there is no
            // earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }


    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads a blank page, clears history, detaches the view from its parent and destroys
            // it; the field is then nulled so the null check stops a second teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
