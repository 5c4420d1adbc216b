package com.bellazo.tcmall.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.tianchaoshopping.tc.R;

/**
 * Shows one progress dialog at a time; it can't be cancelled, so dismiss must close it.
 */
public class DialogUtils {
    private static Dialog dialog;

    public static void showLocationDialog(Activity activity, Context context, int layoutId) {
        dismiss();
        dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
