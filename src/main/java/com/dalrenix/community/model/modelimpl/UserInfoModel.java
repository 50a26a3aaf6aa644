/*
 * Requests the current user's profile by POST and reports one of three outcomes to the
 * UserInfoListener given at construction. A body that parses to a user with a non-blank user
 * number counts as success. Any other body is parsed again as a generic server response and
 * reported as a failure. Transport errors from Volley arrive separately, wrapped in a
 * DabaiException.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.model.IUserInfoModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.JsonUtil;
import com.dalrenix.community.utils.StringUtils;

public class UserInfoModel extends BaseModel implements IUserInfoModel{
    private static final String URL = BASE_URL + "/login/getUser.json";
    private UserInfoListener mUserInfoListener;

    public UserInfoModel(UserInfoListener pUserInfoListener) {
        mUserInfoListener = pUserInfoListener;
    }

    @Override
    public void getUserInfo() {
        BasePostRequest request = new BasePostRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppLog.e("getUserInfo=%s", response);
                DabaiUser dabaiUser = JsonUtil.parseJsonObj(response, DabaiUser.class);
                if (!StringUtils.isBlank(dabaiUser.getUserNo())) {
                    mUserInfoListener.onUserInfoResponse(dabaiUser);
                } else {
                    DabaiResponse lResponse = JsonUtil.parseJsonObj(response, DabaiResponse.class);
                    mUserInfoListener.onUserInfoFail(lResponse);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mUserInfoListener.onGetUserError(new DabaiException(error));
            }
        }, null);
        syncRequest(request);
    }
}
