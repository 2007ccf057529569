package com.allatro.shop.utilcode;

import android.content.Context;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.allatro.shop.app.JdhShopApplication;

/**
 * Device id and a one-button notice dialog.
 */
public class AppUtils {
    /**
     * Called when the dialog's button is pressed.
     */
    public interface ActionCallBack {
        void callBack();
    }

    /**
     * A stable id for this device (ANDROID_ID; "unknown" when there is none).
     */
    public static String getSerial() {
        String id = Settings.Secure.getString(JdhShopApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }

    /**
     * Shows a white dialog with a title, an HTML message and one button; the button closes the
     * dialog and runs callBack. cancelable lets back or a tap outside close it.
     */
    public void showDialogBgWhiteRound(Context context, String title, String html, String btnText,
                                       final ActionCallBack callBack, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(html))
                .setPositiveButton(btnText, (dialog, which) -> {
                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.callBack();
                    }
                })
                .setCancelable(cancelable)
                .show();
    }
}
