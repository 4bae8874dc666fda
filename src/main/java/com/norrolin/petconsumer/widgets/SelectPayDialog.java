/*
 * Payment-method dialog that shows the order amount, an optional editable give amount, and WeChat
 * and Alipay rows whose check boxes act as a radio pair. Tapping a row checks its box and clears
 * the other one. The OK text calls payOnline, which dismisses the dialog and, if a method is
 * chosen, reports through OnSelectPayListener whether Alipay was picked along with the parsed give
 * amount.
 */
package com.norrolin.petconsumer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.ToastUtil;

public class SelectPayDialog extends Dialog implements View.OnClickListener {
    private TextView mTvMoney;
    private LinearLayout mLayoutGive;
    private EditText mTvGive;
    private LinearLayout mLayoutWx;
    private CheckBox mCbxWx;
    private LinearLayout mLayoutAlipay;
    private CheckBox mCbxAlipay;
    private TextView mTvOk;

    private double mCost = 0;
    private boolean mIsGive = false;

    private OnSelectPayListener mListener;

    public SelectPayDialog(Context context , double cost , boolean isGive , OnSelectPayListener onSelectPayListener) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_select_pay);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mCost = cost;
        mIsGive = isGive;
        mListener = onSelectPayListener;

        initView();
        initContent();
        setListener();
    }

    private void initView() {
        mTvMoney = (TextView) findViewById(R.id.dialog_select_pay_tv_money);
        mLayoutGive = (LinearLayout) findViewById(R.id.dialog_select_pay_layout_give);
        mTvGive = (EditText) findViewById(R.id.dialog_select_pay_tv_give);
        mLayoutWx = (LinearLayout) findViewById(R.id.dialog_select_pay_layout_wx);
        mCbxWx = (CheckBox) findViewById(R.id.dialog_select_pay_cbx_wx);
        mLayoutAlipay = (LinearLayout) findViewById(R.id.dialog_select_pay_layout_alipay);
        mCbxAlipay = (CheckBox) findViewById(R.id.dialog_select_pay_cbx_alpay);
        mTvOk = (TextView) findViewById(R.id.dialog_select_pay_tv_ok);
    }

    private void initContent() {
        // The cost uses Java's double-to-text conversion, so 12.5 shows as 12.5 and 20 shows as
        // 20.0.
        mTvMoney.setText("订单金额： " + mCost + " 元");

        // The give row is only made visible here; payOnline still reads its text whether the row
        // is shown or not.
        if(mIsGive){
            mLayoutGive.setVisibility(View.VISIBLE);
            //让光标显示在蓝字后面
            mTvGive.setSelection(mTvGive.getText().toString().length());
        }
    }

    private void setListener() {
        mLayoutAlipay.setOnClickListener(this);
        mLayoutWx.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_select_pay_layout_wx:{
                // Once a method is chosen, taps only switch between the two, so both boxes are
                // never left unchecked by tapping.
                if(!mCbxWx.isChecked()){
                    mCbxAlipay.setChecked(false);
                    mCbxWx.setChecked(true);
                }
                break;
            }
            case R.id.dialog_select_pay_layout_alipay:{
                if(!mCbxAlipay.isChecked()){
                    mCbxAlipay.setChecked(true);
                    mCbxWx.setChecked(false);
                }
                break;
            }
            case R.id.dialog_select_pay_tv_ok:{
                payOnline();
                break;
            }
        }
    }

    private void payOnline() {
        dismiss();
        // The dialog is already dismissed above, so when neither box is checked the toast appears
        // after the dialog has closed.
        if(mCbxAlipay.isChecked() || mCbxWx.isChecked()){
            String give = mTvGive.getText().toString();
            // An empty give field becomes 0, and any other text goes to Double.parseDouble; for
            // example, "5.5" gives 5.5. Text that is no number, such as a lone ".", is refused with
            // a toast and nothing is paid.
            double giveMoney;
            try {
                giveMoney = StringUtil.isEmpty(give) ? 0 : Double.parseDouble(give);
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast("请输入正确的金额");
                return;
            }

            if(mListener!=null){
                // A false isAlipay therefore means WeChat.
                mListener.onSelect(mCbxAlipay.isChecked(), giveMoney);
            }

            dismiss();
        }else{
            ToastUtil.showShortToast("请至少选择一种付款方式");
        }
    }

    public interface OnSelectPayListener{
        public void onSelect(boolean isAlipay , double give);
    }
}
