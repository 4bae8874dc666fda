/*
 * Shows the signed-in user's consumption records in a list. initContent wraps the shared mDatas
 * list in a ConsumeRecordAdapter, attaches it to the list view, then asks OrderModel for the
 * records keyed by the user id. A successful reply replaces the list's contents and refreshes the
 * adapter. Failure and other-flag replies leave the list as it was. The left action bar button
 * closes the screen.
 */
package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.view.View;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.ConsumeRecordAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.JsonArrayInfo;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.ConsumeRecordEntity;
import com.norrolin.petconsumer.models.OrderModel;
import com.norrolin.petconsumer.widgets.FixedListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

/**
 * 消费记录
 */
public class ConsumeRecordListActivity extends ActionBarActivity implements View.OnClickListener{

    private ConsumeRecordAdapter mAdapter;
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ConsumeRecordEntity> mDatas = new ArrayList<>();
    /** 数据model */
    private OrderModel mOrderModel;

    @ViewInject(R.id.consume_record_flv)
    private FixedListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_record);
    }

    /**
     * 设置view属性
     */
    @Override
    public void initView() {
        setTitle("消费记录");
    }

    /**
     * 初始化数据
     */
    @Override
    public void initContent() {
        // The list starts empty and is filled by the user's records from the backend.
        mOrderModel = new OrderModel();
        mAdapter = new ConsumeRecordAdapter(mContext,mDatas);
        // getRecords runs only after the adapter is set, because its success callback calls
        // mAdapter.notifyDataSetChanged and would throw on a null adapter.
        mListView.setAdapter(mAdapter);
        getRecords();
    }

    /**
     * 设置监听器
     */
    @Override
    public void setListener() {
        // The activity itself is the listener; onClick reacts only to the action bar's left view
        // id.
        setOnLeftClickListener(this);
    }

    private void testData(){
        mDatas.clear();
        for(int i =0; i < 16; i ++){
            ConsumeRecordEntity record = new ConsumeRecordEntity();
            record.setConsumeTime("2016-10-14");
            record.setItem("类容" + i);
            record.setCost("100");
            mDatas.add(record);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Any other id falls through the switch with no effect.
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    /**
     * 获取消费记录
     */
    private void getRecords() {
        Map<String, Object> map = PreReq.getDefaultMap();
        // The only request-specific parameter is the user id from the application's stored user
        // info, added to PreReq's default map.
        map.put("id", BaseApplication.getInstance().getUserInfo().getUserId());

        mOrderModel.getConsumeRecord(map, new Callback<JsonArrayInfo<ConsumeRecordEntity>>() {
            @Override
            public void onOtherFlag(int flag, String msg, JsonArrayInfo<ConsumeRecordEntity> resultData) {
            }

            @Override
            public void onSuccess(JsonArrayInfo<ConsumeRecordEntity> resultData, Retrofit retrofit) {
                // Clearing first makes a repeated load replace the rows instead of appending; a
                // null data field therefore yields an empty list, not stale rows.
                mDatas.clear();
                if (resultData.getData() != null) {
                    mDatas.addAll(resultData.getData());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }
}
