/*
 * Implements a sliding panel whose middle area grows from a collapsed height, equal to the
 * header's measured height, to an expanded height set as a fraction of screen height. A drag that
 * starts on the header is taken by dispatchTouchEvent and passed through handleTouchEvent to
 * scrollContent, which resizes the panel. updateLayout then tints the backdrop view, scales the
 * footer and reports a fraction from 0 to 1 to the OnSlideListener. On release the panel either
 * toggles on a tap or settles at one end through an animator that feeds the same updateLayout
 * path. The first global layout measures the heights and applies the default state.
 */
package com.talriro.wymtc.consult.widget;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talriro.wymtc.consult.R;

public class WaitingAreaView extends FrameLayout implements SlideCallback {

    private static String TAG = "WaitingAreaView";
    private static int STATE_COLLAPSED = 1;
    private static int STATE_EXPANDED = 2;

    public FrameLayout headerContainer;
    private FrameLayout footerContainer;
    private FrameLayout contontContainer;
    private RelativeLayout waitView;
    private View waitingView;
    private View toggleView;
    /**
     * The footer's measured height at first layout, and the footer is scaled between 0 and this
     * value.
     */
    private int footerHeight;
    private ViewTreeObserver observer;
    private ValueAnimator animator;
    private boolean animating;
    private OnSlideListener slideListener;
    /**
     * Set once the first global layout has recorded the heights. setDefaultState checks it to
     * decide whether to apply the state now or leave it for that layout.
     */
    private Boolean measured;
    private Boolean defaultState;
    private Context context;
    private ArgbEvaluator argbEvaluator;
    private ViewGroup.LayoutParams contentLayoutParams;
    private ViewGroup.LayoutParams footerLayoutParams;
    /**
     * Taken from the header's measured height on first layout, and scrollContent clamps the panel
     * to it.
     */
    private int collapsedHeight;
    /**
     * The panel height when fully open, equal to scrollHeightScale times screen height, e.g. 0.75
     * × 1920 = 1440 px.
     */
    int expandedHeight;
    /**
     * Running sum of drag deltas since the panel last reached an end or finished animating, where
     * a negative value means a net upward drag. Both settle and the tap check in handleTouchEvent
     * read it.
     */
    private int scrollOffset;
    private float scrollHeightScale;
    private View headerView;
    private View contontView;
    private View footerView;

    private int headerResId;
    private int contontResId;
    private int footerResId;

    protected int touchSlop;

    private float downY;
    private float lastY;
    private boolean dragging;

    private Boolean expanded = false;

    public WaitingAreaView(@NonNull Context context) {
        this(context, null);
    }

