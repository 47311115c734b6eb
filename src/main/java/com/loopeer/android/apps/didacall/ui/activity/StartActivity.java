/*
 * Splash screen that shows an optional InMobi native ad, then moves to the guide or main screen.
 * onPostCreate starts the SDK, requests an ad through AdCache and schedules tryJump two seconds
 * later on a main-thread Handler. The ad path sets adLoaded only once Fresco has actually set the
 * image, and tryJump reads that flag to choose between leaving at once and showing the skip button
 * for three more seconds. Every exit goes through jumpToMain, which picks the destination from the
 * first-run preference and finishes the activity.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ad.AdCache;
import com.loopeer.android.apps.didacall.ad.AdItem;
import com.loopeer.android.apps.didacall.ad.AdLoadCallback;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.util.PrefsUtils;
import com.loopeer.android.apps.didacall.util.StatusBarHelper;
import com.loopeer.android.apps.didacall.util.ViewAnimUtils;
import com.loopeer.android.apps.didacalls.sensor.db.Helper;
import com.tendcloud.tenddata.TCAgent;

public class StartActivity extends DidacallBaseActivity {

    /**
     * Handler message code meaning the ad image is on screen and the skip button should appear.
     */
    private static final int MSG_JUMP = 0;

    @Bind(R.id.img_ad) SimpleDraweeView mImgAd;
    @Bind(R.id.layout_jump) FrameLayout mLayoutJump;

    /**
     * Set only from the Fresco image callback and read by tryJump at the two second mark; an image
     * that arrives after that is never waited for.
     */
    boolean adLoaded;
    /**
     * Null until AdCache delivers an item; every method that reads it checks for null first.
     */
    AdItem adData;
    /**
     * Created in onPostCreate on the main thread, so its messages and posted runnables run there;
     * onDestroy clears it.
     */
    Handler handler;
    /**
     * Kept so onDestroy can remove the two second jump by reference.
     */
    private Runnable jumpRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initInMobi();
        loadAd();
        // Timeline when an ad image is shown by the two second mark: tryJump at 2000 ms sends
        // MSG_JUMP, the skip layout fades in over 200 ms, and skipAd runs at about 5000 ms. A tap
        // on the skip layout can leave earlier.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_JUMP) {
                    // show the skip button, then leave on its own after three seconds
                    ViewAnimUtils.fadeIn(mLayoutJump, 200);
                    handler.postDelayed(() -> skipAd(), 3000);
                }
            }

            void skipAd() {
                jumpToMain();
            }
        };
        jumpRunnable = () -> tryJump();
        // The two second delay gives the ad request and image load time before tryJump decides.
        handler.postDelayed(jumpRunnable, 2000);
    }

    // Leaves at once when no ad image was shown, else keeps the ad on screen a while longer.
    final void tryJump() {
        if (!adLoaded) {
            jumpToMain();
        } else {
            handler.sendEmptyMessage(MSG_JUMP);
        }
    }

    private void loadAd() {
        // Only a delivered item triggers showAd; with no delivery, adData stays null and tryJump
        // takes the no-ad path.
        AdCache.load(this, 1474434187855L, new AdLoadCallback() {
            @Override public void onLoaded(AdItem item) {
                super.onLoaded(item);
                adData = item;
                showAd();
            }
        });
    }

    private void showAd() {
        if (adData != null) {
            // Setting the ratio sizes the view to the screenshot; for example, 0.5 makes the view
            // twice as tall as it is wide.
            mImgAd.setAspectRatio((float) adData.ad.screenshots.aspectRatio);
            // Built with the view's current controller as the old one so Fresco can reuse it; the
            // listener is attached before build so the final-image callback reaches this activity.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo,
                        Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // Only a non-null ImageInfo marks the ad as shown; only then is the view
                        // bound for InMobi and the image made clickable.
                        if (imageInfo != null) {
                            adLoaded = true;
                            uploadAdView();

                            mImgAd.setOnClickListener(view -> onAdClick(view));
                        }
                    }

                    void onAdClick(View view) {
                        if (adData != null) {
                            // Opening the landing page and logging the analytics event happen on
                            // every tap, but uploadAdClick reports to InMobi only once per item.
                            Navigator.openUrlInBrowser(StartActivity.this, adData.ad.landingURL);
                            uploadAdClick();
                            TCAgent.onEvent(StartActivity.this, "StartPage_Adv_Click");
                        }
                    }
                })
                .setOldController(mImgAd.getController())
                .setUri(UriUtil.parseUriOrNull(adData.ad.screenshots.url))
                .build();
            mImgAd.setController(controller);
            // This show event is logged when the request starts, before the image is known to
            // load, unlike the InMobi bind in onFinalImageSet.
            TCAgent.onEvent(StartActivity.this, "StartPage_Adv_Show");
        }
    }

    final void uploadAdClick() {
        // The isUploadClickEvent flag on the item makes repeat taps report to InMobi just once per
        // item.
        if (adData != null && !adData.isUploadClickEvent) {
            adData.inMobiNative.reportAdClick(null);
            adData.isUploadClickEvent = true;
        }
    }

    final void uploadAdView() {
        if (adData != null && !adData.isUploadViewEvent) {
            // Binds the image view to the native ad at most once per item, guarded by
            // isUploadViewEvent; onDestroy unbinds it.
            com.inmobi.ads.InMobiNative.bind(mImgAd, adData.inMobiNative);
            adData.isUploadViewEvent = true;
        }
    }

    @Override
    protected void applyStatusBarStyle() {
        StatusBarHelper.setStatusBarColor(this, false, R.color.theme_accent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // super runs first because getApplicationContext reads the base context it installs;
        // Helper.install then gets the application context rather than this activity.
        Helper.install(getApplicationContext());
    }

    /**
     * Every exit path funnels here; finish ends the splash so Back from the next screen does not
     * return to it.
     */
    final synchronized void jumpToMain() {
        // Defaults to true, so a missing preference sends the user to the guide.
        boolean isFirstRun = PrefsUtils.getBoolean(this, PrefsUtils.KEY_IS_FIRST_RUN, true);
        if (isFirstRun) {
            Navigator.openGuide(this);
        } else {
            Navigator.openMain(StartActivity.this);
        }
        finish();
    }

    private void initInMobi() {
        com.inmobi.sdk.InMobiSdk.init(this, getString(R.string.inmobi_account_id));
    }

    @OnClick(R.id.layout_jump)
    public void onClick() {
        // A tap leaves at once while the timer is still pending; onDestroy then drops the pending
        // callbacks.
        jumpToMain();
        TCAgent.onEvent(this, "StartPage_JumpOver_Click");
    }

    @Override
    protected void onDestroy() {
        // unbind is called whenever the view exists, whether or not uploadAdView bound it.
        if (mImgAd != null) {
            com.inmobi.ads.InMobiNative.unbind(mImgAd);
        }
        if (handler != null) {
            // These remove the two second jump and any queued MSG_JUMP.
            handler.removeCallbacks(jumpRunnable);
            handler.removeMessages(MSG_JUMP);
            // also drops the delayed jump posted once the skip button is shown
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
