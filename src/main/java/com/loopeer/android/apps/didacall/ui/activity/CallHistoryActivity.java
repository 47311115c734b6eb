/*
 * Call-history screen with an incoming tab and an outgoing tab. Each tab shows a
 * CallRecordFragment that is created lazily with its record type in its arguments, placed in the
 * same container and switched by hide and show. The selected type and both fragment references
 * survive recreation through the saved bundle: onCreate restores them, onPostCreate redraws the
 * tab state and shows the current fragment, and onSaveInstanceState writes them back. Clicks on
 * either ArcButton go through onClick to selectRecordType, which logs an analytics event and
 * switches tabs only if the type changed.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.model.calltype.RecordTypes;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.ui.fragment.CallRecordFragment;
import com.loopeer.android.apps.didacall.ui.widget.ArcButton;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.tendcloud.tenddata.TCAgent;

public class CallHistoryActivity extends DidacallBaseActivity {

    public final static String KEY_RECORD_TYPE = "bundle_key_record_type";
    public final static String KEY_INCOME_FRAGMENT = "bundle_key_income_fragment";
    public final static String KEY_OUTGOING_FRAGMENT = "bundle_key_outgoing_fragment";

    @Bind(R.id.text_record_head1)
    TextView mTextRecordHead1;
    @Bind(R.id.text_record_head2)
    TextView mTextRecordHead2;
    @Bind(R.id.text_record_head3)
    TextView mTextRecordHead3;

    @Bind(R.id.btn_income)
    ArcButton mBtnIncome;
    @Bind(R.id.btn_outgoing)
    ArcButton mBtnOutgoing;
    private CallRecordFragment incomeFragment;
    private CallRecordFragment outgoingFragment;
    /**
     * Defaults to 0, which is RecordTypes.INCOME, so a fresh screen opens on the incoming tab.
     */
    private int recordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt falls back to 0 (incoming) if the key is missing.
            recordType = savedInstanceState.getInt(KEY_RECORD_TYPE);
            // Restoring the references lets showFragment hide and show the fragments the manager
            // recreated, instead of adding duplicates to the container.
            incomeFragment = (CallRecordFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, KEY_INCOME_FRAGMENT);
            outgoingFragment = (CallRecordFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, KEY_OUTGOING_FRAGMENT);
        }
        // The content view is set before setHeaderTexts because the header views must exist by
        // then.
        setContentView(R.layout.activity_call_history);
        setHeaderTexts();
        TCAgent.onEvent(this, "Mine_CallRecords_Click", null, AnalyticsEvent.getCommonParams());
    }

    private void setHeaderTexts() {
        mTextRecordHead1.setText("时间");
        mTextRecordHead2.setText("类型");
        mTextRecordHead3.setText("分钟数");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and onStart, so the buttons and any restored references are in
        // place; on a fresh start this selects and shows the income tab.
        updateTabSelection();
        showFragment(recordType);
    }

    private void selectRecordType(@CallRecordFragment.RecordType int type) {
        // The click is logged even when the tapped tab is already selected, but only a change of
        // type switches the tab.
        trackRecordClick(type);
        if (recordType != type) {
            recordType = type;
            updateTabSelection();
            showFragment(type);
        }
    }

    private void trackRecordClick(@CallRecordFragment.RecordType int type) {
        // Any type other than INCOME is logged as the outgoing event.
        if (type == RecordTypes.INCOME) {
            TCAgent.onEvent(this, "CallRecords_GetRec_Click", null, AnalyticsEvent.getCommonParams());
        } else {
            TCAgent.onEvent(this, "CallRecords_ExpensesRec_Click", null, AnalyticsEvent.getCommonParams());
        }
    }

    /**
     * Hides the other tab's fragment if it exists, then adds this tab's fragment on first use or
     * shows it again; each step commits its own transaction. Example: the first switch to outgoing
     * hides the income fragment and adds a new fragment with bundle_record_type 1.
     */
    private void showFragment(@CallRecordFragment.RecordType int type) {
        if (type == RecordTypes.INCOME) {
            if (outgoingFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(outgoingFragment).commit();
            }
            if (incomeFragment == null) {
                Bundle b = new Bundle();
                incomeFragment = new CallRecordFragment();
                // Fragment arguments are kept when the fragment is recreated, so the type stored
                // here survives.
                b.putInt("bundle_record_type", RecordTypes.INCOME);
                incomeFragment.setArguments(b);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.layout_container, incomeFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().show(incomeFragment).commit();
            }
        } else {
            // Any type other than INCOME takes this branch.
            if (incomeFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(incomeFragment).commit();
            }
            if (outgoingFragment == null) {
                Bundle b = new Bundle();
                outgoingFragment = new CallRecordFragment();
                b.putInt("bundle_record_type", RecordTypes.OUTGOING);
                outgoingFragment.setArguments(b);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.layout_container, outgoingFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().show(outgoingFragment).commit();
            }
        }
    }

    private void updateTabSelection() {
        // A value other than the two constants leaves both buttons unchanged.
        if (recordType == RecordTypes.INCOME) {
            mBtnIncome.setSelected(true);
            mBtnOutgoing.setSelected(false);
        } else if (recordType == RecordTypes.OUTGOING) {
            mBtnOutgoing.setSelected(true);
            mBtnIncome.setSelected(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A fragment is saved only once it exists; an absent key restores as null in the next
        // onCreate.
        outState.putInt(KEY_RECORD_TYPE, recordType);
        if (incomeFragment != null) {
            getSupportFragmentManager().putFragment(outState, KEY_INCOME_FRAGMENT, incomeFragment);
        }
        if (outgoingFragment != null) {
            getSupportFragmentManager().putFragment(outState, KEY_OUTGOING_FRAGMENT, outgoingFragment);
        }
    }

    @OnClick({R.id.btn_income, R.id.btn_outgoing})
    public void onClick(View view) {
        // Only the two bound button ids are handled; any other view is ignored.
        switch (view.getId()) {
            case R.id.btn_income:
                selectRecordType(RecordTypes.INCOME);
                break;
            case R.id.btn_outgoing:
                selectRecordType(RecordTypes.OUTGOING);
                break;
        }
    }

}
