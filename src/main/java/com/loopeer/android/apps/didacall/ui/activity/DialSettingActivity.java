/*
 * Settings screen with two independent single-choice groups: which calls are shown (all, system or
 * dida) and how calls are dialed (all, direct or return). onCreate inflates the layout, binds the
 * six rows, then loadSettings copies the stored choices into showType and dialType and marks the
 * matching rows. A click logs an analytics event, persists the new value with PrefsUtils, updates
 * the field, and redraws only the group that changed.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.ui.view.DialSettingItemView;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.CallDialer;
import com.loopeer.android.apps.didacall.util.PrefsUtils;
import com.tendcloud.tenddata.TCAgent;

public class DialSettingActivity extends DidacallBaseActivity {

    /**
     * Values stored under PrefsUtils.KEY_SHOW_TYPE and compared against showType.
     */
    public static final int SHOW_TYPE_ALL = 0;
    public static final int SHOW_TYPE_SYSTEM = 1;
    public static final int SHOW_TYPE_DIDA = 2;

    /**
     * Values stored under PrefsUtils.KEY_DIAL_TYPE. Both groups use 0, 1 and 2, so a number means
     * nothing without knowing which key or field it came from.
     */
    public static final int DIAL_TYPE_ALL = 0;
    public static final int DIAL_TYPE_DIRECT = 1;
    public static final int DIAL_TYPE_RETURN = 2;

    public @interface ShowTypeDef {}

    public @interface DialTypeDef {}

    /**
     * Filled in by ButterKnife.bind in onCreate and null before that. Every refresh method
     * dereferences these, so none may run earlier.
     */
    @Bind(R.id.btn_show_type_system)
    DialSettingItemView mBtnShowTypeSystem;
    @Bind(R.id.btn_show_type_dida)
    DialSettingItemView mBtnShowTypeDida;
    @Bind(R.id.btn_show_type_all)
    DialSettingItemView mBtnShowTypeAll;

    @Bind(R.id.btn_dial_type_direct)
    DialSettingItemView mBtnDialTypeDirect;
    @Bind(R.id.btn_dial_type_return)
    DialSettingItemView mBtnDialTypeReturn;
    @Bind(R.id.btn_dial_type_all)
    DialSettingItemView mBtnDialTypeAll;

    /**
     * In-memory copy of the stored choice. The refresh methods read these fields rather than the
     * preferences, so each click sets the field before refreshing.
     */
    private int dialType;
    private int showType;

    @OnClick({R.id.btn_show_type_system, R.id.btn_show_type_dida, R.id.btn_show_type_all,
            R.id.btn_dial_type_direct, R.id.btn_dial_type_return, R.id.btn_dial_type_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_show_type_system:
                TCAgent.onEvent(this, "CSetting_NativeCall_Click",
                        null, AnalyticsEvent.getCommonParams());
                // Persist first, then set the field, then refresh. If the refresh ran before the
                // field was set, the old row would stay highlighted.
                PrefsUtils.putInt(this, PrefsUtils.KEY_SHOW_TYPE, SHOW_TYPE_SYSTEM);
                this.showType = SHOW_TYPE_SYSTEM;
                refreshShowTypeViews();
                break;
            case R.id.btn_show_type_dida:
                TCAgent.onEvent(this, "CSetting_DidaCall_Click",
                        null, AnalyticsEvent.getCommonParams());
                PrefsUtils.putInt(this, PrefsUtils.KEY_SHOW_TYPE, SHOW_TYPE_DIDA);
                this.showType = SHOW_TYPE_DIDA;
                refreshShowTypeViews();
                break;
            case R.id.btn_show_type_all:
                TCAgent.onEvent(this, "Csetting_AllCall_Click",
                        null, AnalyticsEvent.getCommonParams());
                PrefsUtils.putInt(this, PrefsUtils.KEY_SHOW_TYPE, SHOW_TYPE_ALL);
                this.showType = SHOW_TYPE_ALL;
                refreshShowTypeViews();
                break;
            case R.id.btn_dial_type_direct:
                TCAgent.onEvent(this, "WifiCall_Click",
                        null, AnalyticsEvent.getCommonParams());
                PrefsUtils.putInt(this, PrefsUtils.KEY_DIAL_TYPE, DIAL_TYPE_DIRECT);
                this.dialType = DIAL_TYPE_DIRECT;
                refreshDialTypeViews();
                break;
            case R.id.btn_dial_type_return:
                TCAgent.onEvent(this, "CallBack_Click",
                        null, AnalyticsEvent.getCommonParams());
                PrefsUtils.putInt(this, PrefsUtils.KEY_DIAL_TYPE, DIAL_TYPE_RETURN);
                this.dialType = DIAL_TYPE_RETURN;
                refreshDialTypeViews();
                break;
            case R.id.btn_dial_type_all:
                TCAgent.onEvent(this, "SmartCall_Click",
                        null, AnalyticsEvent.getCommonParams());
                PrefsUtils.putInt(this, PrefsUtils.KEY_DIAL_TYPE, DIAL_TYPE_ALL);
                this.dialType = DIAL_TYPE_ALL;
                refreshDialTypeViews();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_setting);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Runs after binding, because the refresh calls it triggers use the bound rows.
        loadSettings();
    }

    private void loadSettings() {
        // Initial values come from CallDialer, not straight from PrefsUtils, so whatever
        // CallDialer returns when nothing is stored decides the first selection.
        this.dialType = CallDialer.getDialType(this);
        this.showType = CallDialer.getShowType(this);
        refreshDialTypeViews();
        refreshShowTypeViews();
    }

    /**
     * Clears all three dial rows, then selects the one matching dialType. For example, dialType 2
     * leaves only the return row selected. A value outside 0 to 2 leaves every row cleared.
     */
    private void refreshDialTypeViews() {
        clearDialTypeSelection();
        switch (dialType) {
            case DIAL_TYPE_ALL:
                mBtnDialTypeAll.setSelected(true);
                break;
            case DIAL_TYPE_DIRECT:
                mBtnDialTypeDirect.setSelected(true);
                break;
            case DIAL_TYPE_RETURN:
                mBtnDialTypeReturn.setSelected(true);
                break;
        }
    }

    /**
     * Same clear-then-select pattern for the show group. For example, showType 1 selects only the
     * system row.
     */
    private void refreshShowTypeViews() {
        clearShowTypeSelection();
        switch (showType) {
            case SHOW_TYPE_ALL:
                mBtnShowTypeAll.setSelected(true);
                break;
            case SHOW_TYPE_SYSTEM:
                mBtnShowTypeSystem.setSelected(true);
                break;
            case SHOW_TYPE_DIDA:
                mBtnShowTypeDida.setSelected(true);
                break;
        }
    }

    /**
     * Clearing first keeps at most one row in the group selected after each refresh.
     */
    private void clearDialTypeSelection() {
        mBtnDialTypeAll.setSelected(false);
        mBtnDialTypeDirect.setSelected(false);
        mBtnDialTypeReturn.setSelected(false);
    }

    private void clearShowTypeSelection() {
        mBtnShowTypeAll.setSelected(false);
        mBtnShowTypeDida.setSelected(false);
        mBtnShowTypeSystem.setSelected(false);
    }
}
