package com.dalrenix.community.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dalrenix.community.view.AppDialog;
import com.dalrenix.community.view.JhProgressDialog;

/**
 * The app's shared dialogs: one message dialog and one progress dialog at a time.
 */
public class DialogUtil {
    private static AppDialog sDialog;
    private static JhProgressDialog sProgress;

    public static void showDialog(Context context, String message, View.OnClickListener onPositive) {
        sDialog = new AppDialog(context);
        sDialog.setMessage(message);
        sDialog.setOnPositiveListener(onPositive);
        sDialog.show();
    }

    public static void dimissDialog() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }

    /**
     * Shows the view in a dialog at the bottom of the screen. A view shown before is taken out of
     * its old dialog first.
     */
    public static AlertDialog showBottomDialog(Context context, View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    public static void showProgressWait(Context context) {
        cancelProgress();
        sProgress = new JhProgressDialog(context);
        sProgress.show();
    }

    public static void cancelProgress() {
        if (sProgress != null) {
            sProgress.dismiss();
            sProgress = null;
        }
    }
}
