/*
 * Builds a screen as a vertical stack: the shared title bar on top and the page layout below. The
 * back button finishes the screen, and the right button calls onRightButtonClick. Subclasses call
 * setContentLayout first, then initTitleBar, which needs the views the first call inflated. They
 * override onRightButtonClick to handle the right button.
 */
package com.zt.publicmodule.core.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.publicmodule.R;

/**
 * 页面基类：标题栏（返回、标题、右侧按钮）在上，页面内容在下
 */
public class BaseActivity extends Activity {

    /**
     * 页面布局放在标题栏下面；scrollable 现在不起作用（唯一的调用传 false）
     */
    protected void setContentLayout(int layoutResId, boolean scrollable) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Inflating with a root attaches the result to that root, so the title bar comes first and
        // the page layout second.
        getLayoutInflater().inflate(R.layout.pay_title_bar, root);
        getLayoutInflater().inflate(layoutResId, root);
        setContentView(root);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });
    }

    /**
     * 设置标题和右侧按钮的图片，右侧按钮点击时调用 onRightButtonClick
     */
    protected void initTitleBar(String title, int rightResId) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
        View right = findViewById(R.id.title_right);
        right.setBackgroundResource(rightResId);
        right.setVisibility(View.VISIBLE);
    }

    protected void onRightButtonClick() {
    }
}
