/* Stand-in for the refresh library's RxRefreshLayout (not served here): a FrameLayout around one
 * content view. Pulling the content down at its top opens the header and, past a threshold, starts
 * a refresh (onRefresh); pulling up at its bottom likewise starts a load-more (onLoadMore). The
 * content stays moved until finishRefreshing / finishLoadmore. In pure scroll mode a pull only
 * bounces back. */
package com.xfresh.cn;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xfresh.cn.util.RefreshListenerAdapter;

public class RxRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final int triggerDistance;
    private final int maxDistance;

    private View header;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean pureScroll;
    private boolean refreshing;
    private boolean loadingMore;

    private float startX;
    private float startY;
    private boolean dragging;
    private boolean dragDown;
    private float offset;
    private ValueAnimator animator;

    public RxRefreshLayout(Context context) {
        this(context, null);
    }

    public RxRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (70 * density);
        maxDistance = (int) (150 * density);
    }

    public void setHeaderView(View headerView) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        if (header != null) {
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
            header.setVisibility(pureScroll ? GONE : VISIBLE);
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /** Loading more here only starts on a pull-up; there is no automatic load at the bottom. */
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void setPureScrollModeOn() {
        pureScroll = true;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    /** Opens the header and calls onRefresh, as a pull past the threshold does. */
    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        animateTo(triggerDistance);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        if (refreshing) {
            refreshing = false;
            animateTo(0);
        }
    }

    public void finishLoadmore() {
        if (loadingMore) {
            loadingMore = false;
            animateTo(0);
        }
    }

    private void startLoadMore() {
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        animateTo(-triggerDistance);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev.getY());
                }
                if (dragging) {
                    // Half the finger's travel, kept to the direction the drag started in.
                    float dy = (ev.getY() - startY) / 2f;
                    applyOffset(dragDown ? Math.min(maxDistance, Math.max(0, dy))
                            : Math.max(-maxDistance, Math.min(0, dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    // A drag starts once the finger has moved past the slop towards an end the content can no
    // longer scroll to.
    private void checkStartDrag(float y) {
        if (refreshing || loadingMore || getContent() == null) {
            return;
        }
        float dy = y - startY;
        if (dy > touchSlop && (pureScroll || enableRefresh) && !canScroll(getContent(), startX, startY, -1)) {
            dragging = true;
            dragDown = true;
        } else if (dy < -touchSlop && !canScroll(getContent(), startX, startY, 1)) {
            dragging = true;
            dragDown = false;
        }
        if (dragging) {
            if (animator != null) {
                animator.cancel();
            }
            startY = y;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void release() {
        if (offset > 0 && !pureScroll && enableRefresh && offset >= triggerDistance) {
            startRefresh();
        } else if (offset < 0 && !pureScroll && -offset >= triggerDistance) {
            startLoadMore();
        } else {
            animateTo(0);
        }
    }

    // True if the view at (x, y) (in the view's parent's coordinates), or one of the views under
    // that point inside it, can still scroll in the direction (-1 up, 1 down).
    private static boolean canScroll(View view, float x, float y, int direction) {
        float localX = x - view.getLeft() - view.getTranslationX();
        float localY = y - view.getTop() - view.getTranslationY();
        if (localX < 0 || localY < 0 || localX > view.getWidth() || localY > view.getHeight()) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE
                        && canScroll(child, localX + group.getScrollX(), localY + group.getScrollY(), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null && !pureScroll) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int height = value > 0 ? (int) value : 0;
            if (lp.height != height) {
                lp.height = height;
                header.setLayoutParams(lp);
            }
        }
    }
}
