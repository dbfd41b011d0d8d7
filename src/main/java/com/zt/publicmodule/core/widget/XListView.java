/*
 * A list widget with an optional pull-down refresh gesture and an optional tap-to-load-more
 * footer, both reported through IXListViewListener. Two flags keep each request from firing twice:
 * pullLoading is set by a footer tap, and refreshing is set by a long enough downward drag. The
 * owner must clear them with stopLoadMore and stopRefresh before the next request can go out.
 * setPullLoadEnable adds or removes the footer row, so getCount includes it only while load-more
 * is on.
 */
package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新和点击加载更多的列表。只加底部视图，不加头部视图，条目位置与适配器一致。
 */
public class XListView extends ListView {
    /** 下拉超过这个距离（dp）松手即刷新 */
    private static final int PULL_REFRESH_DISTANCE = 60;

    /**
     * Single reusable footer row, created once in the constructor and added or removed by
     * setPullLoadEnable; its text shows whether a load is running.
     */
    private TextView footerView;
    private IXListViewListener listener;
    private boolean pullRefreshEnable;
    private boolean pullLoading;
    private boolean refreshing;
    /**
     * Raw Y of the last ACTION_DOWN, or -1 when no press is being tracked; the -1 stops an
     * ACTION_UP without a matching down from counting as a pull.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels for the vertical padding; at density 2 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a load is pending, so repeated taps call onLoadMore only once
                // until stopLoadMore clears the flag.
                if (!pullLoading && listener != null) {
                    pullLoading = true;
                    footerView.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * 开启时显示底部的加载更多，关闭时移除
     */
    public void setPullLoadEnable(boolean enable) {
        // Adds the footer only when no footer exists, so enabling twice never adds it again; any
        // other footer added to this list also blocks this one.
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footerView);
        } else if (!enable) {
            removeFooterView(footerView);
        }
    }

    /**
     * stopLoading 为 true 时同时结束正在加载的状态
     */
    public void setPullLoadEnable(boolean enable, boolean stopLoading) {
        // Clearing the loading state first means the footer is back to its idle text before it is
        // shown or removed.
        if (stopLoading) {
            stopLoadMore();
        }
        setPullLoadEnable(enable);
    }

    /**
     * Only clears the guard; the next qualifying drag can then call onRefresh again.
     */
    public void stopRefresh() {
        refreshing = false;
    }

    /**
     * Also resets the footer label, which a footer tap changed to the loading text.
     */
    public void stopLoadMore() {
        pullLoading = false;
        footerView.setText("查看更多");
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Drag distance in dp. For example, a press at raw Y 10 and a release at 300 at
                // density 1 gives 290, which is above the 60 threshold.
                float pulled = (ev.getRawY() - downY) / getResources().getDisplayMetrics().density;
                // A refresh needs all of these: refresh enabled, none pending, a tracked press,
                // the first row visible, a drag longer than 60 dp, and a listener to call.
                if (pullRefreshEnable && !refreshing && downY >= 0 && getFirstVisiblePosition() == 0
                        && pulled > PULL_REFRESH_DISTANCE && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                // Ends the gesture so a later release without a new press is ignored.
                downY = -1;
                break;
        }
        // The event still goes to ListView, so scrolling and item clicks work as usual.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
