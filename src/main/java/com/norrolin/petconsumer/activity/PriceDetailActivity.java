/*
 * Displays one price entry passed in through the intent, with no network request: its name as
 * title and label, its image, a visit marker and its item rows. initContent reads the "price"
 * extra, and setPriceInfo fills the views from it, doing nothing when the extra is absent.
 */
package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.PriceDetailAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.entity.PriceItemEntity;
import com.norrolin.petconsumer.entity.PriceListEntity;
import com.norrolin.petconsumer.widgets.FixedListView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 价目详细界面
 */
public class PriceDetailActivity extends ActionBarActivity implements View.OnClickListener {

    @ViewInject(R.id.price_detail_iv)
    CircleImageView mIvHead;

    @ViewInject(R.id.price_detail_tv_name)
    TextView mTvName;

    @ViewInject(R.id.price_detail_flv)
    FixedListView mFlv;

    @ViewInject(R.id.price_detail_tv_isvisit)
    TextView mIsVisit;

    private PriceListEntity mPrice;

    private PriceDetailAdapter mAdapter;
    private List<PriceItemEntity> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_detail);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initContent() {
        mPrice = (PriceListEntity) getIntent().getSerializableExtra("price");
        setPriceInfo();
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    private void setPriceInfo() {
        if (mPrice != null) {
            setTitle(mPrice.getName());
            // The image path from the entity is appended to a fixed server base URL and loaded by
            // Glide into the round header view.
            Glide.with(getApplicationContext()).load("http://203.0.113.10:8082/pet" + mPrice.getImg()).into(mIvHead);
            // Only an isVisit value of exactly 1 shows the marker; any other value hides it and
            // frees its space.
            mIsVisit.setVisibility(mPrice.getIsVisit() == 1 ? View.VISIBLE : View.GONE);
            mTvName.setText(mPrice.getName());

            // mDatas is emptied and refilled so the rows show only this entry's items; a null item
            // list leaves it empty, giving an empty list.
            mDatas.clear();
            if (mPrice != null && mPrice.getItems() != null) {
                mDatas.addAll(mPrice.getItems());
            }
            mAdapter = new PriceDetailAdapter(mContext, mDatas);
            mFlv.setAdapter(mAdapter);
        }
    }
}
