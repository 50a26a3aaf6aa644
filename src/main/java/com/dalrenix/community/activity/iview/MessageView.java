/*
 * Message list contract that also listens for ListView pull-to-refresh. It receives a DabaiMessage
 * list, further messages, or a failure signal with no arguments.
 */
package com.dalrenix.community.activity.iview;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalrenix.community.entity.DabaiMessage;

import java.util.List;

public interface MessageView extends PullToRefreshBase.OnRefreshListener<ListView> {
    public void onMessageList(List<DabaiMessage> messages);

    public void onMoreMessageResponse(List<DabaiMessage> messages);

    void onLoadMessageFail();
}
