/*
 * Tests PagedList by acting as its own PageSource. loadPage records each request as
 * "page/pageSize", and the test plays the server by passing pages to onPageLoaded. Items are keyed
 * by id, and the first request "1/2" matches the constructor's 1 and 2.
 */
package com.ralmebex.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralmebex.model.BaseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagedListTest implements PagedList.PageSource<BaseEntity> {

    private final List<String> requests = new ArrayList<>();
    private final PagedList<BaseEntity> list = new PagedList<>(this, item -> item.id, 1, 2);

    @Test
    public void refreshReplacesLoadMoreAppendsAndKeysById() {
        list.refresh();
        list.onPageLoaded(page(1, 5, "a", "b"));
        list.setLoading(false);
        assertTrue(list.hasMore());
        list.loadMore();
        // Page 2 repeats id "b": the list keeps three items, and position 1 now prints "b2", so
        // the newer copy replaced "b1" in place.
        list.onPageLoaded(page(2, 5, "b", "c"));
        list.setLoading(false);
        assertEquals(Arrays.asList("1/2", "2/2"), requests);
        assertEquals(3, list.getItemCount());
        assertEquals("b2", list.getItems().get(1).toString());
        // Total 5 with pages of 2: after page 2 (4 items) more remain, and after page 3 hasMore is
        // false.
        assertTrue(list.hasMore());
        list.loadMore();
        list.onPageLoaded(page(3, 5, "e"));
        assertFalse(list.hasMore());

        list.setLoading(false);
        list.refresh();
        // Refresh discards the earlier items: a single-item page with total 1 leaves one item and
        // nothing more to load.
        list.onPageLoaded(page(1, 1, "z"));
        assertEquals(1, list.getItemCount());
        assertFalse(list.hasMore());
    }

    /**
     * Each entity prints its id followed by its page number, so assertions can tell which page an
     * item came from.
     */
    private ApiResult<List<BaseEntity>> page(long page, long total, String... ids) {
        ApiResult<List<BaseEntity>> result = new ApiResult<>();
        result.mPage = page;
        result.mPageSize = 2;
        result.mTotalSize = total;
        result.mData = new ArrayList<>();
        for (String id : ids) {
            BaseEntity entity = new BaseEntity() {
                @Override
                public String toString() {
                    return id + page;
                }
            };
            entity.id = id;
            result.mData.add(entity);
        }
        return result;
    }

    @Override
    public BaseEntity mapItem(BaseEntity item) {
        return item;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void loadPage(String page, String pageSize) {
        requests.add(page + "/" + pageSize);
    }
}
