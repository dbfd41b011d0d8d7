package com.zt.publicmodule.core.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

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
        viewPager.setOnPageChangeListener(this);
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(new View(getContext()), params);
        }
        markCurrent(viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        markCurrent(item);
    }

    private void markCurrent(int item) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == item ? Color.DKGRAY : Color.LTGRAY);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        markCurrent(position);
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
