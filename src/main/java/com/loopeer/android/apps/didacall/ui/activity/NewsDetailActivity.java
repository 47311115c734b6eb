/*
 * Shows one news article in the base web view screen and builds its share content. The article
 * comes either as a NewsItem in the intent or, when none is passed, from a request by id, after
 * which its url is loaded. While pages load, the title callback and a JavaScript bridge fill
 * mPageTitle and mImageUrl, which each new load and each back navigation clear. mPageFinished
 * records whether the current load has finished. createShareContent uses the article's own data
 * while the web view shows the article url, and the captured page data otherwise.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.example.umengshare.ShareInfo;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.NewsService;
import com.loopeer.android.apps.didacall.model.NewsItem;
import com.loopeer.android.apps.didacall.ui.activity.base.BaseWebViewActivity;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

public class NewsDetailActivity extends BaseWebViewActivity {

    private String mNewsId;
    private String mPageTitle;
    /**
     * Written by getImage through the JavaScript bridge, which runs off the main thread, and read
     * on the main thread in createShareContent.
     */
    private volatile String mImageUrl;
    private boolean mPageFinished;
    private NewsItem mNews;
    private NewsService mNewsService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBottomBarVisible(true);
        mNewsService = ServiceFactory.newsService();
        // Reads the id and any passed NewsItem first; when a NewsItem came with the intent,
        // loadNewsIfMissing makes no request.
        readIntentExtras();
        loadNewsIfMissing();
    }

    private void loadNewsIfMissing() {
        if (mNews == null) {
            addSubscription(ApiHelper.observeData(
                    this, mNewsService.newsInfo(mNewsId)).subscribe(this::bindNews));
        }
    }

    void bindNews(NewsItem item) {
        mNews = item;
        // Loads the article url as soon as the item arrives. Until then getUrl returns null.
        mWebView.loadUrl(getUrl());
    }

    private void readIntentExtras() {
        mNewsId = getIntent().getStringExtra("extra_id");
        mNews = (NewsItem) getIntent().getSerializableExtra("extra_news");
    }

    @Override
    protected void loadUrlInView(WebView webView, String url) {
        // Reset before the load, so only onPageLoaded for this page can set it again.
        mPageFinished = false;
        super.loadUrlInView(webView, url);
        // The title and image of the previous page are dropped after each load starts.
        clearPageInfo();
    }

    private void clearPageInfo() {
        mPageTitle = null;
        mImageUrl = null;
    }

    @Override
    protected void configureWebSettings() {
        super.configureWebSettings();
        // Exposes getImage to page scripts as window.android.
        mWebView.addJavascriptInterface(new ImageJsInterface(), "android");
    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        mPageFinished = true;
    }

    @Override
    protected ShareInfo createShareContent() {
        ShareInfo shareInfo = null;
        if (mNews != null) {
            // Still on the article itself, so the item's title, thumbnail and url are shared.
            if (mNews.url.equals(mWebView.getUrl())) {
                shareInfo = new ShareInfo(mNews.title, mNews.title, mNews.thumbnail, mNews.url);
            } else {
                // Asks the page for its first image's src through the bridge. The answer arrives
                // asynchronously, so this share may still see null or a value from an earlier
                // call.
                mWebView.loadUrl("javascript:window.android.getImage(document.getElementsByTagName(\"img\")[0].src);");
                // Shares when the page has finished, or when both title and image are known. For
                // example, an unfinished load with a title but no image shows the toast and
                // returns null.
                if (!(!mPageFinished && (TextUtils.isEmpty(mPageTitle) || TextUtils.isEmpty(mImageUrl)))) {
                    shareInfo = new ShareInfo(mPageTitle, mPageTitle, mImageUrl, mWebView.getUrl());
                } else {
                    ToastUtils.showToast("网页加载中，请稍后分享");
                }
            }
        }

        return shareInfo;
    }

    @Override
    public void onTitleReceived(WebView view, String title) {
        // Titles that arrive while the screen is finishing are ignored.
        if (!isFinishing()) mPageTitle = title;
    }

    @Override
    public String getUrl() {
        return mNews != null ? mNews.url : null;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (mNews != null) {
            TCAgent.onEvent(this, "NewsDetail_Refresh_Click", null, AnalyticsEvent.singletonParams("新闻ID", mNews.id));
        }
    }

    @Override
    protected void onShare() {
        super.onShare();
        if (mNews != null) {
            TCAgent.onEvent(this, "NewsDetail_Share_Click", null, AnalyticsEvent.singletonParams("新闻ID", mNews.id));
        }
    }

    @Override
    protected void onGoBack() {
        super.onGoBack();
        clearPageInfo();
    }

    public class ImageJsInterface {
        @JavascriptInterface
        public void getImage(String url) {
            // Called from the script injected in createShareContent. It stores whatever src the
            // page reports.
            mImageUrl = url;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void closeActivity() {
        super.closeActivity();
        // Uses a different exit animation than finish.
        overridePendingTransition(R.anim.slide_in, R.anim.out_news_detail);
        if (mNews != null) {
            TCAgent.onEvent(this, "NewsDetail_Close_Click", null, AnalyticsEvent.singletonParams("新闻ID", mNews.id));
        }
    }
}
