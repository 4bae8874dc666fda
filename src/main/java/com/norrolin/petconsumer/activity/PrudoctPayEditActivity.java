/*
 * Collects a payment amount for an order, shows the amount to be charged, then opens a password
 * dialog to pay. onCreate reads the order details and the zhekou string from the launching Intent
 * and parses zhekou into zk. It then fills the views and wires the listeners. The amount field,
 * the spinner and the ptzf and vipzf buttons all recompute shijizhifu from shared state: pay (0
 * after ptzf, 3 after vipzf), position (the spinner index) and zk. On pay, the typed amount, pay
 * and a discount string chosen from that same state go to PasswordDialog, but only when a payment
 * password is flagged as set.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.PasswordDialog;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;

public class PrudoctPayEditActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.pay_pruduct_edit)
    EditText payPruductEdit;
    @Bind(R.id.pay_pruduct_pay)
    TextView payPruductPay;
    @Bind(R.id.pay_pruduct_img)
    ImageView payPruductImg;
    @Bind(R.id.pay_pruduct_name)
    TextView payPruductName;
    @Bind(R.id.pay_pruduct_address)
    TextView payPruductAddress;
    @Bind(R.id.pay_pruduct_phone)
    TextView payPruductPhone;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.dpline)
    LinearLayout dpline;
    @Bind(R.id.shijizhifu)
    TextView shijizhifu;
    @Bind(R.id.ptzf)
    TextView ptzf;
    @Bind(R.id.vipzf)
    TextView vipzf;
    /**
     * Each is read once from the launching Intent in onCreate and is null if its extra is missing;
     * type must hold an integer string because pay() parses it.
     */
    private String sid, orderid, name, address, phone, img, type, zhekou;
    /**
     * Starts at 0, is set to 0 by ptzf and to 3 by vipzf; it decides whether the text watcher
     * applies the spinner choice and which discount string pay() sends.
     */
    private int pay = 0;
    private PasswordDialog Passworddialog;
    /**
     * Assigned the most recently created instance in onCreate and never cleared here.
     */
    public static  PrudoctPayEditActivity prudoctPayEditActivity;
    /**
     * Spinner index: 0 is the discount entry and 1 is the no-discount entry; it starts at 0 like
     * the spinner's first item.
     */
    private int position;
    /**
     * Multiplier applied to the amount; it stays 1.0 when zhekou is null or empty.
     */
    double zk = 1.0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payeditproduct);
        ButterKnife.bind(this);
        prudoctPayEditActivity = this;
        Intent i = getIntent();
        sid = i.getStringExtra("sid");
        orderid = i.getStringExtra("orderid");
        name = i.getStringExtra("name");
        address = i.getStringExtra("address");
        img = i.getStringExtra("img");
        phone = i.getStringExtra("phone");
        type = i.getStringExtra("type");
        zhekou = i.getStringExtra("zhekou");
        Picasso.with(this).load(img).into(payPruductImg);
        Log.e("11111", "onCreate: " + zhekou);

        // This must run before initView(), which builds the spinner label from zk; a zhekou of
        // "0.8" gives zk 0.8.
        if (!TextUtils.isEmpty(zhekou)) {
            zk = Double.parseDouble(zhekou);
        }
        initView();
        setonclicklistener();
    }

    private void setonclicklistener() {
        headBack.setOnClickListener(this);
        payPruductPay.setOnClickListener(this);
        ptzf.setOnClickListener(this);
        vipzf.setOnClickListener(this);

        StringUtil.setPricePoint(payPruductEdit);
        payPruductEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input shows 0; any other text is parsed as an int before use.
                if ("".equals(s.toString())) {
                    //订单总金额
                    Log.e("11111111", s.toString());
                    shijizhifu.setText("0");
                } else {
                    Log.e("22222222222", s.toString());
                    //订单总金额
                    int totals = Integer.parseInt(s.toString());
                    // With pay 0 the typed text is shown unchanged; after vipzf the spinner index
                    // decides between the discounted and the raw amount.
                    if (pay == 0) {
                        //普通支付
                        shijizhifu.setText(s);
                    } else {
                        if (position == 0) {
                            //折扣支付
                            BigDecimal b1 = new BigDecimal(Double.toString(totals));
                            BigDecimal b2 = new BigDecimal(Double.toString(zk));
                            shijizhifu.setText("" + b1.multiply(b2).doubleValue());
                        } else {
                            shijizhifu.setText(s);
                        }
                    }
                }
            }
        });
    }



    private void initView() {
    headTitile.setText("付款");
    payPruductName.setText("" + name);
    payPruductPhone.setText("" + phone);
    payPruductAddress.setText("" + address);
    Picasso.with(this).load(img).into(payPruductImg);
    // The first label is zk × 10, truncated by intValue, followed by 折: zk 0.8 gives "8折", zk 0.85
    // also gives "8折", and the default 1.0 gives "10折".
    String iszk[] = new String[]{(new BigDecimal(Double.toString(zk)).multiply(new BigDecimal(Double.toString(10)))).intValue() + "折", "不使用折扣"};
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, iszk);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
            // Stored so the text watcher, onClick and pay() use the latest choice; the shown
            // amount is recomputed only when the field holds text.
            position = index;
            String total = payPruductEdit.getText().toString();
            if (!TextUtils.isEmpty(total)) {
                int totals = Integer.parseInt(total);
                if (position == 0) {
                    //折扣支付
                    BigDecimal b1 = new BigDecimal(Double.toString(totals));
                    BigDecimal b2 = new BigDecimal(Double.toString(zk));
                    shijizhifu.setText("" + b1.multiply(b2).doubleValue());
                } else {
                    shijizhifu.setText("" + total);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    });
}


    @Override
    public void onClick(View v) {
        // Read once for every click; the ptzf and vipzf branches recompute shijizhifu from it and
        // leave the old value when it is empty.
        String total = payPruductEdit.getText().toString();
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.ptzf:
                ptzf.setBackgroundColor(getResources().getColor(R.color.main_app));
                vipzf.setBackgroundColor(getResources().getColor(R.color.xiaohuihui));
                // INVISIBLE hides dpline but keeps its layout space, so the rows below do not
                // shift.
                dpline.setVisibility(View.INVISIBLE);
                pay = 0;
                if (!StringUtil.isEmpty(total)) {
                    int totals = Integer.parseInt(total);
                    if (totals != 0) {
                        shijizhifu.setText("" + totals);
                    } else {
                        shijizhifu.setText("0");
                    }
                }
                break;
            case R.id.vipzf:
                vipzf.setBackgroundColor(getResources().getColor(R.color.main_app));
                ptzf.setBackgroundColor(getResources().getColor(R.color.xiaohuihui));
                dpline.setVisibility(View.VISIBLE);
                // PasswordDialog receives this exact value 3 as its pay argument.
                pay = 3;
                if (!StringUtil.isEmpty(total)) {
                    int totals = Integer.parseInt(total);
                    if (totals != 0) {
                        if (position == 0) {
                            BigDecimal b1 = new BigDecimal(Double.toString(totals));
                            BigDecimal b2 = new BigDecimal(Double.toString(zk));
                            shijizhifu.setText("" + b1.multiply(b2).doubleValue());
                        } else {
                            shijizhifu.setText("" + total);
                        }
                    } else {
                        shijizhifu.setText("0");
                    }
                }
                break;
            case R.id.pay_pruduct_pay:
                // The discount argument sent is "" for pay 0, the raw zhekou extra when the
                // discount entry is chosen, and "1" for no discount.
                if (!StringUtil.isEmpty(total)) {
                    if (SpUtil.getIspaypass(this)) {
                        //已设置支付密码就弹出密码小键盘
                        if (pay == 0) {
                            pay(total, "");
                        } else {
                            if (position == 0) {
                                //当选择的折扣时，就传折扣
                                pay(total, zhekou);
                            } else {
                                //当选择不使用折扣
                                pay(total, "1");
                            }
                        }

                    } else {
                        //未设置支付密码
                        ToastUtil.showShortToast("请先设置支付密码");
                        Intent intent = new Intent(this, SetPasswordActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showShortToast("请输入金额");
                }
                break;
        }
    }

    //密码窗口
    private void pay(String totalPrice, String zhekou) {
        // Each call builds a new dialog and replaces the previous reference. type is passed both
        // as text and through Integer.parseInt, so it must be an integer string. The amount passed
        // is the raw typed text, not the shijizhifu value.
        Passworddialog = new PasswordDialog(this, totalPrice, sid, orderid, type, Integer.parseInt(type), pay, zhekou, 0);
        Passworddialog.setDialogAttribute(this, Gravity.BOTTOM);
        Passworddialog.show();
    }
}
