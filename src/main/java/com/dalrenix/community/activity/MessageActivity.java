/*
 * Shows messages as a paged list and opens a message on tap. Page 1 is requested on creation and
 * from onRefresh. Each page-1 result in onMessageList builds a new MessageAdapter, rebuilds the
 * pager from it and reattaches the click and scroll listeners. Later pages, requested from the
 * scroll listener, are appended by onMoreMessageResponse. onLoadMessageFail ends the refresh state
 * and hides the loading footer for either kind of request.
 */
package com.dalrenix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.MessageView;
import com.dalrenix.community.adapter.MessageAdapter;
import com.dalrenix.community.entity.DabaiMessage;
import com.dalrenix.community.entity.LoginSuccessEvent;
import com.dalrenix.community.presenter.MessagePresenter;
import com.dalrenix.community.utils.AppLog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements MessageView {

    private PullToRefreshListView mPulltoRefreshListView;
    private MessagePresenter messagePresenter;
    private MessageAdapter messageAdapter;
    /**
     * Extra key under which the tapped DabaiMessage is passed to MessageDetailActivity.
     */
    private static final String MESSAGE = "message";
    private boolean NOMORE = false;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg);
        getToolBar().setTitle(getResourceString(R.string.msg));
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPulltoRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
        // The refresh listener is set, but the DISABLED mode on the next line turns off the pull
        // gesture, so pulling does not reach onRefresh.
        mPulltoRefreshListView.setOnRefreshListener(this);
        mPulltoRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        messagePresenter = new MessagePresenter(this);
        messagePresenter.loadMsg(1);
        // Registered for onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onMessageList(List<DabaiMessage> messages) {

        // Ends any refresh indicator before the list is replaced.
        mPulltoRefreshListView.onRefreshComplete();
        // The old adapter is emptied and notified before being replaced, so no stale rows stay on
        // screen; it is null on the first load.
        if (messageAdapter != null) {
            messageAdapter.clear();
            messageAdapter.notifyDataSetChanged();
        }

        messageAdapter = new MessageAdapter(this, R.layout.item_message, messages);
        // The pager is built from this new adapter, and the scroll listener attached below reads
        // it.
        setPager(messageAdapter);
        mPulltoRefreshListView.setAdapter(messageAdapter);
        // The click handler reads the messageAdapter field at tap time, so it uses whichever
        // adapter is currently shown.
        mPulltoRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                // Subtract 1 for the list header at position 0.
                intent.putExtra(MESSAGE, messageAdapter.getItem(position - 1));
                startActivity(intent);
            }
        });

        mPulltoRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the last row visible and the rows fill whole pages, the
                // next page is requested and the footer progress is shown. The progress row counts
                // as a row, so no second page is asked for while one is pending.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && mPager.hasMore()) {
                    //加载更多功能的代码
                    AppLog.i("next pager =%d", mPager.getNextPage());
                    messagePresenter.loadMoreMsg(mPager.getNextPage());
                    messageAdapter.showIndeterminateProgress(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onMoreMessageResponse(List<DabaiMessage> messages) {
        messageAdapter.showIndeterminateProgress(false);
        // New rows go after the existing ones, and notifyDataSetChanged redraws the list with
        // them.
        messageAdapter.addAll(messages);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMessageFail() {
        // Ends the refresh state for a failed page-1 load; the adapter can still be null if the
        // first load fails, hence the check.
        mPulltoRefreshListView.onRefreshComplete();
        if (messageAdapter != null) {
            messageAdapter.showIndeterminateProgress(false);
        }
    }

    public void onEvent(LoginSuccessEvent event) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh restarts from page 1, which onMessageList answers by replacing the adapter.
        messagePresenter.loadMsg(1);
    }
}
