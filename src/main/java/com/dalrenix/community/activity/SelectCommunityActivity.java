/*
 * Lists communities from CommunityPresenter and acts on the tapped one according to the select
 * mode passed in the intent. In add-community mode it returns the chosen Community to the caller
 * with RESULT_OK. In add-house mode it starts AddHouseActivity for that community and passes any
 * RESULT_OK from there straight back to its own caller. Strict mode removes the back arrow and
 * turns the back key into a press-twice exit that sends a "finish" broadcast instead of leaving
 * the screen.
 */
package com.dalrenix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.IListCommunityView;
import com.dalrenix.community.adapter.CommunityAdapter;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.Community;
import com.dalrenix.community.presenter.CommunityPresenter;
import com.dalrenix.community.utils.ToastOfJH;

import java.util.List;

public class SelectCommunityActivity extends BaseActivity implements View.OnClickListener, IListCommunityView {

    /**
     * Intent keys: select mode (int), community (used both as the result extra and when opening
     * AddHouseActivity), and strict mode (boolean).
     */
    public static final String     PARAM_SELECT_MODE          = "SELECT_MODE";
    public static final String     PARAM_COMMUNITY            = "COMMUNITY";
    public static final String     PARAM_STRICT_MODE          = "STRICT_MODE";
    /**
     * Mode values; any other value makes list taps do nothing.
     */
    public static final int        SELECT_MODE_ADD_COMMUNITY  = 1;
    public static final int        SELEC_MODE_ADD_HOUSE       = 2;
    /**
     * Time of the last back press that showed the exit tip; it starts at 0, so the first press
     * always shows the tip.
     */
    private long                   lastBackTime;
    private long                   currentBackTime;
    int                            mSelectMode                = SelectCommunityActivity.SELECT_MODE_ADD_COMMUNITY;

    ListView                       mCommunityListView;

    CommunityPresenter             mCommunityPresenter;

    boolean                        mStrictMode                = false;

    
    @Override
    public void createActivityView(Bundle savedInstanceState) {

        mSelectMode = getIntent().getIntExtra(SelectCommunityActivity.PARAM_SELECT_MODE,
                SelectCommunityActivity.SELECT_MODE_ADD_COMMUNITY);
        mStrictMode = getIntent().getBooleanExtra(SelectCommunityActivity.PARAM_STRICT_MODE,
                false);
        setContentView(R.layout.activity_select_community);

        Toolbar toolbar = getToolBar();
        toolbar.setTitle(getResourceString(R.string.db_addcommunity_select_community));
        // Needed so that getSupportActionBar below returns this toolbar.
        setSupportActionBar(toolbar);

        // Only the non-strict screen wires the navigation arrow; the strict one hides it and shows
        // a title asking the user to pick a community first.
        if (!mStrictMode) {
            toolbar.setNavigationOnClickListener(this);
        } else {
            toolbar.setTitle(getResourceString(R.string.db_addcommunity_select_community_first));
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        findViews();
        mCommunityPresenter = new CommunityPresenter(this);
        // The result arrives in onCommunityList or onLoadCommunityFail.
        mCommunityPresenter.getCommunityList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, is passed to this screen's caller and the
        // screen closes; other result codes leave the list open for another choice.
        if (Activity.RESULT_OK == resultCode)
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
        
    }

    private void findViews() {

        mCommunityListView      = (ListView) this.findViewById(R.id.db_selCommunity_communityListView);

    }

    @Override
    public void onBackPressed() {
        if (mStrictMode) {
            currentBackTime = System.currentTimeMillis();
            // Two presses count as a double press when they are at most 2000 ms apart. With the
            // last tip at 10000, a press at 11500 gives 1500, so the broadcast is sent. A press at
            // 13000 gives 3000, which shows the tip again and restarts the timer. The broadcast
            // does not finish this activity itself.
            if (currentBackTime - lastBackTime > 2 * 1000) {
                ToastOfJH.showToast(SelectCommunityActivity.this, R.string.db_exit_double_back_tips);
                lastBackTime = currentBackTime;

            } else
                getApplication().sendBroadcast(new Intent("finish"));
        } else {
            // Outside strict mode, back behaves normally.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case View.NO_ID: // 返回按钮
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void onCommunityList(final List<Community> pCommunityList)
    {
        // A null list leaves the list empty with no message.
        if (pCommunityList != null)
        {
            mCommunityListView.setAdapter(new CommunityAdapter(this, R.layout.item_simple_text,
                    pCommunityList));
            
            mCommunityListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The adapter wraps pCommunityList, so the tap position indexes it directly.
                    Community lCommunity = pCommunityList.get(position);
                    if (SelectCommunityActivity.SELECT_MODE_ADD_COMMUNITY == mSelectMode)
                    {
                        Intent lIntent = new Intent();
                        lIntent.putExtra(SelectCommunityActivity.PARAM_COMMUNITY, lCommunity);
                        setResult(Activity.RESULT_OK, lIntent);
                        finish();
                    }
                    else if (SelectCommunityActivity.SELEC_MODE_ADD_HOUSE == mSelectMode)
                    {
                        // The chosen community goes to AddHouseActivity and this screen stays
                        // open; the reply comes back through onActivityResult.
                        Intent lIntent = new Intent(SelectCommunityActivity.this, AddHouseActivity.class);
                        lIntent.putExtra(SelectCommunityActivity.PARAM_COMMUNITY, lCommunity);
                        // The request code is not looked at in onActivityResult.
                        startActivityForResult(lIntent, AddHouseActivity.REQUEST_CODE_ADD_HOUSE);
                    }
                    
                }
                
            });
        }
    }

    @Override
    public void onLoadCommunityFail(DabaiException pException)
    {
        // Every load failure gets the same network error toast; nothing retries.
        ToastOfJH.showToast(this, R.string.net_error);
    }
}
