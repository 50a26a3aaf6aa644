/*
 * Thin static wrappers that fetch a string, colour, drawable or decoded bitmap from the given
 * context's resources by id, so callers need not call getResources themselves.
 */
package com.dalrenix.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

public class ResourceManger {
    public static String getString(Context context, int stringId) {
        return context.getResources().getString(stringId);
    }

    public static int getColor(Context context, int colorId) {
        // Uses the getColor overload that takes no theme.
        return context.getResources().getColor(colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return context.getResources().getDrawable(drawableId);
    }

    public static Bitmap getBitMap(Context context, int drawableId) {
        return BitmapFactory.decodeResource(context.getResources(), drawableId);
    }
}
