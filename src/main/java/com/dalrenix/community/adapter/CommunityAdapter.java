package com.dalrenix.community.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.dalrenix.community.R;
import com.dalrenix.community.entity.Community;

import java.util.List;

/**
 * 浏览楼宇adapter
 */
public class CommunityAdapter extends QuickAdapter<Community> {

    Context mContext;

    /**
     * Rows come from the list passed in, and each one shows only the org name.
     */
    public CommunityAdapter(Context context, int layoutResId, List<Community> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Community item) {
        helper.setText(R.id.db_common_textItemTxt, item.getOrgName());
    }
}
