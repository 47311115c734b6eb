/*
 * Shows a bottom sheet of share targets that either posts ShareInfo through the Umeng ShareAction
 * API or copies its link to the clipboard. Callers construct it with a DidacallBaseActivity, set
 * the listener, link-copy flag and content through the chainable setters, then call show, which
 * measures the layout and slides the entries up one after another. A tap on a platform entry first
 * overwrites shareContent's title, message, link and url with fixed text chosen by platform and
 * shareType, then builds and sends the share. The constructor also changes static Umeng Config
 * settings, and onAction clears the loading dialog it set.
 */
package com.loopeer.android.apps.didacall.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.umengshare.ShareInfo;
import com.ralmebex.widget.ProgressLoading;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.listener.ActionCallback;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.util.ClipboardUtils;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

public class ShareDialog extends BaseBottomDialog implements ActionCallback {
    /**
     * Length in milliseconds of each entry's slide-up animation.
     */
    private static final int ANIMATION_DURATION = 150;
    @Bind(R.id.layout_wechat)
    TextView mLayoutWechat;
    @Bind(R.id.layout_circle)
    TextView mLayoutCircle;
    @Bind(R.id.layout_qq)
    TextView mLayoutQq;
    @Bind(R.id.layout_airspace)
    TextView mLayoutAirspace;
    @Bind(R.id.layout_link_copy)
    TextView mLayoutLinkCopy;
    @Bind(R.id.layout_container)
    LinearLayout mLayoutContainer;

    private final DidacallBaseActivity activity;
    private UMShareListener shareListener;
    /**
     * Defaults to false, in which case show removes the link-copy entry from the layout.
     */
    private boolean showLinkCopy;
    /**
     * Changed in place by the prepare methods before each platform share. The reference is the
     * caller's own object, so the caller also sees the rewritten text.
     */
    private ShareInfo shareContent;
    /**
     * Natural measured height of the content, used as each entry's starting y so it begins below
     * the visible row.
     */
    private int contentHeight;

    public ShareDialog(DidacallBaseActivity activity) {
        super(activity, R.style.Theme_Didacall_Dialog_Bottom_Share);
        this.activity = activity;
        // Registers this dialog with the activity as an ActionCallback, whose onAction clears
        // Config.dialog.
        activity.setPresenter(this);
        // These are static Umeng settings, so they apply process-wide: SDK logging and the SDK's
        // own toasts are turned off, and a ProgressLoading bound to this activity is stored as
        // Config.dialog.
        Log.LOG = false;
        Config.IsToastTip = false;
        Config.dialog = new ProgressLoading(activity, R.style.ProgressLoadingTheme);
        initView();
    }

    public ShareDialog setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public ShareDialog setShowLinkCopy(boolean showLinkCopy) {
        this.showLinkCopy = showLinkCopy;
        return this;
    }

