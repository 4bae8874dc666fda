/*
 * Lets the user edit the pickup and drop-off contact and address. init prefills the name, phone
 * and address from local storage. getData then asks the server for the shuttle phone and
 * overwrites both the phone field and its stored copy. The region picker fills the province, city
 * and country fields. saveData validates the form and posts it; on status 0 it stores the region
 * as "a-b-c", the address as region + "@ml" + detail, the name and the shuttle phone, then closes.
 * The next time the picker opens, it reads the stored "a-b-c" value to preselect its wheels.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.AddAddressEntity;
import com.norrolin.petconsumer.entity.ShuttleMsgEntity;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.lljjcoder.citypickerview.widget.CityPicker;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddAddressActivity extends Activity implements View.OnClickListener{

    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.addaddress_people)
    EditText addaddressPeople;
    @Bind(R.id.addaddress_btn)
    Button addaddressBtn;
    @Bind(R.id.addaddress_tel)
    EditText addaddressTel;
    @Bind(R.id.addaddress_address)
    TextView addaddressAddress;
    protected Subscription mSubscription;
    @Bind(R.id.xxaddress)
    EditText xxaddress;
    @Bind(R.id.shuttle_linear)
    LinearLayout shuttleLinear;
    /**
     * Set only by the picker callback, so they remain null until a region is picked on this
     * screen.
     */
    private String province;
    private String city;
    private String country;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        ButterKnife.bind(this);
        init();
        // Runs after init, so when the response arrives, the server's shuttle phone replaces the
        // locally stored phone in the field.
        getData();
    }
    private void init(){
        shuttleLinear.setOnClickListener(this);
        headBack.setOnClickListener(this);
        addaddressBtn.setOnClickListener(this);
        headTitile.setText("添加接送地址");
        addaddressPeople.setText(SpUtil.getName(this));
        // A stored value such as "浙江省杭州市西湖区@ml12号" splits into a region and a detail. Any other
        // part count leaves the region blank and does not touch the detail field.
        String[] s=SpUtil.getAddresss(this).split("@ml");
        if(s.length==2){
            addaddressAddress.setText(s[0]);
            xxaddress.setText(s[1]);
        }else{
            addaddressAddress.setText("");
        }

        addaddressTel.setText(SpUtil.getTel(this));

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.addaddress_btn:
                // 保存数据并退出
                saveData();
                break;
            case R.id.shuttle_linear:
                // 选择省市区
                String savedRegion=SpUtil.getprovince(this);
                String pro;
                String cit;
                String coun;
                String [] s=savedRegion.split("-");
                if(s.length==3){
                    pro=s[0];
                    cit=s[1];
                    coun=s[2];
                }else{
                    pro="浙江省";
                    cit="杭州市";
                    coun="西湖区";
                }

                // A new picker is built on each tap so that it starts at the most recently saved
                // region.
                CityPicker cityPicker = new CityPicker.Builder(this).textSize(20)
                        .titleTextColor("#000000")
                        .backgroundPop(0xa0000000)
                        .province(pro)
                        .city(cit)
                        .district(coun)
                        .textColor(Color.parseColor("#000000"))
                        .provinceCyclic(true)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .build();
                cityPicker.show();
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {

                        // The display joins the names with no separator. The separate fields keep
                        // each part for the "-" joined value saved later.
                        addaddressAddress.setText(citySelected[0] + citySelected[1] + citySelected[2]);
                        province=citySelected[0];
                        city=citySelected[1];
                        country=citySelected[2];
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(AddAddressActivity.this, "已取消", Toast.LENGTH_LONG).show();
                    }
                });

                break;

        }
    }
    private void saveData(){
        final String region=addaddressAddress.getText().toString();
        String phone=addaddressTel.getText().toString();
        final String detail=xxaddress.getText().toString();
        final String name=addaddressPeople.getText().toString();
        // region is the picked region text and detail is the typed text. Any empty field
        // gives one generic message.
        if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(detail)||TextUtils.isEmpty(region)||TextUtils.isEmpty(name)){
            ToastUtil.showShortToast("您输入的有误");
        }else if(phone.length()!=11){
            ToastUtil.showShortToast("请输入正确电话");
        }
         else {
            mSubscription = ApiImp.get().AddAddaddress(SpUtil.getUid(this),phone,name,region+"@ml"+detail)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AddAddressEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(AddAddressEntity addAddressEntity) {

                            // Only status 0 counts as saved. Any other status gives no feedback,
                            // and the screen stays open.
                            if(addAddressEntity.getShuttleInfoVN().getResult().getStatus()==0){
                                ToastUtil.showShortToast("修改成功");
                                // Stores the parts with "-" so the picker branch can split them
                                // back into three; without a pick here the saved region stays.
                                if(province!=null){
                                    SpUtil.saveProvince(AddAddressActivity.this,province+"-"+city+"-"+country);
                                }
                                SpUtil.saveAddress(AddAddressActivity.this,region+"@ml"+detail);
                                SpUtil.saveName(AddAddressActivity.this,name);
                                // Appending "" turns the returned phone into text before storing
                                // it.
                                SpUtil.saveShuttlePhone(AddAddressActivity.this,addAddressEntity.getShuttleInfoVN().getShuttlePhone()+"");
                                finish();
                            }
                        }
                    });
        }
    }

    private void getData(){
        mSubscription= ApiImp.get().getShuttleMsg(SpUtil.getUid(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShuttleMsgEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ShuttleMsgEntity shuttleMsgEntity) {
                        // Appending "" turns the returned phone into text before it is shown and
                        // stored.
                        addaddressTel.setText(shuttleMsgEntity.getShuttleInfoVN().getShuttlePhone()+"");
                        SpUtil.saveShuttlePhone(AddAddressActivity.this,shuttleMsgEntity.getShuttleInfoVN().getShuttlePhone()+"");
                    }
                });
    }
}
