/*
 * Lists the available recharge packages through RecyclerContract. The activity supplies the
 * adapter, the item key and the page loader, and it reaches the recycler through getRecycler.
 * loadPage depends on rechargeService, which onCreate sets.
 */
package com.loopeer.android.apps.didacall.ui.activity;

import android.os.Bundle;

import com.valvanor.contract.RecyclerContract;
import com.ralmebex.paging.ApiResult;
import com.ralmebex.ui.adapter.RxListAdapter;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.RechargeService;
import com.loopeer.android.apps.didacall.model.RechargePackage;
import com.loopeer.android.apps.didacall.ui.activity.base.DidacallBaseActivity;
import com.loopeer.android.apps.didacall.ui.adapter.RechargeCardAdapter;
import com.loopeer.android.apps.didacall.ui.widget.ListDividerDecoration;

import java.util.List;

public class RechargeCardListActivity extends DidacallBaseActivity implements RecyclerContract<RechargePackage> {

    private RechargeService rechargeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rechargeService = ServiceFactory.getRechargeService();
    }

    @Override
    public RxListAdapter<RechargePackage> createAdapter() {
        return new RechargeCardAdapter(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Adds the default list divider between package rows on the recycler's RecyclerView.
        getRecycler().getRecyclerView()
                .addItemDecoration(ListDividerDecoration.createDefault(this));
    }

    @Override
    public Object getKey(RechargePackage rechargePackage) {
        // Packages are keyed by id, the same field PayActivity sends as the package id in its pay
        // request.
        return rechargePackage.id;
    }

    @Override
    public rx.Observable<ApiResult<List<RechargePackage>>> loadPage(String key, String pageKey) {
        // Both key and pageKey are ignored, so every page request returns the full card list from
        // rechargeService.card().
        return rechargeService.card();
    }
}