    public ShareDialog setShareContent(ShareInfo shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    /**
     * The theme argument is ignored, and the share theme from the main constructor applies.
     */
    public ShareDialog(DidacallBaseActivity activity, int themeResId) {
        this(activity);
    }

    protected ShareDialog(DidacallBaseActivity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(activity);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    private void initView() {
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        // Taps on the container that miss every entry reach this listener and dismiss the sheet
        // through onContainerClick.
        mLayoutContainer.setOnClickListener(ShareDialogClickListener.create(this));
    }

    void onContainerClick(View view) {
        dismiss();
    }

    @OnClick({R.id.layout_wechat, R.id.layout_circle, R.id.layout_qq, R.id.layout_airspace, R.id.layout_link_copy})
    void onClick(View view) {
        // The sheet is dismissed before acting, so it is gone whatever the share or copy then
        // does.
        dismiss();
        switch (view.getId()) {
            case R.id.layout_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.layout_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.layout_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.layout_airspace:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.layout_link_copy:
                // Copies the link exactly as the caller set it, since prepareForPlatform runs only
                // for the four platform entries.
                ClipboardUtils.copyToClipboard(getContext(), shareContent.link);
                ToastUtils.showToast("复制成功");
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        if (activity instanceof Activity) {
            // Must run before title and text are read below, because it rewrites shareContent for
            // the chosen platform.
            prepareForPlatform(platform);
            ShareAction shareAction = new ShareAction(activity)
                    .setPlatform(platform);
            // Title falls back to the message, and text falls back to the title. For example,
            // title "" with message "m" gives title "m" and text "m". When both are empty, no
            // title is set and the text becomes the application name.
            String title = TextUtils.isEmpty(shareContent.title) ? shareContent.message : shareContent.title;
            if (!TextUtils.isEmpty(title)) {
                shareAction.withTitle(title);
            }
            String shareText = TextUtils.isEmpty(shareContent.message) ? shareContent.title : shareContent.message;
            // The target URL is the link, or "" when the link is empty. The image comes from
            // createShareImage, and results go to whatever listener the caller set.
            shareAction.withText(TextUtils.isEmpty(shareText) ? getContext().getString(R.string.application_name) : shareText)
                    .withTargetUrl(TextUtils.isEmpty(shareContent.link) ? "" : shareContent.link)
                    .withMedia(createShareImage())
                    .setCallback(shareListener);
            shareAction.share();
        }
    }

    private UMImage createShareImage() {
        // A non-empty url is loaded as a remote image. Otherwise shareType 1 uses the red-bag
        // drawable, and any other type uses the logo.
        return !TextUtils.isEmpty(shareContent.url) ? new UMImage(activity.getApplicationContext(), shareContent.url) : (shareContent.shareType == 1 ?
                new UMImage(activity.getApplicationContext(), R.drawable.ic_share_red_bag) : new UMImage(activity.getApplicationContext(), R.drawable.ic_share_logo));
    }

    private void prepareForPlatform(SHARE_MEDIA platform) {
        // Each platform has its own text table. Any other SHARE_MEDIA value leaves shareContent
        // untouched.
        switch (platform) {
            case WEIXIN:
                prepareWeixinContent(shareContent.shareType);
                break;
            case WEIXIN_CIRCLE:
                prepareWeixinCircleContent(shareContent.shareType);
                break;
            case QQ:
                prepareQqContent(shareContent.shareType);
                break;
            case QZONE:
                prepareQzoneContent(shareContent.shareType);
                break;
        }
    }

    private void prepareWeixinContent(int shareType) {
        // Only shareType 0 and 1 have text, so any other type leaves shareContent as given. Link
        // and url are passed back unchanged, so their only change is null or empty becoming "".
        switch (shareType) {
            case 0:
                setShareData("分享一个超赞的免费打电话APP给你【滴答电话】",
                        "我现在打电话一直在用滴答电话，给我省了好多话费，快来试下~注册领取60分钟免费通话",
                        shareContent.link, shareContent.url);
                break;
            case 1:
                setShareData("滴答电话送福利啦！领滴答红包，电话免费打",
                        "红包来袭~疯抢开始啦！",
                        shareContent.link, shareContent.url);
                break;
        }
    }

    private void prepareWeixinCircleContent(int shareType) {
        switch (shareType) {
            case 0:
                // Keeps the current title, with null becoming "", and replaces only the message.
                setShareData(shareContent.title,
                        "分享一个超赞的免费打电话APP给大家【滴答电话】，再也不愁要交那么多话费了~",
                        shareContent.link, shareContent.url);
                break;
            case 1:
                setShareData(shareContent.title,
                        "滴答电话送福利啦！领滴答红包，电话免费打",
                        shareContent.link, shareContent.url);
                break;
        }
    }

    private void prepareQzoneContent(int shareType) {
        switch (shareType) {
            case 0:
                setShareData("超赞的免费打电话APP【滴答电话】",
                        "我现在打电话一直在用滴答电话，给我省了好多话费，快来试下~注册领取60分钟免费通话",
                        shareContent.link, shareContent.url);
                break;
            case 1:
                setShareData("滴答电话送福利啦！领红包，免费打电话",
                        "红包来袭~疯抢开始啦！",
                        shareContent.link, shareContent.url);
                break;
        }
    }

    /**
     * Uses the same title and message pairs as prepareQzoneContent for both share types.
     */
    private void prepareQqContent(int shareType) {
        switch (shareType) {
            case 0:
                setShareData("超赞的免费打电话APP【滴答电话】",
                        "我现在打电话一直在用滴答电话，给我省了好多话费，快来试下~注册领取60分钟免费通话",
                        shareContent.link, shareContent.url);
                break;
            case 1:
                setShareData("滴答电话送福利啦！领红包，免费打电话",
                        "红包来袭~疯抢开始啦！",
                        shareContent.link, shareContent.url);
                break;
        }
    }

    private void setShareData(String title, String message, String link, String url) {
        // Normalises each field so null or empty becomes "", which lets share() test them with
        // TextUtils.isEmpty and apply its fallbacks.
        shareContent.title = TextUtils.isEmpty(title) ? "" : title;
        shareContent.message = TextUtils.isEmpty(message) ? "" : message;
        shareContent.link = TextUtils.isEmpty(link) ? "" : link;
        shareContent.url = TextUtils.isEmpty(url) ? "" : url;
    }

    @Override
    public void show() {
        // super.show must come first so the content is attached before it is looked up, measured
        // and animated.
        super.show();
        if (!showLinkCopy) {
            ((ViewGroup) mLayoutContainer.getChildAt(0)).removeView(mLayoutLinkCopy);
        }
        // This is the layout root under android.R.id.content. Its first child gets 300 px of top
        // padding, matching the end y of 300 used by createSlideAnimator.
        LinearLayout shareContainer = (LinearLayout) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        shareContainer.getChildAt(0).setPadding(0, 300, 0, 0);
        // UNSPECIFIED in both directions yields the natural height, which becomes each entry's
        // starting y.
        shareContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentHeight = shareContainer.getMeasuredHeight();
        // Slide every share item up from the bottom, each one a little later than the previous
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = null;
        // Entry i starts after i*100 ms and runs 150 ms. With five entries, starts fall at 0, 100,
        // 200, 300 and 400 ms, so the last finishes at 550 ms.
        for (int i = 0; i < ((ViewGroup) shareContainer.getChildAt(0)).getChildCount(); i++) {
            if (i == 0) {
                // The first animator anchors the builder, and later ones join it through with() so
                // all of them play as one set.
                builder = animatorSet.play(createSlideAnimator(((ViewGroup) shareContainer.getChildAt(0)).getChildAt(i), true, i));
            } else {
                builder.with(createSlideAnimator(((ViewGroup) shareContainer.getChildAt(0)).getChildAt(i), true, i));
            }
        }
        // Skipped when the row has no children, because builder is then still null.
        if (null != builder)
            builder.after(200);
        animatorSet.start();
    }

    /**
     * With isOpen true, y goes from contentHeight to 300; with false, the direction reverses.
     * Overshoot tension 1 carries the entry slightly past its end before it settles. Each entry
     * turns VISIBLE only when its own animation starts, after its i*100 ms delay.
     */
    private ObjectAnimator createSlideAnimator(final View view, boolean isOpen, int i) {
        float start = contentHeight;
        float end = 300;
        String propertyName = "y";

        ObjectAnimator animator = ObjectAnimator.ofFloat(
                view, propertyName, isOpen ? start : end, isOpen ? end : start);
        OvershootInterpolator interpolator = new OvershootInterpolator(1f);
        animator.setInterpolator(interpolator);
        animator.setDuration(ANIMATION_DURATION);
        animator.setStartDelay(i * 100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    @Override
    public void onAction() {
        // Drops the static reference to the ProgressLoading, which holds the activity, that the
        // constructor stored.
        Config.dialog = null;
    }
}
