/*
 * Shared engine for paged list pages. A PagedList drives paging and calls loadPage here, which
 * subscribes to the contract's observable and feeds successful pages back to the loader.
 * renderItems pushes items to the adapter and picks the empty, error or content state. Subclasses
 * bind the status and refresh views, decide when the page counts as closed, and call
 * initComponents, setupView and restoreOrLoad in that order.
 */
package com.valvanor.page.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartatra.refresh.RefreshListener;
import com.gartatra.refresh.RefreshView;
import com.valvanor.contract.RecyclerContract;
import com.ralmebex.R;
import com.ralmebex.paging.ApiResult;
import com.loopeer.android.apps.didacall.util.NetworkUtils;
import com.ralmebex.paging.PagedList;
import com.ralmebex.ui.adapter.RxListAdapter;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListPage<T> extends BasePage implements RefreshListener, PagedList.KeyProvider<T>, PagedList.PageSource<T> {
    protected RefreshView dynamicView;
    protected String key;

    protected PagedList<T> loader;
    /**
     * False until a load returns items. Any failed or errored load sets it back to false, which
     * makes restoreOrLoad load again.
     */
    protected boolean hasData = false;

    protected List<T> items = new ArrayList<>();
    /**
     * Every load subscription is kept here, so clearing it cancels loads still in flight.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private RxListAdapter<T> adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    protected RecyclerContract<T> contract;

    /**
     * Paging starts at page 1 with 10 items a page; both values go to the PagedList in
     * initComponents.
     */
    private static final long PAGE_START = 1;
    private static final long PAGE_SIZE = 10;

    public BaseListPage(Context context, RecyclerContract contract) {
        super(context);
        this.contract = contract;
    }

    public RefreshView getDynamicView() {
        return dynamicView;
    }

    protected void clearSubscriptions() {
        subscriptions.clear();
    }

    public void setItems(List<T> items) {
        // Null input is ignored and the current list stays. The items are copied into the page's
        // own list, so later changes to the argument do not show.
        if (items != null) {
            for (T item : items) {
                mapItem(item);
            }

            this.items.clear();
            this.items.addAll(items);
            hasData = !this.items.isEmpty();

            renderItems();
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    protected void onLoadError(Throwable exception) {

    }

    protected void onLoadFailed(ApiResult<List<T>> result) {

    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected abstract void bindFactoryView(View view);

    protected abstract void bindContentView(View view);

    private void findRecyclerView() {
        recyclerView = (RecyclerView) dynamic.getView().findViewById(R.id.recycler_view);
    }


    public void onLoadSuccess(ApiResult<List<T>> result) {
        // From here on, items refers to the list the loader returns rather than to a copy.
        items = loader.getItems();
        hasData = !items.isEmpty();
    }


    protected void removeSubscription(Subscription subscription) {
        subscriptions.remove(subscription);
    }

    /**
     * Unhooks adapter and layout manager from the RecyclerView.
     */
    private void clearRecyclerView() {
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
    }


    @Override
    public Object getKey(T item) {
        return contract.getKey(item);
    }

    /**
     * contract.loadPage may be called twice per page, once for the null check and once to
     * subscribe. A null result ends loading with no data.
     */
    @Override
    public void loadPage(String prev, String next) {
        if (contract.loadPage(prev, next) == null) {
            hasData = false;
            onLoadComplete();
        } else {
            addSubscription(contract.loadPage(prev, next).subscribe(new Subscriber<ApiResult<List<T>>>() {
                @Override
                public void onCompleted() {
                    BaseListPage.this.onLoadComplete();
                }

                @Override
                public void onError(Throwable exception) {
                    // On error the loader is not told, but onLoadComplete still ends loading and
                    // redraws.
                    hasData = false;
                    onLoadError(exception);
                    BaseListPage.this.onLoadComplete();
                }

                @Override
                public void onNext(ApiResult<List<T>> result) {
                    // Only successful results reach the loader; a failed one leaves items as they
                    // were and only clears hasData.
                    if (result.isSuccess()) {
                        loader.onPageLoaded(result);

                        BaseListPage.this.onLoadSuccess(result);
                    } else {
                        hasData = false;
                        BaseListPage.this.onLoadFailed(result);
                    }

                }
            }));
        }
    }

    @Override
    public T mapItem(T item) {
        return item;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    public void onLoadComplete() {
        endLoading();
        renderItems();
    }

    /**
     * Nothing is drawn once closed, so a load that returns after the page closes touches no view.
     * Otherwise an empty list shows the empty state when the network is connected and the error
     * state when it is not.
     */
    public void renderItems() {
        if (!isClosed()) {
            adapter.setData(items);

            if (items.isEmpty()) {
                if (NetworkUtils.isConnected(context)) {
                    dynamic.showEmpty();
                } else {
                    dynamic.showError();
                }
            } else {
                dynamic.showContent();
            }
        }
    }

    /**
     * Must run before setupView and restoreOrLoad, which use the adapter and loader made here.
     */
    protected void initComponents() {
        adapter = contract.createAdapter();
        layoutManager = new LinearLayoutManager(context);
        loader = new PagedList<T>(this, this, PAGE_START, PAGE_SIZE);
    }

    protected void setupView() {
        // recycler_view is looked up inside the status view's view, so dynamic must already be
        // bound.
        findRecyclerView();

        applyRecyclerSettings();

        // The refresh view must be bound before this call.
        dynamicView.setRefreshListener(this);
    }

    protected void applyRecyclerSettings() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Existing items are shown first. The load also runs whenever hasData is false, so after a
     * failed reload with old items still held, both steps run: the old list is drawn and a new
     * load starts.
     */
    protected void restoreOrLoad() {
        if (!items.isEmpty()) {
            renderItems();
        }
        if (!hasData) {
            dynamic.showLoading();
            loader.refresh();
        }
    }


    protected void destroyView() {
        clearRecyclerView();

        recyclerView = null;
        dynamicView.release();
    }

    /**
     * Loader and adapter are null afterwards, so renderItems and endLoading must not run later.
     */
    protected void releaseResources() {
        subscriptions.clear();
        loader = null;
        adapter = null;
    }


    protected void endLoading() {
        // Skipped once closed, when the views may already be released.
        if (!isClosed()) {
            loader.setLoading(false);
            dynamicView.finishRefresh();
        }
    }

    protected abstract boolean isClosed();

    public PagedList<T> getLoader() {
        return loader;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onRefreshRequested() {
        loader.refresh();
    }

    @Override
    public void refresh() {
        loader.refresh();
    }
}
