/*
 * Page for a single loaded object. A DataSubscriber, given this page as both data source and
 * callback, loads through createObservable (the contract's observable) and reports back here and
 * to an optional listener. When loading finishes, the page shows either the error state or the
 * content bound by the contract. The page is also the refresh listener, so a pull reloads through
 * the same source.
 */
package com.valvanor.page.content;

import android.content.Context;

import com.gartatra.refresh.RefreshListener;
import com.gartatra.refresh.RefreshView;
import com.valvanor.contract.ContentContract;
import com.valvanor.page.recycler.BasePage;
import com.ralmebex.paging.ApiResult;
import com.ralmebex.paging.DataSubscriber;
import com.ralmebex.paging.PagedListCallback;

public abstract class BaseContentPage<T> extends BasePage implements RefreshListener, DataSubscriber.DataSource<T>, PagedListCallback<T> {
    private static final String NONE_KEY = "none";
    RefreshView dynamicView;
    String key;
    /**
     * The default NONE makes the activity page skip attaching its refresh view.
     */
    String filter = ContentKeys.NONE;

    DataSubscriber<T> dataSource;
    ContentContract contract;
    PagedListCallback<T> listener;

    public BaseContentPage(Context context, ContentContract contract) {
        super(context);
        this.contract = contract;
        // Creates dataSource before any subclass code runs.
        createDataSource();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setListener(PagedListCallback<T> listener) {
        this.listener = listener;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Puts data into the source and redraws at once without loading; null data ends in the error
     * state.
     */
    public void setData(T data) {
        dataSource.setData(data);
        refresh();
    }

    protected void attachDynamic() {
        if (dynamicView != null) {
            dynamicView.setRefreshListener(this);
        }
    }

    /**
     * Error versus content depends only on whether the source holds data. Null shows the error
     * state; anything else shows content and goes to contract.bindData.
     */
    public void refresh() {
        if (dynamicView != null) {
            dynamicView.finishRefresh();
        }

        T data = dataSource.getData();
        if (data == null) {
            dynamic.showError();
        } else {
            dynamic.showContent();
            contract.bindData(data);
        }
    }


    /**
     * The loading state comes first, and the view changes again only when onFinished calls
     * refresh.
     */
    protected void requestData() {
        dynamic.showLoading();
        dataSource.load();
    }

    @Override
    public void onLoadStart() {

    }

    /**
     * Each part is nulled after release, so a second call skips it.
     */
    protected void release() {
        if (dynamicView != null) {
            dynamicView.release();
            dynamicView = null;
        }

        if (dataSource != null) {
            dataSource.cancel();
            dataSource = null;
        }
    }


    @Override
    public rx.Observable<ApiResult<T>> createObservable() {
        return contract.createObservable();
    }

    @Override
    public void onRefreshRequested() {
        // A pull reloads without showLoading; refresh() calls finishRefresh when the load
        // finishes.
        dataSource.load();
    }

    @Override
    public void onLoaded(ApiResult<T> result) {
        if (listener != null) {
            listener.onLoaded(result);
        }
    }

    @Override
    public void onLoadFailed(ApiResult<T> result, String defValue) {
        if (listener != null) {
            listener.onLoadFailed(result, defValue);
        }
    }

    @Override
    public void onFinished() {
        if (listener != null) {
            listener.onFinished();
        }
        refresh();
    }


    private void createDataSource() {
        dataSource = new DataSubscriber<>(this, this);
    }

    public interface ContentKeys {
        String ALL = "all";
        String NONE = "none";
    }
}
