/*
 * Shows a sliding ad panel together with the account balance and, depending on a server reply, a
 * share or invite button. onCreate reads the intent extras, gets the services, requests a handout
 * and reads a cached ad. The panel slides in on the first window focus, and finish is routed
 * through a slide-out animation that calls the real finish only when it ends. The balance starts
 * from the cached account value and is then requested again through UserManager. Replies arrive
 * through the BalanceListener callbacks, and share results come back through the UMShareListener
 * callbacks.
 */
package com.loopeer.android.apps.didacall.ad;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.inmobi.ads.InMobiNative;
import com.ralmebex.paging.ApiResult;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.BonusService;
import com.loopeer.android.apps.didacall.api.service.InviteService;
import com.loopeer.android.apps.didacall.model.AccountBalance;
import com.loopeer.android.apps.didacall.model.InviteBonus;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.ui.dialog.ShareDialog;
import com.loopeer.android.apps.didacall.ui.widget.ArcButton;
import com.loopeer.android.apps.didacall.ui.widget.ShadowLayout;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.CallDialer;
import com.loopeer.android.apps.didacall.util.StatusBarHelper;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.loopeer.android.apps.didacall.util.UserManager;
import com.example.umengshare.ShareInfo;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

/**
 * Implementing both listener interfaces lets balance replies and ShareDialog results come back to
 * this activity.
 */
public class AdActivity extends DidacallBaseActivity implements UserManager.BalanceListener, UMShareListener {

    public static final int SOURCE_HUNG_UP = 0x2;

    private static final String TAG = AdActivity.class.getSimpleName();

