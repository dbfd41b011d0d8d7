/*
 * Ride screen that shows only the payment title bar; start opens it with the given ride type in
 * the type extra.
 */
package com.zt.paymodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zt.paymodule.R;

/**
 * 乘车页面，type 为乘车方式（如 selfCard）
 */
public class TakeBusNewActivity extends BasePayActivity {

    public static void start(Context context, String type) {
        context.startActivity(new Intent(context, TakeBusNewActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_title_bar);
        initTitle(true, "乘车");
    }
}
