/*
 * Submits the feedback text from the view and passes the server's response back to it. Empty input
 * never reaches the model; the presenter shows a toast prompt instead, and that toast is the only
 * use of the stored context.
 */
package com.dalrenix.community.presenter;

import android.content.Context;

import com.dalrenix.community.activity.iview.IFeedBackView;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.model.IFeedBackModel;
import com.dalrenix.community.model.modelimpl.FeedBackModel;
import com.dalrenix.community.utils.StringUtils;
import com.dalrenix.community.utils.ToastOfJH;

public class FeedBackPresenter implements IFeedBackModel.FeedBackListener {
    private Context context;
    private IFeedBackModel feedBackModel;
    private IFeedBackView feedBackView;


    public FeedBackPresenter(Context context, IFeedBackView feedBackView) {
        this.feedBackView = feedBackView;
        this.context = context;
        this.feedBackModel = new FeedBackModel(this);
    }

    public void feedBack() {
        String content = feedBackView.getContent();
        if (StringUtils.isEmpty(content)) {
            ToastOfJH.showToast(context, "请输入意见反馈内容");
        } else {
            feedBackModel.feedback(content);
        }
    }

    @Override
    public void 	onFeedBackResponse(DabaiResponse response) {
        // The response object is handed to the view unchanged, and the view decides how to
        // interpret it.
        feedBackView.onFeedBackResponse(response);
    }
}
