/*
 * Links the logged-in user to a property by submitting the owner's name together with an assets
 * code from the launching intent. Submission goes through UserHouseRelatePresenter, which gets
 * this activity as its IUserHouseRelateView and can read both values through the getters. Success,
 * refusal and communication failure each arrive in their own callback. On success the cached user
 * is marked authenticated and an AuthInfo event carrying the assets code is posted before the
 * screen closes.
 */
package com.dalrenix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.IUserHouseRelateView;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.presenter.UserHouseRelatePresenter;
import com.dalrenix.community.utils.StringUtils;
import com.dalrenix.community.utils.ToastOfJH;

import de.greenrobot.event.EventBus;

public class HouseMemberAuthActivity extends BaseActivity implements IUserHouseRelateView, View.OnClickListener {

    /**
     * Intent extra key for the assets code; if the extra is absent, getAssetsCode returns null.
     */
    public static final String PARAM_ASSETS_CODE = "ASSETS_CODE";

    EditText mOwnerNameTxt;
    Button mSubmitBtn;
    String mAssetsCode;
    UserHouseRelatePresenter mUserHouseRelatePresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_auth);
        getToolBar().setTitle(getResourceString(R.string.db_memberauth_title));
        getToolBar().setNavigationOnClickListener(this);
        findViews();
        init();
    }

    private void findViews() {
        mOwnerNameTxt = (EditText) findViewById(R.id.db_memberAuth_ownerNameTxt);
        mSubmitBtn = (Button) findViewById(R.id.db_memberAuth_submitBtn);
    }

    private void init() {
        mAssetsCode = getIntent().getStringExtra(PARAM_ASSETS_CODE);
        mUserHouseRelatePresenter = new UserHouseRelatePresenter(this);
        // The submit button has its own listener, so the activity's onClick only handles toolbar
        // navigation.
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMemberAuth();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case View.NO_ID:
                finish();
                break;
        }
    }

    void submitMemberAuth() {
        String lOwnerName = getOwnerName();
        // A blank name only shows a toast, and no request is made.
        if (StringUtils.isBlank(lOwnerName)) {
            ToastOfJH.showToast(this, R.string.db_memberauth_msg_ownername_empty);
        } else {
            mUserHouseRelatePresenter.relate();
        }
    }

    /**
     * 获取住户的房产assets_code
     *
     * @return assets_code
     */
    @Override
    public String getAssetsCode() {
        return mAssetsCode;
    }

    /**
     * 获取住户的名字
     *
     * @return 住户名字
     */
    @Override
    public String getOwnerName() {
        return mOwnerNameTxt.getText().toString();
    }

    /**
     * 成功
     *
     * @param pResponse 返回值
     */
    @Override
    public void onRelateSuccess(DabaiResponse pResponse) {
        ToastOfJH.showToast(this, R.string.db_memberauth_msg_auth_successfully);
        // The in-memory login user is flagged first and then handed to cacheUser, so the cached
        // copy carries the flag.
        DaBaiApplication.getInstance().getLoginUser().setIsAuth(true);
        DaBaiApplication.getInstance().cacheUser(DaBaiApplication.getInstance().getLoginUser());
        // Subscribers receive the assets code that was just authenticated.
        EventBus.getDefault().post(new AuthInfo(mAssetsCode));
        finish();
    }

    /**
     * 失败
     *
     * @param pResponse 返回值
     */
    @Override
    public void onRelateFail(DabaiResponse pResponse) {
        // Both failure callbacks only toast and keep the screen open, so the user can submit
        // again.
        ToastOfJH.showToast(this, R.string.db_memberauth_msg_auth_failed);
    }

    /**
     * 通信失败
     *
     * @param pError 通信异常
     */
    @Override
    public void onRelateException(DabaiException pError) {
        ToastOfJH.showToast(this, R.string.net_error);
    }

    /**
     * EventBus payload posted after a successful relate, identifying the property by its assets
     * code.
     */
    public static class AuthInfo {
        public String mAssetsCode;

        public AuthInfo(String pAssetsCode) {
            this.mAssetsCode = pAssetsCode;
        }
    }
}
