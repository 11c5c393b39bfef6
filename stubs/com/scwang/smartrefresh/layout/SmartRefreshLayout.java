// Stand-in for SmartRefreshLayout: a ViewGroup around one content view (from XML). A downward
// drag while the content under the finger cannot scroll up pulls the header out; released past
// the header's height it stays there refreshing and the OnRefreshListener is called, until
// finishRefresh(). Load more and over-scroll are not part of this stand-in.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshInitializer defaultInitializer;
    private static DefaultRefreshHeaderCreator defaultHeaderCreator;

    private final RefreshHeader header;
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float downX, downY;
    private int spinner;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = defaultHeaderCreator != null ? defaultHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        addView(header.getView());
        if (defaultInitializer != null) {
            defaultInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        defaultInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Ends a refresh: the header says it is done and slides back. */
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.onFinish();
            animateSpinner(0, 300);
        }
        return this;
    }

    // The switches below belong to load more and over-scroll, which this stand-in does not have
    // (it never over-scrolls); they are accepted and change nothing.

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        header.setPrimaryColors(colors);
        return this;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View content = getContent();
        int width = 0, height = 0;
        if (content != null) {
            measureChild(content, widthSpec, heightSpec);
            width = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
        header.getView().measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContent();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + content.getMeasuredWidth(),
                    getPaddingTop() + content.getMeasuredHeight());
        }
        header.getView().layout(0, -headerHeight, getMeasuredWidth(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    moveSpinner(Math.max(0, Math.min((int) ((ev.getY() - downY) / 2), 3 * headerHeight)));
                    header.onMoving(spinner / (float) headerHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (spinner >= headerHeight) {
                        refreshing = true;
                        animateSpinner(headerHeight, 0);
                        header.onRefreshing();
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    } else {
                        animateSpinner(0, 0);
                    }
                }
                break;
        }
        return true;
    }

    private void checkDragStart(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (!refreshing && !dragging && dy > touchSlop && dy > Math.abs(ev.getX() - downX)
                && !canScrollUp(this, ev.getX(), ev.getY())) {
            dragging = true;
            if (animator != null) {
                animator.cancel();
            }
            // The pull goes on from where the header stands, at half the finger's distance.
            downY = ev.getY() - spinner * 2;
        }
    }

    /** Whether the view under (x, y), or one of its children there, can still scroll up. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
                        && cy < child.getHeight() && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animateSpinner(int target, long delay) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setStartDelay(delay);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveSpinner(int value) {
        spinner = value;
        header.getView().setTranslationY(value);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
    }

    /**
     * Every child other than the created header counts as content, so a header declared in layout
     * XML would be laid out and moved as the content here, unlike the library, which takes a
     * RefreshHeader child as its header.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header.getView()) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
