/*
 * Shows the signed-in user's pets in a pull-to-refresh list, or an empty layout when there are
 * none. The list is fetched in onResume and on pull-down, so it reloads each time the screen
 * returns, for example after PetCountActivity saves and finishes. mPets is the one list shared
 * with the adapter: each fetch clears and refills it in place and then notifies the adapter. The
 * right action-bar button opens PetCountActivity in add mode with fromList set.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.PetListAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.PetEntity;
import com.norrolin.petconsumer.models.AccountModel;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

/**
 * 宠物列表页面
 */
public class PetListActivity extends ActionBarActivity implements View.OnClickListener {

    @ViewInject(R.id.pet_list_plv)
    private PullToRefreshListView mPtr;
    @ViewInject(R.id.layout_empty)
    private RelativeLayout mLayoutEmpty;

    /**
     * Handed to the adapter by reference, so it is changed in place and never replaced.
     */
    private List<PetEntity> mPets = new ArrayList<PetEntity>();
    private PetListAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPetList();
    }

    @Override
    public void initView() {
        setTitle("宠物列表");
        setRightVisibility(View.VISIBLE);
        setRightImageResource(R.drawable.pet);
    }

    @Override
    public void initContent() {

        mAdapter = new PetListAdapter(mContext, mPets);
        mPtr.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        setOnRightClickListener(this);
        mPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getPetList();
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
            case R.id.actionbar_layout_right:
                // 添加新宠物
                // 跳转到添加宠物页面
                Intent intent = new Intent(mContext, PetCountActivity.class);
                // fromList true stops PetCountActivity from opening another list after a save.
                intent.putExtra("fromList", true);
                startActivity(intent);
                break;
        }
    }


    /**
     * 获取宠物列表接口
     */
    private void getPetList() {

        // Default request map plus the current user's id.
        Map<String, Object> params = PreReq.getDefaultMap();
        String userId = BaseApplication.getInstance().getUserInfo().getUserId();
        params.put("userId", userId);

        AccountModel accountModel = new AccountModel();
        accountModel.getPetList(params, new Callback<List<PetEntity>>() {

            @Override
            public void onOtherFlag(int flag, String info, List<PetEntity> data) {

            }

            @Override
            public void onSuccess(List<PetEntity> data, Retrofit retrofit) {
                // Ends the pull indicator before touching the data.
                finishRefresh();

                // Null data is treated as an empty list, which shows the empty layout.
                mPets.clear();
                if (data != null) {
                    mPets.addAll(data);
                }

                if (mPets.size() == 0) {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                    mPtr.setVisibility(View.GONE);
                } else {
                    mLayoutEmpty.setVisibility(View.GONE);
                    mPtr.setVisibility(View.VISIBLE);
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                finishRefresh();
                checkError(errorCode, message);
            }
        });
    }


    /**
     * 结束下拉刷新
     */
    private void finishRefresh() {
        // Guarded because fetches from onResume run without a pull, when there is no refresh to
        // complete.
        if (mPtr != null && mPtr.isRefreshing()) {
            mPtr.onRefreshComplete();
        }
    }
}
