/*
 * Lists the red packets the current user has received, with pull-down reload and an empty-state
 * layout. The overridden hooks do the setup: initView sets the title, initContent attaches
 * RedListAdapter to mDatas and starts the first load, and setListener wires the back button and
 * refresh. getRedList asks StoreModel for the list by user id and refills mDatas in place. The
 * adapter holds that same list object, so it sees the new rows after notifyDataSetChanged.
 */
package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.RedListAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.OwnedRedEntity;
import com.norrolin.petconsumer.models.StoreModel;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

public class RedListActivity extends ActionBarActivity implements View.OnClickListener {
    private RedListAdapter mAdapter;
    /**
     * Shared with mAdapter and never reassigned; each load only clears and refills it.
     */
    private List<OwnedRedEntity> mDatas = new ArrayList<>();
    @ViewInject(R.id.red_list_ptr)
    private PullToRefreshListView mPtr;
    @ViewInject(R.id.red_list_layout_empty)
    private RelativeLayout mLayoutEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the view, content and listener work happens in the hook
        // methods below.
        setContentView(R.layout.activity_red_list);

    }

    @Override
    public void initView() {
        setTitle("已领取的红包");
    }

    @Override
    public void initContent() {
        mAdapter = new RedListAdapter(mContext, mDatas);
        mPtr.getRefreshableView().setAdapter(mAdapter);
        getRedList();

    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        // A pull-down reloads the whole list from the server.
        mPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRedList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    private void getRedList() {
        Map<String, Object> map = PreReq.getDefaultMap();
        // Adds the logged-in user's id to the default request parameters from PreReq.
        map.put("tUserId", BaseApplication.getInstance().getUserInfo().getUserId());
        new StoreModel().getOwnedRedList(map, new Callback<List<OwnedRedEntity>>() {
            @Override
            public void onOtherFlag(int flag, String message, List<OwnedRedEntity> data) {

            }

            @Override
            public void onSuccess(List<OwnedRedEntity> data, Retrofit retrofit) {
                // Ends the refresh indicator before the list changes; onFailed does the same, so a
                // pull never stays spinning.
                finishRefresh();
                mDatas.clear();
                // A null response is treated like an empty list, which then shows the empty
                // layout.
                if (data != null)
                    mDatas.addAll(data);

                // Exactly one of the empty layout and the list is visible after every successful
                // load.
                if (mDatas.size() == 0) {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                    mPtr.setVisibility(View.GONE);
                } else {
                    mLayoutEmpty.setVisibility(View.GONE);
                    mPtr.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(int apiErrorCode, String message) {
                // On failure, mDatas and the visible layout are left as they were after the last
                // successful load.
                finishRefresh();
            }
        });
    }

    /**
     * Returns early if mPtr was never injected. It calls onRefreshComplete only while the widget
     * reports that it is refreshing, so completing a load that was not started by a pull does
     * nothing.
     */
    private void finishRefresh() {
        if (mPtr == null) return;
        if (mPtr.isRefreshing())
            mPtr.onRefreshComplete();
    }


}
