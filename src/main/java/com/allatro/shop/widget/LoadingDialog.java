package com.allatro.shop.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.allatro.shop.R;

/**
 * A small spinner dialog with a tip text; touches outside do not close it.
 */
public class LoadingDialog extends Dialog {
    private final TextView tipView;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog_style);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        tipView = findViewById(R.id.tv_loading_tip);
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }
}
