/*
 * A list fragment whose older pages load upward. Loader 0 feeds `onLoadFinished`, which passes the
 * result to `handleLoadResult`. `refresh` restarts the loader with `loadingMore` false, so the
 * result replaces `items`. `onLoadMore`, triggered by `UpPagedItemListView`, restarts it with
 * `loadingMore` true, so the result is prepended and the visible row keeps its place. Both
 * requests are ignored while a loader is running, so at most one load is in flight. After each
 * result the spinner, the empty text and the list are switched through `setContentShown`, as in
 * `BaseItemListFragment`.
 */
package com.talriro.wymtc.chat.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talriro.wymtc.base.BaseFragment;
import com.talriro.wymtc.base.ThrowableLoader;
import com.talriro.wymtc.base.adapter.BaseItemListAdapter;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.view.UpPagedItemListView;

import java.util.ArrayList;
import java.util.List;

public abstract class UpPagedItemListFragment<E> extends BaseFragment implements
        LoaderManager.LoaderCallbacks, UpPagedItemListView.LoadMoreListener {

    @Override
    public void onLoadFinished(Loader loader, Object jsonResult) {
        // `LoaderCallbacks` is used raw here, so the result is cast to `List<E>` without a check.
        this.handleLoadResult(loader, (List<E>) jsonResult);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The data survives view recreation, so existing items are shown immediately.
        if (!items.isEmpty())
            setContentShown(true, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(
                R.layout.m_chat_up_paged_item_list, container, false);
    }

    @Override
    public void onDestroyView() {
        contentShown = false;
        emptyView = null;
        loadingView = null;
        pagedListView = null;
        super.onDestroyView();
    }

    /**
     * Return a footer view, or null for none. It is called twice when the view is set up, and only
     * the second view it returns is added.
     */
    protected View createFooterView() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pagedListView = (UpPagedItemListView) view.findViewById(R.id.up_list);
        pagedListView.setLoadMoreListener(this);
        pagedListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // `getItemAdapter` expects the adapter to be a `HeaderViewListAdapter`. `ListView` wraps
        // its adapter that way when header or footer views exist at `setAdapter` time.
        if (createFooterView() != null)
            pagedListView.addFooterView(createFooterView());
        pagedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                onListItemClick((ListView) parent, view, position, id);
            }
        });
        loadingView = (ProgressBar) view.findViewById(R.id.paged_loading);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        // The adapter is bound before the loader starts, so a result always has an adapter to
        // fill.
        bindAdapter(getActivity(), getPagedListView(), emptyView);
        getLoaderManager().initLoader(0, null, this);
    }

    protected void bindAdapter(Activity context, final ListView view,
                               final TextView empty) {

        view.setAdapter(createAdapter(items));
    }

    /**
     * Resets the list view to page 0 of 1, clears `loadingMore` so the next result replaces
     * `items`, and restarts the load. It does nothing while any loader is still running.
     */
    public void refresh() {
        if (!getLoaderManager().hasRunningLoaders()) {
            loadingMore = false;
            pagedListView.setTotalPageNumber(1);
            pagedListView.setCurrentPage(0);
            getLoaderManager().restartLoader(0, null, this);
            if (listener != null)
                listener.onRefreshStarted();
        }
    }

    @Override
    public void onLoadMore(int totalItemCount) {
        if (!getLoaderManager().hasRunningLoaders()) {
            // This flag makes `handleLoadResult` prepend the result instead of clearing `items`.
            loadingMore = true;
            getLoaderManager().restartLoader(0, null,
                    UpPagedItemListFragment.this);
        }
    }

    protected boolean loadingMore = false;
    /**
     * Holds the last delivered list, which is compared by reference to spot the loader delivering
     * the same result again.
     */
    private List<E> lastResult;

    public void handleLoadResult(final Loader<List<E>> loader,
                                 final List<E> result) {
        Exception error = getLoaderException(loader);
        if (error != null) {
            getPagedListView().loadFailed();
            // On error the list view is told the load failed and a fixed error message goes into
            // the empty view.
            setEmptyText("网络异常");
            updateContentState();
        } else {
            // For example, if a load-more result A arrives a second time as the same object while
            // `loadingMore` is still true, it is not prepended twice.
            boolean redelivered = loadingMore && result == lastResult;
            if (!loadingMore) {
                items.clear();
            }
            if (result != null && !redelivered) {
                // Inserting at index 0 puts the older items above the ones already loaded.
                items.addAll(0, result);
            }
            lastResult = result;
            setEmptyText(getEmptyMessage());
            getPagedListView().loadComplete();
            // The adapter is handed the same `items` list the fragment keeps.
            getItemAdapter().setItems(items);

            // Older items are prepended, so keep the previously visible row in place
            int index = getPagedListView().getFirstVisiblePosition();
            if (result != null && !redelivered) {
                // For example, if row 0 is first visible and 20 rows are prepended, the selection
                // moves to 20.
                getPagedListView().setSelection(index + result.size());
            }

            updateContentState();
            // Fires only for initial loads and refreshes, not for load-more.
            if (listener != null && !loadingMore)
                listener.onLoadCompleted();
        }
    }

    protected abstract String getEmptyMessage();

    @Override
    public void onLoaderReset(final Loader loader) {
    }

    protected void updateContentState() {
        // Animates only while the fragment is resumed.
        setContentShown(true, isResumed());
    }

    protected Exception getLoaderException(
            final Loader<List<E>> loader) {
        // A loader that is not a `ThrowableLoader` never reports an error.
        return loader instanceof ThrowableLoader<?> ? ((ThrowableLoader<List<E>>) loader)
                .clearException() : null;
    }

    public UpPagedItemListView getPagedListView() {
        return pagedListView;
    }

    protected BaseItemListAdapter<E> getItemAdapter() {
        // Returns null once the view has been destroyed. Otherwise it unwraps the subclass adapter
        // from the header wrapper.
        return pagedListView != null ? (BaseItemListAdapter<E>) ((HeaderViewListAdapter) pagedListView
                .getAdapter()).getWrappedAdapter() : null;
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    private UpPagedItemListFragment<E> fadeView(View view, boolean animate) {
        if (view != null)
            if (animate)
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
            else
                view.clearAnimation();
        return this;
    }

    /**
     * Unlike in `BaseItemListFragment`, this sets visibility directly and does not check for null,
     * so every view passed here must exist.
     */
    private UpPagedItemListFragment<E> showView(View view) {
        view.setVisibility(View.VISIBLE);
        return this;
    }

    private UpPagedItemListFragment<E> hideView(View view) {
        view.setVisibility(View.GONE);
        return this;
    }

    protected boolean isAttached() {
        return getActivity() != null;
    }

    /**
     * Does nothing when there is no empty view.
     */
    protected UpPagedItemListFragment<E> setEmptyText(final String message) {
        if (emptyView != null)
            emptyView.setText(message);
        return this;
    }

    protected UpPagedItemListView pagedListView;
    protected TextView emptyView;
    protected ProgressBar loadingView;

    protected boolean contentShown;

    /**
     * This is the same state machine as in `BaseItemListFragment`, with the paged list view in the
     * list's place.
     */
    public UpPagedItemListFragment<E> setContentShown(boolean shown, boolean animate) {
        if (isAttached()) {
            if (shown == contentShown) {
                if (shown)
                    if (items.isEmpty())
                        hideView(pagedListView).showView(emptyView);
                    else
                        hideView(emptyView).showView(pagedListView);
            } else {
                contentShown = shown;
                if (shown)
                    if (!items.isEmpty())
                        hideView(loadingView).hideView(emptyView)
                                .fadeView(pagedListView, animate)
                                .showView(pagedListView);
                    else
                        hideView(loadingView).hideView(pagedListView)
                                .fadeView(emptyView, animate)
                                .showView(emptyView);
                else
                    hideView(pagedListView).hideView(emptyView).showView(loadingView);
            }
        }

        return this;
    }

    protected abstract BaseItemListAdapter<E> createAdapter(List<E> items);

    protected List<E> items = new ArrayList<>();
    private BaseItemListFragment.LoadListener listener;
}
