/*
 * Sends an owner name and asset code from an IUserHouseRelateView to relate a user with a house,
 * then reports the outcome back to the view.
 */
package com.dalrenix.community.presenter;

import com.dalrenix.community.activity.iview.IUserHouseRelateView;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.model.IUserHouseRelateModel;
import com.dalrenix.community.model.modelimpl.UserHouseRelateModel;

public class UserHouseRelatePresenter  implements IUserHouseRelateModel.UserHouseRelateListener {
    IUserHouseRelateModel mUserHouseRelateModel;
    IUserHouseRelateView  mUserHouseRelateView;

    public UserHouseRelatePresenter(IUserHouseRelateView pUserHouseRelateView) {
        mUserHouseRelateView = pUserHouseRelateView;
        mUserHouseRelateModel = new UserHouseRelateModel(this);
    }

    public void relate(){
        // Both values are read from the view at the moment relate is called.
        String lOwnerName = mUserHouseRelateView.getOwnerName();
        String lAssetsCode = mUserHouseRelateView.getAssetsCode();
        mUserHouseRelateModel.relate(lOwnerName, lAssetsCode);
    }

    @Override
    public void onRelateResponse(DabaiResponse response) {
        // Code "0001" means success; any other code goes to onRelateFail with the response, and a
        // DabaiException from the model goes to onRelateException.
        if ("0001".equals(response.getCode())) {
            mUserHouseRelateView.onRelateSuccess(response);
        } else {
            mUserHouseRelateView.onRelateFail(response);
        }
    }

    @Override
    public void onRelateFail(DabaiException pError) {
        mUserHouseRelateView.onRelateException(pError);
    }
}
