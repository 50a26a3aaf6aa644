package com.dalrenix.community.model.modelimpl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalrenix.community.R;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.network.MultiPartStringRequest;
import com.dalrenix.community.utils.JsonUtil;
import com.dalrenix.community.utils.StringUtils;

/**
 * Base of the models: the backend address from AppSetting and one Volley queue for all requests,
 * whose answers reach the listeners on the main thread.
 */
public class BaseModel<T> {
    protected static final String BASE_URL = "http://" + AppSetting.getInstance().getServerIp() + ":"
            + AppSetting.getInstance().getPort();

    private static RequestQueue sQueue;
    private static DaBaiApplication sQueueOwner;

    private DabaiError mError;

    private static synchronized RequestQueue queue() {
        DaBaiApplication application = DaBaiApplication.getInstance();
        if (sQueue == null || sQueueOwner != application) {
            if (sQueue != null) {
                sQueue.stop();
            }
            sQueue = Volley.newRequestQueue(application);
            sQueueOwner = application;
        }
        return sQueue;
    }

    protected void syncRequest(Request<?> request) {
        queue().add(request);
    }

    protected void syncMuliPartRequest(MultiPartStringRequest request) {
        queue().add(request);
    }

    /**
     * True when the answer carries a non-empty "error_code"; getError() then returns it.
     */
    protected boolean hasError(String response) {
        if (StringUtils.isEmpty(JsonUtil.getString(response, "error_code", ""))) {
            return false;
        }
        mError = JsonUtil.parseJsonObj(response, DabaiError.class);
        return true;
    }

    protected DabaiError getError() {
        return mError;
    }

    /**
     * What a listener is told when a request got no answer: no network, a timeout or a server
     * failure.
     */
    protected static String netError() {
        return DaBaiApplication.getInstance().getString(R.string.net_error);
    }
}
