/*
 * Shows the current user's delivery addresses in a pull-to-refresh list and returns a tapped
 * address to the caller as this activity's result. getData loads the list from the server and
 * refills mData. It then switches between the list and the empty layout and calls adapterData,
 * which decides whether the action bar's right "添加" button is shown. onActivityResult appends an
 * added address or updates the address text of an edited one. mData is shared with the adapter by
 * reference, so each change ends with notifyDataSetChanged.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.AddressListAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.DeliveryAddressEntity;
import com.norrolin.petconsumer.models.OrderModel;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshBase;
import com.norrolin.petconsumer.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

public class AddressListActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Request codes that tell the add screen's result apart from the edit screen's in
     * onActivityResult; they only have to differ from each other.
     */
    public static final int REQUEST_CODE_ADD = 0x3E9;
    public static final int REQUEST_CODE_EDIT = 0x3EA;

    @ViewInject(R.id.address_ptr)
    private PullToRefreshListView mPtr;
    @ViewInject(R.id.layout_empty)
    private RelativeLayout mLayoutEmpty;

    /**
     * Handed to the adapter by reference and only ever mutated in place (clear, addAll, add),
     * never reassigned, so the adapter always sees the current contents.
     */
    private List<DeliveryAddressEntity> mData = new ArrayList<>();
    private AddressListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
    }

    @Override
    public void initView() {
        setTitle("收货地址管理");
    }

    @Override
    public void initContent() {
        // The adapter must exist before getData runs, because the success callback calls
        // adapterData, which notifies it.
        mAdapter = new AddressListAdapter(mContext, mData);
        mPtr.getRefreshableView().setAdapter(mAdapter);

        getData();
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        setOnRightClickListener(this);

        // Both pull directions reload the full list; there is no paging, so pulling up fetches the
        // same complete list again.
        mPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });

        mPtr.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The click position is used directly as an index into mData, and the chosen entry
                // is returned under "address" with RESULT_OK before closing.
                intent.putExtra("address", mData.get(position));
                setResult(RESULT_OK, intent);
                finish();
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
                Intent intent = new Intent(mContext, AddressEditActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD);
                break;
        }
    }

    /**
     * Requests every address of the user held by BaseApplication. The default request map from
     * PreReq is extended with that user's id.
     */
    private void getData() {
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
        new OrderModel().getDeliveryAddress(map, new Callback<List<DeliveryAddressEntity>>() {
            @Override
            public void onSuccess(List<DeliveryAddressEntity> data, Retrofit retrofit) {
                // Every callback branch ends the refresh, so the indicator never stays up whatever
                // the outcome.
                mPtr.onRefreshComplete();
                // The old contents are cleared before adding, and a null response counts as empty.
                // For example, null gives size 0, which hides the list and shows the empty layout.
                mData.clear();
                if (data != null) mData.addAll(data);
                if (mData.size() == 0) {
                    mPtr.setVisibility(View.GONE);
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    mPtr.setVisibility(View.VISIBLE);
                    mLayoutEmpty.setVisibility(View.GONE);
                }

                adapterData();
            }

            @Override
            public void onFailed(int apiErrorCode, String errorMsg) {
                mPtr.onRefreshComplete();
            }

            @Override
            public void onOtherFlag(int otherFlag, String msg, List<DeliveryAddressEntity> data) {
                mPtr.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; a cancelled add or edit leaves the list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD:
                    if (data != null) {
                        DeliveryAddressEntity entity =
                                (DeliveryAddressEntity) data.getSerializableExtra("address");
                        // A returned entry is appended at the end without any duplicate check.
                        // adapterData then re-evaluates the right button against the new contents.
                        if (entity != null) mData.add(entity);
                        if (mData.size() > 0) {
                            mPtr.setVisibility(View.VISIBLE);
                            mLayoutEmpty.setVisibility(View.GONE);
                        }

                        adapterData();
                    }
                    break;
                case REQUEST_CODE_EDIT:
                    int position = data.getIntExtra("position", -1);
                    DeliveryAddressEntity entity =
                            (DeliveryAddressEntity) data.getSerializableExtra("address");
                    // position falls back to -1 when the extra is missing, and the bounds check
                    // ignores anything outside 0..size-1. For example, position 3 with three
                    // entries is ignored. Only the address text is copied; the stored entry keeps
                    // its other fields.
                    if (entity != null && position > -1 && position < mData.size()) {
                        mData.get(position).setAddress(entity.getAddress());
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 更新数据
     */
    private void adapterData() {
        // isHas turns true as soon as one entry has an empty shopkeeper id. For example, ids "12"
        // and "" give true, which hides the button. An empty list skips the loop, leaving false,
        // so the button shows "添加".
        boolean isHas = false;
        for (DeliveryAddressEntity entity : mData) {
            if (StringUtil.isEmpty(entity.getShopkeeperId())) {
                isHas = true;
                break;
            }
        }

        if (isHas) {
            setRightVisibility(View.GONE);
            setRightText("");
        } else {
            setRightVisibility(View.VISIBLE);
            setRightTextVisibility(View.VISIBLE);
            setRightText("添加");
        }

        // Always notifies the adapter, because both callers have just changed mData.
        mAdapter.notifyDataSetChanged();
    }
}
