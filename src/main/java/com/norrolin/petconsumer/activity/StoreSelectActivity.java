/*
 * Lets the user pick one store from the stores tied to the logged-in user and returns it to the
 * caller. The caller's current choice arrives as the "store" extra and is handed to the adapter,
 * which tracks the checked item. The OK button reads that item back and returns it under the same
 * "store" key with RESULT_OK. onCreate only sets the layout; initView, initContent and setListener
 * override ActionBarActivity hooks and are not called from this class.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.StoreSelectAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.models.StoreModel;
import com.norrolin.petconsumer.widgets.FixedListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

/**
 * 店铺选择
 */
public class StoreSelectActivity extends ActionBarActivity implements View.OnClickListener {
    @ViewInject(R.id.store_select_flv)
    private FixedListView mFlv;
    @ViewInject(R.id.store_select_tv_ok)
    private TextView mTvOk;
    @ViewInject(R.id.layout_empty)
    private RelativeLayout mLayoutEmpty;


    private StoreSelectAdapter mAdapter;
    /**
     * Refilled in place by each response, since the adapter keeps this same list instance.
     */
    private List<StoreEntity> mDatas = new ArrayList<StoreEntity>();
    private StoreEntity mSelectStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_select);
    }


    @Override
    public void initView() {
        setTitle("选择店铺");
    }

    @Override
    public void initContent() {
        // May be null when the caller passed no store; it then reaches the adapter as null.
        mSelectStore = (StoreEntity) getIntent().getSerializableExtra("store");
        getStoreList();
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_select_tv_ok:
                // If the list has not loaded yet the adapter is null, and the store from the
                // intent is returned unchanged.
                if (mAdapter != null) {
                    mSelectStore = mAdapter.getCheckedStore();
                }
                Intent intent = new Intent();
                intent.putExtra("store", mSelectStore);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // The action-bar left button, registered through setOnLeftClickListener, closes
            // without setting a result, so the caller receives RESULT_CANCELED.
            case R.id.actionbar_layout_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取店铺列表
     */
    private void getStoreList() {
        Map<String, Object> map = PreReq.getDefaultMap();
        // The logged-in user's id is sent as "id"; this requires user info to be present.
        map.put("id", BaseApplication.getInstance().getUserInfo().getUserId());
        StoreModel client = new StoreModel();
        client.getStoreList(map, new Callback<List<StoreEntity>>() {
            @Override
            public void onOtherFlag(int type, String message, List<StoreEntity> data) {
            }

            @Override
            public void onSuccess(List<StoreEntity> data, Retrofit response) {
                mDatas.clear();
                if (data != null) {
                    mDatas.addAll(data);
                }

                // An empty result shows the empty placeholder in place of the list, and a
                // non-empty one reverses it.
                if (mDatas.size() == 0) {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                    mFlv.setVisibility(View.GONE);
                } else {
                    mLayoutEmpty.setVisibility(View.GONE);
                    mFlv.setVisibility(View.VISIBLE);
                }

                // The adapter is created once, so the preselected store is read only on the first
                // response; later responses just notify it.
                if (mAdapter == null) {
                    mAdapter = new StoreSelectAdapter(mContext, mDatas, mSelectStore);
                    mFlv.setAdapter(mAdapter);
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int type, String message) {
            }
        });

    }
}
