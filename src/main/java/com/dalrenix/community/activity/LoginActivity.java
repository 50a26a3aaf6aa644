/*
 * Logs a user in with a phone number and a validation code, in two steps. LoginPresenter reads the
 * phone, the code and the get-code TextView through ILoginView and reports onLoginSuccess or
 * onLoginFail. A successful login caches the user and token, then asks UserInfoPresenter for the
 * full user info. Only when that second call succeeds is the user cached again, posted on EventBus
 * and the screen closed with RESULT_OK; if it fails, the token is cleared and the code input
 * reset.
 */
package com.dalrenix.community.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.ILoginView;
import com.dalrenix.community.activity.iview.IUserInfoView;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.presenter.LoginPresenter;
import com.dalrenix.community.presenter.UserInfoPresenter;
import com.dalrenix.community.utils.ToastOfJH;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity implements ILoginView, IUserInfoView, View.OnClickListener {
    private EditText mMobilePhoneEt;
    private TextView mGetCodeTv;
    private EditText mValidateEt;
    private Button mLoginBt;
    private LoginPresenter mLoginPresenter;
    private UserInfoPresenter mUserInfoPresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        getToolBar().setTitle(getStr(R.string.phone_login));
        getToolBar().setNavigationOnClickListener(this);
        mMobilePhoneEt = (EditText) findViewById(R.id.phone_et);
        mGetCodeTv = (TextView) findViewById(R.id.get_code_tv);
        mValidateEt = (EditText) findViewById(R.id.validate_et);
        mLoginBt = (Button) findViewById(R.id.login_bt);
        mLoginBt.setOnClickListener(this);
        mGetCodeTv.setOnClickListener(this);
        mLoginPresenter = new LoginPresenter(this, this);
        mUserInfoPresenter = new UserInfoPresenter(this);
    }


    /**
     * 获取电话号码
     */
    @Override
    public String getPhoneNum() {
        return mMobilePhoneEt.getText().toString();
    }

    /**
     * 获取验证码
     */
    @Override
    public String getValidateCode() {
        return mValidateEt.getText().toString();
    }

    @Override
    public TextView getValidateTextView() {
        return mGetCodeTv;
    }

    @Override
    public void setValidateCode(String code) {
        mValidateEt.setText(code);
    }


    @Override
    public void onLoginSuccess(DabaiUser dabaiUser) {
        // The user and token are stored before the info request, and getUserInfoFail clears the
        // token again if that request fails.
        DaBaiApplication.getInstance().cacheUser(dabaiUser);
        AppSetting appSetting = AppSetting.getInstance();
        appSetting.setLoginToken(dabaiUser.getToken());
        // 登录成功并不代表已有登录信息
        // 这里获取用户登录信息。
        mUserInfoPresenter.getUserInfo();
    }

    @Override
    public void onLoginFail(DabaiError dabaiError) {
        // Shows the error text from the failed login; nothing is cached on this path.
        ToastOfJH.showToast(this, dabaiError.getError());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case View.NO_ID:
                finish();
                break;
            case R.id.get_code_tv://获取验证码
                mLoginPresenter.getValidateCode();
                break;
            case R.id.login_bt://登录
                mLoginPresenter.login();
                // The keyboard is hidden right after the login request starts, not after it
                // completes.
                hidenSoftKeyBoard();
                break;
        }
    }

    /**
     * 获取用户登录信息成功
     *
     * @param pUserInfo 用户登录信息
     */
    @Override
    public void onGetUserInfoSuccess(DabaiUser pUserInfo) {
        DaBaiApplication.getInstance().cacheUser(pUserInfo);
        ToastOfJH.showToast(this, R.string.db_login_msg_login_successfully);
        // The DabaiUser itself is the event, so subscribers with an onEvent(DabaiUser) method get
        // the fresh user.
        EventBus.getDefault().post(pUserInfo);
        // RESULT_OK tells a caller that started this screen for a result that login finished.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 获取用户登录信息失败
     *
     * @param pRsponse 返回数据
     */
    @Override
    public void onGetUserInfoFail(DabaiResponse pRsponse) {
        getUserInfoFail();
    }

    /**
     * 获取用户登录信息通信异常
     *
     * @param pError 通信数据
     */
    @Override
    public void onGetUserInfoException(DabaiException pError) {
        getUserInfoFail();
    }

    /**
     * Both failure callbacks end up here. Only the token is cleared; the user cached in
     * onLoginSuccess is not touched by this method. The code input is emptied and the presenter's
     * validation-code countdown is reset.
     */
    private void getUserInfoFail() {
        //报错了。所以把登录信息缓存清空
        AppSetting.getInstance().cleanToken();
        ToastOfJH.showBadNetToast(this);
        mValidateEt.setText("");
        mLoginPresenter.resetValidateDownCounting();
    }
}
