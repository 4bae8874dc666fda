/*
 * Lets the user pick a date and a time separately through the shared picker manager, and shows
 * each formatted choice in its label. One onTimeSelect callback serves both pickers, with
 * mIsSelectTime recording which one is open. OK returns the two label texts to the caller as
 * RESULT_OK extras.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.manager.TimeAndOptionsPickerManager;
import com.norrolin.petconsumer.utils.TimeUtil;
import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

import org.xutils.view.annotation.ViewInject;

public class SelectTimeActivity extends ActionBarActivity implements
        View.OnClickListener, TimePickerView.OnTimeSelectListener {

    @ViewInject(R.id.select_time_tv_date)
    private TextView mTvDate;

    @ViewInject(R.id.select_time_tv_time)
    private TextView mTvTime;

    @ViewInject(R.id.select_time_tv_ok)
    private TextView mTvOk;

    /**
     * Set just before a picker opens, so onTimeSelect knows which label to fill: false means the
     * date, true means the time.
     */
    private boolean mIsSelectTime = false;// 是否选择时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
    }

    @Override
    public void initView() {
        setTitle("选择时间");
    }

    @Override
    public void initContent() {
    }

    @Override
    public void setListener() {
        mTvDate.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.select_time_tv_date:
                mIsSelectTime = false;
                // The picker opens on the current moment and offers year, month and day only.
                TimeAndOptionsPickerManager.getInstance().showTimerPicker(mContext, TimePickerView.Type.YEAR_MONTH_DAY, new Date(), this);
                break;
            case R.id.select_time_tv_time:
                mIsSelectTime = true;
                // Same picker, offering hours and minutes only.
                TimeAndOptionsPickerManager.getInstance().showTimerPicker(mContext, TimePickerView.Type.HOURS_MINS, new Date(), this);
                break;
            case R.id.select_time_tv_ok:
                // The shown date and time go back to the caller.
                Intent intent = new Intent();
                // Whatever the labels currently show is returned, including their layout text if
                // the user never picked a value.
                intent.putExtra("date", mTvDate.getText().toString());
                intent.putExtra("time", mTvTime.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date) {
        if (mIsSelectTime) {
            mTvTime.setText(TimeUtil.getStringFromTime(date, "HH:mm"));
        } else {
            mTvDate.setText(TimeUtil.getStringFromTime(date, "yyyy-MM-dd"));
        }
    }

}
