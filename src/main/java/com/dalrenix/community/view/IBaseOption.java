/*
 * Groups view-layer contracts: Resource fetches strings, colors and drawables by resource id, and
 * UiView is an empty marker.
 */
package com.dalrenix.community.view;

import android.graphics.drawable.Drawable;

public interface IBaseOption {


    /**
     * 获取string , color , drawable resource
     */
    public interface Resource {
        String getResourceString(int resourceId);

        int getResourceColor(int resourceId);

        Drawable getResourceDrawable(int drawable);
    }

    public interface UiView {
    }


}
