/*
 * Works out paging from the number of items already in a list adapter, not from stored counters.
 * The page size is one static value, currentPage is recomputed from the adapter count on each
 * call, and the next page is one more than that.
 */
package com.dalrenix.community.entity;

import android.widget.BaseAdapter;

import com.dalrenix.community.utils.AppLog;

public class Pager {
    public static final int START = 1;
    /**
     * Static, so setPageSize on any instance changes the size for every Pager.
     */
    public static int pageSize = 10;
    private int currentPage = START;
    private int nextPage;
    private int totalCount;
    private int totalPage;

    private BaseAdapter adapter;

    public Pager(BaseAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            totalCount = adapter.getCount();
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        Pager.pageSize = pageSize;
    }

    /**
     * Rounds the count up to whole pages: 25 items at size 10 give 3, 20 items give 2, and 0 gives
     * 0, so the next page is START; a pageSize of 0 throws ArithmeticException.
     */
    public int getCurrentPage() {
        if (getTotalCount() % pageSize == 0) {
            currentPage = getTotalCount() / pageSize;
        } else {
            currentPage = getTotalCount() / pageSize + 1;
        }
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNextPage() {
        return getCurrentPage() + 1;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Re-reads and logs the adapter count on each call; with no adapter, it returns the last
     * stored value.
     */
    public int getTotalCount() {
        if (adapter != null) {
            AppLog.e("totalcount=%d", adapter.getCount());
            totalCount = adapter.getCount();
        }
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Counts a full last page as a sign of more: 20 items at size 10 give true, 25 give false, and
     * an empty list gives true.
     */
    public boolean hasMore() {
        return this.getTotalCount() % pageSize == 0;
    }
}
