/*
 * A non-cancelable loading dialog with a message line, shown as either a spinning ProgressBar
 * (style 0) or a GifView playing a raw animation (any other style).
 */
package com.bellazo.tcmall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tianchaoshopping.tc.R;

public class LoadingDialog extends Dialog {

    private TextView msg;

    /**
     * Uses the progress_dialog theme.
     */
    public LoadingDialog(Context context, int style) {
        this(context, R.style.progress_dialog, style);
    }

    public LoadingDialog(Context context, int theme, int style) {
        super(context, theme);
        init(style);
    }

    private void init(int style) {
        setContentView(R.layout.dialog);
        // A transparent window background leaves only the layout's own content visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ProgressBar dialog_pb = findViewById(R.id.dialog_pb);
        GifView dialog_gv = findViewById(R.id.dialog_gv);
        if(style== 0) {
            dialog_pb.setVisibility(View.VISIBLE);
            dialog_gv.setVisibility(View.GONE);
        }else {
            dialog_pb.setVisibility(View.GONE);
            dialog_gv.setVisibility(View.VISIBLE);
            dialog_gv.setMovieResource(R.raw.icon);
        }
        // Back presses and outside touches do not dismiss it, so the caller must dismiss it.
        setCancelable(false);
        msg = findViewById(R.id.id_tv_loadingmsg);
        msg.setText("卖力加载中");
    }

    /**
     * Replaces the default loading message.
     */
    public void setText(String text) {
        if (msg != null) {
            msg.setText(text);
        }
    }
}
