/*
 * Builds the fixed list of rows shown on the personal page. loadMyPageFuntionList creates six
 * MyPageFunction entries, taking icons from drawables and labels from string resources through the
 * stored context. It returns them in a set order. The MENU_IDX constants number the same rows from
 * 1, including a blank separator at position 4.
 */
package com.dalrenix.community.presenter.fpresenter;

import android.content.Context;

import com.dalrenix.community.R;
import com.dalrenix.community.utils.ClientInfo;
import com.dalrenix.community.utils.ResourceManger;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter {

    /**
     * Values are 1-based, so a row's list index is the constant minus one; MENU_IDX_FEEDBACK,
     * which is 5, is element 4.
     */
    public static final int MENU_IDX_MY_HOUSE = 1;
    public static final int MENU_IDX_MESSAGE = 2;
    public static final int MENU_IDX_CUSTOM_SERVICE = 3;
    public static final int MENU_IDX_DELIMITER = 4;
    public static final int MENU_IDX_FEEDBACK = 5;
    public static final int MENU_IDX_CHECK_LATEST_VERSION = 6;

    private Context mContext;
    public MinePresenter(Context context){
        this.mContext = context;
    }

    public List<MyPageFunction> loadMyPageFuntionList(){
        List<MyPageFunction> lFunstions = new ArrayList<>();
        MyPageFunction myHouseFun = new MyPageFunction();
        myHouseFun.leftImgResourceId = R.drawable.mine_my_house;
        myHouseFun.rightImgResourceId = R.drawable.right_arrow;
        myHouseFun.name = ResourceManger.getString(mContext,R.string.my_home);
        lFunstions.add(myHouseFun);

        MyPageFunction messageFun = new MyPageFunction();
        messageFun.leftImgResourceId = R.drawable.mine_message;
        messageFun.rightImgResourceId = R.drawable.right_arrow;
        messageFun.name = ResourceManger.getString(this.mContext,R.string.msg);
        lFunstions.add(messageFun);

        MyPageFunction customServiceFun = new MyPageFunction();
        customServiceFun.leftImgResourceId = R.drawable.mine_customer_service;
        customServiceFun.rightImgResourceId = R.drawable.right_arrow;
        customServiceFun.name = ResourceManger.getString(this.mContext,R.string.connect_customer);
        lFunstions.add(customServiceFun);

        // The separator keeps every field at its default: both image ids are 0, and name and
        // message are null.
        MyPageFunction delimiterFun = new MyPageFunction();
        lFunstions.add(delimiterFun);

        MyPageFunction feedbackFun = new MyPageFunction();
        feedbackFun.leftImgResourceId = R.drawable.mine_feedback;
        feedbackFun.rightImgResourceId = R.drawable.right_arrow;
        feedbackFun.name = ResourceManger.getString(this.mContext,R.string.feedback);
        lFunstions.add(feedbackFun);

        // No right image is set here, so its id stays 0; the message joins the current-version
        // label with the app version.
        MyPageFunction checkLatestVersionFun = new MyPageFunction();
        checkLatestVersionFun.leftImgResourceId = R.drawable.mine_check_version;
        checkLatestVersionFun.name = ResourceManger.getString(this.mContext,R.string.check_new_version);
        checkLatestVersionFun.message = ResourceManger.getString(this.mContext,R.string.db_mine_current_version)
                + ClientInfo.getAppVersion(this.mContext);
        lFunstions.add(checkLatestVersionFun);

        return lFunstions;
    }



    /**
     * Plain mutable holder with public fields; ids that are not assigned stay 0 and strings stay
     * null.
     */
    public static  class MyPageFunction {
        public int leftImgResourceId;
        public String name;
        public String message;
        public int rightImgResourceId;
    }
}
