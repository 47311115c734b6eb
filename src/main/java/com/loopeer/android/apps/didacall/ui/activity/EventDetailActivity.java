/*
 * Shows an event's web page with the bottom bar. The event is taken from the intent or, if it is
 * missing, fetched by the id extra. mEvent drives getUrl, the share content and the share event,
 * and all three give nothing while it is null.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;

import com.example.umengshare.ShareInfo;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.model.ActivityInfo;
import com.loopeer.android.apps.didacall.ui.activity.base.BaseWebViewActivity;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.tendcloud.tenddata.TCAgent;

/**
 * An event's page with back, close, refresh and share. Without the event passed in, it is loaded
 * by its id.
 */
public class EventDetailActivity extends BaseWebViewActivity {

    private ActivityInfo mEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBottomBarVisible(true);
        // With no event extra, getUrl and createShareContent return null until bindEvent is given
        // an event.
        mEvent = (ActivityInfo) getIntent().getSerializableExtra("extra_event");
        if (mEvent == null) {
            addSubscription(ApiHelper.observeData(this,
                    ServiceFactory.trafficService().eventInfo(getIntent().getStringExtra("extra_id")))
                    .subscribe(EventDetailCallback.of(this)));
        }
    }

    void bindEvent(ActivityInfo event) {
        mEvent = event;
        // The page is loaded here explicitly, since the url exists only once the event is known.
        mWebView.loadUrl(getUrl());
    }

    @Override
    public String getUrl() {
        return mEvent != null ? mEvent.activityUrl : null;
    }

    @Override
    protected ShareInfo createShareContent() {
        return mEvent != null
                ? new ShareInfo(mEvent.title, mEvent.description, mEvent.logo, mEvent.activityUrl) : null;
    }

    @Override
    protected void onShare() {
        // The base's share runs in every case; the share event with the event id is logged only
        // when an event is set.
        super.onShare();
        if (mEvent != null) {
            TCAgent.onEvent(this, "FlowAct_Share_Click", null, AnalyticsEvent.singletonParams("活动ID", mEvent.id));
        }
    }
}
