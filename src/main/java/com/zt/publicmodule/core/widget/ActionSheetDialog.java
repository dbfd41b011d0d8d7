/*
 * Inflates a layout as the dialog content and pins the window to the bottom at full width.
 * getContentView returns that inflated view so callers can find and wire its children.
 */
package com.zt.publicmodule.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 从底部弹出的对话框，显示给定的布局
 */
public class ActionSheetDialog extends Dialog {
    private View contentView;

    public ActionSheetDialog(Context context, int layoutResId) {
        super(context);
        contentView = View.inflate(context, layoutResId, null);
        setContentView(contentView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getContentView() {
        return contentView;
    }
}
