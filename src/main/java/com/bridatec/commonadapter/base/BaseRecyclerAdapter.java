/*
 * Generic RecyclerView adapter that holds a list of items and can place one header row and one
 * footer row around them, each a LinearLayout shown only when it has children. onCreateViewHolder
 * builds header, footer or item holders and wires the click listener. onBindViewHolder maps a row
 * position back to a list index and hands the item to the subclass's convert and onBindItem. In
 * loop mode, switched on for banner adapters, header and footer rows are left out of the count and
 * indexes are taken modulo the real item count. Attaching an item view can run entrance animators
 * from an AnimatorProvider.
 */
package com.bridatec.commonadapter.base;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.bridatec.commonadapter.banner.BannerAdapter;
import com.bridatec.commonadapter.base.animation.AnimatorProvider;
import com.bridatec.commonadapter.base.animation.DefaultAnimatorProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<H> {
    /**
     * View types for the header and footer rows; a subclass item type equal to either value would
     * be built as a header or footer holder.
     */
    protected static final int HEADER_VIEW = 0x00000111;   //说明是带有Header的
    protected static final int FOOTER_VIEW = 0x00000333;    //说明是带有Footer的
    protected Context context;
    protected int layoutResId;
    protected LayoutInflater layoutInflater;
    /**
     * Public and replaced by the constructor's list; setData and addData change it in place.
     */
    public List<T> data = new ArrayList<>();
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    /**
     * When true, each position is animated only the first time it comes into view.
     */
    private boolean firstOnly = true;
    /**
     * Rows to show while data is empty; isEmpty reports true only when this is positive.
     */
    protected int emptyCount;
    private boolean animationEnabled = false;
    private Interpolator interpolator = new LinearInterpolator();
    private int animationDuration = 300;
    /**
     * Highest layout position animated so far, which runAnimation compares against.
     */
    private int lastAnimatedPosition = -1;
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;
    private AnimatorProvider customAnimator;
    private AnimatorProvider defaultAnimator = new DefaultAnimatorProvider();
    protected Boolean loopMode = false;

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull H holder) {
        onViewAttached(holder);
    }

    public BaseRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        // A null list becomes a new empty one, so later calls can use data without a null check.
        this.data = data == null ? new ArrayList() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }

        // Banner adapters switch on loop mode here.
        if (this instanceof BannerAdapter) {
            loopMode = true;
        }
    }

    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Clears the list and refills it through addData, which signals a full data change.
     */
    public void setData(@NonNull List<T> data) {
        this.data.clear();
        addData(data);
    }

    public void addData(@NonNull List<T> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public H createHolder(ViewGroup parent, int viewType) {
        // The context and inflater are taken from the parent on every creation, so getItemView can
        // inflate only after this runs.
        this.context = parent.getContext();
        this.layoutInflater = LayoutInflater.from(this.context);
        H baseViewHolder = null;
        switch (viewType) {
            case HEADER_VIEW:
                baseViewHolder = (H) new BaseViewHolder(headerLayout);
                break;
            case FOOTER_VIEW:
                baseViewHolder = (H) new BaseViewHolder(footerLayout);
                break;
            default://定义构造方法
                baseViewHolder = createDefaultViewHolder(parent, viewType);
                break;
        }
        // The listener is attached only if it was set before this holder was created; setting one
        // later affects only holders created afterwards.
        bindItemClick(baseViewHolder);
        // The holder keeps the adapter so getItemPosition can subtract the header and wrap banner
        // positions.
        baseViewHolder.setAdapter(this);
        return baseViewHolder;
    }

    protected abstract void convert(H holder, T item);

    /**
     * 默认创建ViewHolder方式
     *
     * @param parent
     * @param viewType
     * @return
     */
    protected H createDefaultViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    /**
     * 根据布局资源创建ViewHolder
     *
     * @param parent
     * @param layoutResId
     * @return
     */
    protected H createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return (H) new BaseViewHolder(getItemView(layoutResId, parent));
    }


    public final OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    private void bindItemClick(final H holder) {
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null && getItemClickListener() != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getItemPosition();
                        if (loopMode) {
                            getItemClickListener().onItemClick(BaseRecyclerAdapter.this, view, (position - getHeaderCount()) % getRealItemCount());
                        } else {
                            getItemClickListener().onItemClick(BaseRecyclerAdapter.this, view, position - getHeaderCount());
                        }
                    }
                });
            }
        }
    }

    /**
     * Layout id 0 throws, so adapters built with 0, such as banner adapters, need to override
     * createDefaultViewHolder or createBaseViewHolder.
     */
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        if (layoutResId != 0) {
            return layoutInflater.inflate(layoutResId, parent, false);
        } else {
            throw new NullPointerException("layoutResId不能为空。。。");
        }
    }


    public void bindHolder(H holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:

                break;
            case FOOTER_VIEW:
                break;
            default:
                // Loop mode takes the row modulo the real count, so with 5 items row 7 binds item
                // 2. Otherwise, with one header, row 1 binds item 0.
                if (loopMode) {
                    convert(holder, getItem((position - getHeaderCount()) % getRealItemCount()));
                    onBindItem(holder, getItem((position - getHeaderCount()) % getRealItemCount()), getItemViewType(position));
                } else {
                    convert(holder, getItem(position - getHeaderCount()));
                    onBindItem(holder, getItem(position - getHeaderCount()), getItemViewType(position));
                }
                break;
        }
    }


    @Nullable
    public T getItem(@IntRange(from = 0) int position) {
        // Positions past the list, such as the placeholder rows counted by emptyCount, give null,
        // so convert must handle a null item.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        int count;

        // Example: 3 items with a header and no footer give 4 rows, while empty data with
        // emptyCount 2 gives 2 placeholder rows plus the header and footer counts. Loop mode
        // leaves headers and footers out of the count.
        if (loopMode == true) {
            count = isEmpty() ? emptyCount : data.size();
        } else {
            count = isEmpty() ? getHeaderCount() + emptyCount + getFooterCount() : getHeaderCount() + data.size() + getFooterCount();
        }
        return count;
    }

    public Boolean isEmpty() {
        return data.size() == 0 && emptyCount > 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (loopMode == true) {
            viewType = getDefItemViewType(position);
        } else {
            // Rows run header first, then items, then footer; item rows ask getDefItemViewType
            // with the index into the list.
            int numHeaders = getHeaderCount();
            if (position < numHeaders) {
                viewType = HEADER_VIEW;
            } else {
                int adjPosition = position - numHeaders;
                int adapterCount = getRealItemCount();
                if (adjPosition < adapterCount) {
                    viewType = getDefItemViewType(adjPosition);
                } else {
                    viewType = FOOTER_VIEW;
                }
            }
        }
        return viewType;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected void onBindItem(H holder, T item, final int viewType) {
    }

    /**
     * Called through onViewAttachedToWindow for every attached holder.
     */
    public void onViewAttached(H holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // Header and footer rows get full span. Item rows go through the animation path.
        if (type == HEADER_VIEW || type == FOOTER_VIEW) {
            setFullSpan(holder);
        } else {
            runAnimation(holder);
        }
    }


    /**
     * 启用动画
     *
     * @param holder
     */
    private void runAnimation(RecyclerView.ViewHolder holder) {
        if (animationEnabled) {
            // With firstOnly, a view is animated only when its position is past the last one
            // animated, so once items up to 7 have played, position 5 coming back does not animate
            // again.
            if (!firstOnly || holder.getLayoutPosition() > lastAnimatedPosition) {
                // A custom provider, when set, replaces the default one.
                AnimatorProvider provider = customAnimator != null ? customAnimator : defaultAnimator;
                for (Animator anim : provider.getAnimators(holder.itemView)) {
                    startAnimator(anim, holder.getLayoutPosition());
                }
                lastAnimatedPosition = holder.getLayoutPosition();
            }
        }
    }

    protected void startAnimator(Animator anim, int position) {
        anim.setDuration(animationDuration).start();
        anim.setInterpolator(interpolator);
    }

    /**
     * When set to true, the item will layout using all span area. That means, if orientation
     * is vertical, the view will have full width; if orientation is horizontal, the view will
     * have full height.
     *
     * @param holder The holder whose item should traverse all spans.
     */
    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        // Only staggered grid params have a span setting; views under other layout managers are
        // left alone.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    /**
     * The header and the footer each count as a single row, however many views they contain.
     */
    public int getHeaderCount() {
        return (headerLayout == null || headerLayout.getChildCount() == 0) ? 0 : 1;
    }

    public int getFooterCount() {
        return (footerLayout == null || footerLayout.getChildCount() == 0) ? 0 : 1;
    }

    public int getRealItemCount() {
        // Placeholder count while empty, else the list size; loop mode uses it as the modulus for
        // indexes.
        int count = isEmpty() ? emptyCount : data.size();
        return count;
    }

    public void setOnItemClickListener(@Nullable BaseRecyclerAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }


    public interface OnItemClickListener {
        /**
         * callback method to be invoked when an item in this view has been
         * clicked
         *
         * @param view     The view whihin the RecyclerView that was clicked
         * @param position The position of the view int the adapter
         */
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

}