    public WaitingAreaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitingAreaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Reads the optional header, content and footer layout ids, which are 0 when absent, and the
     * height scale, which defaults to 0.75. expandedHeight is computed before initView so it is
     * ready for any later expand.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaitView);
        headerResId = typedArray.getResourceId(R.styleable.WaitView_mv_header, 0);
        contontResId = typedArray.getResourceId(R.styleable.WaitView_mv_contont, 0);
        footerResId = typedArray.getResourceId(R.styleable.WaitView_mv_footer, 0);
        scrollHeightScale = typedArray.getFloat(R.styleable.WaitView_mv_scroll_height_scale, 0.75f);
        typedArray.recycle();
        computeExpandedHeight();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        measured = false;
        defaultState = false;
        // Inflated with this view as parent, so the layout's children are attached directly.
        View view = LayoutInflater.from(context).inflate(R.layout.waitingareaview, this);
        headerContainer = (FrameLayout) view.findViewById(R.id.fl_header);
        waitView = (RelativeLayout) view.findViewById(R.id.rl_waitview);
        toggleView = view.findViewById(R.id.view);
        footerContainer = (FrameLayout) view.findViewById(R.id.fl_foot);
        contontContainer = (FrameLayout) view.findViewById(R.id.fl_contont);
        waitingView = view.findViewById(R.id.rl_wait);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(globalLayoutListener);
        argbEvaluator = new ArgbEvaluator();
        // The panel and the footer keep these same LayoutParams objects. Later code changes their
        // height and assigns them back to request a relayout.
        contentLayoutParams = waitView.getLayoutParams();
        footerLayoutParams = footerContainer.getLayoutParams();

        if (headerResId > 0) {
            headerView = LayoutInflater.from(context).inflate(headerResId, null);
            setHeader(headerView);
        }
        if (contontResId > 0) {
            contontView = LayoutInflater.from(context).inflate(contontResId, null);
            setContontView(contontView);
        }
        if (footerResId > 0) {
            footerView = LayoutInflater.from(context).inflate(footerResId, null);
            setFooter(footerView);
        }
        // The toggle view collapses the panel on click, and setState makes it clickable only while
        // expanded.
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                collapse();
            }
        });
    }

    public void setHeader(View header) {
        if (header != null) {
            headerContainer.removeAllViews();
            headerContainer.addView(header);
        }
    }

    /**
     * Returns only a header inflated from the attribute, not one passed to setHeader later.
     */
    public View getHeader() {
        return headerView;
    }

    public void setContontView(View contontView) {
        if (contontView != null) {
            contontContainer.removeAllViews();
            contontContainer.addView(contontView);
        }
    }

    public View getContontView() {
        return contontView;
    }

    public void setFooter(View content) {
        if (content != null) {
            footerContainer.removeAllViews();
            footerContainer.addView(content);
        }
    }

    public View getFooter() {
        return footerView;
    }

    /**
     * Interpolates from transparent to black at alpha 0x40, so a fraction of 0.5 puts each channel
     * halfway and gives alpha 0x20.
     */
    public void setBackgroundFraction(View view, float fraction) {
        int beginValue = Color.parseColor("#00000000");
        int endValue = Color.parseColor("#40000000");
        int result = (int) argbEvaluator.evaluate(fraction, beginValue, endValue);
        view.setBackgroundColor(result);
    }

    private void updateLayout() {

        // Progress from collapsed to expanded. With collapsed 200, expanded 1440 and height 820 it
        // is 620 / 1240 = 0.5, so a 160 px footer becomes 80 px.
        float fraction = (float) (contentLayoutParams.height - collapsedHeight) / (expandedHeight - collapsedHeight);

        setBackgroundFraction(waitingView, fraction);

        // At either end, setState snaps the footer to 0 or to full height and sets the toggle's
        // clickability. In between, only the footer scales.
        if (contentLayoutParams.height == collapsedHeight) {
            setState(STATE_COLLAPSED);
        } else if (contentLayoutParams.height == expandedHeight) {
            setState(STATE_EXPANDED);
        } else {
            footerLayoutParams.height = (int) (footerHeight * fraction);
            footerContainer.setLayoutParams(footerLayoutParams);
        }

        if (slideListener != null) {
            slideListener.onSlide(waitView, fraction);
        }
    }

    private void setState(int state) {
        if (state == STATE_COLLAPSED) {
            expanded = false;
            footerLayoutParams.height = 0;
            footerContainer.setLayoutParams(footerLayoutParams);
            toggleView.setClickable(false);
        }
        if (state == STATE_EXPANDED) {
            expanded = true;
            toggleView.setClickable(true);
            footerLayoutParams.height = footerHeight;
            footerContainer.setLayoutParams(footerLayoutParams);
        }
    }

    /**
     * A negative delta (finger moving up) grows the panel and a positive one shrinks it, each
     * clamped to its bound, and reaching a bound resets scrollOffset. For example, height 1400
     * with delta -60 is clamped to 1440 and the offset is cleared. If the panel is already at the
     * bound in the drag direction, only updateLayout runs.
     */
    public void scrollContent(int delta) {
        if (delta < 0 && contentLayoutParams.height < expandedHeight) {
            contentLayoutParams.height += Math.abs(delta);
            scrollOffset += delta;

            if (contentLayoutParams.height >= expandedHeight) {
                contentLayoutParams.height = expandedHeight;
                scrollOffset = 0;
            }

            waitView.setLayoutParams(contentLayoutParams);
        } else if (delta > 0 && contentLayoutParams.height > collapsedHeight) {
            contentLayoutParams.height -= delta;
            scrollOffset += delta;
            if (contentLayoutParams.height <= collapsedHeight) {
                contentLayoutParams.height = collapsedHeight;
                scrollOffset = 0;
            }
            waitView.setLayoutParams(contentLayoutParams);
        }
        updateLayout();
    }

    private void computeExpandedHeight() {
        expandedHeight = (int) (scrollHeightScale * getScreenHeight(getContext()));
    }

    /**
     * Acts once. On first layout it records the collapsed and footer heights, places the panel
     * collapsed or expanded according to defaultState with the matching backdrop and slide
     * callback, and then unregisters itself.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!measured) {
                collapsedHeight = headerContainer.getMeasuredHeight();
                footerHeight = footerContainer.getMeasuredHeight();
                measured = true;

                if (!defaultState) {
                    contentLayoutParams.height = collapsedHeight;
                    waitView.setLayoutParams(contentLayoutParams);
                    setState(STATE_COLLAPSED);
                    setBackgroundFraction(waitingView, 0);
                    if (slideListener != null) {
                        slideListener.onSlide(waitView, 0);
                    }
                } else {
                    contentLayoutParams.height = expandedHeight;
                    waitView.setLayoutParams(contentLayoutParams);
                    setState(STATE_EXPANDED);
                    setBackgroundFraction(waitingView, 1);
                    if (slideListener != null) {
                        slideListener.onSlide(waitView, 1);
                    }
                }
            }
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
            Log.i(TAG, "onGlobalLayout: " + contentLayoutParams.height);

        }
    };

    /**
     * Always returns true, so dispatchTouchEvent reports every event of a drag as consumed.
     */
    public Boolean handleTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                float deltaY = y - lastY;
                lastY = y;
                if (deltaY > 0) {
                    // Adds or subtracts 0.5 before truncating, so 2.6 becomes 3, -2.6 becomes -3
                    // and 2.3 becomes 2.
                    scrollContent((int) (deltaY + 0.5f));
                } else if (deltaY < 0) {
                    scrollContent((int) (deltaY - 0.5f));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                dragging = false;
                settle();
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // A tap is a release within half the touch slop of the down point with no pending
                // scrollOffset, and it toggles the panel in place of settling.
                if (Math.abs(event.getY() - downY) < touchSlop/2 && scrollOffset == 0) {
                    if (expanded) {
                        collapse();
                    } else {
                        expand();
                    }
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    /**
     * The thresholds differ by direction. With expandedHeight 1440, an upward drag past 288 px
     * expands and a downward drag past 360 px collapses, while shorter drags send the panel to the
     * opposite end. With no offset, nothing moves.
     */
    private void settle() {
        if (scrollOffset < 0) {
            if (Math.abs(scrollOffset) > expandedHeight/5) {
                expand();
            } else {
                collapse();
            }
        } else if (scrollOffset > 0) {
            if (scrollOffset > expandedHeight/4) {
                collapse();
            } else {
                expand();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "dispatchTouchEvent: " + ev);
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();

        // Dragging starts only on a down event inside the header's on-screen bounds. From then
        // until up or cancel, every event goes to handleTouchEvent and the children receive none.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isInsideView(headerContainer, rawX, rawY)) {
                dragging = true;
            }
        }

        if (dragging) {
            return handleTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the raw screen coordinates with the view's on-screen rectangle, with the edges
     * counted as inside.
     */
    private boolean isInsideView(View view, int rawX, int rawY) {
        if (view != null) {
            int[] location = new int[2];
            int x;
            int y;
            view.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
            int width = x + view.getMeasuredWidth();
            int height = y + view.getMeasuredHeight();
            return (rawY >= y && rawY <= height) && (rawX >= x && rawX <= width);
        }
        return false;
    }

    private int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Animates only from below the expanded height, and collapse mirrors this toward the collapsed
     * height.
     */
    public void expand() {
        int currentHeight = contentLayoutParams.height;

        if (currentHeight < expandedHeight) {
            animateTo(currentHeight, expandedHeight);
        }
    }

    /**
     * Once the heights are measured, true jumps straight to expanded without animation, and before
     * that the value is only stored for the first layout. Passing false after measurement changes
     * nothing on screen.
     */
    public void setDefaultState(Boolean defaultState) {
        this.defaultState = defaultState;

        if (measured && defaultState) {
            contentLayoutParams.height = expandedHeight;
            waitView.setLayoutParams(contentLayoutParams);
            setState(STATE_EXPANDED);
            setBackgroundFraction(waitingView, 1);
            if (slideListener != null) {
                slideListener.onSlide(waitView, 1);
            }
        }
    }

    public boolean getDefalutState (){
        return defaultState;
    }

    public void collapse() {
        int currentHeight = contentLayoutParams.height;

        if (currentHeight > collapsedHeight) {
            animateTo(currentHeight, collapsedHeight);
        }
    }

    /**
     * Ignored while an animation is running. Moves shorter than a quarter of expandedHeight take
     * 200 ms and others take 500 ms, so with 1440 a 300 px move takes 200 ms. Each frame writes
     * the height and calls updateLayout, and the end of the animation resets scrollOffset so the
     * next tap is recognised.
     */
    private void animateTo(int begin, int end) {
        if (!animating) {

            long delay = Math.abs(begin - end) < expandedHeight/4 ? 200 : 500;

            animator = ValueAnimator.ofInt(begin, end);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = Integer.parseInt(valueAnimator.getAnimatedValue().toString());
                    if (value <= expandedHeight || value > collapsedHeight) {
                        contentLayoutParams.height = value;
                        waitView.setLayoutParams(contentLayoutParams);
                        updateLayout();
                    }
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animating = false;
                    scrollOffset = 0;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(delay);
            animator.start();
        }
    }

    public void setonSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
