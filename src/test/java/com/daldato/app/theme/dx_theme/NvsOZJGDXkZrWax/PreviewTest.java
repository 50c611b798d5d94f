/*
 * Checks the preview screen ThemeMain builds from the bundled theme: the texts and page counts at
 * start, that SlideView moves exactly one page per swipe with the page number following, and that
 * a tap on the slider, a click on its container and the menu key show and hide the bars with their
 * animations. Preview images load through the main looper, so tests idle it before reading a
 * bitmap.
 */
package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private ThemeMain activity;
    private PreviewController c;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ThemeMain.class).setup().get();
        c = activity.mController;
    }

    @Test
    public void startShowsThemeFromZip() {
        assertEquals("Solid Colours", c.mThemeName.getText().toString());
        assertEquals("Theme Studio | 0.22M", c.mThemeInfo.getText().toString());
        assertEquals("1", c.mCurrentPage.getText().toString());
        assertEquals("3", c.mTotalPage.getText().toString());
        assertEquals(3, c.mImageSlider.getChildCount());
        assertEquals(View.VISIBLE, c.mGroupBtnSingle.getVisibility());
        assertEquals(View.GONE, c.mGroupBtnTwo.getVisibility());
        assertEquals("LC20110901", ThemeMain.sLC);
        shadowOf(Looper.getMainLooper()).idle();
        // Only after idling is the first preview decoded; its bitmap is 64 pixels wide.
        assertEquals(64, preview(0).getBitmap().getWidth());
    }

    private BitmapDrawable preview(int index) {
        return (BitmapDrawable) ((ImageView) c.mImageSlider.getChildAt(index)).getDrawable();
    }

    /**
     * Down, a half-way move, the last move and an up 80 ms after the down; the half-way move
     * already passes the touch slop. swipe(300, 60) covers 240 px in 80 ms, about 3000 px/s
     * leftward, so it flings forward. Idling one second covers SlideView's 250 ms settle.
     */
    private void swipe(float from, float to) {
        long t = SystemClock.uptimeMillis();
        SlideView s = c.mImageSlider;
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 200, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, to, 200, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, to, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipeMovesOnePage() {
        shadowOf(Looper.getMainLooper()).idle();
        // The third preview stays unloaded until the pager moves toward it.
        assertNull(preview(2));
        swipe(300, 60);
        assertEquals(64, preview(2).getBitmap().getWidth());
        assertEquals("2", c.mCurrentPage.getText().toString());
        // Settled exactly on page 2: one page width of scroll.
        assertEquals(c.mImageSlider.getWidth(), c.mImageSlider.getScrollX());
        swipe(60, 300);
        assertEquals("1", c.mCurrentPage.getText().toString());
        assertEquals(0, c.mImageSlider.getScrollX());
    }

    /**
     * Each bar must have the given visibility and, as its current animation, the matching show or
     * hide one.
     */
    private void assertBars(int visibility) {
        boolean shown = visibility == View.VISIBLE;
        assertEquals(visibility, c.mTopBar.getVisibility());
        assertEquals(visibility, c.mBottomBar.getVisibility());
        assertEquals(visibility, c.mNumber.getVisibility());
        assertSame(shown ? c.mTopBarAnimShow : c.mTopBarAnimHide, c.mTopBar.getAnimation());
        assertSame(shown ? c.mBottomBarAnimShow : c.mBottomBarAnimHide, c.mBottomBar.getAnimation());
        assertSame(shown ? c.mNumberAnimShow : c.mNumberAnimHide, c.mNumber.getAnimation());
    }

    @Test
    public void tapAndMenuToggleBars() {
        long t = SystemClock.uptimeMillis();
        // A tap that never drags is forwarded by SlideView to its container's click, which hides
        // the bars; clicking the container again shows them.
        c.mImageSlider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        c.mImageSlider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        assertBars(View.GONE);
        c.mImageSliderContainer.performClick();
        assertBars(View.VISIBLE);

        // The bars toggle on key down: down and up together hide them once, and a lone down shows
        // them again.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertBars(View.GONE);
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertBars(View.VISIBLE);
    }
}
