/*
 * Shows the signed-in user's phone number, a fixed menu list and a logout button on the "mine"
 * tab. createFragmentView finds the views, fills in the phone text and registers with EventBus.
 * initView builds the menu from MinePresenter and wires the click listeners. A menu tap is matched
 * by list position against MinePresenter index constants, and it opens an activity, dials a
 * hotline or checks for an update. A DabaiUser posted on the bus refreshes the phone text, and
 * logout clears the token and cached user, then switches the MainActivity tab host to its first
 * tab.
 */
package com.dalrenix.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalrenix.community.MainActivity;
import com.dalrenix.community.R;
import com.dalrenix.community.activity.FeedBackActivity;
import com.dalrenix.community.activity.MessageActivity;
import com.dalrenix.community.activity.MyHouseActivity;
import com.dalrenix.community.adapter.MineMenuAdapter;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.presenter.UpdatePresenter;
import com.dalrenix.community.presenter.fpresenter.MinePresenter;
import com.dalrenix.community.utils.PhoneUtils;
import com.dalrenix.community.utils.ToastOfJH;

import de.greenrobot.event.EventBus;

/**.
 * 我的页面tab
 */
public class MineFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    Activity mActivity;
    TextView mPhoneNOTxt;
    PullToRefreshListView mMenuListView;
    Button mLogoutBtn;
    MineMenuAdapter mMineMenuAdapter;
    MinePresenter mMinePresenter;

    @Override
    public View createFragmentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        mActivity = getActivity();
        mPhoneNOTxt = (TextView) rootView.findViewById(R.id.db_mine_phoneNOTxt);
        mMenuListView = (PullToRefreshListView) rootView.findViewById(R.id.db_mine_menuListView);
        mLogoutBtn = (Button) rootView.findViewById(R.id.db_mine_logoutBtn);
        // The views must be looked up first, because updateUesrInfo writes straight into
        // mPhoneNOTxt.
        updateUesrInfo();
        // Pairs with the unregister in onDestroy and makes onEvent(DabaiUser) receive posted users
        // while the fragment lives.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the cached login user each time; with no user, for example right after logout, the
     * text shows the net_error string instead of a number.
     */
    private void updateUesrInfo() {
        DabaiUser lUser = DaBaiApplication.getInstance().getLoginUser();
        if (lUser == null) {
            mPhoneNOTxt.setText(R.string.net_error);
        } else {
            mPhoneNOTxt.setText(lUser.getUserPhone());
        }
    }

    @Override
    public void initView() {
        updateUesrInfo();
        mMinePresenter = new MinePresenter(mActivity);
        mMenuListView.setOnItemClickListener(this);
        // Pull-to-refresh is turned off, so the list acts as a plain static menu.
        mMenuListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mMineMenuAdapter = new MineMenuAdapter(mActivity, R.layout.item_mine_menu);
        // The row order from the presenter must line up with the MENU_IDX_* constants, since
        // onItemClick picks the action by raw position.
        mMineMenuAdapter.addAll(mMinePresenter.loadMyPageFuntionList());
        mMenuListView.setAdapter(mMineMenuAdapter);
        mLogoutBtn.setOnClickListener(this);
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0, the delimiter and any position not listed do nothing here.
        switch (position) {
            case MinePresenter.MENU_IDX_MY_HOUSE:
                //1、住宅信息
                startActivity(new Intent(getActivity(), MyHouseActivity.class));
                break;
            case MinePresenter.MENU_IDX_MESSAGE:
                //3、发件箱
                startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            case MinePresenter.MENU_IDX_CUSTOM_SERVICE:
                //2、房管热线
                PhoneUtils.dail(mActivity, "01234567890");
                break;
            case MinePresenter.MENU_IDX_FEEDBACK:
                // 7、意见反馈
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case MinePresenter.MENU_IDX_CHECK_LATEST_VERSION:
               //8、检查更新
                new UpdatePresenter(mActivity).checkAppVesion(true);
                break;
            default:
                break;
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Only the logout button is given this listener, so the default branch is just a guard.
        switch (v.getId()) {
            case R.id.db_mine_logoutBtn:
                logout();
                break;
            default:
                break;
        }
    }

    /**.
     * 退出登录
     */
    private void logout() {
        // The toast is shown before the state is cleared; the two clearing steps below remove the
        // token and then the cached user.
        ToastOfJH.showToast(mActivity, "您已经退出登录");
        //清空令牌
        AppSetting.getInstance().cleanToken();
        //清空用户
        DaBaiApplication.getInstance().cacheUser(null);
        //切换口首页
        ((MainActivity) mActivity).getTabHost().setCurrentTab(0);
    }

    /**
     * EventBus calls this when a DabaiUser is posted; the payload is ignored and the phone text is
     * re-read from DaBaiApplication.
     */
    @SuppressWarnings("unused")
    public void onEvent(DabaiUser pUser) {
        updateUesrInfo();
    }
}
