/*
 * Inflates a layout with no parent, so the layout params declared on its XML root are not applied.
 */
package com.dalrenix.community.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewUtils {
    public static View getItemView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
