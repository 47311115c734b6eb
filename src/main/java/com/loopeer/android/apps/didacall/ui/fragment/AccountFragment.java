/*
 * Shows the account screen: a header that switches between a logged-out and a logged-in face, the
 * phone number and balance when logged in, and entries that open other screens. Account state
 * comes from the static UserManager. The fragment draws that state once when its view is created,
 * and registers as a session listener so that onSessionChanged redraws it. It asks for a fresh
 * balance on view creation and each time the fragment is unhidden. The listener is added in
 * onViewCreated and removed in onDestroyView, which ties it to the life of the view.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ui.fragment.base.BaseFragment;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.UserManager;
import com.tendcloud.tenddata.TCAgent;

public class AccountFragment extends BaseFragment implements UserManager.UserSessionListener {

    @Bind(R.id.txt_phone)
    TextView mTxtPhone;
    @Bind(R.id.txt_remaining_money)
    TextView mTxtRemainingMoney;
    @Bind(R.id.switcher_account_head)
    ViewSwitcher mSwitcherAccountHead;
    @Bind(R.id.layout_login_container)
    LinearLayout mLayoutEarnBalanceContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws the state UserManager already holds, before the balance request below is made.
        refreshAccountInfo();
        UserManager.addSessionListener(this);
        UserManager.requestBalance(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the account is loaded again, as on view creation.
        if (!hidden) {
            UserManager.requestBalance(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the add in onViewCreated, so a session change after the view is gone no
        // longer reaches refreshAccountInfo and its view fields.
        UserManager.removeSessionListener(this);
    }

    /**
     * Child 1 of the switcher is the logged-in header and child 0 is the logged-out one. The
     * container below is shown only when the user is logged in.
     */
    private void refreshAccountInfo() {
        if (UserManager.isLoggedIn()) {
            mSwitcherAccountHead.setDisplayedChild(1);
            // Relies on getAccountBalance() being non-null whenever isLoggedIn() is true.
            mTxtPhone.setText(UserManager.getAccountBalance().phone);
            // The balance is turned into text with String.valueOf, with no formatting or currency
            // added.
            mTxtRemainingMoney.setText(String.valueOf(UserManager.getAccountBalance().balance));
            mLayoutEarnBalanceContainer.setVisibility(View.VISIBLE);
        } else {
            mSwitcherAccountHead.setDisplayedChild(0);
            mLayoutEarnBalanceContainer.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.item_check_in, R.id.item_earn_balance, R.id.item_call_history, R.id.item_recharge_history, R.id.item_suggestion, R.id.item_meiqia, R.id.item_good_comment, R.id.item_settting, R.id.btn_login, R.id.btn_recharge})
    public void onClick(View view) {
        // The switch handles all ten ids listed in the annotation above. Each case opens a screen
        // through Navigator, and four of them log an analytics event first.
        switch (view.getId()) {
            case R.id.item_check_in:
                Navigator.openCheckIn(getActivity());
                break;
            case R.id.item_earn_balance:
                // Only this event sends extra parameters from AnalyticsEvent.getCommonParams().
                TCAgent.onEvent(getActivity(), "Mine_MCalls_Click", null, AnalyticsEvent.getCommonParams());
                Navigator.openEarnBalance(getActivity());
                break;
            case R.id.item_call_history:
                Navigator.openCallHistory(getActivity());
                break;
            case R.id.item_recharge_history:
                TCAgent.onEvent(getActivity(), AnalyticsEvent.RECHARGE_RECORD_CLICK);
                Navigator.openRechargeHistory(getActivity());
                break;
            case R.id.item_suggestion:
                TCAgent.onEvent(getActivity(), "Feedback_Click");
                Navigator.openFeedback(getActivity());
                break;
            case R.id.item_meiqia:
                Navigator.openOnlineService(getActivity());
                break;
            case R.id.item_good_comment:
                TCAgent.onEvent(getActivity(), "Rating_Click");
                Navigator.openAppMarket(getActivity());
                break;
            case R.id.item_settting:
                Navigator.openSetting(getActivity());
                break;
            case R.id.btn_login:
                Navigator.openLogin(getActivity());
                break;
            case R.id.btn_recharge:
                Navigator.openRechargeCardList(getActivity());
                break;
        }
    }

    @Override
    public void onSessionChanged() {
        // Runs when UserManager reports a session change, and redraws the header from the new
        // state.
        refreshAccountInfo();
    }
}
