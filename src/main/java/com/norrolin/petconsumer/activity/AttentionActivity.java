/*
 * Confirms following a store. The store is read from the launching intent's "store" extra and
 * shown, and a follow request for it is sent through StoreModel when OK is tapped. Back and cancel
 * simply close the screen. A successful follow, or a failure whose message contains "已", opens
 * the store's StoreDetailActivity and finishes with RESULT_OK.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.models.StoreModel;
import com.norrolin.petconsumer.utils.StringUtil;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

public class AttentionActivity extends ActionBarActivity implements View.OnClickListener {
    @ViewInject(R.id.attention_tv_ok)
    private TextView mTvOk;
    @ViewInject(R.id.attention_tv_cancel)
    private TextView mTvCancel;
    @ViewInject(R.id.attention_tv_name)
    private TextView mTvName;
    @ViewInject(R.id.attention_tv_contracts)
    private TextView mTvPhone;
    @ViewInject(R.id.attention_tv_address)
    private TextView mTvAddress;
    @ViewInject(R.id.attention_iv_logo)
    private ImageView mIvHead;

    /**
     * Set in initContent from the "store" extra; it is null when that extra is absent.
     */
    private StoreEntity mStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
    }

    @Override
    public void initView() {
        setTitle("详情资料");
    }

    @Override
    public void initContent() {
        mStore = (StoreEntity) getIntent().getSerializableExtra("store");
        if (mStore != null) {
            mTvName.setText(mStore.getPetName());
            mTvPhone.setText(mStore.getPhone());
            mTvAddress.setText(mStore.getAddress());
            Glide.with(mContext).load(mStore.getShopLogo()).into(mIvHead);
        }
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);

        mTvOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.attention_tv_ok:
                attention();
                break;
            case R.id.attention_tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Sets RESULT_OK before finishing so the caller sees success. StoreDetailActivity is started
     * with the store's id.
     */
    private void toStoreDetail() {
        Intent intent = new Intent(mContext, StoreDetailActivity.class);
        intent.putExtra("storeId", mStore.getShopkpId());
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    private void attention() {
        Map<String, Object> map = PreReq.getDefaultMap();
        // The request carries the current user id from BaseApplication and the store's id.
        map.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
        if (mStore != null) {
            map.put("shopkeeperId", mStore.getShopkpId());
        }
        new StoreModel().attentionStore(map, new Callback<BaseJsonInfo>() {
            @Override
            public void onSuccess(BaseJsonInfo data, Retrofit retrofit) {
                showToast("关注成功");

                toStoreDetail();
            }

            @Override
            public void onFailed(int apiErrorCode, String errorMsg) {
                // checkError handles the error first. A message containing "已" ("already") is then
                // handled like success and still leads to the detail screen.
                checkError(apiErrorCode, errorMsg);

                if (!StringUtil.isEmpty(errorMsg) && errorMsg.contains("已")) {
                    toStoreDetail();
                }
            }

            // Other flags are ignored, so the screen stays open with no message.
            @Override
            public void onOtherFlag(int otherFlag, String msg, BaseJsonInfo data) {

            }
        });
    }
}
