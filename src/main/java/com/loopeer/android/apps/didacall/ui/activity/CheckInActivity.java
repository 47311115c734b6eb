/*
 * Runs the daily check-in screen. It shows the current streak, enables or disables the check-in
 * button, and sends check-in requests to the account service. On start it first paints from a
 * streak cached in preferences, then fetches the recent records from the server and repaints. The
 * shared state is the records list: index 0 is read as the newest check-in, its size is the streak
 * length, and it is handed to CheckInView. A successful check-in replaces the list with the server
 * result, opens the success screen with the first record's amount, repaints, and writes the list
 * back to the cache.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralmebex.paging.ApiResult;
import com.ralmebex.utilities.CollectionUtils;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ad.AdCache;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.AccountService;
import com.loopeer.android.apps.didacall.model.CashRecord;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.ui.view.CheckInView;
import com.loopeer.android.apps.didacall.ui.widget.ArcButton;
import com.loopeer.android.apps.didacall.ui.widget.ShadowLayout;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.DateUtils;
import com.loopeer.android.apps.didacall.util.PrefsUtils;
import com.loopeer.android.apps.didacall.util.UserManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class CheckInActivity extends DidacallBaseActivity {

    @Bind(R.id.view_check_in)
    CheckInView mViewCheckIn;
    @Bind(R.id.txt_check_in_tip)
    TextView mTxtCheckInTip;
    @Bind(R.id.btn_check_in)
    ArcButton mBtnCheckIn;
    @Bind(R.id.layout_shadow)
    ShadowLayout mLayoutShadow;
    @Bind(R.id.txt_rule)
    TextView mTxtRule;

    /**
     * Final and reused: every update clears and refills this list instead of replacing it, so
     * CheckInView is handed the same list object each time.
     */
    private final List<CashRecord> records = new ArrayList<>();
    private AccountService accountService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);

        accountService = ServiceFactory.getAccountService();
        AdCache.getInstance().updateTime(1476908101281L);
        TCAgent.onEvent(this, "Mine_GoToCheckIn_Click", null, AnalyticsEvent.getCommonParams());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Cached records are painted before the network call so the screen has content while
        // loadRecords waits. The view is refreshed here only when the cache produced records.
        restoreLastCheckIn();
        if(!CollectionUtils.isEmpty(records)){
            refreshView();
        }
        loadRecords();
    }

    /**
     * Reads the check-in result that onCheckInResult saved as JSON. It keeps that result only if
     * the newest record dates from today or yesterday; otherwise records is left untouched.
     */
    private void restoreLastCheckIn() {
        String json = PrefsUtils.getString(this, PrefsUtils.KEY_LAST_CHECK_IN);
        if(TextUtils.isEmpty(json)){
            return;
        }
        final Gson gson = new Gson();
        List<CashRecord> lastRecords = gson.fromJson(json, new TypeToken<List<CashRecord>>() {}.getType());
        if(!CollectionUtils.isEmpty(lastRecords)){
            long time = lastRecords.get(0).createdAt;
            // createdAt is in seconds, hence the *1000, and 86400000 ms is one day, so the second
            // test compares against this time yesterday. A record from yesterday evening passes
            // the second test, while one from two days ago fails both.
            if(DateUtils.isSameDay(time * 1000, System.currentTimeMillis())
                    || DateUtils.isSameDay(time * 1000, System.currentTimeMillis() - 86400000L)){
                records.clear();
                records.addAll(lastRecords);
            }
        }

    }

    private void loadRecords() {
        showLoadingDialog("");
        // The request is registered with the base activity through addSubscription, and setRecords
        // receives the server's list.
        addSubscription(ApiHelper.observeData(this, accountService.checkinRecently()).subscribe(this::setRecords));
    }

    void setRecords(List<CashRecord> result) {
        records.clear();
        // A null result counts as no records, which shows the start tip and an enabled button.
        if(result != null){
            records.addAll(result);
        }
        refreshView();
    }

    private void refreshView() {
        if(!CollectionUtils.isEmpty(records)){
            // The tip uses the record count, so three records give a message containing 3.
            mTxtCheckInTip.setText("你已经连续签到" + records.size() + "天了，加油吧！");
        }else{
            mTxtCheckInTip.setText("签到赚通话时长，坚持有大奖！");
        }
        // Once the user has checked in today, the button is disabled and relabelled and its shadow
        // turns to the divider color. Otherwise the button is enabled and uses the accent shadow.
        if(isCheckedInToday()){
            mBtnCheckIn.setEnabled(false);
            mBtnCheckIn.setText("今日已签到");
            mLayoutShadow.setShadowColor(ContextCompat.getColor(this, R.color.divider));
        }else{
            mBtnCheckIn.setEnabled(true);
            mBtnCheckIn.setText("签到");
            mLayoutShadow.setShadowColor(ContextCompat.getColor(this, R.color.theme_accent_shadow));
        }
        mViewCheckIn.setData(records);
    }

    private boolean isCheckedInToday() {
        if(CollectionUtils.isEmpty(records)){
            return false;
        }
        CashRecord record = records.get(0);
        // Only the first record is compared with the current day, so the list must be ordered
        // newest first.
        return DateUtils.isSameDay(record.createdAt * 1000, System.currentTimeMillis());
    }

    /**
     * Requests a test check-in for a chosen day and then reloads. With no records the day is
     * today; otherwise it is the day before the last list entry's date, so repeated calls walk
     * back one day at a time.
     */
    private void testCheckIn() {
        showLoadingDialog("");
        String dayString = DateUtils.formatDay(System.currentTimeMillis());
        if(!CollectionUtils.isEmpty(records)){
            long time = records.get(records.size() - 1).createdAt * 1000;
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Setting DAY_OF_MONTH to day - 1 relies on Calendar's default lenient mode to roll
            // over month starts; day 1 becomes the last day of the previous month.
            calendar.set(Calendar.DAY_OF_MONTH, day - 1);
            dayString = DateUtils.formatDay(calendar.getTimeInMillis());
        }
        addSubscription(ApiHelper.observeData(this, accountService.testCheckin(dayString)).subscribe(this::refreshRecords));
    }

    void refreshRecords(Object result) {
        // The test result itself is ignored, and the records are fetched again.
        loadRecords();
    }

    private void checkIn() {
        showLoadingDialog("");
        // The subscriber receives the full ApiResult, so onCheckInResult can branch on isSuccess.
        addSubscription(ApiHelper.observeResponse(this, accountService.checkin()).subscribe(this::onCheckInResult));
    }

    void onCheckInResult(ApiResult result) {
        if(result.isSuccess()){
            UserManager.requestBalance(null);
            TCAgent.onEvent(this, "CheckIn_CheckIn_Successful_Click", null, AnalyticsEvent.getCommonParams());
            records.clear();
            // The server data replaces the list and is read newest first, because both the success
            // screen and isCheckedInToday use index 0.
            records.addAll((Collection) result.mData);
            Navigator.openCheckInSuccess(this, records.get(0).amount);
            refreshView();
            // Saving after the repaint lets restoreLastCheckIn show this streak on the next
            // launch, within the today-or-yesterday window.
            PrefsUtils.putString(this, PrefsUtils.KEY_LAST_CHECK_IN, new Gson().toJson(records));
        } else {
            TCAgent.onEvent(this, "CheckIn_CheckIn_Fail_Click", null, AnalyticsEvent.getCommonParams());
        }
    }

    @Override
    public void onRequestFailed() {
        super.onRequestFailed();
        // A failed request is also logged as a check-in failure, in addition to the base class's
        // own handling.
        TCAgent.onEvent(this, "CheckIn_CheckIn_Fail_Click", null, AnalyticsEvent.getCommonParams());
    }

    @OnClick({R.id.btn_check_in, R.id.txt_rule})
    public void onClick(View view) {
        // One handler serves both bound views, and the view id picks the action.
        switch (view.getId()) {
            case R.id.btn_check_in:
                checkIn();
                break;
            case R.id.txt_rule:
                showRuleDialog();
                TCAgent.onEvent(this, "CheckIn_Rule_Click");
                break;
        }
    }

    private void showRuleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Didacall_AlertDialog);
        builder.setMessage("1、每次签到可随机获取通话时长\n" +
                "2、连续签到7天，还可获得额外奖励\n" +
                "3、签满7天或中途漏签，开始新的一轮");
        builder.setTitle("签到奖励规则");
        // The close button has no listener, so tapping it only dismisses the dialog.
        builder.setPositiveButton("关闭", null);
        builder.show();
    }
}
