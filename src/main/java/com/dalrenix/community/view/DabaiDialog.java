/*
 * An update-prompt dialog built from the dialog_base layout, with a title, a tips line, confirm
 * and cancel buttons, and three text views for version details. The constructor finds these views
 * once and stores them, and the setters change their text, visibility and listeners. Neither
 * button has a listener until a setter supplies one, so closing the dialog is up to the caller's
 * listeners. initVersion fills the version views from a Version object.
 */
package com.dalrenix.community.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrenix.community.R;
import com.dalrenix.community.entity.Version;
import com.dalrenix.community.utils.DensityUtil;
import com.dalrenix.community.utils.ResourceManger;

public class DabaiDialog extends Dialog {
    public Button positiveButton;
    public Button negativeButton;
    private TextView title;
    private TextView tipsTv;
    private TextView mNewestVersionTv;
    private TextView mNewestSizeTv;
    private TextView mContentTv;
    private AlertDialog ad;
    private final Context context;
    private Handler mHandler;


    public DabaiDialog(Context activity) {
        super(activity, R.style.app_dialog);
        this.context = activity;
        // A touch outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_base, null);

        title = (TextView) view.findViewById(R.id.dialog_title_tv);
        tipsTv = (TextView) view.findViewById(R.id.dialog_tips_tv);
        positiveButton = (Button) view.findViewById(R.id.sure_btn);
        negativeButton = (Button) view.findViewById(R.id.cancel_btn);
        mNewestVersionTv = (TextView) view.findViewById(R.id.newest_version_tv);
        mNewestSizeTv = (TextView) view.findViewById(R.id.newest_size_tv);
        mContentTv = (TextView) view.findViewById(R.id.update_content_tv);

        setContentView(view);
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
     * true shows the cancel button and false hides it with GONE, so it frees its layout space.
     */
    public void setNegativeGone(boolean ishow) {
        if (ishow) {
            this.negativeButton.setVisibility(View.VISIBLE);
        } else {
            this.negativeButton.setVisibility(View.GONE);
        }
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    /**
     * Unlike the other dialog, there is no default dismiss action and null is passed straight
     * through.
     */
    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    /**
     * version must not be null; the size is printed with an "M" suffix, so a size of 12.5 shows as
     * the size label followed by "12.5M".
     */
    public void initVersion(Version version) {
        mNewestSizeTv.setText("新版本大小:" + version.getAppSize() + "M");
        mNewestVersionTv.setText("最新版本:" + version.getAppVersionName());
        mContentTv.setText(version.getUpdateComment());
    }

    /**
     * Builds a gray text line with a small circle drawable to its left, centered, with a 5dp left
     * margin.
     */
    private TextView createTextView(String msg) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.leftMargin = DensityUtil.dip2px(context, 5f);

        TextView textView = new TextView(context);
        textView.setTextColor(ResourceManger.getColor(context, R.color.app_gray));
        // The one-argument setTextSize reads the value as sp, so this is 13sp.
        textView.setTextSize(13f);

        Drawable drawable = ResourceManger.getDrawable(context, R.drawable.circle);
        // setCompoundDrawables draws with the bounds the drawable already has, so it needs
        // explicit bounds, here its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setText(msg);
        textView.setLayoutParams(params);

        return textView;
    }

}
