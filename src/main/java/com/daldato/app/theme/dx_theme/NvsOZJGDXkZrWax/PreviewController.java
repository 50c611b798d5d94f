/*
 * Binds the theme preview screen's widgets from an activity's layout, loads their show and hide
 * animations, and relays widget events to listeners set from outside. The constructor runs
 * initController at once, so the activity's content view must already hold these ids; findViewById
 * returns null for a missing id, and the listener calls on it would then throw. The controller
 * registers itself as click listener of the slider container and three buttons and as scroll
 * listener of the SlideView, then passes each callback on unchanged; with no outer listener set,
 * events are dropped.
 */
package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class PreviewController implements View.OnClickListener, OnScrollListener {
    public SlideView mImageSlider;
    public TextView mCurrentPage;
    public TextView mTotalPage;
    public TextView mThemeName;
    public TextView mThemeInfo;
    public Button mBtnApply;
    public Button mBtnApplySingle;
    public Button mToggleIcon;
    public ImageButton mBtnDelete;

    public ViewGroup mTopBar;
    public ViewGroup mBottomBar;
    public ViewGroup mImageSliderContainer;
    public ViewGroup mGroupBtnTwo;
    public ViewGroup mGroupBtnSingle;
    public ViewGroup mWaiting;
    public ViewGroup mNumber;

    public Animation mTopBarAnimShow;
    public Animation mTopBarAnimHide;
    public Animation mBottomBarAnimShow;
    public Animation mBottomBarAnimHide;
    public Animation mNumberAnimShow;
    public Animation mNumberAnimHide;

    public View mDivider;

    private View.OnClickListener mOnClickListener = null;
    private OnScrollListener mOnScrollListener = null;

    public PreviewController(Activity activity) {
        initController(activity);
    }

    public void initController(Activity context) {
        mTopBar = (ViewGroup) context.findViewById(R.id.theme_top_bar);
        mBottomBar = (ViewGroup) context.findViewById(R.id.theme_bottom_bar);
        // These three are looked up inside mBottomBar rather than the whole activity, so their ids
        // must sit within the bottom bar view.
        mGroupBtnSingle = (ViewGroup) mBottomBar.findViewById(R.id.theme_group_button_single);
        mGroupBtnTwo = (ViewGroup) mBottomBar.findViewById(R.id.theme_group_button_two);
        mWaiting = (ViewGroup) mBottomBar.findViewById(R.id.theme_waiting);
        mNumber = (ViewGroup) context.findViewById(R.id.theme_number);
        mCurrentPage = (TextView) context.findViewById(R.id.theme_current_page);
        mTotalPage = (TextView) context.findViewById(R.id.theme_total_page);

        mImageSlider = (SlideView) context.findViewById(R.id.theme_image_container);
        // Scroll events from the slider reach this controller first and are handed on by onScroll
        // and onScrollStateChanged below.
        mImageSlider.setOnScrollListener(this);
        mImageSliderContainer = (ViewGroup) context.findViewById(R.id.theme_slider_container);
        // Taps are caught on the container around the slider, not on the SlideView itself.
        mImageSliderContainer.setOnClickListener(this);

        mToggleIcon = (Button) context.findViewById(R.id.theme_toggle_icon);
        mToggleIcon.setOnClickListener(this);
        mBtnApply = (Button) context.findViewById(R.id.theme_apply);
        mBtnApply.setOnClickListener(this);
        mBtnApplySingle = (Button) context.findViewById(R.id.theme_apply_single);
        mBtnApplySingle.setOnClickListener(this);

        mThemeName = (TextView) context.findViewById(R.id.theme_name);
        mThemeInfo = (TextView) context.findViewById(R.id.theme_info);

        // Each animation is loaded once here and kept in a public field; nothing in this class
        // starts one.
        mTopBarAnimShow = AnimationUtils.loadAnimation(context, R.anim.theme_top_bar_enter);
        mTopBarAnimHide = AnimationUtils.loadAnimation(context, R.anim.theme_top_bar_exit);
        mBottomBarAnimShow = AnimationUtils.loadAnimation(context, R.anim.theme_bottom_bar_enter);
        mBottomBarAnimHide = AnimationUtils.loadAnimation(context, R.anim.theme_bottom_bar_exit);
        mNumberAnimShow = AnimationUtils.loadAnimation(context, R.anim.theme_number_show);
        mNumberAnimHide = AnimationUtils.loadAnimation(context, R.anim.theme_number_hide);

        mDivider = context.findViewById(R.id.theme_divider);
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * All four views registered in initController point at this controller, so one call here
     * redirects every click at once; passing null silences them.
     */
    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    public void setOnScrollListener(OnScrollListener mOnScrollListener) {
        this.mOnScrollListener = mOnScrollListener;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed through so the outer listener can tell the buttons and
        // container apart, for example by id.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    @Override
    public void onScroll(SlideView view, int totalOffset) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, totalOffset);
        }

    }

    @Override
    public void onScrollStateChanged(SlideView view, int scrollState, int passedViewNum) {
        // scrollState is passed through as given, normally one of the OnScrollListener constants,
        // with passedViewNum unchanged.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState, passedViewNum);
        }
    }
}
