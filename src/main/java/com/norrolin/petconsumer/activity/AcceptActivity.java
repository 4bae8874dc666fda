/*
 * Shows an activity screen and collects a delivery address for it. onCreate first loads an image
 * from the server into acceptImg, then builds a region picker. Tapping edit_rela opens the picker,
 * which fills cityview with the chosen province, city and district. Tapping btn runs postData,
 * which validates the fields and sends them with the stored uid. The region text and the typed
 * detail are joined with "@ml", the same form AddAddressActivity splits when it reads the saved
 * address back. getData and postData share mSubscription, so it holds only the latest request.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.AppeptEntity;
import com.norrolin.petconsumer.entity.DoAccept;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.network.HttpException;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.utils.Utils;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.squareup.picasso.Picasso;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AcceptActivity extends Activity{
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.accept_img)
    ImageView acceptImg;
    @Bind(R.id.edname)
    EditText edname;
    @Bind(R.id.edphone)
    EditText edphone;
    @Bind(R.id.cityview)
    TextView cityview;
    @Bind(R.id.edit_rela)
    RelativeLayout editRela;
    @Bind(R.id.address)
    EditText address;
    @Bind(R.id.btn)
    Button btn;
    /**
     * Built once in onCreate and reused on every tap of edit_rela, so the wheels keep the last
     * scrolled position between openings.
     */
    private CityPicker cityPicker;
    /**
     * Reassigned by each request; after postData runs, the getData subscription is no longer
     * referenced here.
     */
    protected Subscription mSubscription;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept);
        ButterKnife.bind(this);
        headTitile.setText("活动");
        getData();
        // The wheels start at a fixed default region. Only the province wheel wraps around; city
        // and district stop at their ends.
        cityPicker = new CityPicker.Builder(this).textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province("浙江省")
                .city("杭州市")
                .district("西湖区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
    }

    @OnClick({R.id.edit_rela, R.id.btn, R.id.head_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_rela:
                cityPicker.show();
                // The listener is set again on each tap and replaces the previous one, so only one
                // handler ever fills cityview.
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // The three names are joined with no separator. For example, "浙江省" + "杭州市"
                        // + "西湖区" gives a 9-character string, which passes postData's length
                        // check.
                        cityview.setText(citySelected[0] + citySelected[1] + citySelected[2]);
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(AcceptActivity.this, "已取消", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.btn:
                postData();
                break;
            case R.id.head_back:
                finish();
                break;
        }
    }
    private void postData(){
        final String region=cityview.getText().toString();
        String detail=address.getText().toString();
        String name=edname.getText().toString();
        String tel=edphone.getText().toString();
        // The checks run in order, and only the first failure is shown. Region text shorter than 8
        // characters is treated as no region picked.
        if(region.length()<8){
            ToastUtil.showShortToast("请选择省市区");
        }else if(TextUtils.isEmpty(detail)){
            ToastUtil.showShortToast("请输入详细地址");
        }else if(TextUtils.isEmpty(name)){
            ToastUtil.showShortToast("请输入收货人姓名");
        }else if(TextUtils.isEmpty(tel)){
            ToastUtil.showShortToast("请输入电话");
        }else  if(!Utils.isChinaPhoneLegal(tel)){
            ToastUtil.showShortToast("请输入正确的电话");
        }else {
            // The region and the detail are sent as one string, for example "浙江省杭州市西湖区@ml12号".
            // region is final so the callback can save the same value.
            mSubscription= ApiImp.get().doAccept(SpUtil.getUid(AcceptActivity.this),tel,name,region+"@ml"+detail)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DoAccept>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showShortToast(HttpException.handleException(e));
                        }

                        @Override
                        public void onNext(DoAccept doAccept) {

                            // Success is recognised only by an exact match on the returned text.
                            // Any other text is shown as a toast, and the screen stays open for
                            // another try.
                            if("奖品已经领取!".equals(doAccept.getString())){
                                ToastUtil.showShortToast(doAccept.getString());
                                // Saves the address in the "@ml" form that AddAddressActivity.init
                                // splits to prefill its fields.
                                SpUtil.saveAddress(AcceptActivity.this,region+"@ml"+detail);
                                finish();
                            }else{
                                ToastUtil.showShortToast(doAccept.getString());
                            }
                        }
                    });

        }
    }
    private void getData(){
        mSubscription= ApiImp.get().getAppect()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppeptEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AppeptEntity appeptEntity) {
                        // The image URL comes from the response, and Picasso loads it
                        // asynchronously into acceptImg.
                        Picasso.with(AcceptActivity.this).load(appeptEntity.getActivityImg().getImg()).into(acceptImg);
                    }
                });
    }
}
