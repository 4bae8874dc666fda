/*
 * Shows a bottom-styled, cancelable dialog that lists the caller's red packets, with the given one
 * pre-selected, in a fixed list backed by SelectRedpacketAdapter. The constructor copies the data,
 * inflates the layout, then binds views, attaches the adapter and wires the OK button, in that
 * order. Tapping OK passes the adapter's checked entry to OnSelectCallback, and any click closes
 * the dialog. Call setDialogAttribute after construction to stretch the window to screen width and
 * place it.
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
import com.norrolin.petconsumer.adapter.SelectRedpacketAdapter;
import com.norrolin.petconsumer.entity.OwnedRedpacketEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择红包弹窗
 */
public class SelectRedPacketDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    private FixedListView mFlv;
    private TextView mTvOk;

    private OnSelectCallback mSelectCallback;
    private SelectRedpacketAdapter mAdapter;

    /**
     * The dialog's own list; the adapter is built over this list rather than the caller's, so
     * later changes to the caller's list are not seen.
     */
    private List<OwnedRedpacketEntity> mDatas = new ArrayList<>();

    private OwnedRedpacketEntity mSelected;

    public SelectRedPacketDialog(Activity activity, Context context,
                                 List<OwnedRedpacketEntity> datas, OwnedRedpacketEntity selected,
                                 OnSelectCallback callback) {
        super(context, R.style.dialog_bottom_style);
        // With a null context the dialog returns here, leaving its views, adapter and callback
        // null.
        if (context == null) {
            return;
        }
        mContext = context;
        mActivity = activity;
        mDatas.clear();
        mSelected = selected;
        mSelectCallback = callback;
        if (datas != null) {
            // A null list is treated as empty, so the dialog shows no rows.
            mDatas.addAll(datas);
        }
        setContentView(R.layout.dialog_select_redpacket);
        setCancelable(true);
        // The order matters: initContent needs mFlv from initView, and setListener needs mTvOk.
        initView();
        initContent();
        setListener();
    }

    private void initView() {
        mFlv = (FixedListView) findViewById(R.id.dialog_select_redpacket_flv);
        mTvOk = (TextView) findViewById(R.id.dialog_select_redpacket_tv_ok);
    }

    private void initContent() {
        mAdapter = new SelectRedpacketAdapter(mContext, mDatas, mSelected);
        mFlv.setAdapter(mAdapter);
    }

    private void setListener() {
        mTvOk.setOnClickListener(this);
    }

    /**
     * Sets the window width to the full display width, for example 1080 px on a 1080-px-wide
     * screen, and applies the given gravity; a null activity leaves the window unchanged.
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
                    // The callback gets whatever the adapter reports as checked at the moment OK
                    // is tapped.
                    mSelectCallback.onSelect(mAdapter.getChecked());
                }
                break;
        }
        // Runs after the switch, so any click delivered here closes the dialog.
        dismiss();
    }

    public interface OnSelectCallback {
        void onSelect(OwnedRedpacketEntity checked);
    }
}
