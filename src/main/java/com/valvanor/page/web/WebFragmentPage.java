/*
 * A page for a fragment: it inflates the web layout without attaching it, then binds and
 * configures the WebView in bindView, and loads the contract's url in onStart. Because loading
 * happens in onStart, the page loads again each time the fragment starts.
 */
package com.valvanor.page.web;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvanor.contract.WebContract;
import com.valvanor.page.FragmentDelegate;
import com.valvanor.page.PageBase;
import com.ralmebex.R;

/**
 * Web page for fragments. It builds the web layout, binds its WebView and loads the contract's
 * url once the activity exists.
 */
public class WebFragmentPage extends PageBase implements FragmentDelegate, WebDelegate {
    protected Context context;
    protected WebContract contract;
    protected WebView webView;

    public WebFragmentPage(Context context, WebContract contract) {
        this.context = context;
        this.contract = contract;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.valvanor_layout_web, container, false);
    }

    @Override
    public void bindView(View view) {
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onPostCreate() {

    }

    @Override
    public void onStart() {
        webView.loadUrl(contract.getUrl());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroyView() {
        // webView stays null from here until bindView runs for a new view, so onStart must follow
        // a fresh bindView.
        webView = null;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
