/*
 * Lets the user choose the services for the selected pet, either by ticking entries in a grid or
 * by typing free text. When both the pet and store extras are present, the services for the pet's
 * type are fetched and shown through ServiceContentAdapter. Any earlier selection passed in is
 * kept; otherwise every entry flagged "1" is preselected. OK returns the checked list and the
 * typed service as RESULT_OK extras.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.ServiceContentAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.entity.PetEntity;
import com.norrolin.petconsumer.entity.ServiceContentEntity;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.models.OrderModel;
import com.norrolin.petconsumer.utils.SoftInputUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.widgets.FixedGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

public class ServiceContentActivity extends ActionBarActivity implements
        View.OnClickListener {

    @ViewInject(R.id.service_tv_ok)
    private TextView mTvOk;

    @ViewInject(R.id.service_tv_content)
    private EditText mTvContent;

    @ViewInject(R.id.service_fgv)
    private FixedGridView mFgv;

    private ServiceContentEntity mInputService;// 手动输入的服务
    /**
     * The id that marks the typed entry, so it can be told apart from listed services.
     */
    private static final String mInputServiceId = "-1";// 手动输入的服务id为－1

    private PetEntity mSelectPet;// 选中的宠物

    private StoreEntity mSelectStore;// 选中的店铺

    // 用于显示的服务列表
    private List<ServiceContentEntity> mServiceList = new ArrayList<>();

    // 选中的服务
    private ArrayList<ServiceContentEntity> mSelectService = new ArrayList<>();

    private ServiceContentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_content);
    }

    @Override
    public void initView() {
        setTitle("服务内容");
        SoftInputUtil.closeKeybord(mTvContent, mContext);
    }

    @Override
    public void initContent() {
        mSelectPet = (PetEntity) getIntent().getSerializableExtra("pet");
        mSelectStore = (StoreEntity) getIntent().getSerializableExtra("store");
        // A selection and typed entry passed back in from an earlier visit are restored. An extra
        // that is missing leaves its field null.
        mSelectService = getIntent().getParcelableArrayListExtra("service");
        mInputService=getIntent().getParcelableExtra("input");
        // The service list is fetched only when both the pet and store extras are present.
        // Otherwise no adapter is created and OK returns the passed-in selection unchanged.
        if (mSelectPet != null && mSelectStore != null) {
            getServiceContent();
        }
        setInputContent();
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    /**
     * Refills the text box with the earlier typed service and puts the cursor at its end. The
     * selection is skipped for empty text.
     */
    private void setInputContent(){
        if(mInputService!=null){
            String inputContent=mInputService.getName();
            mTvContent.setText(inputContent);
            if(!StringUtil.isEmpty(inputContent)){
                mTvContent.setSelection(inputContent.length());
            }
        }
    }

    /**
     * 获取手动输入的服务内容
     */
    private ServiceContentEntity getInputContent(String content) {
        // Empty text yields null, so the caller receives a null "input" extra. Otherwise it builds
        // an entry with id -1, the typed name and price 0.
        ServiceContentEntity entity = new ServiceContentEntity();
        if (StringUtil.isEmpty(content)) {
            entity = null;
        } else {
            entity.setId(mInputServiceId);
            entity.setName(content);
            entity.setPrice(0d);
        }
        return entity;
    }

    /**
     * 设置默认选中静态服务内容
     */
    private void setDefaultService() {
        if (mServiceList == null) {
            return;
        }
        // Only an absent or empty earlier selection is replaced. A non-empty one is kept as passed
        // in.
        if (mSelectService == null || mSelectService.size() <= 0) {
            mSelectService = new ArrayList<>();
            for (ServiceContentEntity entity : mServiceList) {
                if("1".equals(entity.getIsVisit())){
                    mSelectService.add(entity);
                }
            }
        }
    }

    private void getServiceContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("petType", mSelectPet.getPetType());
        OrderModel model = new OrderModel();
        model.getServiceContent(map, new Callback<List<ServiceContentEntity>>() {
            @Override
            public void onOtherFlag(int otherFlag, String message, List<ServiceContentEntity> serviceContentEntities) {

            }

            @Override
            public void onSuccess(List<ServiceContentEntity> data, Retrofit retrofit) {
                // The field list is refilled rather than replaced, and a null response leaves it
                // empty.
                mServiceList.clear();
                if (data != null) {
                    mServiceList.addAll(data);
                }
                setDefaultService();
                // The adapter is built once, on the first successful fetch, with the current
                // selection.
                if (mAdapter == null) {
                    mAdapter = new ServiceContentAdapter(mContext,
                            mServiceList, mSelectService);
                    mFgv.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String message) {
                checkError(code, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 确定
            case R.id.service_tv_ok:
                // With no adapter, after a skipped or failed fetch, the selection that was passed
                // in is returned unchanged.
                if (mAdapter != null) {
                    // 适配器中记录了选中的静态服务内容
                    mSelectService = mAdapter.getCheckedService();
                }
                // Typed text is wrapped by getInputContent, so an empty box returns null.
                String content = mTvContent.getText().toString();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("service", mSelectService);
                intent.putExtra("input",getInputContent(content));
                this.setResult(RESULT_OK, intent);
                finish();
                break;

            // 返回
            case R.id.actionbar_layout_left:
                finish();
                break;
            default:
                break;
        }

    }
}
