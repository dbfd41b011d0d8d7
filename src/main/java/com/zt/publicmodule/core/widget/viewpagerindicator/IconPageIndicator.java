/*
 * Draws one dot per ViewPager page and darkens the dot of the selected page. setViewPager makes
 * this view the pager's page-change listener, so any listener set on the pager before it is
 * replaced. Every callback is passed on to the optional listener from setOnPageChangeListener. The
 * pager must already have its adapter when setViewPager is called, because the page count is read
 * then.
 */
package com.zt.publicmodule.core.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的页码指示：一页一个圆点，当前页的圆点颜色较深
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Takes the pager's single page-change slot; other code that wants these events must
        // register through setOnPageChangeListener here.
        viewPager.setOnPageChangeListener(this);
        // Dots are created only here, so a page count that changes later is not reflected.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView dot = new TextView(getContext());
            dot.setText("●");
            dot.setPadding(8, 0, 8, 0);
            addView(dot);
        }
        // Colors the dots for the starting page right away, without waiting for a swipe.
        onPageSelected(viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        // Needs setViewPager to have run first, or viewPager is still null.
        viewPager.setCurrentItem(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes every child is a dot TextView, with child index i matching page i.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.DKGRAY : Color.LTGRAY);
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
