/*
 * Lists the user's houses by display name. Under each house the row shows either a nested member
 * list or a message that opens HouseMemberAuthActivity for that asset. The nested
 * HouseMemberAdapter is created again on each bind; it shows each member's phone number and flags
 * the owner.
 */
package com.dalrenix.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.dalrenix.community.R;
import com.dalrenix.community.activity.HouseMemberAuthActivity;
import com.dalrenix.community.entity.House;
import com.dalrenix.community.entity.HouseMember;

import java.util.List;

public class MyHouseAdapter extends QuickAdapter<House> {

    /**
     * Passed to the nested member adapter and used to start the authentication activity.
     */
    Context mContext;

    public MyHouseAdapter(Context context, int layoutResId, List<House> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final House item) {

        helper.setText(R.id.db_myHouseItem_houseNameTxt, item.getDisplayName());
        List<HouseMember> lHouseMembers = item.getHouseMembers();

        ListView lMemberListView = helper.getView(R.id.db_myHouseItem_memberListView);
        View lNoMemberMsg = helper.getView(R.id.db_myHouseItem_noMemberMsgTxt);
        // Members are listed only when the list is non-null and the role is not tourist; otherwise a
        // message links to member authentication for this asset.
        if (lHouseMembers != null && House.HOUSE_ROLE_TOURIST != item.getRole()) {
            lMemberListView.setVisibility(View.VISIBLE);
            lNoMemberMsg.setVisibility(View.GONE);
            // A fresh nested adapter is built on each bind from the same member list that was
            // checked above.
            lMemberListView.setAdapter(new HouseMemberAdapter(mContext, R.layout.item_my_house_member, item.getHouseMembers()));
        } else {
            lMemberListView.setVisibility(View.GONE);
            lNoMemberMsg.setVisibility(View.VISIBLE);
            // The listener captures this row's item and is replaced on every bind, so the asset
            // number put in the extra always belongs to the house currently shown.
            lNoMemberMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent lIntent = new Intent(mContext, HouseMemberAuthActivity.class);
                    lIntent.putExtra(HouseMemberAuthActivity.PARAM_ASSETS_CODE, item.getAssetsNo());
                    mContext.startActivity(lIntent);
                }
            });
        }
    }

    /**
     * Inner class with one job: show each HouseMember's mobile phone and whether that member holds
     * the owner role.
     */
    public class HouseMemberAdapter extends QuickAdapter<HouseMember> {

        public HouseMemberAdapter(Context context, int layoutResId, List<HouseMember> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, HouseMember item) {
            helper.setText(R.id.db_houseMemberItem_phoneNOTxt, item.mobilePhone);
            View lOwnerFlagImgView = helper.getView(R.id.db_houseMemberItem_ownerFlagImg);
            // The owner flag image shows only for the owner and is hidden again on recycled rows.
            if (House.HOUSE_ROLE_OWNER == item.role) {
                lOwnerFlagImgView.setVisibility(View.VISIBLE);
            } else {
                lOwnerFlagImgView.setVisibility(View.GONE);
            }
        }

    }

}
