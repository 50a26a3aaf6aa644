/*
 * A modal dialog built from the dialog_md layout, with a title, a message, a divider line, confirm
 * and cancel buttons, and a container for extra views. The constructor looks up every child view
 * once and keeps them in fields, so the setters below only change text, listeners or visibility on
 * those views. The cancel button closes the dialog by default, and adding a custom view hides the
 * message text.
 */
package com.dalrenix.community.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrenix.community.R;

public class AppDialog extends Dialog {
    private TextView title;
    private TextView tipsTv;
    public Button positiveButton;
    public Button negativeButton;
    private LinearLayout mContentTv;
    private AlertDialog ad;
    private Context context;
    private View linev;

    public AppDialog(Context activity) {
        super(activity, R.style.app_dialog);
        this.context = activity;
        // A touch outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_md, null);

        title = (TextView) view.findViewById(R.id.dialog_title_tv);
        tipsTv = (TextView) view.findViewById(R.id.dialog_tips_tv);
        linev = view.findViewById(R.id.line_v);
        positiveButton = (Button) view.findViewById(R.id.sure_btn);
        negativeButton = (Button) view.findViewById(R.id.cancel_btn);
        mContentTv = (LinearLayout) view.findViewById(R.id.dialog_content_tv);

        // This is the default cancel action, so a plain dialog can be closed without any setup;
        // setOnNegativeListener replaces it.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Custom Mode
    ///////////////////////////////////////////////////////////////////////////
    public void setCustomView(View view) {
        // The message is hidden so the custom view takes its place; each call appends to the
        // container, so earlier views stay.
        tipsTv.setVisibility(View.GONE);
        mContentTv.addView(view);
    }

    /**
     * Does the same as setCustomView, so it can be called several times to stack items in the
     * container.
     */
    public void CustomViewAddItem(View view) {
        tipsTv.setVisibility(View.GONE);
        mContentTv.addView(view);
    }

    /**
     * The confirm button has no default listener, so it only closes the dialog if the given
     * listener calls dismiss.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        // A null listener is ignored, so the default dismiss action stays in place.
        if (listener != null)
            negativeButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setMessage(String msg) {
        tipsTv.setText(msg);
    }

    public void setPostButtonText(String text) {
        positiveButton.setText(text);
    }

    public void setNegButtonText(String text) {
        negativeButton.setText(text);
    }


    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE and passes it straight
     * to the divider.
     */
    public void setLinevVisible(int linev) {
        this.linev.setVisibility(linev);
    }

    /**
     * Despite the name, true shows the button and false hides it with GONE, so it takes no layout
     * space.
     */
    public void setNegativeGone(boolean ishow) {
        if (ishow) {
            this.negativeButton.setVisibility(View.VISIBLE);
        } else {
            this.negativeButton.setVisibility(View.GONE);
        }
    }

}
