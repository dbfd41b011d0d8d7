/*
 * A Dialog built with a caller-chosen theme; the caller supplies its content.
 */
package com.zt.publicmodule.core.widget.wheelpicker;

import android.app.Dialog;
import android.content.Context;

/**
 * 选择器对话框，内容由调用方设置
 */
public class PickerDialog extends Dialog {

    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
