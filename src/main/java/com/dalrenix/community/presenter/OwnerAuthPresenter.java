/*
 * Passes an owner's name, phone and assets code to the owner-auth model and relays the result to
 * the view. A server response goes to onOwnerAuthResponse and an exception goes to
 * onOwnerAuthException. The presenter itself does not check any of the inputs.
 */
package com.dalrenix.community.presenter;

import com.dalrenix.community.activity.iview.IOwnerAuthView;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.model.IOwnerAuthModel;
import com.dalrenix.community.model.modelimpl.OwnerAuthModel;

public class OwnerAuthPresenter implements IOwnerAuthModel.AuthListener{
    IOwnerAuthView mOwnerAuthView;
    IOwnerAuthModel mOwnerAuthModel;

    public OwnerAuthPresenter(IOwnerAuthView pOwnerAuthView) {
        this.mOwnerAuthView = pOwnerAuthView;
        mOwnerAuthModel = new OwnerAuthModel(this);
    }

    public void authOwner(String userName,String phone,String pAssetsCode) {
        mOwnerAuthModel.authentication(userName,phone,pAssetsCode);
    }

    @Override
    public void onAuthResponse(DabaiResponse response) {
        mOwnerAuthView.onOwnerAuthResponse(response);
    }

    @Override
    public void onAuthFail(DabaiException pError) {
        mOwnerAuthView.onOwnerAuthException(pError);
    }
}
