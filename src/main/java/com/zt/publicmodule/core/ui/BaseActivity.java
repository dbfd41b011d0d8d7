package com.zt.publicmodule.core.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zt.publicmodule.R;

/**
 * 页面基类：标题栏（返回、标题、右侧按钮）在上，页面内容在下
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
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
     * 把页面布局放到标题栏下面，scrollable 为 true 时放进可滚动的容器
     */
    protected void setContentLayout(int layoutResId, boolean scrollable) {
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        if (scrollable) {
            ScrollView scrollView = new ScrollView(this);
            content.addView(scrollView);
            content = scrollView;
        }
        getLayoutInflater().inflate(layoutResId, content);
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
