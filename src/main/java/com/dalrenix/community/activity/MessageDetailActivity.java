/*
 * Shows one message's creation time and content, taken from the serializable extra under the
 * "message" key, and closes when the toolbar's back arrow is tapped. After the views are filled it
 * posts a LoginSuccessEvent on the default EventBus for any registered subscribers.
 */
package com.dalrenix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrenix.community.R;
import com.dalrenix.community.entity.DabaiMessage;
import com.dalrenix.community.entity.LoginSuccessEvent;

import de.greenrobot.event.EventBus;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

	private static final String MESSAGE = "message";

	private DabaiMessage dabaiMessage;

	private TextView mPropertyTv;

	private TextView mCreateTimeTv;

	private TextView mContentTv;

	@Override public void createActivityView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_msg_detail);
		mPropertyTv = (TextView) findViewById(R.id.property_tv);
		mCreateTimeTv = (TextView) findViewById(R.id.msg_time_tv);
		mContentTv = (TextView) findViewById(R.id.msg_content_tv);
		getToolBar().setTitle(getResourceString(R.string.msg_detail));
		getToolBar().setNavigationOnClickListener(this);
		Intent intent = getIntent();
		if(intent!=null){
			dabaiMessage = (DabaiMessage) intent.getSerializableExtra(MESSAGE);
			initView();
		}
		// The event is posted whether or not an intent was present, and only after the views have
		// been set.
		EventBus.getDefault().post(new LoginSuccessEvent());
	}

	public void initView(){
		// Relies on dabaiMessage having been read from the intent first, as createActivityView
		// does just before calling this.
		mCreateTimeTv.setText(dabaiMessage.getCreateTime());
		mContentTv.setText(dabaiMessage.getMesContent());
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		// The toolbar navigation button registered above has no id.
		case View.NO_ID:
			finish();
			break;
		}
	}
}