    /**
     * Set once slideInAd has run, so later focus gains, such as returning from the browser, do not
     * replay the slide-in.
     */
    private boolean isAdShown;
    /**
     * Holds the balance currently shown. It stays 0 when the user is not logged in, and
     * onUserInfoLoaded compares each reply against it.
     */
    private int balance;
    /**
     * Shared by the unchanged-balance path and the failure path, and never reset, so both draw on
     * one budget of re-requests.
     */
    private int retryCount;
    private InviteService inviteService;
    private BonusService bonusService;
    /**
     * Defaults to true when the extra is missing, which makes loadHandout go to the server instead
     * of deciding from the phone number alone.
     */
    private boolean isTalking;
    private String phoneNumber;
    /**
     * Stays null until a successful handout reply arrives. Both updateShareButton and the share
     * click treat null as "no bonus link".
     */
    private InviteBonus handout;
    /**
     * Null when the cache holds nothing under the fixed key. Each method that reads it checks for
     * null first.
     */
    private AdItem adData;
    @Bind(R.id.img_thumbnail)
    SimpleDraweeView mImgAd;
    @Bind(R.id.txt_remain_balance)
    TextView mTxtRemainBalance;
    @Bind(R.id.layout_share_container)
    FrameLayout mLayoutShareContainer;
    @Bind(R.id.view_divider_vertical)
    View mViewDividerVertical;
    @Bind(R.id.layout_ad_container)
    LinearLayout mLayoutAdContainer;
    @Bind(R.id.btn_share)
    ArcButton mBtnShare;
    @Bind(R.id.layout_shadow)
    ShadowLayout mLayoutShadow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        // The extras must be read first, because loadHandout branches on isTalking and sends
        // phoneNumber. initServices must also come before loadHandout, since loadHandout uses
        // bonusService.
        readIntentExtras();
        initServices();
        loadHandout();
        // loadAdData also posts the balance text, so the value read in initServices appears at
        // once.
        loadAdData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Waiting for focus rather than starting in onCreate runs the slide only once the window
        // is shown. The flag limits it to the first time.
        if (hasFocus && !isAdShown) {
            slideInAd();
        }
    }

    private void initServices() {
        bonusService = ServiceFactory.getBonusService();
        inviteService = ServiceFactory.getInviteService();
        // Without a login the balance stays 0 and loadHandout returns early, so the text shows 0
        // and no share container is made visible.
        if (UserManager.isLoggedIn()) {
            balance = UserManager.getAccountBalance().balance;
        }
    }

    private void readIntentExtras() {
        isTalking = getIntent().getBooleanExtra("extra_is_talking", true);
        phoneNumber = getIntent().getStringExtra("extra_phone_number");
    }

    private void loadHandout() {
        if (!UserManager.isLoggedIn()) return;
        // When the extra says not talking, no request is sent. With handout still null, the number
        // alone decides whether the invite button shows.
        if (!isTalking) {
            updateShareButton();
        } else {
            // The balance request and the handout request run side by side. The balance answer
            // comes back through onUserInfoLoaded, not through the subscription.
            UserManager.requestBalance(this);
            addSubscription(ApiHelper.observeResponse(this, bonusService.handout(phoneNumber)).subscribe(this::onHandoutResponse));
        }
    }

    private void onHandoutResponse(ApiResult result) {
        // A failed reply is ignored, so handout stays null and the share container keeps whatever
        // visibility it already had.
        if (result.isSuccess()) {
            handout = (InviteBonus) result.mData;
            updateShareButton();
        }
    }

    private void updateShareButton() {
        // The cases are checked in order. No handout with a mobile number gives the invite button.
        // A handout with a bonus link gives the share button, even for a non-mobile number. A
        // handout without a link gives the invite button only if the number is not yet invited and
        // is mobile. Otherwise nothing changes: for example, a handout with isInvited true and no
        // link leaves the container untouched.
        if (handout == null && CallDialer.isMobileNumber(phoneNumber)) {
            setInviteButton();
            showShareContainer();
        } else if (handout != null && !TextUtils.isEmpty(handout.bonusUrl)) {
            setRedPacketButton();
            showShareContainer();
        } else if (handout != null && !handout.isInvited && CallDialer.isMobileNumber(phoneNumber)) {
            setInviteButton();
            showShareContainer();
        }
    }

    private void showShareContainer() {
        mViewDividerVertical.setVisibility(View.VISIBLE);
        mLayoutShareContainer.setVisibility(View.VISIBLE);
    }

    private void setRedPacketButton() {
        // The show event is logged each time this label is applied.
        TCAgent.onEvent(this, "HungUp_RedPa_Show", null, AnalyticsEvent.getCommonParams());
        mBtnShare.setText("分享\n抢话费");
    }

    private void setInviteButton() {
        TCAgent.onEvent(this, "HungUp_Invite_Show", null, AnalyticsEvent.getCommonParams());
        mBtnShare.setText("邀请\n赚话费");
    }

    @Override
    protected void applyStatusBarStyle() {
        StatusBarHelper.setStatusBarColor(this, false, R.color.theme_accent);
    }

    public void loadAdData() {
        TCAgent.onEvent(this, "HungUp_AD_Show");
        // The ad is looked up under a fixed key. With no ad stored there, adData is null and
        // setupAdImage builds a controller with a null URI.
        adData = AdCache.getInstance().getAds().get(1471284812053L);
        // The update is posted through runOnUiThread because onUserInfoLoaded also calls it, and
        // the thread of that callback is not fixed by this class.
        postBalanceUpdate();
        setupAdImage();
        reportAdView();
    }

    private void setupAdImage() {
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id,
                                                @Nullable Object info,
                                                @Nullable Animatable anim) {
                        // Fresco calls the Object overload, which casts and forwards to the
                        // ImageInfo overload below.
                        onFinalImageSet(id, (ImageInfo) info, anim);
                    }

                    public void onFinalImageSet(String id,
                                                @Nullable ImageInfo info,
                                                @Nullable Animatable anim) {
                        super.onFinalImageSet(id, info, anim);
                        if (info != null) {
                            // Sizes the view to the image's own shape. For example, a 640 by 320
                            // image gives a ratio of 2.0, so the view's height becomes half its
                            // width.
                            mImgAd.setAspectRatio((float) info.getWidth() / info.getHeight());
                        }
                    }
                })
                .setAutoPlayAnimations(true)
                .setUri(UriUtil.parseUriOrNull(adData == null ? null : adData.ad.screenshots.url))
                .build();
        mImgAd.setController(draweeController);
    }

    private void reportAdView() {
        // The flag is kept on the AdItem rather than in this activity. A later screen holding the
        // same AdItem object therefore skips the bind.
        if (adData != null && !adData.isUploadViewEvent) {
            InMobiNative.bind(mImgAd, adData.inMobiNative);
            adData.isUploadViewEvent = true;
        }
    }

    private void slideInAd() {
        Animation slideInAd = AnimationUtils.loadAnimation(this, R.anim.slide_in_ad);
        // The container is made visible before the animation starts so the slide is actually
        // drawn.
        mLayoutAdContainer.setVisibility(View.VISIBLE);
        mLayoutAdContainer.startAnimation(slideInAd);
        isAdShown = true;
    }

    /**
     * The container stays shown while the exit animation plays, and is hidden when it ends. The real
     * finish happens only then.
     */
    private void slideOutAd() {
        Animation slideOutAd = AnimationUtils.loadAnimation(this, R.anim.slide_out_ad);
        slideOutAd.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutAdContainer.setVisibility(View.GONE);
                // Calling AdActivity.super.finish skips this class's own finish override, which
                // would only start another slide-out and never close the activity.
                AdActivity.super.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLayoutAdContainer.startAnimation(slideOutAd);
    }

    private void postBalanceUpdate() {
        runOnUiThread(this::updateBalanceText);
    }

    @SuppressWarnings("deprecation")
    final void updateBalanceText() {
        // The resource is formatted with the balance and parsed as HTML so it can carry markup.
        // The suppression covers the single-argument Html.fromHtml.
        String remainTimeText = getString(R.string.earn_balance_value, balance);
        mTxtRemainBalance.setText(Html.fromHtml(remainTimeText));
    }

    @OnClick({R.id.img_close, R.id.img_thumbnail, R.id.btn_share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // finish is overridden, so closing plays the slide-out first.
                finish();
                break;
            case R.id.img_thumbnail:
                // With no cached ad, a tap on the image does nothing.
                if (adData != null) {
                    Navigator.openUrlInBrowser(this, adData.ad.landingURL);
                    TCAgent.onEvent(this, "HungUp_AD_Click");
                    reportAdClick();
                }
                break;
            case R.id.btn_share:
                // This is the same test as updateShareButton's bonus-link case, so the action
                // matches the label: share the link if there is one, otherwise text an invite to
                // phoneNumber.
                if (handout != null && !TextUtils.isEmpty(handout.bonusUrl)) {
                    TCAgent.onEvent(this, "HungUp_ShareRed_Click");
                    ShareInfo shareInfo = new ShareInfo(1);
                    shareInfo.link = handout.bonusUrl;
                    new ShareDialog(this)
                            .setShareContent(shareInfo)
                            .setShareListener(this)
                            .show();
                } else {
                    TCAgent.onEvent(this, "HungUp_Invite_Click", null, AnalyticsEvent.getCommonParams());
                    showLoadingDialog("");
                    addSubscription(ApiHelper.observeData(this, inviteService.inviteSms(phoneNumber)).subscribe(this::onInviteSent));
                }
                break;
            default:
                break;
        }
    }

    private void onInviteSent(Object response) {
        TCAgent.onEvent(this, "HungUp_Invite_Successfull", null, AnalyticsEvent.getCommonParams());
        mBtnShare.setText("邀请\n已发送");
        // Disabling the button blocks a second invite to the same number, and the divider-coloured
        // shadow makes it look inactive.
        mBtnShare.setEnabled(false);
        mLayoutShadow.setShadowColor(ContextCompat.getColor(this, R.color.divider));
    }

    private void reportAdClick() {
        // The analytics click event fires on every tap, but the InMobi click is reported once per
        // AdItem because of this flag.
        if (adData != null && !adData.isUploadClickEvent) {
            adData.inMobiNative.reportAdClick(null);
            adData.isUploadClickEvent = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the share SDK so it can complete shares that
        // ShareDialog started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        // The success toast shows for every platform, but only these four platforms also log an
        // event.
        ToastUtils.showToast("分享成功");
        switch (platform) {
            case WEIXIN:
                TCAgent.onEvent(this, "ShareRed_Wechat_Successful", null, AnalyticsEvent.getCommonParams());
                break;
            case WEIXIN_CIRCLE:
                TCAgent.onEvent(this, "ShareRed_WCircle_Successful", null, AnalyticsEvent.getCommonParams());
                break;
            case QQ:
                TCAgent.onEvent(this, "ShareRed_QQF_Successful", null, AnalyticsEvent.getCommonParams());
                break;
            case QZONE:
                TCAgent.onEvent(this, "ShareRed_QQZone_Successful", null, AnalyticsEvent.getCommonParams());
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showToast("分享失败");
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        ToastUtils.showToast("分享取消");
    }

    @Override
    public void onUserInfoLoaded(AccountBalance accountBalance) {
        // Because finish only starts the slide-out, isFinishing becomes true only after the
        // animation ends and super.finish runs.
        if (!isFinishing()) {
            // An equal value schedules another request, while a different one is shown and ends
            // polling. For example, with 100 shown, a reply of 100 asks again after a second,
            // while a reply of 95 updates the text and schedules nothing.
            if (balance == accountBalance.balance) {
                scheduleBalanceRefresh();
            } else {
                balance = accountBalance.balance;
                postBalanceUpdate();
            }
        }
    }

    // Polls the balance again, at most twice, while it has not changed yet
    private void scheduleBalanceRefresh() {
        // With retryCount at 0 or 1 a request is scheduled; at 2 nothing happens. That allows the
        // first request plus two more in total across both callers.
        if (retryCount < 2) {
            retryCount++;
            // The Handler is created on the calling thread's looper and re-runs requestUserInfo
            // after one second.
            new Handler().postDelayed(this::requestUserInfo, 1000L);
        }
    }

    final void requestUserInfo() {
        UserManager.requestBalance(this);
    }

    @Override
    public void onUserInfoFailed() {
        if (!isFinishing()) {
            // A failure spends the same retry budget as an unchanged balance.
            scheduleBalanceRefresh();
        }
    }

    @Override
    public void finish() {
        // Every finish goes through the slide-out, including the close icon and the default back
        // handling, which calls finish.
        slideOutAd();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the InMobiNative.bind(mImgAd, ...) call in reportAdView.
        if (mImgAd != null) InMobiNative.unbind(mImgAd);
        super.onDestroy();
    }

}
