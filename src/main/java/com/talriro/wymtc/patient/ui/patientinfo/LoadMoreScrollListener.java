/*
 * Pages a RecyclerView. Each downward scroll checks whether the last row is visible. If more pages
 * remain and the row count has grown past the count at the previous request, it bumps currentPage
 * and calls onLoadMore with the new page number.
 */
package com.talriro.wymtc.patient.ui.patientinfo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled down to its last row, up to pageCount pages.
 * A page is asked for once; the next one only after its rows have arrived.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final int pageCount;
    private int currentPage = 1;
    /**
     * Item count at the last request, or -1 before any request so that the first check passes.
     */
    private int requestedAtCount = -1;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager, int pageCount) {
        this.layoutManager = layoutManager;
        this.pageCount = pageCount;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemCount = layoutManager.getItemCount();
        // Example with pageCount 3 and 20 rows: page 2 is asked for at 20 rows and not again until
        // more than 20 rows exist. Page 3 is asked for later, and after that currentPage equals
        // pageCount, so no more requests are made.
        if (dy <= 0 || currentPage >= pageCount || itemCount <= requestedAtCount) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            requestedAtCount = itemCount;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int pageNo);
}
