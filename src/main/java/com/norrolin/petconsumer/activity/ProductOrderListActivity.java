/*
 * Shows the logged-in user's product orders. The list is fetched on every onResume and on each
 * pull-down. Each successful reply clears mDatas and refills it, never replacing the list object,
 * then notifies the adapter built over it. An empty result replaces the list view with an
 * empty-state layout. completeRefresh is called first in every callback, so the pull indicator
 * stops whatever the outcome.
 */
package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.ProductOrderListAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.ProductOrderEntity;
import com.norrolin.petconsumer.models.OrderModel;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

/**
 * 商品订单列表
 */
public class ProductOrderListActivity extends ActionBarActivity implements
		OnClickListener {
	@ViewInject(value = R.id.product_order_list_ptr)
	private PullToRefreshListView mPtr;
	@ViewInject(R.id.layout_empty)
	private RelativeLayout mLayoutEmpty;

	private ProductOrderListAdapter mAdapter;
	/**
	 * Passed to the adapter in initContent; it is only cleared and refilled in place, never
	 * reassigned.
	 */
	private List<ProductOrderEntity> mDatas = new ArrayList<ProductOrderEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_order_list);
	}

	@Override
	public void initView() {
		setTitle("商品订单");
	}

	@Override
	public void initContent() {
		mAdapter = new ProductOrderListAdapter(mContext, mDatas);
		// getRefreshableView returns the ListView inside the pull-to-refresh wrapper, which is the
		// view that takes the adapter.
		mPtr.getRefreshableView().setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first start and every time the screen comes back to the foreground, so the
		// orders stay current after returning from other screens.
		getOrderList();
	}

	@Override
	public void setListener() {
		setOnLeftClickListener(this);
		mPtr.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down starts the same full reload as onResume.
				getOrderList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_layout_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取商品订单列表
	 */
	private void getOrderList() {
		Map<String, Object> map = PreReq.getDefaultMap();
		// This assumes a logged-in user; getUserInfo() is used without a null check.
		map.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
		new OrderModel().getProductOrderList(map,
				new Callback<List<ProductOrderEntity>>() {

					@Override
					public void onOtherFlag(int flag, String message,
							List<ProductOrderEntity> data) {
						completeRefresh();
						// The flag is handed to checkError as if it were an error code, and the
						// list is left as it was.
						checkError(flag, message);
					}

					@Override
					public void onSuccess(List<ProductOrderEntity> data,
							Retrofit retrofit) {
						completeRefresh();
						// Clearing first stops old rows from mixing with new ones. A null reply
						// leaves the list empty, which then shows the empty layout.
						mDatas.clear();
						if (data != null) {
							mDatas.addAll(data);
						}
						// For example, a reply of zero orders shows mLayoutEmpty and hides mPtr,
						// and a reply of three orders does the reverse.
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
						completeRefresh();
						checkError(apiErrorCode, message);
					}
				});
	}

	private void completeRefresh() {
		if (mPtr != null) {
			// A fetch started from onResume does not put the view into refreshing, so
			// onRefreshComplete is called only when a pull is in progress.
			if (mPtr.isRefreshing()) {
				mPtr.onRefreshComplete();
			}
		}
	}

}
