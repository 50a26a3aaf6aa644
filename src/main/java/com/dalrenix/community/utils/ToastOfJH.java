/*
 * Shows short toasts from a string resource or from text, a fixed network-error toast, and a
 * one-button alert dialog.
 */
package com.dalrenix.community.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.dalrenix.community.R;

public class ToastOfJH {
    public static void showToast(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showBadNetToast(Context context) {
        showToast(context, R.string.net_error);
    }

    /**
     * A message the user has to acknowledge.
     */
    public static void showAlert(Context context, String message) {
        // A null listener on the positive button means that pressing OK only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
