/*
 * Subclasses must call initTitle only after setContentView, because it looks up title_text and
 * title_back in the layout they set.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zt.paymodule.R;

/**
 * 支付模块页面的基类：布局中的标题栏（pay_title_bar）和加载对话框
 */
public class BasePayActivity extends Activity {

    /**
     * Created in onCreate but never shown here; subclasses show and dismiss it.
     */
    protected ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("加载中...");
    }

    protected void initTitle(boolean showBack, String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
        View back = findViewById(R.id.title_back);
        // The listener is set even when back is hidden, so showing it later makes it close the
        // screen.
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
