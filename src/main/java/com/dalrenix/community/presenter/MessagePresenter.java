/*
 * Loads messages for the message screen from two sources: loadMsgFormDb reads every row returned
 * by MessageDao, while loadMsg and loadMoreMsg ask the message model for a page. The model answers
 * through the listener methods, which send a list to onMessageList, a further page to
 * onMoreMessageResponse and a failure to onLoadMessageFail.
 */
package com.dalrenix.community.presenter;

import com.dalrenix.community.activity.iview.MessageView;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.db.MessageDao;
import com.dalrenix.community.entity.DabaiMessage;
import com.dalrenix.community.model.IMessageModel;
import com.dalrenix.community.model.modelimpl.MessageModel;

import java.util.List;

public class MessagePresenter implements IMessageModel.MessageListener {
    private MessageView messageView;
    private MessageModel messageModel;

    public MessagePresenter(MessageView messageView) {
        this.messageView = messageView;
        messageModel = new MessageModel(this);
    }

    public void loadMsgFormDb() {
        MessageDao msgDao = new MessageDao();
        List<DabaiMessage> msgList = msgDao.queryAll();
        // A null or empty result leaves the view untouched, so the view gets no callback at all in
        // that case.
        if (msgList != null && msgList.size() > 0) {
            messageView.onMessageList(msgList);
        }
    }

    public void loadMsg(int pageNum) {
        messageModel.loadMessage(pageNum);
    }

    public void loadMoreMsg(int pageNum) {
        messageModel.loadMoreMessage(pageNum);
    }

    /**
     * This single-message callback has an empty body, so a message delivered this way is not
     * shown.
     */
    @Override
    public void onLoadMessageResponse(DabaiMessage msg) {

    }

    @Override
    public void onLoadMessageResponse(List<DabaiMessage> msglist) {
        messageView.onMessageList(msglist);

    }

    @Override
    public void onLoadMoreMsgResponse(List<DabaiMessage> msglist) {
        messageView.onMoreMessageResponse(msglist);
    }

    @Override
    public void onLoadMessageFail(DabaiException e) {
        messageView.onLoadMessageFail();
    }


}
