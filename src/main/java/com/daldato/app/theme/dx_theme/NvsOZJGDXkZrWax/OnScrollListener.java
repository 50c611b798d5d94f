package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

/**
 * Interface definition for a callback to be invoked when the scroll state changes.
 */
public interface OnScrollListener {
    /**
     * States passed as scrollState to onScrollStateChanged. Interface fields are implicitly
     * public, static and final, so implementers read them without a prefix.
     */
    static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    static final int SCROLL_STATE_FLING = 2;
    static final int SCROLL_STATE_PASS_HALF = 3;
    static final int SCROLL_STATE_PASS_WHOLE = 4;

    /**
     * Callback method to be invoked when the scroll state of the slide view changes.
     *
     * @param view the view being scrolled.
     * @param scrollState The current scroll state. 
     * @param passedViewNum The index of the child view.
     */
    void onScrollStateChanged(SlideView view, int scrollState, int passedViewNum);

    /**
     * Callback method to be invoked when the slide view has been scrolled.
     *
     * @param view the view being scrolled.
     * @param totalOffset the scroll offset
     */
    void onScroll(SlideView view, int totalOffset);
}
