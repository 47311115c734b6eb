/*
 * Binds a page to an activity's WebView in two steps: init looks the view up, and onPostCreate
 * configures it and loads the contract's url. setupWebView, loadContent and loadUrl are separate
 * protected hooks, so a subclass can change the settings, the content or the loading on its own.
 * The other lifecycle hooks do nothing.
 */
package com.valvanor.page.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvanor.contract.WebContract;
import com.valvanor.page.ActivityDelegate;
import com.valvanor.page.PageBase;
import com.ralmebex.R;

/**
 * Web page for activities. init finds the WebView of the content view; onPostCreate sets it up
 * and loads the contract's url. Subclasses may replace both steps.
 */
public class WebActivityPage extends PageBase implements ActivityDelegate, WebDelegate {
    protected Context context;
    protected WebContract contract;
    protected WebView webView;

    public WebActivityPage(Context context, WebContract contract) {
        this.context = context;
        this.contract = contract;
    }

    @Override
    public void init() {
        // context must be an Activity whose content view is already set and holds a view with id
        // web_view; otherwise the cast or the later calls fail.
        webView = (WebView) ((Activity) context).findViewById(R.id.web_view);
    }

    @Override
    public void onPostCreate() {
        setupWebView();
        loadContent();
    }

    protected void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    protected void loadContent() {
        loadUrl(contract.getUrl());
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    /**
     * The screen destroys its WebView itself.
     */
    @Override
    public void onDestroy() {
        // After this, any hook that reaches webView would throw, so nothing may load once the page
        // is destroyed.
        webView = null;
    }
}
