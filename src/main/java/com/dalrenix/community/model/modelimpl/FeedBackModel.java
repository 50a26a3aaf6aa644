/*
 * Submits feedback text as a POST with a fixed type code. FeedBackListener.onFeedBackResponse is
 * the one callback for both success and network failure.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.model.IFeedBackModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.JsonUtil;

import java.util.HashMap;

public class FeedBackModel extends BaseModel implements IFeedBackModel {

	private static final String URL = BASE_URL + "/customer/feedBack.do";
	private FeedBackListener listener;

	public FeedBackModel(FeedBackListener listener) {
		this.listener = listener;
	}

	@Override
	public void feedback(String content) {
		HashMap<String, String> mParams = new HashMap<>();
		// The feedback type is always sent as "100".
		mParams.put("feedBackType", String.valueOf(100));
		mParams.put("feedBackContent", content);
		BasePostRequest request = new BasePostRequest(URL, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				AppLog.e("response=%s", response);
				// The reply is parsed as it stands, with no hasError check, so any server-side
				// error is visible only inside the DabaiResponse the listener gets.
				DabaiResponse dabaiResponse = JsonUtil.parseJsonObj(response, DabaiResponse.class);
				listener.onFeedBackResponse(dabaiResponse);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure becomes a DabaiResponse built from netError(). Listeners
				// therefore tell the outcomes apart by the response's content, not by which method
				// is called.
				listener.onFeedBackResponse(new DabaiResponse(netError()));
			}
		}, mParams);
		syncRequest(request);
	}

}
