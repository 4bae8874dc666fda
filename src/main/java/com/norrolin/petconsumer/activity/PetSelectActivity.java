/*
 * Lets the user pick one of their pets and returns it to the caller as the "pet" extra with
 * RESULT_OK. The incoming "pet" extra is the preselected pet and is handed to the adapter, which
 * tracks the checked pet. The list is fetched once in initContent; the adapter is created on the
 * first success and later successes only refresh it. Confirming reads the checked pet back from
 * the adapter, or returns the incoming pet unchanged if the list never loaded.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.PetSelectAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.PetEntity;
import com.norrolin.petconsumer.models.AccountModel;
import com.norrolin.petconsumer.widgets.FixedListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

/**
 * 选择宠物页面
 */
public class PetSelectActivity extends ActionBarActivity implements View.OnClickListener {

    @ViewInject(R.id.pet_select_flv)
    private FixedListView mFlv;
    @ViewInject(R.id.pet_select_ok)
    private TextView mTvOk;
    @ViewInject(R.id.layout_empty)
    private RelativeLayout mLayoutEmpty;

    /**
     * Given to the adapter by reference, so each fetch clears and refills it in place.
     */
    private List<PetEntity> mPets = new ArrayList<PetEntity>();

    /**
     * Preselected pet from the caller, replaced by the adapter's checked pet on confirm.
     */
    private PetEntity mSelectPet;

    private PetSelectAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_select);
    }

    @Override
    public void initView() {
        setTitle("选择宠物");
    }

    @Override
    public void initContent() {
        mSelectPet = (PetEntity) getIntent().getSerializableExtra("pet");

        getPetList();
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                // Finishing without setResult gives the caller a cancelled result and no pet.
                finish();
                break;
            case R.id.pet_select_ok:
                // 返回数据到前一个界面
                if (mAdapter != null) {
                    // Before the list loads mAdapter is null, so the incoming pet, possibly null,
                    // is what gets returned.
                    mSelectPet = mAdapter.getCheckedPet();
                }
                Intent intent = new Intent();
                intent.putExtra("pet", mSelectPet);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    /**
     * 获取宠物列表接口
     */
    private void getPetList() {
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
                // Null data counts as empty and shows the empty layout.
                mPets.clear();
                if (data != null) {
                    mPets.addAll(data);
                }

                if (mPets.size() == 0) {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                    mFlv.setVisibility(View.GONE);
                } else {
                    mLayoutEmpty.setVisibility(View.GONE);
                    mFlv.setVisibility(View.VISIBLE);
                }

                if (mAdapter == null) {
                    mAdapter = new PetSelectAdapter(mContext, mPets, mSelectPet);// 适配器只创建一次
                    mFlv.setAdapter(mAdapter);
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // A failure leaves the list and adapter as they were, so confirming still returns
                // the incoming pet.
                checkError(errorCode, message);
            }
        });
    }
}
