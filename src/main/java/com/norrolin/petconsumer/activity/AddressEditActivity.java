/*
 * Edits a single delivery address line and returns it to the caller. initView reads the "edit",
 * "address" and "position" extras from the intent. initContent prefills the text box from the
 * passed entity. Pressing OK runs commit, which rejects empty text. Otherwise it reuses or creates
 * a DeliveryAddressEntity, sets the text, and returns the entity and the position with RESULT_OK.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.entity.DeliveryAddressEntity;
import com.norrolin.petconsumer.utils.StringUtil;

import org.xutils.view.annotation.ViewInject;

public class AddressEditActivity extends ActionBarActivity implements
        View.OnClickListener {
    @ViewInject(R.id.address_edit_tv_content)
    private EditText mTvContent;
    @ViewInject(R.id.address_tv_ok)
    private TextView mTvOk;
    private boolean isEdit = false;
    private DeliveryAddressEntity mAddress;
    /**
     * Defaults to -1 when the caller passes no position. The value is returned unchanged in the
     * result.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
    }

    @Override
    public void initView() {
        isEdit = getIntent().getBooleanExtra("edit", false);
        mAddress = (DeliveryAddressEntity) getIntent().getSerializableExtra(
                "address");
        position = getIntent().getIntExtra("position", -1);

        setTitle(isEdit ? "编辑收货地址" : "添加收货地址");
    }

    @Override
    public void initContent() {
        // With no entity passed, the box starts empty.
        if (mAddress != null) {
            mTvContent.setText(mAddress.getAddress());
        }
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.address_tv_ok:
                commit();
                break;
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    /**
     * 提交
     */
    private void commit() {
        String address = mTvContent.getText().toString();
        if (StringUtil.isEmpty(address)) {
            showToast("请输入地址");
        } else {

            Intent intent = new Intent();
            // Creates an entity when none was passed, so the result always carries one.
            if (mAddress == null) {
                mAddress = new DeliveryAddressEntity();
            }
            mAddress.setAddress(address);
            intent.putExtra("address", mAddress);
            // The position is echoed back so the caller can match the result to the item it sent.
            intent.putExtra("position", position);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


}
