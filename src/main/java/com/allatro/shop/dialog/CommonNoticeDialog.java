/*
 * Notice dialog fragment with a title, a message and one confirm button. getInstance stores the
 * three texts in the fragment arguments, onViewCreated copies them into the views bound by
 * CommonNoticeDialog_ViewBinding, and onStart sizes the window. A confirm click dismisses the
 * dialog and then calls the optional listener.
 */
package com.allatro.shop.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allatro.shop.R;
import com.allatro.shop.dialog.abs.AbsDialogFragment;
import com.allatro.shop.widget.FancyButton;

/**
 * 通用通知提示
 */
public class CommonNoticeDialog extends AbsDialogFragment {
    @BindView(R.id.text_notice_title)
    TextView titleView;
    @BindView(R.id.text_notice_message)
    TextView messageView;
    @BindView(R.id.action_confirm)
    FancyButton confirmAction;
    private CommonNoticeDialog.OnConfirmNoticeClickListener listener;

    /**
     * The framework re-creates fragments through this constructor; the texts then come back
     * through the arguments.
     */
    public CommonNoticeDialog() {
    }

    /**
     * Supplies the default title and button label; the two-argument form defaults only the title.
     */
    public static CommonNoticeDialog getInstance(CharSequence message) {
        return getInstance("温馨提示", message, "知道了");
    }

    public static CommonNoticeDialog getInstance(CharSequence message, CharSequence confirm) {
        return getInstance("温馨提示", message, confirm);
    }

    public static CommonNoticeDialog getInstance(CharSequence title, CharSequence message, CharSequence confirm) {
        CommonNoticeDialog dialog = new CommonNoticeDialog();
        Bundle args = new Bundle();
        // These keys must match the ones read in onViewCreated.
        args.putCharSequence("notice.t", title);
        args.putCharSequence("notice.m", message);
        args.putCharSequence("notice.a", confirm);
        dialog.setArguments(args);
        return dialog;
    }

    public void onStart() {
        super.onStart();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        Window window = this.getDialog().getWindow();
        if (window != null) {
            // 82% of the screen width; the height wraps the content.
            window.setLayout((int)(dm.widthPixels * 0.82D), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected boolean canCancel() {
        return false;
    }

    protected int getLayoutRes() {
        return R.layout.dialog_common_notice_layout;
    }

    protected int getStyle() {
        return android.R.style.Theme_Holo_Light_Dialog_MinWidth;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, as when the constructor is used directly, the layout's own texts
        // stay.
        if (this.getArguments() != null) {
            CharSequence title = this.getArguments().getCharSequence("notice.t");
            CharSequence message = this.getArguments().getCharSequence("notice.m");
            CharSequence confirm = this.getArguments().getCharSequence("notice.a");
            this.titleView.setText(title);
            this.messageView.setText(message);
            this.confirmAction.setText(confirm);
        }

    }

    public CommonNoticeDialog setOnConfirmNoticeClickListener(CommonNoticeDialog.OnConfirmNoticeClickListener listener) {
        // Returns this for chaining; the listener is kept only in this field, so a re-created
        // fragment has no listener.
        this.listener = listener;
        return this;
    }

    @OnClick({R.id.action_confirm})
    void onConfirmClick(View view) {
        // Dismiss comes first, so the listener runs while the dialog is already closing.
        this.dismiss();
        if (this.listener != null) {
            this.listener.onConfirmClick(view);
        }

    }

    public interface OnConfirmNoticeClickListener {
        void onConfirmClick(View view);
    }
}
