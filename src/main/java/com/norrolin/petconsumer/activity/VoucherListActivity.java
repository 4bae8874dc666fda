/*
 * Shows the current user's vouchers in a pull-to-refresh list, with a separate layout for when
 * there are none. The ActionBarActivity hooks do the setup: initView sets the title, initContent
 * attaches the adapter and runs the first load, and setListener wires pull-down refresh and the
 * back button. Every load goes through getVoucherList. On success it refills the shared mDatas
 * list in place, switches between the list and the empty layout, and notifies the adapter. On
 * failure it only stops the refresh indicator, so the previous rows stay on screen.
 */
package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.VoucherListAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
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

/**
 * 代金券列表
 */
public class VoucherListActivity extends ActionBarActivity implements View.OnClickListener {
    @ViewInject(R.id.voucher_list_ptr)
    private PullToRefreshListView mPtr;
    @ViewInject(R.id.voucher_list_layout_empty)
    private RelativeLayout mLayoutEmpty;

    private VoucherListAdapter mAdapter;
    /**
     * The adapter is built over this same list instance. Loads therefore clear and refill it
     * rather than assigning a new list.
     */
    private List<OwnedRedEntity> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voucher_list);
    }

    @Override
    public void initView() {
        setTitle("代金券");
    }

    @Override
    public void initContent() {
        mAdapter = new VoucherListAdapter(mContext, mDatas);
        mPtr.getRefreshableView().setAdapter(mAdapter);

        // The first load runs right after the adapter is attached, so its result has somewhere to
        // show.
        getVoucherList();
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        // OnRefreshListener2 splits pull-down from pull-up. Only pull-down reloads; pull-up does
        // nothing.
        mPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getVoucherList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    // 获取代金券列表
    private void getVoucherList() {
        // Starts from the default request map from PreReq and adds userId from the user held by
        // BaseApplication.
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());

        new StoreModel().getOwnedVoucherList(map, new com.norrolin.petconsumer.componets.request.Callback<List<OwnedRedEntity>>() {
            @Override
            public void onSuccess(List<OwnedRedEntity> t, Retrofit response) {
                // The refresh indicator is stopped before anything else, the same as in onFailed.
                finishRefresh();

                mDatas.clear();
                // A null result is treated like an empty list: mDatas stays cleared and the empty
                // layout is shown.
                if (t != null) {
                    mDatas.addAll(t);
                }

                // Exactly one of the two views is visible. For example, an empty result shows
                // mLayoutEmpty and hides the list; three vouchers do the reverse.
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
            public void onOtherFlag(int code, String message, List<OwnedRedEntity> t) {

            }

            @Override
            public void onFailed(int code, String message) {
                finishRefresh();
            }
        });
    }

    // 刷新结束
    private void finishRefresh() {
        // onRefreshComplete is only called while a refresh is in progress. The null check covers a
        // callback that arrives when mPtr is not set.
        if (mPtr != null && mPtr.isRefreshing()) {
            mPtr.onRefreshComplete();
        }
    }
}
