/*
 * Collects free-text feedback and sends it through FeedBackPresenter when the post button is
 * tapped. When the presenter responds, the returned message is shown and the screen closes.
 */
package com.dalrenix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.IFeedBackView;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.presenter.FeedBackPresenter;
import com.dalrenix.community.utils.ToastOfJH;

public class FeedBackActivity extends BaseActivity implements IFeedBackView, View.OnClickListener {

    private Button mPostBt;
    private FeedBackPresenter mFeedBackPresenter;
    private EditText contentEt;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        getToolBar().setTitle(getStr(R.string.feedback));
        getToolBar().setNavigationOnClickListener(this);
        mPostBt=(Button)findViewById(R.id.post_bt);
        contentEt=(EditText)findViewById(R.id.feedback_et);
        mPostBt.setOnClickListener(this);
        mFeedBackPresenter=new FeedBackPresenter(this,this);
    }

    @Override
    public String getContent() {
        // Returns whatever is typed when called, an empty string included, through IFeedBackView.
        return contentEt.getText().toString();
    }

    @Override
    public void onFeedBackResponse(DabaiResponse response) {
        ToastOfJH.showToast(this,response.getMessage());
        // The screen closes after any response delivered here, once the message has been shown.
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The toolbar navigation view carries no id, so this case closes the screen.
            case View.NO_ID:
                finish();
                break;
            case R.id.post_bt:
                mFeedBackPresenter.feedBack();
                break;
        }
    }
}
