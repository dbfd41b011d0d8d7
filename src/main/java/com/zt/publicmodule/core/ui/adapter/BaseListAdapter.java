/*
 * Base adapter reading items from a list that the caller replaces through setData; positions
 * double as item ids. setData keeps the given list itself and does not notify, so callers call
 * notifyDataSetChanged afterwards.
 */
package com.zt.publicmodule.core.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类，数据放在一个 List 里，子类只写 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        this.data = data;
    }

    public T getDataItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
