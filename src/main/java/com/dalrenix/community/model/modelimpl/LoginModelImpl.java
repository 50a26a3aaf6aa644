/*
 * Logs a user in over POST, either with phone number and password or with phone number and a code,
 * and reports the outcome to the listener given at construction. Each method builds a parameter
 * map, wraps it in a BasePostRequest with a success and an error callback, and hands it to the
 * base class's syncRequest. A reply body becomes either a DabaiUser or a failure. A transport
 * failure becomes a DabaiError built from the base class's netError().
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.model.IloginModel;
import com.dalrenix.community.network.BasePostRequest;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.JsonUtil;
import com.dalrenix.community.utils.StringUtils;

import java.util.HashMap;

public class LoginModelImpl extends BaseModel implements IloginModel{
  private static final String LOGIN_CODE_URL = BASE_URL + "/login/loginBycode.json";
  private static final String LOGIN_PSW_URL = BASE_URL + "/login/loginBypsw.json";
  /**
   * Single receiver for the results of both login methods, fixed at construction.
   */
  private OnLoginListener listener;

  public LoginModelImpl(OnLoginListener listener){
    this.listener = listener;
  }

  /**
   * Password login posts the phone number and password; a body with an error_code is a failed
   * login, any other body is the user.
   */
  @Override public void login(String mobilePhone, String passWord) {
    HashMap<String,String> mParams = new HashMap<>();
    mParams.put("mobilePhone",mobilePhone);
    mParams.put("psw",passWord);
    BasePostRequest request = new BasePostRequest(LOGIN_PSW_URL,
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            // hasError and getError are base-class helpers; the return keeps an error body from
            // also being parsed as a user.
            if (hasError(response)) {
              listener.onLoginFail(getError());
              return;
            }
            DabaiUser dabaiUser = JsonUtil.parseJsonObj(response,DabaiUser.class);
            listener.onLoginSuccess(dabaiUser);
          }
        },
        new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            listener.onLoginFail(new DabaiError(netError()));
          }
        },
        mParams
    );
    syncRequest(request);
  }

  @Override public void loginByCode(String mobilePhone, String code) {
    HashMap<String,String> mParams = new HashMap<>();
    mParams.put("mobilePhone",mobilePhone);
    // String.valueOf on a String returns the same text, except that a null code becomes the text
    // "null" rather than a null map value.
    mParams.put("code",String.valueOf(code));
    BasePostRequest request = new BasePostRequest(LOGIN_CODE_URL,
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
              AppLog.e("onResponse=%s",response);
            // This path checks the error_code field itself: a missing field yields the "" default,
            // so only a non-empty code counts as failure, and the error object is then parsed from
            // the same body.
            String errorCode = JsonUtil.getString(response,"error_code","");
             if (!StringUtils.isEmpty(errorCode)){
                 DabaiError error = JsonUtil.parseJsonObj(response,DabaiError.class);
                 listener.onLoginFail(error);
             }else{
                 DabaiUser dabaiUser = JsonUtil.parseJsonObj(response,DabaiUser.class);
                 listener.onLoginSuccess(dabaiUser);
             }
          }
        },
        new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            // Network-level failures use the same callback as server-side ones, so the listener
            // handles both through onLoginFail.
            listener.onLoginFail(new DabaiError(netError()));
          }
        },
        mParams
    );
    syncRequest(request);
  }
}
