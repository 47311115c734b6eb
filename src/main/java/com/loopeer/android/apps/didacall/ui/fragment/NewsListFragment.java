/*
 * Shows a paged news list from NewsService and splices ad items into each loaded page before the
 * page reaches the list. adPosition and adIndex carry the ad spacing and the ad rotation from one
 * page to the next. refresh resets both, so a reload starts over. A Marker posted on RxBus scrolls
 * the list to the top and refreshes it while this fragment is visible to the user.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvanor.contract.FooterContract;
import com.valvanor.page.recycler.RecyclerFragmentPage;
import com.ralmebex.paging.ApiResult;
import com.ralmebex.paging.PagedList;
import com.ralmebex.rx.RxBus;
import com.ralmebex.ui.adapter.RxListAdapter;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ad.AdItem;
import com.loopeer.android.apps.didacall.ad.AdManager;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.NewsService;
import com.loopeer.android.apps.didacall.data.Marker;
import com.loopeer.android.apps.didacall.model.NewsItem;
import com.loopeer.android.apps.didacall.ui.adapter.NewsAdapter;
import com.loopeer.android.apps.didacall.ui.fragment.base.BaseFragment;
import com.loopeer.android.apps.didacall.ui.widget.ListDividerDecoration;

import java.util.List;

public class NewsListFragment extends BaseFragment implements FooterContract<NewsItem> {

    /**
     * Gap in positions from one ad to the next, counted across page boundaries.
     */
    private static final int AD_INTERVAL = 7;

    private NewsService newsService;
    private AdManager adManager;

    /**
     * Index in the next page where the next ad goes, already shifted by any ads inserted earlier
     * in that page.
     */
    private int adPosition = AD_INTERVAL;
    /**
     * Index into AdManager.AD_IDS of the next ad to try; it wraps back to 0 after the last id.
     */
    private int adIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_no_toolbar, container, false);
    }

    @Override
    public void initPages() {
        setDelegate(new RecyclerFragmentPage<NewsItem>(getActivity(), this) {
            @Override
            protected void initComponents() {
                super.initComponents();
                loader = new PagedList<NewsItem>(this, this, 1L, 10L) {
                    @Override
                    public void onPageLoaded(ApiResult<List<NewsItem>> listPaged) {
                        // Example with mPageSize 10: adPosition 7 puts an ad at 7, and position 14
                        // leaves adPosition 4. The next page inserts at 4 and leaves 1. The page
                        // after that inserts at 1, then at 8 + 1 = 9 because one ad already sits
                        // ahead, and leaves 5.
                        int position = adPosition;
                        int interval = 0;
                        while (position < listPaged.mPageSize) {
                            long adId = AdManager.AD_IDS[adIndex];
                            AdItem adItem = adManager.getAd(adId);
                            // If there is no ad for this id, or the index lies past the end of the
                            // data, the insert is skipped, but the position and the ad id still
                            // advance.
                            if (adItem != null && adPosition <= listPaged.mData.size()) {
                                NewsItem newsItem = new NewsItem(adItem);
                                // generate an fake id for ad
                                newsItem.id = String.valueOf(newsItem.hashCode());
                                // add shifts every later item back by one; an index equal to the
                                // size appends at the end.
                                listPaged.mData.add(adPosition, newsItem);
                                interval++;
                            }

                            position += AD_INTERVAL;
                            int nextPosition = (int) (position % listPaged.mPageSize);
                            // While still inside this page, the next index adds the ads inserted
                            // so far. Once past the page's end, only the remainder carried into
                            // the next page is kept.
                            adPosition = (position < listPaged.mPageSize ? interval : 0) + nextPosition;
                            adIndex = (adIndex + 1) % AdManager.AD_IDS.length;
                        }
                        // The base loader receives the page with the ads already inserted.
                        super.onPageLoaded(listPaged);
                        // Asks the ad manager to load ads after every page load.
                        adManager.loadAds(NewsListFragment.this.getActivity());
                    }
                };
            }

            @Override
            public void refresh() {
                // After a refresh the first ad goes at index 7 again, and the rotation restarts at
                // the first ad id.
                adPosition = AD_INTERVAL;
                adIndex = 0;
                super.refresh();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsService = ServiceFactory.newsService();
        adManager = AdManager.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRecycler().setTitle("暂无新闻");
        getRecycler().getRecyclerView().addItemDecoration(ListDividerDecoration.createDefault(getActivity()));
        // Bus events are received on an io thread and delivered on the main thread, because
        // handleMarker touches views.
        addSubscription(RxBus.getInstance().toObservable()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(marker -> handleMarker(marker)));
    }

    private void handleMarker(Object marker) {
        // getUserVisibleHint makes a fragment that is not shown to the user ignore the marker.
        if (marker instanceof Marker && getUserVisibleHint()) {
            // The spinner is switched on by hand because this refresh starts from code. The cast
            // on the next line assumes the refresh view is a SwipeRefreshLayout.
            getRecycler().getRecyclerView().scrollToPosition(0);
            ((SwipeRefreshLayout) getRecycler().getDynamicView().getRefreshView()).setRefreshing(true);
            getRecycler().refresh();
        }
    }

    @Override
    public RxListAdapter<NewsItem> createAdapter() {
        return new NewsAdapter(getActivity());
    }

    @Override
    public Object getKey(NewsItem newsItem) {
        return newsItem.id;
    }

    @Override
    public rx.Observable<ApiResult<List<NewsItem>>> loadPage(String key, String pageToken) {
        return newsService.listNews(key, pageToken);
    }

    @Override
    public int getFooterType() {
        return 0;
    }
}
