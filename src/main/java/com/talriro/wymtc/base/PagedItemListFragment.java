/*
 * Shows a paged list fed by a Loader with id 0, switching between a progress bar, the list and an
 * empty view. onViewCreated binds the PagedItemListView, installs the subclass adapter over the
 * shared items list and starts the loader. refresh and the view's OnLoadMore callback restart that
 * same loader: the first clears items and resets paging, the second appends. onLoadFinished merges
 * each result into items, tells the list view whether the load succeeded so it can advance its
 * page and footer, and then calls setListShown. Subclasses supply the adapter, the loader and the
 * no-data text.
 */
package com.talriro.wymtc.base;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvetor.talriro.core.net.error.ErrorMessageUtil;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.common.util.ViewAnimationHelper;
import com.talriro.wymtc.base.adapter.BaseItemListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedItemListFragment<E> extends BaseFragment implements LoaderManager.LoaderCallbacks<List<E>>,
        AdapterView.OnItemLongClickListener, PagedItemListView.LoadMoreListener {

    /**
     * Whether the list or empty view is shown rather than the progress bar; setListShown compares
     * against it to choose the animated transition.
     */
    protected boolean listShown;

    protected PagedItemListView listView;
    protected ProgressBar progressBar;
    protected TextView emptyTextView;
    protected LinearLayout holdView;

    protected View emptyView;
    protected LinearLayout emptyViewLayout;

    /**
     * Shared with the adapter created in configureList and passed again through setItems after
     * each load. It survives onDestroyView, so a recreated view can show it at once.
     */
    protected List<E> items = new ArrayList<>();

    /**
     * Chooses between appending and replacing in onLoadFinished; it is set by OnLoadMore and
     * cleared only by refresh.
     */
    protected boolean mIsLoadingMore = false;

    /**
     * Last result merged into items, so that a result redelivered by initLoader is not merged twice.
     */
    private List<E> mDeliveredData;


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Items kept from an earlier view are shown straight away, without animation, instead of
        // the progress bar.
        if (!items.isEmpty())
            setListShown(true, false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.gh_cm_gh_paged_item_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // Reset so that the next setListShown(true) after the view is rebuilt runs the full
        // transition on the new views.
        listShown = false;
        emptyTextView = null;
        progressBar = null;
        listView = null;
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (PagedItemListView) view.findViewById(android.R.id.list);
        listView.setLoadMoreListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
                onListItemClick((ListView) parent, v, position, id);
            }
        });
        listView.setOnItemLongClickListener(this);

        progressBar = (ProgressBar) view.findViewById(R.id.paged_loading);
        emptyTextView = (TextView) view.findViewById(android.R.id.empty);
        emptyView = emptyTextView;
        emptyViewLayout = (LinearLayout) view.findViewById(R.id.emptyview_layout);

        holdView = (LinearLayout) view.findViewById(R.id.paged_hold);
        // Comes after the views are found, because subclasses overriding configureList may use
        // them.
        configureList(getActivity(), getListView());

        // initLoader reuses a running or finished loader with id 0, so after a configuration
        // change the last result is redelivered rather than fetched again.
        getLoaderManager().initLoader(0, null, this);
    }

    public void setHoldView(final View v, final View scrollView, final PagedItemListView.IHoldListener listener) {
        holdView.addView(v);
        listView.setView(holdView, scrollView, listener);
    }

    public void setFullHoldView(final View v, final View scrollView, final PagedItemListView.IHoldListener listener) {

        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The white background makes the full-size hold view cover the list behind it.
        v.setBackgroundColor(getResources().getColor(R.color.white));
        holdView.addView(v, layoutParams);
        listView.setView(holdView, scrollView, listener);
    }

    public void setScrollYListener(final PagedItemListView.IScorllY listener) {
        listView.setScorllY(listener);
    }

    protected void configureList(final Activity activity, final ListView listView) {
        listView.setAdapter(createAdapter(items));
    }

    protected abstract BaseItemListAdapter<E> createAdapter(List<E> elements);

    public void onListItemClick(final ListView list, final View v, final int position, final long id) {
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int i, long l) {
        return false;
    }


    public void refresh() {
        // A refresh requested while any loader runs is dropped, not queued.
        if (!getLoaderManager().hasRunningLoaders()) {
            mIsLoadingMore = false;
            // With total 1 and current 0, the next onLoadDone moves the page to 1 and removes the
            // footer, unless setTotalPageNumber raises the total first.
            listView.setTotalPageNumber(1);
            listView.setCurrentPage(0);
            getLoaderManager().restartLoader(0, null, this);
        }

    }

    @Override
    public void OnLoadMore(final int page) {
        // The page argument is ignored here. restartLoader discards the old loader and calls
        // createLoader again, and, as in refresh, the request is dropped while a load runs.
        if (!getLoaderManager().hasRunningLoaders()) {
            mIsLoadingMore = true;
            getLoaderManager().restartLoader(0, null, this);
        }
    }


    @Override
    public Loader<List<E>> onCreateLoader(final int id, final Bundle args) {
        return createLoader(id, args);
    }

    public abstract ThrowableLoader<List<E>> createLoader(final int id, final Bundle args);

    @Override
    public void onLoadFinished(final Loader<List<E>> loader, final List<E> data) {
        // On failure items are left unchanged, the list view's loading flag is cleared without
        // advancing the page, and the error message becomes the empty text.
        final Exception e = getException(loader);
        if (e != null) {
            onLoadFinishedWithException();
            getListView().onLoadFailed();
            setEmptyText(ErrorMessageUtil.getErrorMessage(e));
            showList();
            return;
        }

        // Identity, not equality, is compared, because a redelivered list is the same object
        // already merged. Example: a load-more delivers list B and items grows by B; if B is
        // delivered again after rotation, nothing is added.
        final boolean redelivered = data != null && data == mDeliveredData;
        mDeliveredData = data;

        // A refresh replaces items; a load-more keeps them and appends.
        if (!mIsLoadingMore && !redelivered) {
            items.clear();
        }

        if (data != null && !redelivered) {
            items.addAll(data);
        }

        setEmptyText(getNoDataIndication());
        getListView().onLoadDone();
        // Hands the same, now merged, items list back to the adapter.
        getListAdapter().setItems(items);

        showList();
    }

    public void onLoadFinishedWithException() {

    }

    @Override
    public void onLoaderReset(Loader<List<E>> loader) {
    }

    protected void showList() {
        // Animates only while the fragment is resumed, so results arriving in the background
        // switch views without a fade.
        setListShown(true, isResumed());
    }

    protected void showError(final Exception e, final int messageId) {
        ToastUtils.showResource(getActivity(), messageId);
    }


    protected Exception getException(final Loader<List<E>> loader) {
        // Loaders that are not a ThrowableLoader never report an error; for a ThrowableLoader the
        // exception comes from clearException.
        return loader instanceof ThrowableLoader ? ((ThrowableLoader<List<E>>) loader).clearException() : null;
    }


    public PagedItemListView getListView() {
        return listView;
    }


    protected BaseItemListAdapter<E> getListAdapter() {
        // PagedItemListView adds its footer before any adapter is set, so ListView wraps the
        // adapter in a HeaderViewListAdapter and the subclass adapter must be unwrapped here.
        return listView != null ? ((BaseItemListAdapter<E>) ((HeaderViewListAdapter) listView.getAdapter())
                .getWrappedAdapter()) : null;
    }


    protected PagedItemListFragment<E> setListAdapter(final BaseItemListAdapter<E> adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }

        return this;
    }


    protected PagedItemListFragment<E> fadeIn(final View view, final boolean animate) {
        if (view != null) {
            if (animate)
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            else
                view.clearAnimation();
        }

        return this;
    }


    protected PagedItemListFragment<E> show(final View view) {
        ViewAnimationHelper.setHidden(view, false);
        return this;
    }


    protected PagedItemListFragment<E> hide(final View view) {
        ViewAnimationHelper.setHidden(view, true);
        return this;
    }


    public PagedItemListFragment<E> setListShown(final boolean shown) {
        return setListShown(shown, true);
    }

    public PagedItemListFragment<E> setListShown(final boolean shown, final boolean animate) {
        // Does nothing once the fragment has no activity, for example after detach.
        if (!isUsable())
            return this;
        // When the state is unchanged, only a shown list is rechecked, so a list that became empty
        // swaps to the empty view (and back) without animation.
        if (shown == listShown) {
            if (shown) {
                if (items.isEmpty() && isShowEmptyView()) {
                    hide(listView).show(emptyView);
                } else {
                    hide(emptyView).show(listView);
                }
            }
            return this;
        }

        listShown = shown;
        if (shown) {
            // Example: a load with no data and isShowEmptyView true hides the progress bar and
            // fades in the empty view; any items show the list instead.
            if (items.isEmpty() && isShowEmptyView()) {
                hide(progressBar).hide(listView).fadeIn(emptyView, animate).show(emptyView);
            } else {
                hide(progressBar).hide(emptyView).fadeIn(listView, animate).show(listView);
            }
        } else {
            // Hiding the list brings back the progress bar, as before the first load.
            hide(listView).hide(emptyView).show(progressBar);
        }
        return this;
    }

    /**
     * Subclasses return false to keep showing the list even when it has no items.
     */
    public boolean isShowEmptyView() {
        return true;
    }


    protected PagedItemListFragment<E> setEmptyText(final String message) {
        if (emptyTextView != null) {
            emptyTextView.setText(message);
        }
        return this;
    }


    protected PagedItemListFragment<E> setEmptyText(final int resourceId) {
        if (emptyTextView != null) {
            emptyTextView.setText(resourceId);
        }
        return this;
    }


    protected PagedItemListFragment<E> setEmptyView(final View view) {
        if (view != null) {
            // Expects onViewCreated to have run, since emptyTextView and emptyViewLayout are used
            // without null checks.
            emptyTextView.setVisibility(View.GONE);
            // Copies the old empty view's visibility so that swapping views does not change what
            // is on screen. emptyView then points at the layout, so setListShown shows and hides
            // it.
            emptyViewLayout.setVisibility(emptyView.getVisibility());
            emptyViewLayout.removeAllViews();
            final LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            emptyViewLayout.addView(view, flp);
            emptyView = emptyViewLayout;
        } else {
            // A null view reverts to the text view, again carrying the current visibility over.
            emptyViewLayout.setVisibility(View.GONE);
            emptyTextView.setVisibility(emptyView.getVisibility());
            emptyView = emptyTextView;
        }
        return this;
    }


    protected abstract String getNoDataIndication();


    protected boolean isUsable() {
        // Views may still exist, but without an activity the animations and resources used here
        // cannot be loaded.
        return getActivity() != null;
    }
}
