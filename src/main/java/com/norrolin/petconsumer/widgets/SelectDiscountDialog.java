/*
 * Bottom dialog that lists DiscountEntity choices in a FixedListView through
 * SelectDiscountAdapter, which starts with the given entity selected. Pressing the OK text asks
 * the adapter for its checked entry and passes it to OnSelectCallback, and any click handled here
 * closes the dialog. The constructor copies the list into its own, sizes the window to the screen
 * width at the bottom, then builds the adapter and the listener.
 */
package com.norrolin.petconsumer.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.SelectDiscountAdapter;
import com.norrolin.petconsumer.entity.DiscountEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectDiscountDialog extends Dialog implements View.OnClickListener {
    private TextView mTvOk;
    private FixedListView mFlv;
    private SelectDiscountAdapter mAdapter;
    private DiscountEntity mSelected;
    private OnSelectCallback mSelectCallback;

    private List<DiscountEntity> mDatas = new ArrayList<>();
    private Context mContext;
    private Activity mActivity;

    public SelectDiscountDialog(Activity activity , Context context , List<DiscountEntity> datas , DiscountEntity selected , OnSelectCallback onSelectCallback) {
        super(context, R.style.dialog_bottom_style);
        // With a null context none of the setup runs, so no content view, adapter or listener is
        // created.
        if(context!=null) {
            mContext = context;
            mActivity = activity;
            // The incoming list is copied, so later changes to the caller's list never reach the
            // adapter; a null list leaves it empty.
            mDatas.clear();
            mSelected = selected;
            mSelectCallback = onSelectCallback;
            if(datas!=null){
                mDatas.addAll(datas);
            }
            setContentView(R.layout.dialog_select_discount);
            setCancelable(true);

            initView();
            setDialogAttribute(mActivity, Gravity.BOTTOM);

            initContent();
            setListener();
        }
    }

    private void initView() {
        mFlv = (FixedListView) findViewById(R.id.dialog_select_flv);
        mTvOk = (TextView) findViewById(R.id.dialog_select_tv_ok);
    }

    private void initContent() {
        mAdapter = new SelectDiscountAdapter(mContext,mDatas,mSelected);
        mFlv.setAdapter(mAdapter);
    }

    private void setListener() {
        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_select_tv_ok:{
                if(mSelectCallback!=null){
                    // Whatever getChecked returns is passed on unchanged.
                    mSelectCallback.onSelect(mAdapter.getChecked());
                }
                break;
            }
        }
        // The dialog is dismissed on every click, including when no callback was given.
        dismiss();
    }

    /**
     * 设置Dialog显示的位置(底部)和宽度
     * @param activity
     */
    public void setDialogAttribute(Activity activity, int gravity) {
        if (null != activity) {
            Display d = activity.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.width = d.getWidth();   //宽度
            lp.gravity = gravity;
            this.getWindow().setAttributes(lp);
        }
    }

    public interface OnSelectCallback {
        void onSelect(DiscountEntity discountEntity);
    }
}
