package com.dalrenix.community.model;

import com.dalrenix.community.entity.DabaiResponse;

public interface IFeedBackModel {
	public void feedback(String content);
	/**
	 * Declares a single callback that carries the parsed server response, or the app's own
	 * answer with the network error when the request failed.
	 */
	public interface FeedBackListener {
		void onFeedBackResponse(DabaiResponse response);
	}
}
