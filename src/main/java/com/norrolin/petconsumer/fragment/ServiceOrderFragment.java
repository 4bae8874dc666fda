/*
 * Shows the user's service orders of one type in a pull-to-refresh list, or an empty layout when
 * there are none. newInstance stores the type in the arguments. onViewCreated reads the type,
 * builds the adapter over the shared mDatas list and loads the list, and onResume and both pull
 * directions reload the whole list. Each successful reply refills mDatas in place and notifies the
 * adapter.
 */
package com.norrolin.petconsumer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.ServiceOrderListAdapter;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.base.BaseFragment;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.ServiceOrderEntity;
import com.norrolin.petconsumer.models.OrderModel;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

@ContentView(R.layout.fragment_service_order)
public class ServiceOrderFragment extends BaseFragment {

    private String mType;
    private ServiceOrderListAdapter mAdapter;
    /**
     * The adapter keeps this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ServiceOrderEntity> mDatas = new ArrayList<>();

    @ViewInject(R.id.fragment_service_order_ptr)
    private PullToRefreshListView mPtr;
    @ViewInject(R.id.layout_empty)
    private RelativeLayout mLayoutEmpty;

    public static ServiceOrderFragment newInstance(String type) {
        ServiceOrderFragment fragment = new ServiceOrderFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParams();
    }

    /**
     * Without arguments, mType stays null and is put into the request map as null. The adapter
     * must exist before getOrderList runs, because the reply notifies it.
     */
    private void getParams() {
        Bundle b = getArguments();
        if (b != null) {
            mType = b.getString("type");
        }
        mAdapter = new ServiceOrderListAdapter(mContext, mDatas, mType);
        mPtr.setAdapter(mAdapter);
        getOrderList();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initContent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the load in onViewCreated as well, so the first display issues two requests.
        getOrderList();
    }

    @Override
    public void setListener() {
        mPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up also reloads the whole list; the request carries no page or offset.
                getOrderList();
            }
        });
    }

    private void getOrderList() {
        Map<String, Object> map = PreReq.getDefaultMap();
        // Each call reads the user id from the application's user info and sends it with the type.
        map.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
        map.put("type", mType);
        new OrderModel().getServiceOrderList(map, new Callback<List<ServiceOrderEntity>>() {
            @Override
            public void onOtherFlag(int flag, String message, List<ServiceOrderEntity> data) {

            }

            @Override
            public void onSuccess(List<ServiceOrderEntity> data, Retrofit retrofit) {
                // The indicator closes first. An empty or null reply shows the empty layout and
                // hides the list, while a reply of three orders shows the list with three rows.
                completeRefresh();
                mDatas.clear();
                if (data != null) {
                    mDatas.addAll(data);
                }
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
                // Failures close the indicator and pass the code and message to checkError, and
                // the old rows stay shown.
                completeRefresh();
                checkError(apiErrorCode, message);
            }
        });
    }

    private void completeRefresh() {
        if (mPtr != null && mPtr.isRefreshing()) {
            mPtr.onRefreshComplete();
        }
    }
}
