/*
 * Holds paging numbers: current page, page size, count and total. The two-argument constructor
 * sets page and total and leaves pageSize and count at zero. No value is derived from another or
 * checked.
 */
package com.drabetro.model;

public class Pagination {

    private int page;
    private int pageSize;
    private int count;
    private int total;

    public Pagination() {
    }

    public Pagination(int page, int total) {
        this.setPage(page);
        this.setTotal(total);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
