/*
 * Shows a paged list of ActivityInfo items, loaded page by page from TrafficService.list and
 * displayed by EventAdapter with dividers between rows. The base fragment calls createAdapter,
 * getKey and loadPage through FooterContract, and each item is keyed by its id.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvanor.contract.FooterContract;
import com.ralmebex.paging.ApiResult;
import com.ralmebex.ui.adapter.RxListAdapter;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.TrafficService;
import com.loopeer.android.apps.didacall.model.ActivityInfo;
import com.loopeer.android.apps.didacall.ui.adapter.EventAdapter;
import com.loopeer.android.apps.didacall.ui.fragment.base.BaseFragment;
import com.loopeer.android.apps.didacall.ui.widget.ListDividerDecoration;

import java.util.List;

public class EventListFragment extends BaseFragment implements FooterContract<ActivityInfo> {

    private TrafficService trafficService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before onViewCreated and before any loadPage call that uses
        // it.
        trafficService = ServiceFactory.trafficService();
    }

    @Override
    public RxListAdapter<ActivityInfo> createAdapter() {
        return new EventAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_no_toolbar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets fixed title text on the recycler before any page arrives.
        getRecycler().setTitle("暂无活动");
        getRecycler().getRecyclerView().addItemDecoration(ListDividerDecoration.createDefault(getActivity()));
    }

    @Override
    public Object getKey(ActivityInfo activityInfo) {
        return activityInfo.id;
    }

    @Override
    public rx.Observable<ApiResult<List<ActivityInfo>>> loadPage(String key, String pageToken) {
        // key and pageToken go straight to the service; this fragment keeps no paging state of its
        // own.
        return trafficService.list(key, pageToken);
    }

    @Override
    public int getFooterType() {
        // Returns the same footer type, 0, as CallRecordFragment and NewsListFragment.
        return 0;
    }
}
