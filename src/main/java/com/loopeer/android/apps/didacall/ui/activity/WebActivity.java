/*
 * Shows the page named by the extra_url intent extra, with the bottom bar hidden and no share
 * content.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;

import com.example.umengshare.ShareInfo;
import com.loopeer.android.apps.didacall.ui.activity.base.BaseWebViewActivity;

/**
 * A web page inside the app: the url passed in, without the bottom bar.
 */
public class WebActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBottomBarVisible(false);
    }

    @Override
    public String getUrl() {
        // Null when the extra is missing; it is read from the intent on every call.
        return getIntent().getStringExtra("extra_url");
    }

    @Override
    protected ShareInfo createShareContent() {
        return null;
    }
}
