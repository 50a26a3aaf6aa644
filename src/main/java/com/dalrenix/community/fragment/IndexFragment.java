/*
 * Home screen fragment: a toolbar titled with the current community, an ad carousel with dot
 * indicators, message, bill and property entries, and pull-to-refresh. IndexPresenter loads home
 * data and runs ad auto-scrolling, reporting back through the IndexView callbacks.
 * UserInfoPresenter fetches the user, who is then cached and posted on EventBus.
 * createFragmentView must set rootView before initView, which builds both presenters that the
 * lifecycle methods later use.
 */
package com.dalrenix.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalrenix.community.MainActivity;
import com.dalrenix.community.R;
import com.dalrenix.community.activity.AddHouseActivity;
import com.dalrenix.community.activity.BillActivity;
import com.dalrenix.community.activity.LoginActivity;
import com.dalrenix.community.activity.MessageActivity;
import com.dalrenix.community.activity.MyHouseActivity;
import com.dalrenix.community.activity.PropertyActivity;
import com.dalrenix.community.activity.SelectCommunityActivity;
import com.dalrenix.community.activity.TestActivity;
import com.dalrenix.community.activity.iview.IUserInfoView;
import com.dalrenix.community.adapter.AdsAdapter;
import com.dalrenix.community.config.AppConfig;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.Ads;
import com.dalrenix.community.entity.Community;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.entity.HomeEntity;
import com.dalrenix.community.entity.UserInfoRefreshEvent;
import com.dalrenix.community.fragment.iview.IndexView;
import com.dalrenix.community.presenter.UserInfoPresenter;
import com.dalrenix.community.presenter.fpresenter.IndexPresenter;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.DialogUtil;
import com.dalrenix.community.utils.StringUtils;
import com.dalrenix.community.utils.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.List;

