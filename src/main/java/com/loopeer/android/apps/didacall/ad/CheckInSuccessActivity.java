/*
 * Shows how many minutes a check-in earned, taken from an intent extra, above an ad read from
 * AdCache under a fixed key. The ad panel slides in on the first window focus. finish is replaced
 * by a slide-out that calls the real finish when the animation ends. A listener registered with
 * AdCache re-reads the ad and reloads the image whenever ads are loaded. onDestroy unbinds the
 * image from InMobi and removes that listener.
 */
package com.loopeer.android.apps.didacall.ad;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.inmobi.ads.InMobiNative;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.util.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

public class CheckInSuccessActivity extends DidacallBaseActivity {

    @Bind(R.id.img_thumbnail)
    SimpleDraweeView mImgAd;
    @Bind(R.id.txt_get_minute)
    TextView mTxtGetMinute;
    @Bind(R.id.layout_ad_container)
    LinearLayout mLayoutAdContainer;

    /**
     * Null until an ad is cached under the key, and replaced each time the cache listener fires.
     */
    private AdItem adData;
    /**
     * Defaults to 0 when the extra is missing, so the text then shows 0 minutes.
     */
    private int amount;
    private boolean isAdShown;
    /**
     * Kept in a field so the same instance can be passed to removeListener in onDestroy.
     */
    private AdCache.AdCacheListener adListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_success);
        // The views are null until this bind, so it must come before loadAdData and
        // updateMinuteText, which both touch them.
        ButterKnife.bind(this);
        // An ad that arrives after loadAdData is read from the cache again, so its image and its
        // click target are filled in.
        adListener = new AdCache.AdCacheListener() {
            @Override
            public void onAdsLoaded() {
                super.onAdsLoaded();
                adData = AdCache.getInstance().getAds().get(1476908101281L);
                setupAdImage();
                // If the first read already bound this same AdItem, its flag makes this call skip
                // it.
                reportAdView();
            }
        };
        // Registering before the first cache read means ads loaded at any later point reach the
        // listener.
        AdCache.getInstance().addListener(adListener);
        // amount must be read before updateMinuteText formats it.
        readIntentExtras();
        loadAdData();
        updateMinuteText();
    }

    @SuppressWarnings("deprecation")
    private void updateMinuteText() {
        String text = getString(R.string.check_in_success_minute, amount);
        // The string is formatted with the amount and parsed as HTML so it can carry markup.
        mTxtGetMinute.setText(Html.fromHtml(text));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !isAdShown) {
            // The flag limits the slide-in to the first focus gain, so returning from the browser
            // does not replay it.
            slideInAd();
        }
    }

    private void readIntentExtras() {
        amount = getIntent().getIntExtra("extra_amount", 0);
    }

    @Override
    protected void applyStatusBarStyle() {
        StatusBarHelper.setStatusBarColor(this, false, R.color.theme_accent);
    }

    public void loadAdData() {
        TCAgent.onEvent(this, "HungUp_AD_Show");
        // This is the same fixed key the listener reads. If nothing is stored under it yet, adData
        // is null and the image gets a null URI.
        adData = AdCache.getInstance().getAds().get(1476908101281L);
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
                        onFinalImageSet(id, (ImageInfo) info, anim);
                    }

                    public void onFinalImageSet(String id,
                                                @Nullable ImageInfo info,
                                                @Nullable Animatable anim) {
                        super.onFinalImageSet(id, info, anim);
                        if (info != null) {
                            // Width over height, so an image twice as wide as tall makes the view
                            // half as high as it is wide.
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
        // The flag lives on the AdItem, so a given item is bound to the view at most once.
        if (adData != null && !adData.isUploadViewEvent) {
            InMobiNative.bind(mImgAd, adData.inMobiNative);
            adData.isUploadViewEvent = true;
        }
    }

    private void slideInAd() {
        Animation slideInAd = AnimationUtils.loadAnimation(this, R.anim.slide_in_ad);
        mLayoutAdContainer.setVisibility(View.VISIBLE);
        mLayoutAdContainer.startAnimation(slideInAd);
        isAdShown = true;
    }

    private void slideOutAd() {
        Animation slideOutAd = AnimationUtils.loadAnimation(this, R.anim.slide_out_ad);
        slideOutAd.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only now: a gone view is not drawn, so its animation would never run.
                mLayoutAdContainer.setVisibility(View.GONE);
                // Calling the superclass finish skips this class's override, which would only
                // start another slide-out.
                CheckInSuccessActivity.super.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLayoutAdContainer.startAnimation(slideOutAd);
    }

    @OnClick({R.id.img_close, R.id.img_thumbnail})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // Goes through the overridden finish, so the slide-out plays before the screen
                // closes.
                finish();
                break;
            case R.id.img_thumbnail:
                // With no cached ad, tapping the image does nothing.
                if (adData != null) {
                    Navigator.openUrlInBrowser(this, adData.ad.landingURL);
                    TCAgent.onEvent(this, "HungUp_AD_Click");
                    reportAdClick();
                }
                break;
            default:
                break;
        }
    }

    private void reportAdClick() {
        if (adData != null && !adData.isUploadClickEvent) {
            // The analytics click event fires on every tap, but the InMobi click is reported once
            // per AdItem.
            adData.inMobiNative.reportAdClick(null);
            adData.isUploadClickEvent = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (mImgAd != null) InMobiNative.unbind(mImgAd);
        super.onDestroy();
        // Removing the listener stops later onAdsLoaded calls from touching this destroyed
        // activity's views.
        AdCache.getInstance().removeListener(adListener);
    }

    @Override
    public void finish() {
        // Every close, including the close icon and back handling, starts the slide-out instead of
        // closing at once.
        slideOutAd();
    }


}
