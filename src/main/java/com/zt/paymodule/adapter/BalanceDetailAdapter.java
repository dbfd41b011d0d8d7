/*
 * Fills rows for balance detail records from an item layout the caller chooses, which must contain
 * tv_trade_type, tv_trade_time and tv_amount.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.goldencode.lib.model.info.BalanceDetailInfo;
import com.zt.paymodule.R;

import java.util.List;

/**
 * 余额明细列表，一行一条记录
 */
public class BalanceDetailAdapter extends ArrayAdapter<BalanceDetailInfo> {
    /**
     * Kept because getView inflates rows itself rather than using the base adapter's view
     * creation.
     */
    private int itemLayout;

    public BalanceDetailAdapter(Context context, int itemLayout, List<BalanceDetailInfo> list) {
        super(context, itemLayout, list);
        this.itemLayout = itemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), itemLayout, null);
        }
        // The amount is shown as given with 元 appended, so 12.5 shows as 12.5元.
        BalanceDetailInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_trade_type)).setText(info.getTradeType());
        ((TextView) convertView.findViewById(R.id.tv_trade_time)).setText(info.getTradeTime());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(info.getAmount() + "元");
        return convertView;
    }
}