public class IndexFragment extends BaseFragment implements IndexView, IUserInfoView,
        View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Passed with both selector launches, but onActivityResult never compares it.
     */
    public static final int REQUEST_CODE_SELECT_COMMUNITY = 111;
    /**
     * Levels checked by checkAuthority: 1 needs an authenticated user, 2 also admits an ordinary
     * user, 3 needs only a login.
     */
    public static final int AUTH_TYPE_AUTH = 1;
    public static final int AUTH_TYPE_RELATIVE = 2;
    public static final int AUTH_TYPE_TOURIST = 3;

    private static final String TAG = "IndexFragment";
    Toolbar mToolBar;
    private AdsAdapter adsAdapter;
    private TextView mNewMsgTv;
    private ViewPager mViewPager;
    private LinearLayout messageLl, mBiLLl, mPropertyLl;
    private LinearLayout llPointGroup;
    private List<Ads> ads;
    private IndexPresenter mIndexPresenter;
    private PullToRefreshScrollView mPullToRefreshScrollView;

    private UserInfoPresenter mUserInfoPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        // Paired with unregister in onDestroy; onEvent(UserInfoRefreshEvent) is the handler that
        // receives events.
        EventBus.getDefault().register(this);
    }

    @Override
    public View createFragmentView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with no parent and stored in rootView, which initView reads.
        rootView = inflater.inflate(R.layout.fragment_index, null);
        return rootView;
    }

    @Override
    public void initView() {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        // Set an OnMenuItemClickListener to handle menu item clicks
        initToolBar(toolbar);

        // Opens the test screen only in debug mode. Returning false leaves the long click
        // unconsumed.
        mToolBar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (AppConfig.DEBUG_MODE) {
                    startActivity(new Intent(mActivity, TestActivity.class));
                }
                return false;
            }
        });
        messageLl = (LinearLayout) rootView.findViewById(R.id.message_ll);
        mBiLLl = (LinearLayout) rootView.findViewById(R.id.bill_ll);
        mPropertyLl = (LinearLayout) rootView.findViewById(R.id.property_ll);
        mNewMsgTv = (TextView) rootView.findViewById(R.id.new_msg_iv);
        messageLl.setOnClickListener(this);
        mBiLLl.setOnClickListener(this);
        mPropertyLl.setOnClickListener(this);
        // Both presenters are created only here, so onResume, onPause, onDestroy and
        // onActivityResult rely on initView having run.
        mIndexPresenter = new IndexPresenter(this);
        mUserInfoPresenter = new UserInfoPresenter(this);
        mPullToRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview);
        // Pulls are handled by onRefresh below.
        mPullToRefreshScrollView.setOnRefreshListener(this);
        mViewPager = (ViewPager) rootView.findViewById(R.id.ads_viewpager);
        llPointGroup = (LinearLayout) rootView.findViewById(R.id.ll_point_group);
        // Results arrive through onAppHomeIndex or onRefreshFail, and through the onGetUserInfo
        // callbacks.
        mIndexPresenter.requestHomeData();
        mUserInfoPresenter.getUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Every RESULT_OK result is read as a community pick from the
        // PARAM_COMMUNITY extra, and data must be non-null.
        if (Activity.RESULT_OK == resultCode) {
            Community lCommunity = data.getParcelableExtra(SelectCommunityActivity.PARAM_COMMUNITY);
            if (lCommunity != null) {
                mToolBar.setTitle(lCommunity.getOrgName());
                mIndexPresenter.requestHomeData();
            }
            // Runs whether or not lCommunity is null.
            AppSetting.getInstance().setCurrentCommunity(lCommunity);
        } else {
            Log.e(TAG, "Result NOT OK");
        }
    }

    private void initToolBar(Toolbar toolbar) {
        this.mToolBar = toolbar;
        // The stored community must be non-null; only its name may be blank.
        Community lCommunity = AppSetting.getInstance().getCurrentCommunity();
        String lCommunityName = lCommunity.getOrgName();
        if (StringUtils.isBlank(lCommunityName)) {
            lCommunityName = getResourceString(R.string.dabai_community);
            // With no community name, a fallback title is shown and the selector opens in add mode
            // with the strict flag. The chosen community comes back through onActivityResult,
            // which sets the title and reloads.
            Intent lIntent = new Intent(getActivity(), SelectCommunityActivity.class);
            lIntent.putExtra(SelectCommunityActivity.PARAM_SELECT_MODE, SelectCommunityActivity.SELECT_MODE_ADD_COMMUNITY);
            lIntent.putExtra(SelectCommunityActivity.PARAM_STRICT_MODE, true);
            this.startActivityForResult(lIntent, REQUEST_CODE_SELECT_COMMUNITY);
        }
        toolbar.setTitle(lCommunityName);
        toolbar.setTitleTextColor(getResourceColor(R.color.app_title));
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);

        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the fragment's items before calling super.
        inflater.inflate(R.menu.menu_index_fragment, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Same selector launch as in initToolBar, but without the strict flag.
            case R.id.menu_index_fragment_selectCommunityBtn:
                Intent lIntent = new Intent(getActivity(), SelectCommunityActivity.class);
                lIntent.putExtra(SelectCommunityActivity.PARAM_SELECT_MODE, SelectCommunityActivity.SELECT_MODE_ADD_COMMUNITY);
                this.startActivityForResult(lIntent, REQUEST_CODE_SELECT_COMMUNITY);
                break;
        }
        // Reports every item as handled, including ids not in the switch.
        return true;
    }

    @Override
    public void onAppHomeIndex(HomeEntity homeEntity) {
        // Stops the refresh spinner before the views are rebuilt.
        mPullToRefreshScrollView.onRefreshComplete();
        // On a reload, removes the old dots, resets the enabled-dot index and empties the list the
        // old adapter holds before it is replaced.
        if (adsAdapter != null) {
            llPointGroup.removeAllViews();
            previousPointEnale = 0;
            ads.clear();
            adsAdapter.notifyDataSetChanged();
        }
        // The list must be non-null; an empty one shows no ads and no dots.
        ads = homeEntity.getAdLists();
        for (int i = 0; i < ads.size(); i++) {
            View dot = new View(mActivity);
            dot.setBackgroundResource(R.drawable.point_background);
            // 10x10 pixel dot with a 10 pixel left gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.leftMargin = 10;
            dot.setLayoutParams(params);
            // Every dot starts disabled; onAdIndexSelected enables one.
            dot.setEnabled(false);
            llPointGroup.addView(dot);
        }
        adsAdapter = new AdsAdapter(mActivity, ads);
        mViewPager.setAdapter(adsAdapter);
        // Removed first, so the presenter stays registered once however often data loads.
        mViewPager.removeOnPageChangeListener(mIndexPresenter);
        mViewPager.addOnPageChangeListener(mIndexPresenter);
        // Starts in the middle on the first ad, so the pager can go back too and dot 0 is enabled.
        if (!ads.isEmpty()) {
            final int half = Integer.MAX_VALUE / 2;
            // Rounds down to a multiple of the ad count. With 4 ads: half is 1073741823, half % 4
            // is 3, base is 1073741820, and base % 4 = 0 is the first ad.
            final int basePosition = half - half % ads.size();
            mViewPager.setCurrentItem(basePosition);
        }
        // Starts auto-scrolling only when it is not already running, so repeated loads don't start
        // a second runner.
        if (!mIndexPresenter.isAdAutoRunning()) {
            mIndexPresenter.startAutoAd();
        }
        
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopAutoRunAd in onPause, so ads don't scroll while the fragment is hidden.
        mIndexPresenter.resumeAdRunning();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIndexPresenter.stopAutoRunAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's ad thread before the EventBus listener is removed.
        mIndexPresenter.destoryAdThread();
        EventBus.getDefault().unregister(this);
    }

    // IndexView
    @Override
    public void onRefreshFail() {
        // A failed load only stops the spinner; the ads already shown stay in place.
        mPullToRefreshScrollView.onRefreshComplete();
    }

    // IndexView
    @Override
    public void onAutoAdsScroll() {
        // Moves one page on; the large starting index leaves room for many increments.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    // IndexView
    @Override
    public void onAdIndexSelected(int position) {
        // Turns the pager index into a dot index. With 4 ads, position 1073741821 maps to dot 1.
        // An empty ads list would make this % throw ArithmeticException.
        int newPosition = position % ads.size();
        // previousPointEnale holds the last enabled dot. It starts at 0, and again whenever the
        // dots are rebuilt, so the first call disables dot 0.
        llPointGroup.getChildAt(previousPointEnale).setEnabled(false);
        llPointGroup.getChildAt(newPosition).setEnabled(true);
        previousPointEnale = newPosition;
    }

    /**
     * Declared below its users; it indexes into llPointGroup's children.
     */
    private int previousPointEnale = 0;

    @Override
    public void setNewMsgTextView(int count, int visible) {
        // count is shown as text; visible is applied as a View visibility constant.
        mNewMsgTv.setText(String.valueOf(count));
        mNewMsgTv.setVisibility(visible);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Stops auto-scrolling before the reload; onAppHomeIndex starts it again when the
        // presenter reports it is not running.
        mIndexPresenter.stopAutoRunAd();
        mIndexPresenter.requestHomeData();
        mUserInfoPresenter.getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.property_ll:
                // Property needs only a login.
                if (checkAuthority(AUTH_TYPE_TOURIST)) {
                    startActivity(new Intent(mActivity, PropertyActivity.class));
                }
                break;
            case R.id.bill_ll:
                // Bills need an authenticated user.
                if (checkAuthority(AUTH_TYPE_AUTH)) {
                    startActivity(new Intent(mActivity, BillActivity.class));
                }
                break;
            case R.id.message_ll:
                // Messages open without any check.
                Intent intent = new Intent(mActivity, MessageActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the user may open the screen; otherwise it acts on the user. Not
     * logged in: toast and the login screen. User not cached: toast and a user refetch. Ordinary
     * user at level 1: a dialog leading to MyHouseActivity. Neither authenticated nor ordinary: a
     * dialog leading to AddHouseActivity.
     */
    public boolean checkAuthority(int pAuthType) {
        boolean lResult = false;
        if (!AppSetting.getInstance().isLogin()) {
            ToastOfJH.showToast(mActivity, R.string.db_auth_msg_login_first);
            startActivity(new Intent(mActivity, LoginActivity.class));
        } else if (AUTH_TYPE_TOURIST == pAuthType) {
            lResult = true;
        } else {
            DabaiUser lUser = DaBaiApplication.getInstance().getLoginUser();
            if (null == lUser) {
                ToastOfJH.showToast(mActivity, R.string.net_error);
                // Refetches so that a later tap can find the user.
                mUserInfoPresenter.getUserInfo();
            } else {
                if (lUser.isAuth()) {
                    lResult = true;
                } else if (lUser.isOrdinaryUser()) {
                    if (AUTH_TYPE_TOURIST == pAuthType || AUTH_TYPE_RELATIVE == pAuthType) {
                        lResult = true;
                    } else {
                        DialogUtil.showDialog(mActivity,
                                getString(R.string.db_auth_msg_auth_house_first),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.dimissDialog();
                                        startActivity(new Intent(mActivity, MyHouseActivity.class));
                                    }
                                });
                    }
                } else {
                    String lMessage = getString(R.string.db_auth_msg_add_house_first);
                    // Level 1 uses its own message; other levels keep the add-house message.
                    if (AUTH_TYPE_AUTH == pAuthType) {
                        lMessage = getString(R.string.db_auth_msg_add_auth_house_first);
                    }

                    DialogUtil.showDialog(mActivity, lMessage,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    DialogUtil.dimissDialog();
                                    startActivity(new Intent(mActivity, AddHouseActivity.class));
                                }
                            });
                }
            }
        }
        return lResult;
    }

    @Override
    public void onGetUserInfoSuccess(final DabaiUser pUserInfo) {
        // getAssetsList() must be non-null here.
        AppLog.d("onGetUserInfoSuccess1 =%s", pUserInfo.getAssetsList().size());
        // AppSetting is updated first, so the application caches the user AppSetting returns
        // afterwards. The user is then posted to every EventBus subscriber.
        AppSetting.getInstance().setCacheUser(pUserInfo);
        DaBaiApplication.getInstance().cacheUser(AppSetting.getInstance().getDabaiUser());
        EventBus.getDefault().post(pUserInfo);
    }

    @Override
    public void onGetUserInfoFail(DabaiResponse pResponse) {
        AppLog.e("onGetUserInfoFail: " + pResponse.getMessage());
    }

    @Override
    public void onGetUserInfoException(DabaiException pError) {
        // Exceptions show a bad-network toast, while plain failures above are only logged.
        ToastOfJH.showBadNetToast(getActivity());
    }

    /**
     * Called by EventBus for each posted UserInfoRefreshEvent. The null check skips events that
     * arrive before initView creates the presenter.
     */
    public void onEvent(UserInfoRefreshEvent pEvent) {
        if (mUserInfoPresenter!=null)
        {
        	mUserInfoPresenter.getUserInfo();
        }
    }

}
