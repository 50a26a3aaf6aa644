/*
 * Lists the voice recordings made with a VoiceButton. The button reports each finished recording
 * to recordOk, which appends a VoiceBean holding its length and saved path to voices, then
 * refreshes the VoiceAdapter set up in initView.
 */
package com.dalrenix.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.dalrenix.community.R;
import com.dalrenix.community.adapter.VoiceAdapter;
import com.dalrenix.community.entity.VoiceBean;
import com.dalrenix.community.utils.AndroidTools;
import com.dalrenix.community.view.VoiceButton;

import java.util.ArrayList;

public class RepairVoiceFragment extends BaseFragment implements VoiceButton.OnRecordOkListener{

    private ListView listView;
    private VoiceAdapter adapter;

    /**
     * Starts empty, so the list shows nothing until the first recording; recordOk appends here,
     * and the adapter was handed this list in initView.
     */
    private ArrayList<VoiceBean> voices = new ArrayList<>();

    private String filePath = AndroidTools.getSDPATH()+"/IMAG0001.jpg";

    public static RepairVoiceFragment newInstance() {
        return new RepairVoiceFragment();
    }

    @Override
    public View createFragmentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_repair_voice, null);
        return rootView;
    }

    @Override
    public void initView() {
        VoiceButton button = (VoiceButton) rootView.findViewById(R.id.voice_button);
        button.setListener(this);
        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new VoiceAdapter(mActivity);
        adapter.setVoices(voices);
        listView.setAdapter(adapter);
    }

    @Override
    public void recordOk(int recordTime,String savePath) {
        VoiceBean bean = new VoiceBean();
        bean.setmRecordTime(recordTime);
        bean.setmRecordPath(savePath);
        voices.add(bean);
        // Without this notify the ListView would not show the new row.
        adapter.notifyDataSetChanged();
    }
}
