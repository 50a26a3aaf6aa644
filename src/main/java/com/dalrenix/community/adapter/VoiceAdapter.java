/*
 * Backs a list view with one TextView row per VoiceBean, showing its recording time followed by
 * two apostrophes. The list starts empty, and setVoices replaces it and asks the view to redraw.
 */
package com.dalrenix.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrenix.community.entity.VoiceBean;
import com.dalrenix.community.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded voice notes of a repair, one row each with its length.
 */
public class VoiceAdapter extends BaseAdapter {
    private final Context mContext;
    private List<VoiceBean> mVoices = new ArrayList<>();

    public VoiceAdapter(Context context) {
        mContext = context;
    }

    public void setVoices(List<VoiceBean> voices) {
        // Voices must not be null, since getCount calls size on it; the list is kept as given, so
        // later changes to it show after the next notify.
        mVoices = voices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVoices.size();
    }

    @Override
    public VoiceBean getItem(int position) {
        return mVoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a new row gets the 12 dp padding, converted to
        // pixels by DensityUtil.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(mContext);
            int padding = DensityUtil.dip2px(mContext, 12);
            row.setPadding(padding, padding, padding, padding);
        }
        // A 15 second recording reads 15''.
        row.setText(getItem(position).getmRecordTime() + "''");
        return row;
    }
}
