/*
 * Binds each DabaiMessage to a row showing its content and creation time; the list passed to the
 * constructor is handed to QuickAdapter as the initial data.
 */
package com.dalrenix.community.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.dalrenix.community.R;
import com.dalrenix.community.entity.DabaiMessage;

import java.util.List;

public class MessageAdapter extends QuickAdapter<DabaiMessage> {

    public MessageAdapter(Context context, int layoutResId, List<DabaiMessage> messages) {
        super(context, layoutResId, messages);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final DabaiMessage item) {

        helper.setText(R.id.msg_content_tv, item.getMesContent());

        helper.setText(R.id.msg_time_tv, item.getCreateTime());
    }
}
