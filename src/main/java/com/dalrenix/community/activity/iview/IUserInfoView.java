/*
 * User info results arrive through three callbacks: a DabaiUser on success, the DabaiResponse on
 * failure, or a DabaiException.
 */
package com.dalrenix.community.activity.iview;

import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.DabaiUser;

public interface IUserInfoView {

    public void onGetUserInfoSuccess(DabaiUser userInfo);

    public void onGetUserInfoFail(DabaiResponse response);


    void onGetUserInfoException(DabaiException exception);
}
