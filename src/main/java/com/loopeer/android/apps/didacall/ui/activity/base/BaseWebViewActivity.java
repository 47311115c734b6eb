/*
 * Hosts a web page in a ProgressWebView with a bottom bar of back, refresh, share and close
 * buttons. initContent installs a web page presenter whose setup wires the view's load listener,
 * settings and WebViewClient back into this activity, so navigations, page finishes and main-frame
 * errors reach the overridable hooks here. Sharing builds a fresh dialog from createShareContent
 * and reports the outcome as a toast; onDestroy destroys the web view before the base teardown.
 */
package com.loopeer.android.apps.didacall.ui.activity.base;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.umengshare.ShareInfo;
import com.valvanor.contract.WebContract;
import com.valvanor.page.web.WebActivityPage;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.dialog.ShareDialog;
import com.loopeer.android.apps.didacall.ui.widget.ProgressWebView;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseWebViewActivity extends DidacallBaseActivity implements WebContract, ProgressWebView.OnWebLoadListener, UMShareListener {

    @Bind(R.id.web_view)
    protected ProgressWebView mWebView;
    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.layout_bottom_bar)
    LinearLayout mLayoutBottomBar;

    /**
     * Applied only through setBottomBarVisible; until then the layout's own visibility holds.
     */
    private boolean bottomBarVisible;

    protected ShareDialog shareDialog;

    /**
     * Touches mLayoutBottomBar, so call it only once the views are bound.
     */
    public void setBottomBarVisible(boolean bottomBarVisible) {
        this.bottomBarVisible = bottomBarVisible;
        updateBottomBar();
    }

    private void updateBottomBar() {
        if (bottomBarVisible) {
            mLayoutBottomBar.setVisibility(View.VISIBLE);
        } else {
            mLayoutBottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void initContent() {
        setContentView(R.layout.activity_base_web);
        setPresenter(new WebActivityPage(this, this) {
            @Override
            protected void loadContent() {
                // A null or empty URL loads nothing and leaves the view blank.
                if (!TextUtils.isEmpty(contract.getUrl())) {
                    loadUrl(contract.getUrl());
                }
            }

            @Override
            protected void setupWebView() {
                ((ProgressWebView) webView).setOnWebLoadListener(BaseWebViewActivity.this);
                // The cast above requires the layout's web view to be a ProgressWebView; the back
                // button starts disabled on a fresh view with no history.
                BaseWebViewActivity.this.configureWebSettings();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // http resources on an https page stay blocked, so no script can be injected
                    // into a secure page over plain http.
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                BaseWebViewActivity.this.updateBackButton();
                // Returning true after loadUrlInView keeps every link in this view, and subclasses
                // can override loadUrlInView to treat some URLs differently.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        BaseWebViewActivity.this.loadUrlInView(view, url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        BaseWebViewActivity.this.onPageLoaded(view, url);
                        // History may have changed, so the back button is refreshed after each
                        // page.
                        BaseWebViewActivity.this.updateBackButton();
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // Nothing is reported once finishing or below API 23, and subresource
                        // failures such as a broken image are ignored.
                        if (!BaseWebViewActivity.this.isFinishing()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (request.isForMainFrame()) {
                                    contract.onLoadError(error.getDescription().toString());
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    protected void onPageLoaded(WebView view, String url) {
    }

    protected void loadUrlInView(WebView view, String url) {
        view.loadUrl(url);
    }

    protected void configureWebSettings() {
        // Overrides should call super to keep JavaScript, DOM storage and geolocation enabled.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
    }

    private void updateBackButton() {
        // Enabled exactly when there is history to go back to; skipped while finishing.
        if (!isFinishing())
            if (mWebView.canGoBack()) {
                mImgBack.setEnabled(true);
            } else {
                mImgBack.setEnabled(false);
            }
    }

    @OnClick({R.id.img_close, R.id.img_back, R.id.img_refresh, R.id.img_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // A back tap with no history does nothing; onGoBack runs only after goBack was
                // issued.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    onGoBack();
                }
                break;
            case R.id.img_close:
                closeActivity();
                break;
            case R.id.img_refresh:
                onRefresh();
                mWebView.reload();
                break;
            case R.id.img_share:
                onShare();
                // onShare runs first; a null ShareInfo from createShareContent shows no dialog.
                setShareContent(createShareContent());
                break;
        }
    }


    @Override
    protected void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {
        if (mWebView != null) {
            // Clears the listener and detaches the view before destroying it; nulling the field
            // makes a second call a no-op.
            mWebView.setOnWebLoadListener(null);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    protected void onGoBack() {
    }

    protected void closeActivity() {
        finish();
    }

    protected void onShare() {
    }

    protected void onRefresh() {
    }

    @Override
    public void onLoadError(String description) {
    }

    @Override
    public void onTitleReceived(WebView view, String title) {
    }

    protected void setShareContent(ShareInfo shareInfo) {
        if (shareInfo != null) {
            // A new dialog is built per share, and configureShareDialog runs before content is set
            // so overrides can adjust it; outcomes return to this activity's share listener
            // methods.
            shareDialog = new ShareDialog(this);
            configureShareDialog();
            shareDialog.setShareContent(shareInfo)
                    .setShareListener(BaseWebViewActivity.this)
                    .show();
        }
    }

    protected abstract ShareInfo createShareContent();

    protected void configureShareDialog() {
        shareDialog.setShowLinkCopy(false);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Outcomes show as toasts: success here, failure in onError, cancellation in onCancel.
        ToastUtils.showToast("分享成功");
        switch (platform) {
            default:
                break;
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        ToastUtils.showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showToast("分享取消");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the share SDK receives replies from activities it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
