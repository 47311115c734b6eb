/*
 * Shows the user's recharge history as a footer list through FooterContract. The layout comes from
 * getLayoutResId rather than setContentView. onCreate sets the column header labels, and
 * onPostCreate sets the recycler's empty-list title and divider. Each page request fetches the
 * whole history.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;

import com.valvanor.contract.FooterContract;
import com.ralmebex.paging.ApiResult;
import com.ralmebex.ui.adapter.RxListAdapter;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.RechargeService;
import com.loopeer.android.apps.didacall.model.ChargeRecord;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.ui.adapter.RechargeHistoryAdapter;
import com.loopeer.android.apps.didacall.ui.widget.ListDividerDecoration;

import java.util.List;

public class RechargeHistoryActivity extends DidacallBaseActivity
        implements FooterContract<ChargeRecord> {

    private RechargeService rechargeService;

    @Bind(R.id.text_record_head1)
    TextView mTextRecordHead1;

    @Bind(R.id.text_record_head3)
    TextView mTextRecordHead3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rechargeService = ServiceFactory.getRechargeService();
        // Dereferences the header views, so they must already be bound by the time super.onCreate
        // returns.
        setRecordHeaders();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge_history;
    }

    private void setRecordHeaders() {
        // Only the first and third headers are set here.
        mTextRecordHead1.setText("充值时长");
        mTextRecordHead3.setText("充值时间");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This title text tells the user there are no recharge records yet.
        getRecycler().setTitle("还没有充值记录呢");
        getRecycler().getRecyclerView()
                .addItemDecoration(ListDividerDecoration.createDefault(this));
    }

    @Override
    public RxListAdapter<ChargeRecord> createAdapter() {
        return new RechargeHistoryAdapter(this);
    }

    @Override
    public Object getKey(ChargeRecord chargeRecord) {
        return chargeRecord.id;
    }

    @Override
    public rx.Observable<ApiResult<List<ChargeRecord>>> loadPage(String key, String pageKey) {
        // key and pageKey are ignored, so each load returns the whole history from
        // rechargeService.history().
        return rechargeService.history();
    }

    @Override
    public int getFooterType() {
        return 0;
    }
}
