/*
 * Lets the user edit one profile value chosen by the integer extra "type": 0 is the user name, 1
 * the address, 3 the pet name, and 4 the phone number, which is shown but cannot be changed.
 * onCreate fills the text box from SpUtil and sets the title. The save button then calls the
 * matching save method, which sends the text through ApiImp on an io thread; when the reply status
 * is 0 it writes the value back to SpUtil and closes the screen. In address mode a CityPicker
 * chooses the region shown above the detail box, and the two parts are stored together with "@ml"
 * between them. A separate path fetches region lists by id and chains four choice dialogs, from
 * province down to street, appending each chosen name to the address field.
 */
package com.norrolin.petconsumer.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.AddressAdapter;
import com.norrolin.petconsumer.adapter.AddressCity;
import com.norrolin.petconsumer.adapter.AddressCountry;
import com.norrolin.petconsumer.adapter.AddressStreet;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.entity.AddressEntity;
import com.norrolin.petconsumer.entity.EditUserMessage;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is the click listener for the save button, the region row and the action-bar
 * buttons, and it overrides the initView, initContent and setListener hooks of ActionBarActivity.
 */
public class EditCountActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * In address mode this box holds only the detail part; the region text sits in editaddress.
     */
    @ViewInject(R.id.edit_account_tv_content)
    private EditText mTvContent;
    @Bind(R.id.account_btnnn)
    Button accountBtn;
    /**
     * Comes from the "type" extra. Values other than 0, 1, 3 and 4 leave the title unset and make
     * the save button do nothing.
     */
    private int mType;
    /**
     * initContent places the cursor after this text when it is non-empty.
     */
    private String mContent;
    /**
     * Holds only the latest request, because each save or region fetch overwrites it.
     */
    protected Subscription mSubscription;
    @Bind(R.id.cityview)
    TextView editaddress;
    @Bind(R.id.edit_rela)
    RelativeLayout editRela;
    /**
     * Built in initView and opened from the region row; its callback fills province, city and
     * country.
     */
    private CityPicker cityPicker;
    /**
     * These three are set only by the CityPicker callback, and saveAddress joins them with "-".
     */
    private String province;
    private String city;
    private String country;
    /**
     * Region lists from the last getAddress replies, one per level; each backs the dialog of that
     * level, so dialog positions index into it.
     */
    private List<AddressEntity.RegionListBean> listCity;
    private List<AddressEntity.RegionListBean> listProvince;
    private List<AddressEntity.RegionListBean> listCountry;
    private List<AddressEntity.RegionListBean> listStreet;
    private AddressAdapter addressAdapter;
    private AddressCity addressCity;
    private AddressCountry addressCountry;
    private AddressStreet addressStreet;
    /**
     * Built up by the region dialogs: it is reset to the province name, and the city, district and
     * street names are then appended with no separator.
     */
    private String address = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        ButterKnife.bind(this);

        // The default of 0 means an Intent without the extra opens the user-name editor.
        mType = getIntent().getIntExtra("type", 0);

        accountBtn.setOnClickListener(this);
        editRela.setOnClickListener(this);

        switch (mType){
            case 0:
                setTitle("用户名");
                //最大文字不可以超过六个
                mTvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                mTvContent.setText(SpUtil.getName(this));
                setRightVisibility(View.VISIBLE);
                break;
            case 1:
                setTitle("地址");
                editRela.setVisibility(View.VISIBLE);
                //获得地址时先按“@ml”切割开，再重新赋值
                String address = SpUtil.getAddresss(this);
                // The stored address has the form "<region text>@ml<detail>", as written by
                // saveAddress. For example, "AB@mlC" splits to ["AB","C"], so AB goes to
                // editaddress and C to the text box. This local address is separate from the field
                // of the same name.
                String[] split = address.split("@ml");
                // Any other part count clears the box. No separator gives one part, and "AB@ml"
                // also gives one because split drops the trailing empty string; editaddress then
                // keeps its layout text.
                if (split.length==2){
                    mTvContent.setText(split[1]);
                    editaddress.setText(split[0]);
                }else {
                    mTvContent.setText("");
                }
                setRightVisibility(View.VISIBLE);
                break;
            // Type 2 has no branch. The pet name reuses the six-character limit.
            case 3:
                setTitle("爱宠名");
                mTvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                mTvContent.setText(SpUtil.getPetName(this));
                setRightVisibility(View.VISIBLE);
                break;
            case 4:
                setTitle("手机");
                // The phone number is shown for reference only; pressing save just shows a toast.
                mTvContent.setText(SpUtil.getTel(this));
                setRightVisibility(View.VISIBLE);

                break;
        }

        // The hint is set after the switch so it applies only in address mode; other modes keep
        // the layout's hint.
        if(mType==1){
            mTvContent.setHint("请输入详细地址");
        }

    }

    @Override
    public void initView() {

        setBackgroundColor(getResources().getColor(R.color.main_app));
        setTitlecolor(getResources().getColor(R.color.white));
        // The last saved region has the form "province-city-district", as written by saveAddress.
        // For example, "P-C-D" splits into three parts that preselect the picker wheels.
        String addr= SpUtil.getprovince(this);
        String provinces = "", citys = "", countrys = "";
        //保存的省市区以“-”分隔，切割拿出省、市、区
        String[] split = addr.split("-");
        if(split.length==3){
            provinces=split[0];
            citys=split[1];
            countrys=split[2];
            Log.e("1111111111", "onClick: 11111111");
        } else {
            provinces="浙江省";
            citys="杭州市";
            countrys="西湖区";
        }
        // Only the province wheel wraps around, and seven rows are visible at once.
        cityPicker = new CityPicker.Builder(this).textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province(provinces)
                .city(citys)
                .district(countrys)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();

    }

    @Override
    public void initContent() {
        // Moves the cursor to the end of mContent. This is skipped when StringUtil.isEmpty reports
        // it empty, so setSelection is never asked for a position past the text.
        if(!StringUtil.isEmpty(mContent)){
            mTvContent.setSelection(mContent.length());
        }
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.edit_rela:
                // A new listener is set on every tap. The picker calls it back when the user
                // confirms or cancels.
                cityPicker.show();
                //监听方法，获取选择结果
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        //城市选择回调，点击选择后执行
                        //省市区
                        editaddress.setText(citySelected[0]+citySelected[1]+citySelected[2]);
                        // These are kept separately so saveAddress can store them as
                        // "province-city-district" for the next initView.
                        province = citySelected[0];
                        city = citySelected[1];
                        country = citySelected[2];
                    }
                    @Override
                    public void onCancel() {
                        Toast.makeText(EditCountActivity.this, "已取消", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.actionbar_layout_left:
                // The left action-bar button closes the screen without saving.
                this.finish();
                break;
            case R.id.account_btnnn:
                // Dispatches on the mode read in onCreate; each save method checks the text and
                // calls the server itself.
                switch (mType){
                    case 0:
                        saveName();
                        break;
                    case 1:
                        saveAddress();

                        break;
                    case 3:
                        savePetName();
                        break;
                    case 4:
                        showToast("手机号不可以修改");
                        break;
                }
                break;
        }
    }

    /**
     * Sends the new nickname. The local copy is updated only when the reply status is 0, and it
     * uses the nickname returned by the server rather than the typed text. Any other status leaves
     * the screen open with no message.
     */
    private void saveName() {
        String content = mTvContent.getText().toString();
        // Blank input is rejected before any request is made.
        if(StringUtil.isEmpty(content)){
            showToast("内容不能为空");
            return;
        }
        // Token and uid from SpUtil identify the user. The call runs on an io thread, and the
        // reply is handled on the main thread so it can show toasts and finish the activity.
        mSubscription = ApiImp.get().editUserMessageName(SpUtil.getToken(this),SpUtil.getUid(this),content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EditUserMessage>() {
                    // onCompleted and onError do nothing, so a failed request leaves the screen as
                    // it is.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EditUserMessage editUserMessage) {
                        int status = editUserMessage.getUserLoginVO().getResult().getStatus();
                        if (status==0){//修改成功
                            SpUtil.saveName(getApplication(), editUserMessage.getUser().getNickName());
                            showToast("修改成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * Sends only the detail text. The region shown in editaddress is stored locally alongside it
     * but is not part of the request.
     */
    private void saveAddress() {
        // Declared final because the reply callback saves it together with the region text.
        final String content = mTvContent.getText().toString();
        if(StringUtil.isEmpty(content)){
            showToast("内容不能为空");
            return;
        }
         mSubscription = ApiImp.get().editUserMessage(SpUtil.getToken(this), SpUtil.getUid(this), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EditUserMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EditUserMessage editUserMessage) {
                        int status = editUserMessage.getUserLoginVO().getResult().getStatus();
                        if (status==0){
                            // Saved in the same "-" format that initView splits to preselect the
                            // picker next time; without a pick here the saved region stays.
                            if (province != null) {
                                SpUtil.saveProvince(EditCountActivity.this,province+"-"+city+"-"+country);
                            }
                            // Saved as "<region>@ml<detail>", the shape onCreate splits in address
                            // mode. For example, region AB and detail C become "AB@mlC".
                            SpUtil.saveAddress(EditCountActivity.this.getApplication(), editaddress.getText().toString()+"@ml"+content);
                            showToast("修改成功");
                            finish();
                        }else {
                            // Unlike the name and pet-name saves, a non-zero status here shows an
                            // error toast.
                            showToast("您输入的地址有误");
                        }
                    }
                });
    }

    /**
     * Same flow as saveName but for the pet name; on status 0 the stored value comes from
     * getUser().getPetName() in the reply.
     */
    private void savePetName() {
        String content = mTvContent.getText().toString();
        if(StringUtil.isEmpty(content)){
            showToast("内容不能为空");
            return;
        }
        mSubscription = ApiImp.get().editUserMessagePetName(SpUtil.getToken(this),SpUtil.getUid(this),content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EditUserMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EditUserMessage editUserMessage) {
                        int status = editUserMessage.getUserLoginVO().getResult().getStatus();
                        if (status==0){//修改成功
                            SpUtil.savePetName(getApplication(), editUserMessage.getUser().getPetName());
                            showToast("修改成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * 获取省的列表
     */
    private void getAddressProvince(int id) {
        // Starts the region chain by fetching the children of region id, passed as its decimal
        // string, and then opening the province dialog. Each later level is fetched with the id
        // picked in the dialog before it.
        mSubscription= ApiImp.get().getAddress(id+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddressEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error ends the chain here, and no dialog opens for this level.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AddressEntity addressEntity) {
                        // Kept in listProvince and handed to the dialog, whose item positions
                        // index into this same list.
                        listProvince = addressEntity.getRegionList();
                        getProvince(listProvince);

                    }
                });
    }
    /**
     * 获取市的列表
     */
    private void getAddressCity(int id) {
        mSubscription=ApiImp.get().getAddress(id+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddressEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AddressEntity addressEntity) {
                        // Fetched with the id of the chosen province; the reply becomes the city
                        // dialog.
                        listCity = addressEntity.getRegionList();
                        getCity(listCity);

                    }
                });
    }
    /**
     * 获取区的列表
     */
    private void getAddressCountry(int id) {
        mSubscription= ApiImp.get().getAddress(id+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddressEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AddressEntity addressEntity) {
                        // Fetched with the chosen city's id and shown as the district dialog.
                        listCountry = addressEntity.getRegionList();
                        getCountry(listCountry);

                    }
                });
    }
    /**
     * 获取街道的列表
     */
    private void getAddressStreet(int id) {
        mSubscription=ApiImp.get().getAddress(id+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddressEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AddressEntity addressEntity) {
                        // Last level: the street dialog ends the chain and makes no further
                        // request.
                        listStreet = addressEntity.getRegionList();
                        getStreet(listStreet);
                    }
                });
    }

    /**
     * 选择省的地址
     */
    private void getProvince(final List<AddressEntity.RegionListBean> list) {
        // Each level creates a new dialog from alert_listview and a new adapter, rather than
        // reusing the previous ones.
        final AlertDialog builder=new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.alert_listview, null);
        RecyclerView listView = (RecyclerView) inflate.findViewById(R.id.dialoag_recycle_view);
        addressAdapter = new AddressAdapter(this, list);
        listView.setAdapter(addressAdapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This is an assignment, not an append, so choosing a province starts a new
                // address string.
                address = list.get(position).getAreaname();

                // Requests the cities of the chosen province and then dismisses this dialog; the
                // next dialog appears when the reply arrives.
                getAddressCity(list.get(position).getId());
                builder.dismiss();
            }
        });
        builder.setTitle("请选择省");
        builder.setView(inflate);
        builder.show();
        // Set after show(). Back presses and outside taps cannot dismiss the dialog, so the user
        // must pick an item to continue.
        builder.setCancelable(false);
    }
    /**
     * 选择市的地址
     */
    private void getCity(final List<AddressEntity.RegionListBean> list) {
        final AlertDialog builder=new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.alert_listview, null);
        RecyclerView listView = (RecyclerView) inflate.findViewById(R.id.dialoag_recycle_view);
        addressCity = new AddressCity(this, list);
        listView.setAdapter(addressCity);
        listView.setLayoutManager(new LinearLayoutManager(this));
        addressCity.setOnItemClickListener(new AddressCity.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Appended with no separator; for example, province P followed by city C gives
                // "PC".
                address+=list.get(position).getAreaname();

                getAddressCountry(list.get(position).getId());
                builder.dismiss();
            }
        });
        builder.setTitle("请选择市");
        builder.setView(inflate);
        builder.show();
        builder.setCancelable(false);
    }
    /**
     * 选择区的地址
     */
    private void getCountry(final List<AddressEntity.RegionListBean> list) {
        final AlertDialog builder=new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.alert_listview, null);
        RecyclerView listView = (RecyclerView) inflate.findViewById(R.id.dialoag_recycle_view);
        addressCountry = new AddressCountry(this, list);
        listView.setAdapter(addressCountry);
        listView.setLayoutManager(new LinearLayoutManager(this));
        addressCountry.setOnItemClickListener(new AddressCountry.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                address+=list.get(position).getAreaname();

                // The district id fetches the streets for the last dialog.
                getAddressStreet(list.get(position).getId());
                builder.dismiss();
            }
        });
        builder.setTitle("请选择区");
        builder.setView(inflate);
        builder.show();
        builder.setCancelable(false);
    }
    /**
     * 选择街道的地址
     */
    private void getStreet(final List<AddressEntity.RegionListBean> list) {
        final AlertDialog builder=new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.alert_listview, null);
        RecyclerView listView = (RecyclerView) inflate.findViewById(R.id.dialoag_recycle_view);
        addressStreet = new AddressStreet(this, list);
        listView.setAdapter(addressStreet);
        listView.setLayoutManager(new LinearLayoutManager(this));
        addressStreet.setOnItemClickListener(new AddressStreet.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Completes address as the province, city, district and street names joined
                // together; nothing else follows this pick.
                address+=list.get(position).getAreaname();
                builder.dismiss();
            }
        });
        builder.setTitle("请选择街道");
        builder.setView(inflate);
        builder.show();
        builder.setCancelable(false);
    }
}
