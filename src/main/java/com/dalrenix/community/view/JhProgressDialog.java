/*
 * Builds the dialog's view in code: a centred vertical layout holding a spinner above a text line,
 * whose text setTips can change while the dialog is open.
 */
package com.dalrenix.community.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrenix.community.R;
import com.dalrenix.community.utils.DensityUtil;

/**
 * A spinner with an optional line of text, shown while a request runs.
 */
public class JhProgressDialog extends Dialog {
    private final TextView mTipsTv;

    public JhProgressDialog(Context context) {
        super(context, R.style.app_dialog);
        // Touching outside does not close it, but the back key still cancels it, because a Dialog
        // stays cancelable by default.
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mTipsTv = new TextView(context);
        // The text view starts with no text until setTips is called.
        layout.addView(mTipsTv);
        setContentView(layout);
    }

    public void setTips(String tips) {
        mTipsTv.setText(tips);
    }
}
