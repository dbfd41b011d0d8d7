/*
 * Shows the result of a withdrawal request. A true isApplied extra picks the already-applied text.
 * A false or missing extra picks the just-submitted text.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zt.paymodule.R;

/**
 * 提现结果页
 */
public class GoldenCodeWithDrawResultActivity extends BasePayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golden_code_withdraw_result);
        initTitle(true, "提现结果");

        TextView resultText = (TextView) findViewById(R.id.tv_result);
        if (getIntent().getBooleanExtra("isApplied", false)) {
            resultText.setText("您已提交过提现申请，请耐心等待");
        } else {
            resultText.setText("提现申请已提交，预计1-3个工作日到账");
        }
    }
}
