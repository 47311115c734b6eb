/*
 * Shows how many minutes each invited friend earns and how many the user has already earned, lets
 * the user share an invite link, and pages through the invite log. onCreate subscribes to the
 * invite info request through EarnBalanceCallback. setInviteReward stores the reward for the share
 * button and fills the three text views. The list side comes from FooterContract: the base pages
 * through loadPage and keys rows with getKey. Share outcomes come back through the UMShareListener
 * methods, and each one shows a toast.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.umengshare.ShareInfo;
import com.valvanor.contract.FooterContract;
import com.ralmebex.paging.ApiResult;
import com.ralmebex.ui.adapter.RxListAdapter;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.InviteService;
import com.loopeer.android.apps.didacall.model.InviteRecord;
import com.loopeer.android.apps.didacall.model.InviteReward;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.ui.adapter.InviteLogAdapter;
import com.loopeer.android.apps.didacall.ui.dialog.ShareDialog;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * Earning minutes by invites: the reward for each invited friend and the minutes earned so far
 * (invite/info), the invite share, and the paged invite log (invite/lists).
 */
public class EarnBalanceActivity extends DidacallBaseActivity
        implements FooterContract<InviteRecord>, UMShareListener {

    /**
     * Found in onCreate from the layout that getLayoutResId names; setInviteReward writes them.
     */
    TextView mTxtDesc;
    TextView mTxtAwardMinutes;
    TextView mTxtIncomeMinutes;

    private InviteService inviteService;
    /**
     * Null until the invite info arrives; onShareClick does nothing while it is null, because the
     * share link comes from it.
     */
    private InviteReward inviteReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inviteService = ServiceFactory.getInviteService();
        mTxtDesc = (TextView) findViewById(R.id.txt_desc);
        mTxtAwardMinutes = (TextView) findViewById(R.id.txt_award_minutes);
        mTxtIncomeMinutes = (TextView) findViewById(R.id.txt_income_minutes);
        findViewById(R.id.btn_share).setOnClickListener(this::onShareClick);
        // Only the header info is requested here; the invite log is loaded by the list base
        // through loadPage.
        addSubscription(ApiHelper.observeData(this, inviteService.info()).subscribe(EarnBalanceCallback.of(this)));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_earn_balance;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sets the text shown when the invite log has no rows; this runs in onPostCreate, after
        // onCreate has finished.
        getRecycler().setTitle("还没有邀请记录呢");
    }

    /**
     * Each count is split over two lines: awardMinutes 30 gives "每邀请一位好友" then "得30分钟". reward
     * must be non-null, since its fields are read directly.
     */
    void setInviteReward(InviteReward reward) {
        inviteReward = reward;
        mTxtDesc.setText(reward.description);
        mTxtAwardMinutes.setText("每邀请一位好友\n得" + reward.awardMinutes + "分钟");
        mTxtIncomeMinutes.setText("已获得\n" + reward.incomeMinutes + "分钟");
    }

    /**
     * The share waits for invite/info, which gives the invite link.
     */
    void onShareClick(View view) {
        if (inviteReward == null) {
            return;
        }
        // The click is logged only once the reward is known, so taps made before then leave no
        // event.
        TCAgent.onEvent(this, AnalyticsEvent.MCALLS_SHARE_CLICK, null, AnalyticsEvent.getCommonParams());
        ShareInfo shareInfo = new ShareInfo(ShareInfo.EARN_BALANCE);
        shareInfo.link = inviteReward.inviteUrl;
        new ShareDialog(this)
                .setShareContent(shareInfo)
                .setShowLinkCopy(true)
                .setShareListener(this)
                .show();
    }

    @Override
    public RxListAdapter<InviteRecord> createAdapter() {
        return new InviteLogAdapter(this);
    }

    @Override
    public Object getKey(InviteRecord inviteRecord) {
        // The record id is the key the list base uses for each row.
        return inviteRecord.id;
    }

    @Override
    public rx.Observable<ApiResult<List<InviteRecord>>> loadPage(String key, String pageKey) {
        // key and pageKey go straight to the invite list request; this screen adds no paging logic
        // of its own.
        return inviteService.list(key, pageKey);
    }

    @Override
    public int getFooterType() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the results of the share platforms' screens to the share SDK, which needs them
        // to report onResult, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.showToast("分享成功");
        // Every success shows the toast; only the four platforms below also log a per-platform
        // success event.
        switch (platform) {
            case WEIXIN:
                TCAgent.onEvent(this, AnalyticsEvent.MCALLS_SHARE_WECHAT_SUCCESSFUL, null, AnalyticsEvent.getCommonParams());
                break;
            case WEIXIN_CIRCLE:
                TCAgent.onEvent(this, AnalyticsEvent.MCALLS_SHARE_WCIRCLE_SUCCESSFUL, null, AnalyticsEvent.getCommonParams());
                break;
            case QQ:
                TCAgent.onEvent(this, AnalyticsEvent.MCALLS_SHARE_QQF_SUCCESSFUL, null, AnalyticsEvent.getCommonParams());
                break;
            case QZONE:
                TCAgent.onEvent(this, AnalyticsEvent.MCALLS_SHARE_QQZONE_SUCCESSFUL, null, AnalyticsEvent.getCommonParams());
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showToast("分享取消");
    }
}
