/*
 * Loads messages by page index, through either loadMessage or loadMoreMessage. Results come as one
 * message or a list, more-pages results have their own callback, and both loads share one failure
 * callback.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiMessage;

import java.util.List;

public interface IMessageModel {
	public void loadMessage(int pageIndex);

	public interface MessageListener {
		void onLoadMessageResponse(DabaiMessage message);
		void onLoadMessageResponse(List<DabaiMessage> messages);
		void onLoadMessageFail(DabaiException exception);
		void onLoadMoreMsgResponse(List<DabaiMessage> messages);
	}

	public void loadMoreMessage(int pageIndex);
}
