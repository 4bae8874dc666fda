/*
 * Shows a bottom-styled, cancelable dialog that lists the caller's vouchers, with the given one
 * pre-selected, in a fixed list backed by SelectVoucherAdapter. It reuses the red-packet dialog
 * layout and its view ids. The constructor copies the data, inflates the layout, binds views,
 * attaches the adapter and wires the OK button. Tapping OK hands the adapter's checked entry to
 * OnSelectCallback, and any click dismisses the dialog.
 */
package com.norrolin.petconsumer.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.SelectVoucherAdapter;
import com.norrolin.petconsumer.entity.RedPacketEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择抵用券弹窗
 */
public class SelectVoucherDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    private FixedListView mFlv;
    private TextView mTvOk;

    private OnSelectCallback mSelectCallback;
    private SelectVoucherAdapter mAdapter;

    /**
     * The adapter reads this copy, not the list passed in, so later changes to the caller's list
     * are not reflected.
     */
    private List<RedPacketEntity> mDatas = new ArrayList<>();

    private RedPacketEntity mSelected;

    public SelectVoucherDialog(Activity activity, Context context,
                               List<RedPacketEntity> datas, RedPacketEntity selected,
                               OnSelectCallback callback) {
        super(context, R.style.dialog_bottom_style);
        // A null context stops construction here, leaving the views, adapter and callback unset.
        if (context == null) {
            return;
        }
        mContext = context;
        mActivity = activity;
        mDatas.clear();
        mSelected = selected;
        mSelectCallback = callback;
        // A null list leaves the dialog with no rows.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        setContentView(R.layout.dialog_select_redpacket);
        setCancelable(true);
        // initView must come first because initContent and setListener use the views it looks up.
        initView();
        initContent();
        setListener();
    }

    private void initView() {
        mFlv = (FixedListView) findViewById(R.id.dialog_select_redpacket_flv);
        mTvOk = (TextView) findViewById(R.id.dialog_select_redpacket_tv_ok);
    }

    private void initContent() {
        mAdapter = new SelectVoucherAdapter(mContext, mDatas, mSelected);
        mFlv.setAdapter(mAdapter);
    }

    private void setListener() {
        mTvOk.setOnClickListener(this);
    }

    /**
     * Stretches the window to the display's width and applies the gravity; it must run after
     * construction, and a null activity makes it do nothing.
     */
    public void setDialogAttribute(Activity activity, int gravity) {
        if (activity == null) {
            return;
        }
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        p.width = d.getWidth();

        p.gravity = gravity;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_select_redpacket_tv_ok:
                if (mSelectCallback != null) {
                    // Only the OK button has this listener, so the callback always sees the
                    // adapter's current checked entry.
                    mSelectCallback.onSelect(mAdapter.getChecked());
                }
                break;
        }
        dismiss();
    }

    public interface OnSelectCallback {
        void onSelect(RedPacketEntity checked);
    }
}
