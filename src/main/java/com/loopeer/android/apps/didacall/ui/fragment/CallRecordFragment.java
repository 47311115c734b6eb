/*
 * Shows a paged list of call charge records, either incomes or outgoings, chosen once from the
 * fragment arguments in onCreate. The base fragment drives the list through FooterContract.
 * createAdapter supplies a CallHistoryAdapter, getKey returns each record's id, and loadPage goes
 * to one of two AccountService calls depending on recordType. The fragment lifecycle runs
 * onCreate, which sets recordType and accountService, before onViewCreated and any page load that
 * reads them.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvanor.contract.FooterContract;
import com.ralmebex.model.BaseEntity;
import com.ralmebex.ui.adapter.RxListAdapter;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.AccountService;
import com.loopeer.android.apps.didacall.ui.adapter.CallHistoryAdapter;
import com.loopeer.android.apps.didacall.ui.fragment.base.BaseFragment;
import com.loopeer.android.apps.didacall.ui.widget.ListDividerDecoration;

public class CallRecordFragment extends BaseFragment implements FooterContract<BaseEntity> {

    /**
     * Lint checks recordType against these two constants, but the compiler does not enforce it.
     */
    @IntDef({TYPE_INCOME, TYPE_OUTGOING})
    public @interface RecordType {
    }

    public static final int TYPE_INCOME = 0;
    public static final int TYPE_OUTGOING = 1;
    public static final String EXTRA_RECORD_TYPE = "bundle_record_type";

    @RecordType
    private int recordType;

    private AccountService accountService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, so a missing extra means TYPE_INCOME. If
        // no arguments were set, getArguments returns null and this line throws.
        this.recordType = getArguments().getInt(EXTRA_RECORD_TYPE);
        accountService = ServiceFactory.getAccountService();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_no_toolbar, container, false);
    }

    @Override
    public int getFooterType() {
        return 0;
    }

    @Override
    public RxListAdapter<BaseEntity> createAdapter() {
        return new CallHistoryAdapter(getActivity());
    }

    @Override
    public Object getKey(BaseEntity callRecord) {
        return callRecord.id;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRecycler().getRecyclerView().addItemDecoration(ListDividerDecoration.createDefault(getActivity()));
        setEmptyText();
    }

    @Override
    public rx.Observable loadPage(String key, String pageKey) {
        // Any value other than TYPE_INCOME requests outgoings, not just TYPE_OUTGOING.
        return recordType == TYPE_INCOME ?
                accountService.callChargeIncomes(key, pageKey) : accountService.callChargeOutgoings(key, pageKey) ;
    }

    private void setEmptyText() {
        // Uses the same two-way split as loadPage, so the title matches the records being loaded.
        if (recordType == TYPE_INCOME) {
            getRecycler().setTitle("无获取记录");
        } else {
            getRecycler().setTitle("无消费记录");
        }
    }
}
