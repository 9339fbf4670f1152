/*
 * Mutable page holder shared between a reader and the list that shows the page. All numbers
 * default to 0 and the list starts empty.
 */
package com.talriro.wymtc.chat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list read from the local store: the rows, the page asked for, the page size and
 * how many pages and rows there are in all.
 */
public class PageResult<T> {

    private int currentPage;
    private int pageSize;
    private int totalPage;
    private int totalCount;
    private List<T> list = new ArrayList<T>();

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Sets the same field as setCurrentPage, so either name sets the page number.
     */
    public void setPageIndex(int pageIndex) {
        this.currentPage = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The number of pages. */
    public int getPageCount() {
        // Returns totalPage, the same value setTotalPage stores.
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        // Replaces the list reference; passing null makes getList return null.
        this.list = list;
    }
}
