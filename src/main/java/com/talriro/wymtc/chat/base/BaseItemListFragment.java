/*
 * A base fragment that shows a list of items backed by the shared `items` field and switches
 * between a loading spinner, an empty-text view and the list. After the view is created it binds
 * the adapter the subclass builds from `items` and starts loader 0 with itself as the callbacks.
 * Because the class does not implement the loader callbacks, a concrete subclass has to supply
 * them and fill `items`, then call `setContentShown` to reveal the result. The `contentShown` flag
 * records which state is current, and it is reset when the view is destroyed.
 */
package com.talriro.wymtc.chat.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talriro.wymtc.common.util.ViewAnimationHelper;
import com.talriro.wymtc.base.adapter.BaseItemListAdapter;
import com.talriro.wymtc.chat.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemListFragment<E> extends Fragment implements
        LoaderManager.LoaderCallbacks<List<E>> {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // `items` is not cleared in `onDestroyView`, so when the view is recreated and data is
        // already there, the content is shown at once and without animation.
        if (!items.isEmpty())
            setContentShown(true, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_chat_base_item_list, container,
                false);
    }

    @Override
    public void onDestroyView() {
        // Resetting `contentShown` makes the next `setContentShown(true, …)` take the transition
        // branch, so the spinner is hidden again. Nulling the views drops references to the
        // destroyed hierarchy.
        contentShown = false;
        emptyView = null;
        loadingView = null;
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                onListItemClick((ListView) parent, view, position, id);
            }
        });
        loadingView = (ProgressBar) view.findViewById(R.id.pb_loading);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        // The adapter is bound before the loader starts, so every load result has an adapter to
        // land in.
        bindAdapter(getListView());
        // `initLoader` reuses an existing loader with id 0 if there is one, instead of starting a
        // new load.
        getLoaderManager().initLoader(0, null, this);
    }

    protected void bindAdapter(final ListView view) {
        view.setAdapter(createAdapter(items));
    }

    /**
     * A no-op hook that receives every list click; subclasses override it.
     */
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * When `animate` is set this starts the platform fade-in, and otherwise it clears any running
     * animation. A null view is skipped, and the method returns `this` so calls can be chained.
     */
    private BaseItemListFragment<E> fadeView(View view, boolean animate) {
        if (view != null)
            if (animate)
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
            else
                view.clearAnimation();
        return this;
    }

    private BaseItemListFragment<E> showView(View view) {
        ViewAnimationHelper.setGone(view, false);
        return this;
    }

    private BaseItemListFragment<E> hideView(View view) {
        ViewAnimationHelper.setGone(view, true);
        return this;
    }

    /**
     * `setContentShown` does nothing unless this returns true.
     */
    protected boolean isAttached() {
        return getActivity() != null;
    }

    protected TextView emptyView;
    protected ProgressBar loadingView;

    /**
     * True when the list or the empty text is showing rather than the loading spinner.
     */
    protected boolean contentShown;

    /**
     * With the state unchanged and shown, this only swaps the list and the empty text according to
     * whether `items` is empty. Moving to shown hides the spinner and fades in the list, or the
     * empty text when there are no items. Moving to hidden shows only the spinner. For example, a
     * first load returning 3 items goes from false to true, hides the spinner and fades the list
     * in.
     */
    public BaseItemListFragment<E> setContentShown(boolean shown, boolean animate) {
        if (isAttached()) {
            if (shown == contentShown) {
                if (shown)
                    if (items.isEmpty())
                        hideView(listView).showView(emptyView);
                    else
                        hideView(emptyView).showView(listView);
            } else {
                contentShown = shown;
                if (shown)
                    if (!items.isEmpty())
                        hideView(loadingView).hideView(emptyView)
                                .fadeView(listView, animate).showView(listView);
                    else
                        hideView(loadingView).hideView(listView)
                                .fadeView(emptyView, animate).showView(emptyView);
                else
                    hideView(listView).hideView(emptyView).showView(loadingView);
            }
        }

        return this;
    }

    protected abstract BaseItemListAdapter<E> createAdapter(List<E> items);

    protected List<E> items = new ArrayList<>();
    protected ListView listView;

    /**
     * Implemented by callers who want to hear when a refresh begins and when a non-paging load
     * finishes.
     */
    public interface LoadListener {
        void onRefreshStarted();

        void onLoadCompleted();
    }
}
