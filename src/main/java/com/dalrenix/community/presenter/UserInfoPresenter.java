/*
 * Fetches user info through a UserInfoModel and forwards each of its three outcomes to the
 * matching IUserInfoView callback: the DabaiUser on success, the DabaiResponse on a failed answer
 * and the DabaiException on error.
 */
package com.dalrenix.community.presenter;

import com.dalrenix.community.activity.iview.IUserInfoView;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.model.IUserInfoModel;
import com.dalrenix.community.model.modelimpl.UserInfoModel;

public class UserInfoPresenter  implements IUserInfoModel.UserInfoListener {
    IUserInfoModel mUserInfoModel;
    IUserInfoView  mUserInfoView;
    public UserInfoPresenter(IUserInfoView pUserInfoView){
        mUserInfoView = pUserInfoView;
        mUserInfoModel = new UserInfoModel(this);
    }

    public void getUserInfo(){
        // No argument is passed, so which user is fetched is decided inside the model.
        mUserInfoModel.getUserInfo();

    }
    @Override
    public void onUserInfoResponse(DabaiUser pUserInfo) {
        mUserInfoView.onGetUserInfoSuccess(pUserInfo);
    }

    @Override
    public void onUserInfoFail(DabaiResponse pResponse) {
        mUserInfoView.onGetUserInfoFail(pResponse);
    }

    @Override
    public void onGetUserError(DabaiException pError) {
        mUserInfoView.onGetUserInfoException(pError);
    }
}
