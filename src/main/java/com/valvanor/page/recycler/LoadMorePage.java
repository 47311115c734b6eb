/*
 * Adds scroll-driven paging to the list page when the contract is a FooterContract. attachLoadMore
 * hooks a scroll listener onto the recycler view and hides the footer. The listener asks the
 * loader for the next page when the last row comes into view. onLoadComplete then shows or hides
 * the footer depending on whether the loader has more. The loading flag, set by the listener and
 * cleared on each render, blocks a second request while one is running.
 */
package com.valvanor.page.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvanor.contract.FooterContract;
import com.valvanor.contract.RecyclerContract;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

import java.lang.ref.WeakReference;

public abstract class LoadMorePage<T> extends BaseListPage<T> {
    private LoadMoreAdapter<T> loadMoreAdapter;
    private LoadMoreListener scrollListener;
    protected boolean loading = false;

    public LoadMorePage(Context context, RecyclerContract contract) {
        super(context, contract);
    }

    protected void attachLoadMore() {
        if (hasFooterContract()) {
            addLoadMoreListener();
        }
    }

    protected void detachLoadMore() {
        if (hasFooterContract()) {
            removeLoadMoreListener();
        }
    }

    /**
     * Only tests for FooterContract.
     */
    private boolean hasFooterContract() {
        return contract instanceof FooterContract;
    }

    private void addLoadMoreListener() {
        RecyclerView recyclerView = getRecyclerView();

        // The recycler view must already carry its adapter from setupView; an adapter that is not
        // a LoadMoreAdapter throws here.
        if (!isAdapterCompatible(recyclerView)) {
            throw new IllegalArgumentException("The Page adapter must be instanceof of the BaseFooterAdapter");
        }
        loadMoreAdapter = (LoadMoreAdapter<T>) recyclerView.getAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        scrollListener = new LoadMoreListener(layoutManager, this, loadMoreAdapter);
        // The listener is registered both ways, and removeLoadMoreListener clears both.
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);

        // The footer stays hidden until a load completes.
        hideFooter();
    }

    private void removeLoadMoreListener() {
        RecyclerView recyclerView = getRecyclerView();
        // Does nothing when the view is already gone or the listener was never added.
        if (recyclerView != null && scrollListener != null) {
            recyclerView.setOnScrollListener(null);
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    private boolean isAdapterCompatible(RecyclerView recyclerView) {
        return recyclerView.getAdapter() instanceof LoadMoreAdapter;
    }

    /**
     * loadMoreAdapter is set only by attachLoadMore with a FooterContract. onLoadComplete calls this only
     * under that same check.
     */
    public void showFooter() {
        loadMoreAdapter.enableLoadMore();
    }

    public void hideFooter() {
        loadMoreAdapter.disableLoadMore();
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        if (hasFooterContract()) {
            if (getLoader().hasMore()) {
                showFooter();
            } else {
                hideFooter();
            }
        }
    }

    @Override
    public void renderItems() {
        super.renderItems();
        // Cleared after every render, including empty or failed ones, so the next scroll to the
        // end can ask again.
        loading = false;
    }

    private static class LoadMoreListener extends RecyclerView.OnScrollListener {
        private final LinearLayoutManager layoutManager;
        /**
         * Held weakly, so the recycler view's listener does not keep the page alive.
         */
        private final WeakReference<LoadMorePage> pageRef;
        private final LoadMoreAdapter adapter;

        public LoadMoreListener(LinearLayoutManager layoutManager, LoadMorePage page, LoadMoreAdapter adapter) {
            this.layoutManager = layoutManager;
            this.pageRef = new WeakReference<>(page);
            this.adapter = adapter;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int totalCount = layoutManager.getItemCount();
            LoadMorePage page = pageRef.get();
            // The page may already be collected while the list still scrolls.
            if (page == null) {
                return;
            }
            FooterContract footerContract = ((FooterContract) page.contract);

            // item count without the extra rows and the load-more row
            int dataCount = totalCount - footerContract.getFooterType() - (adapter.isLoadMoreEnabled() ? 1 : 0);

            // Example: 12 layout rows, footer type 1 and a shown load-more row give 10 data rows.
            // With the last visible position at 11 and a total size of 25, 10 < 25, so the next
            // page is requested. A list with no data rows never triggers it.
            if (page != null && !page.isClosed() && !page.loading && page.getLoader().canLoadMore()) {
                if (dataCount != 0 && (layoutManager.findLastVisibleItemPosition() == totalCount - 1) && (dataCount < page.getLoader().getTotalSize())) {
                    loadNextPage();
                }
            }
        }

        private void loadNextPage() {
            LoadMorePage page = pageRef.get();
            // The loader is null after releaseResources, so it is checked before use.
            if (page != null && page.getLoader() != null && page.getLoader().canLoadMore()) {
                page.loading = true;
                page.getLoader().loadMore();
            }
        }
    }
}
