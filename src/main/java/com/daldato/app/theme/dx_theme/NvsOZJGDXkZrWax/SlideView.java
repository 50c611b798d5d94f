/*
 * A horizontal pager: onTouchEvent turns finger movement into moveTo calls, which scroll the view
 * and note which page is mostly shown. On release, snapTo picks a target page at most one away
 * from mCurrentPage, starts the Scroller and posts mSettle. mSettle steps the scroll until the
 * Scroller finishes, and only then commits the target as the current page. The listener gets
 * TOUCH_SCROLL when a drag starts, PASS_HALF as midpoints are crossed, FLING with the target, then
 * PASS_WHOLE and IDLE.
 */
package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, one page wide each, and moves one page at a time by drag and
 * fling. The settling runs from posted Runnables, not from computeScroll, so it ends even where
 * nothing is drawn. A tap without a drag goes to the click listener of the container around it.
 */
public class SlideView extends ViewGroup {
    /**
     * Settling takes this many milliseconds and is stepped every FRAME_DELAY milliseconds, so
     * about 16 steps.
     */
    private static final int SNAP_DURATION = 250;
    private static final int FRAME_DELAY = 16;
    /**
     * Pixels per second, the unit computeCurrentVelocity(1000) gives; slower releases snap to
     * whichever page is mostly shown.
     */
    private static final int SNAP_VELOCITY = 500;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker = null;
    private OnScrollListener mOnScrollListener = null;
    private int mCurrentPage = 0;
    /**
     * Page being settled to; it becomes mCurrentPage only when mSettle finds the Scroller
     * finished.
     */
    private int mTargetPage = 0;
    /**
     * Page under the view's horizontal centre, kept by moveTo; a slow release settles here.
     */
    private int mHalfPage = 0;
    private float mDownX;
    private float mLastX;
    private boolean mDragging = false;

    private final Runnable mSettle = new Runnable() {
        public void run() {
            if (mScroller.computeScrollOffset()) {
                moveTo(mScroller.getCurrX());
            }
            if (!mScroller.isFinished()) {
                postDelayed(this, FRAME_DELAY);
                return;
            }
            // A drag starting mid-settle removes this runnable first, so mCurrentPage keeps the
            // page the settle began from.
            mCurrentPage = mTargetPage;
            report(OnScrollListener.SCROLL_STATE_PASS_WHOLE, mCurrentPage);
            report(OnScrollListener.SCROLL_STATE_IDLE, mCurrentPage);
        }
    };

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Removes every page and returns to the first.
     */
    public void reset() {
        // Cancels any posted step and stops the Scroller before the pages go, so no step can
        // scroll or report a page afterwards.
        removeCallbacks(mSettle);
        mScroller.forceFinished(true);
        removeAllViews();
        mCurrentPage = mTargetPage = mHalfPage = 0;
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i covers x from i*width to (i+1)*width; with width 480, child 2 spans 960 to
            // 1440.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (changed) {
            // A new size changes the page width, so the scroll is realigned to the current page.
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();

        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = mLastX = x;
            mDragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Below the touch slop the gesture may still be a tap; past it, any settle in progress
            // stops where it is.
            if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                mDragging = true;
                removeCallbacks(mSettle);
                mScroller.forceFinished(true);
                report(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, mCurrentPage);
            }
            if (mDragging) {
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                // A leftward finger makes mLastX - x positive and scrolls forward, clamped to
                // 0..(pages-1)*width, e.g. 0..960 for 3 pages 480 wide.
                moveTo(Math.max(0, Math.min(max, getScrollX() + (int) (mLastX - x))));
                mLastX = x;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mDragging) {
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                // moveTo keeps mHalfPage at the page that is mostly shown.
                int page = mHalfPage;
                if (velocity > SNAP_VELOCITY) {
                    page = mCurrentPage - 1;
                } else if (velocity < -SNAP_VELOCITY) {
                    page = mCurrentPage + 1;
                }
                // Positive velocity means the finger moved right, toward the previous page. The
                // clamp limits a jump to one page: a slow drag from page 0 leaving page 2 mostly
                // shown settles on page 1.
                snapTo(Math.max(mCurrentPage - 1, Math.min(mCurrentPage + 1, page)));
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                ((View) getParent()).performClick();
            }
            mDragging = false;
            mVelocityTracker.recycle();
            mVelocityTracker = null;
            break;
        }
        return true;
    }

    private void snapTo(int page) {
        // With no children the inner min gives -1 and the outer max 0, so the target is page 0.
        mTargetPage = Math.max(0, Math.min(getChildCount() - 1, page));
        report(OnScrollListener.SCROLL_STATE_FLING, mTargetPage);
        // dx is what remains: scrollX 700 toward page 2 of width 480 gives dx 260.
        mScroller.startScroll(getScrollX(), 0, mTargetPage * getWidth() - getScrollX(), 0,
                SNAP_DURATION);
        post(mSettle);
    }

    private void moveTo(int x) {
        scrollTo(x, 0);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, x);
        }
        // Rounds x / width to the nearest page: with width 480, x 700 gives 940/480 = 1 and x 720
        // gives 2.
        int half = (x + getWidth() / 2) / getWidth();
        if (half != mHalfPage) {
            mHalfPage = half;
            report(OnScrollListener.SCROLL_STATE_PASS_HALF, half);
        }
    }

    private void report(int state, int page) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(this, state, page);
        }
    }
}
