/*
 * Shows one kind of message list, chosen by the "type" intent extra, fetched from the server
 * through MessageModel and displayed in a RecyclerView. onCreate injects the views with xUtils,
 * then initContent reads the intent extras, fills in the header, attaches the adapter to the
 * shared mDatas list and makes the first fetch. Pull-down and pull-up both go through getData,
 * which dispatches on mType to one of three request methods. Each request's callbacks stop the
 * refresh animation, and on success they replace the contents of mDatas and switch between the
 * list and the empty view.
 */
package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.MessageRecordAdapter;
import com.norrolin.petconsumer.base.BaseActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.MessageEntity;
import com.norrolin.petconsumer.models.MessageModel;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshScrollView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit.Retrofit;

public class MessageDetailListActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.detail_list_layout_left)
	private LinearLayout mLayoutLeft;
	@ViewInject(R.id.detail_list_iv_title)
	private CircleImageView mIvTitle;
	@ViewInject(R.id.detail_list_tv_title)
	private TextView mTvTitle;
	@ViewInject(R.id.detail_list_plv)
	private PullToRefreshScrollView mPlv;
	@ViewInject(R.id.detail_list_rcv)
	private RecyclerView mRcv;
	@ViewInject(R.id.layout_empty)
	private RelativeLayout mLayoutEmpty;
	
	private String mStoreId;
	private String mHead;
	private String mTitle;
	/**
	 * This list is filled in place by dealMessageList and given to the adapter when the adapter is
	 * created; after each change the adapter is notified.
	 */
	private List<MessageEntity> mDatas = new ArrayList<>();
	private MessageRecordAdapter mAdapter;
	/**
	 * This selects which request getData sends, and initContent overwrites it from the intent. Any
	 * value other than 1, 3 or 4 makes getData send nothing.
	 */
	private int mType = 1; //1 系统公告 4 订单提醒 3店铺消息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail_list);
		// Injection must run after setContentView so the @ViewInject fields resolve against the
		// inflated layout, because initContent uses those fields immediately.
		x.view().inject(this);
		initViews();
		initContent();
		setListener();
	}

	private void initViews() {
	}

	private void initContent() {
		// When the extra is absent the default is 3, so getData asks for the store message record.
		mType = getIntent().getIntExtra("type", 3);
		mStoreId = getIntent().getStringExtra("store_id");
		mHead = getIntent().getStringExtra("head");
		mTitle = getIntent().getStringExtra("name");
		// If there is no head path the avatar is hidden. Otherwise the relative path is appended
		// to a fixed server prefix and loaded with Glide.
		if(StringUtil.isEmpty(mHead)){
			mIvTitle.setVisibility(View.GONE);
		}else{
			mIvTitle.setVisibility(View.VISIBLE);
			Glide.with(mContext)
				.load("http://203.0.113.10:8082/pet"+mHead)
				.into(mIvTitle);
		}
		// If the name is empty, the title keeps whatever text the layout supplies.
		if(!StringUtil.isEmpty(mTitle)){
			mTvTitle.setText(mTitle);
		}
		
		mRcv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
		// The adapter is attached before getData runs, so the asynchronous callback can call
		// notifyDataSetChanged on it.
		mAdapter = new MessageRecordAdapter(mContext,mDatas);
		mRcv.setAdapter(mAdapter);
		getData();
	}

	private void setListener() {
		mLayoutLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Both pull directions reload the whole list for the current type.
		mPlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				getData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				getData();
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		default:
			break;
		}
	}
	
	private void getData(){
		switch(mType){
		case 1:
			getSystemMessage();
			break;
		case 4:
			getOrderMessage();
			break;
		case 3:
			getMessageRecord();
			break;
		}
	}
	
	private void getMessageRecord(){
		// Without a store id, no request is made and the callbacks below never run.
		if(!StringUtil.isEmpty(mStoreId)){
			Map<String, Object> map = PreReq.getDefaultMap();
			map.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
			map.put("shopkeeperId", mStoreId);
			// Every callback branch ends the refresh so the pull header stops. Only onSuccess
			// touches the list, and onFailed passes the error code to checkError.
			new MessageModel().getStoreMessageRecord(map, new Callback<List<MessageEntity>>(){

				@Override
				public void onOtherFlag(int flag, String message,
						List<MessageEntity> data) {
					completeRefresh();
				}

				@Override
				public void onSuccess(List<MessageEntity> data,
						Retrofit retrofit) {
					completeRefresh();
					dealMessageList(data);
				}

				@Override
				public void onFailed(int apiErrorCode, String message) {
					completeRefresh();
					checkError(apiErrorCode, message);
				}
			});
		}
	}
	
	private void getSystemMessage(){
		Map<String, Object> map = PreReq.getDefaultMap();
		map.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
		// The message type sent here matches mType 1, which getData uses to choose this method.
		map.put("messageType", 1);
		new MessageModel().getSystemMessage(map, new Callback<List<MessageEntity>>(){

			@Override
			public void onOtherFlag(int flag, String message,
					List<MessageEntity> data) {
				completeRefresh();
			}

			@Override
			public void onSuccess(List<MessageEntity> data,
					Retrofit retrofit) {
				completeRefresh();
				dealMessageList(data);
			}

			@Override
			public void onFailed(int apiErrorCode, String message) {
				completeRefresh();
				checkError(apiErrorCode, message);
			}
		});
	}
	
	private void getOrderMessage(){
		Map<String, Object> map = PreReq.getDefaultMap();
		map.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
		// Type 4 mirrors the mType case in getData that leads here.
		map.put("messageType", 4);
		new MessageModel().getOrderMessage(map, new Callback<List<MessageEntity>>(){

			@Override
			public void onOtherFlag(int flag, String message,
					List<MessageEntity> data) {
				completeRefresh();
			}

			@Override
			public void onSuccess(List<MessageEntity> data,
					Retrofit retrofit) {
				completeRefresh();
				dealMessageList(data);
			}

			@Override
			public void onFailed(int apiErrorCode, String message) {
				completeRefresh();
				checkError(apiErrorCode, message);
			}
		});
	}
	
	/**
	 * This only finishes a refresh that is in progress and ignores a null view.
	 */
	private void completeRefresh(){
		if(mPlv!=null){
			if(mPlv.isRefreshing()){
				mPlv.onRefreshComplete();
			}
		}
	}
	
	/**
	 * The list is replaced, not appended: 10 old items followed by a 3-item response leave 3
	 * items. A null or empty response leaves the list empty, which shows mLayoutEmpty and hides
	 * the RecyclerView.
	 */
	private void dealMessageList(List<MessageEntity> list){
		mDatas.clear();
		if(list!=null){
			mDatas.addAll(list);
		}
		if(mDatas.size()==0){
			mLayoutEmpty.setVisibility(View.VISIBLE);
			mRcv.setVisibility(View.GONE);
		}else{
			mLayoutEmpty.setVisibility(View.GONE);
			mRcv.setVisibility(View.VISIBLE);
		}
		mAdapter.notifyDataSetChanged();
	}

}
