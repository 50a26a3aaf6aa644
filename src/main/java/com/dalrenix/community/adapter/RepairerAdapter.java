/*
 * Binds each Repairer to a row that shows only its worker name, read directly from the public
 * workerName field.
 */
package com.dalrenix.community.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.dalrenix.community.R;
import com.dalrenix.community.entity.Repairer;

public class RepairerAdapter extends QuickAdapter<Repairer> {

    public RepairerAdapter(Context pContext, int pResId) {
        super(pContext, pResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Repairer item) {
        helper.setText(R.id.db_repairerItem_repairerNameTxt, item.workerName);
    }

}
