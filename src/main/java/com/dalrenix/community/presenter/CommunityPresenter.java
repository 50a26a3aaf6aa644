/*
 * Fetches the community list through the model and forwards either the list or the failure
 * exception to the view. The model call takes no arguments, and the presenter keeps no state
 * besides its view and model.
 */
package com.dalrenix.community.presenter;

import com.dalrenix.community.activity.iview.IListCommunityView;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.Community;
import com.dalrenix.community.model.ICommunityModel;
import com.dalrenix.community.model.modelimpl.CommunityModel;

import java.util.List;

public class CommunityPresenter implements ICommunityModel.CommunityListener {
    private ICommunityModel mCommunityModel;
    private IListCommunityView mCommunityView;

    public CommunityPresenter(IListCommunityView pCommunityView) {
        mCommunityView = pCommunityView;
        mCommunityModel = new CommunityModel(this);
    }

    public void getCommunityList() {
        mCommunityModel.getCommunityList();
    }

    @Override
    public void onCommunityResponse(List<Community> pCommunityList) {
        mCommunityView.onCommunityList(pCommunityList);
    }

    /**
     * Unlike the building presenter, this passes the exception through to the view.
     */
    @Override
    public void onError(DabaiException pError) {
        mCommunityView.onLoadCommunityFail(pError);
    }
}
