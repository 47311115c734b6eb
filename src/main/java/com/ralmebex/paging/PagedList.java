/*
 * Accumulates pages from a PageSource in a LinkedHashMap keyed by KeyProvider, which keeps items
 * in order of first arrival; a repeated key replaces the earlier item in place. refresh and
 * loadMore set the loading flag and request a page, with page numbers passed as strings. The
 * caller must then feed the response to onPageLoaded or onLoadError and call setLoading(false),
 * since neither of those methods clears the flag.
 */
package com.ralmebex.paging;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.adapter.rxjava.Result;

public class PagedList<T> {

  public enum LoadMode {
    REFRESH, LOAD_MORE
  }

  public enum LoadPosition {
    HEAD, TAIL
  }

  public final static long START_PAGE = 1;
  public final static long DEFAULT_PAGE_SIZE = 30;
  public final static boolean DEFAULT_REVERSE = false;
  protected final LinkedHashMap<Object, T> items = new LinkedHashMap<>();

  private final PageSource<T> pageSource;
  private final KeyProvider<T> keyProvider;
  private final long initialPage;
  private final boolean reverse;

  /**
   * After a load that found more rows, this holds the next page to request.
   */
  private long page;
  private long pageSize;
  private boolean hasMore;
  private long totalSize = 0;

  private LoadMode loadMode;
  private boolean loading = false;


  public PagedList(PageSource<T> pageSource, KeyProvider<T> keyProvider) {
    this(pageSource, keyProvider, START_PAGE, DEFAULT_PAGE_SIZE);
  }

  public PagedList(PageSource<T> pageSource, KeyProvider<T> keyProvider, long page, long pageSize) {
    this(pageSource, keyProvider, DEFAULT_REVERSE, page, pageSize);
  }

  public PagedList(PageSource<T> pageSource, KeyProvider<T> keyProvider, boolean reverse,
      long page, long pageSize) {
    this.pageSource = pageSource;
    this.keyProvider = keyProvider;
    this.reverse = reverse;

    this.page = page;
    this.initialPage = page;
    this.pageSize = pageSize;
    this.hasMore = false;
    this.totalSize = 0;
    this.loadMode = LoadMode.REFRESH;
    this.loading = false;
  }

  /**
   * Null or failed responses change nothing. Otherwise more pages exist when totalSize exceeds
   * pageSize * page. With a total of 75, a page size of 30 and page 2, 75 > 60, so page becomes 3.
   * On page 3, 75 > 90 fails and hasMore becomes false.
   */
  public void onPageLoaded(ApiResult<List<T>> response) {
    if (response != null && response.isSuccess()) {
      List<T> newItems = response.mData;
      page = response.mPage;
      pageSize = response.mPageSize;
      totalSize = response.mTotalSize;

      if (isRefresh())
        items.clear();

      hasMore = totalSize > pageSize * page;
      if (hasMore) {
        page = page + 1;
      }

      for (T item : newItems) {
        T newItem = pageSource.mapItem(item);
        if (newItem == null)
          continue;
        Object key = keyProvider.getKey(newItem);
        items.put(key, newItem);
      }

    }
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  /**
   * Blocks loadMore until a refresh succeeds, and leaves the loading flag for setLoading to clear.
   */
  public void onLoadError(Result<ApiResult<List<T>>> response) {
    hasMore = false;
  }

  /**
   * Without reverse, a refresh lands at HEAD and a load-more at TAIL; reverse swaps the two.
   */
  protected LoadPosition getLoadPosition() {
    return isRefresh() ? (!reverse ? LoadPosition.HEAD : LoadPosition.TAIL) : (!reverse ? LoadPosition.TAIL : LoadPosition.HEAD);
  }

  public boolean isRefresh() {
    return loadMode == LoadMode.REFRESH;
  }

  public boolean isLoadingMore() {
    return loadMode == LoadMode.LOAD_MORE;
  }

  public boolean isLoading() {
    return loading;
  }

  /**
   * Always restarts from the constructor's page, and runs even when hasMore is false.
   */
  public void refresh() {
    if (loading)
      return;
    loading = true;
    loadMode = LoadMode.REFRESH;
    pageSource.onRefresh();
    pageSource.loadPage(String.valueOf(initialPage), String.valueOf(pageSize));
  }

  /**
   * hasMore starts false, so this does nothing until a successful onPageLoaded has reported more
   * rows.
   */
  public void loadMore() {
    if (!hasMore || loading)
      return;
    loading = true;
    loadMode = LoadMode.LOAD_MORE;
    pageSource.onLoadMore();
    pageSource.loadPage(String.valueOf(page), String.valueOf(pageSize));
  }

  /**
   * Returns a new list in insertion order, so callers can change it without touching the map.
   */
  public ArrayList<T> getItems() {
    return new ArrayList<>(items.values());
  }

  public long getItemCount() {
    return items.size();
  }

  public long getTotalSize() {
    return totalSize;
  }

  public boolean canLoadMore() {
    return !loading && hasMore();
  }

  public boolean hasMore() {
    return hasMore;
  }

  public interface KeyProvider<T> {
    Object getKey(T item);
  }

  public interface PageSource<T> {
    T mapItem(T item);
    void onRefresh();
    void onLoadMore();
    void loadPage(String page, String pageSize);
  }

}
