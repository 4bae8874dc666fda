/*
 * Loads the price list of one store and shows it in a pull-to-refresh list, switching to an
 * empty-state layout when no rows come back. initContent takes the store id from the "storeId"
 * extra, attaches the adapter over mDatas and starts the first load. Each pull repeats the same
 * load through getPriceList, and every callback path ends the refresh animation before doing
 * anything else.
 */
package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.PriceListAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.PriceListEntity;
import com.norrolin.petconsumer.models.StoreModel;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

/**
 * 价目表
 */
public class PriceListActivity extends ActionBarActivity implements View.OnClickListener {

    @ViewInject(R.id.price_list_ptr)
    PullToRefreshListView mPtr;

    @ViewInject(R.id.layout_empty)
    private RelativeLayout mLayoutEmpty;//空布局

    /**
     * Cleared and refilled in place on each successful load before the adapter is notified; the
     * field itself is never reassigned.
     */
    private List<PriceListEntity> mDatas = new ArrayList<>();
    private PriceListAdapter mAdapter;
    private String mStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);
    }

    @Override
    public void initView() {
        setTitle("价目表");
    }

    @Override
    public void initContent() {
        mStoreId = getIntent().getStringExtra("storeId");
        mAdapter = new PriceListAdapter(mContext, mDatas);
        mPtr.getRefreshableView().setAdapter(mAdapter);

        getPriceList();
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        // Both pull directions run the same full reload; there is no paging, so pulling up
        // refetches the whole list instead of appending to it.
        mPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getPriceList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getPriceList();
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

    private void getPriceList() {
        Map<String, Object> map = PreReq.getDefaultMap();
        // The store id from the intent is sent under the key shopkeeperId in the default request
        // map.
        map.put("shopkeeperId", mStoreId);
        new StoreModel().getPriceList(map, new Callback<List<PriceListEntity>>() {
            @Override
            public void onOtherFlag(int flag, String message, List<PriceListEntity> data) {
                // A non-success flag only stops the refresh; the list keeps its previous rows.
                mPtr.onRefreshComplete();
            }

            @Override
            public void onSuccess(List<PriceListEntity> data, Retrofit retrofit) {
                mPtr.onRefreshComplete();
                // Old rows are dropped before the new ones are added, so a reload replaces the
                // list; a null data argument leaves it empty.
                mDatas.clear();
                if (data != null) {
                    mDatas.addAll(data);
                }

                // Example: an empty response gives size 0, so the empty layout shows and the list
                // hides; a single row brings the list back.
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
                mPtr.onRefreshComplete();
                // The error code and message go to the base class check after the spinner has been
                // stopped.
                checkError(apiErrorCode, message);
            }
        });
    }
}
