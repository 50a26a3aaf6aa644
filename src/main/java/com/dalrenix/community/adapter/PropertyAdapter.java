/*
 * Binds each PropertyFunction to a row showing its image resource, name and tips text.
 */
package com.dalrenix.community.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.dalrenix.community.R;
import com.dalrenix.community.entity.PropertyFunction;

public class PropertyAdapter extends QuickAdapter<PropertyFunction> {

    public PropertyAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PropertyFunction item) {
        // A null item leaves the row untouched, so a recycled row keeps the image and texts of the
        // item shown in it before.
        if (item != null) {
            helper.setImageResource(R.id.property_iv, item.getImgResouceId());
            helper.setText(R.id.item_name, item.getName());
            helper.setText(R.id.item_tips, item.getTips());
        }

    }


}
