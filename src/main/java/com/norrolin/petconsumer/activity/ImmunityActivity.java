/*
 * Lets the user say whether the pet has had vaccinations and pick the last vaccination date, then
 * hands the result back to the calling screen. The incoming "immunity" extra decides the starting
 * state: if present, the switch starts on and its date fills the label and mSelectTime. The date
 * picker reports through onTimeSelect, which keeps the label and mSelectTime in step. save reads
 * the switch and the label and returns either an updated entity or null under the same "immunity"
 * key with RESULT_OK.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.entity.ImmunityEntity;
import com.norrolin.petconsumer.manager.TimeAndOptionsPickerManager;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.TimeUtil;
import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

import org.xutils.view.annotation.ViewInject;

public class ImmunityActivity extends ActionBarActivity implements View.OnClickListener,
        TimePickerView.OnTimeSelectListener {

    /**
     * The checked state of this switch decides whether save returns an entity or null; its
     * listener only shows or hides mLayoutDetail.
     */
    @ViewInject(R.id.immunity_tgb)
    private ToggleButton mTgb;
    @ViewInject(R.id.immunity_layout_detail)
    private LinearLayout mLayoutDetail;
    @ViewInject(R.id.immunity_tv_time)
    private TextView mTvLastTime;
    /**
     * Each row layout is made clickable in setListener and flips the CheckBox inside it, so a tap
     * anywhere on the row toggles that box.
     */
    @ViewInject(R.id.immunity_layout_qw)
    private LinearLayout mLayoutQw;
    @ViewInject(R.id.immunity_cbx_qw)
    private CheckBox mCbxQw;
    @ViewInject(R.id.immunity_layout_qxx)
    private LinearLayout mLayoutQxx;
    @ViewInject(R.id.immunity_cbx_qxx)
    private CheckBox mCbxQxx;
    @ViewInject(R.id.immunity_layout_qm)
    private LinearLayout mLayoutQm;
    @ViewInject(R.id.immunity_cbx_qm)
    private CheckBox mCbxQm;
    @ViewInject(R.id.immunity_layout_kq)
    private LinearLayout mLayoutKq;
    @ViewInject(R.id.immunity_cbx_kq)
    private CheckBox mCbxKq;

    // 数据
    private ImmunityEntity mImmunity;
    /**
     * Holds the last chosen date as yyyy-MM-dd text and is used as the picker's starting date.
     */
    private String mSelectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immunity);
    }

    @Override
    public void initView() {
        setTitle("育苗信息");
        setRightVisibility(View.VISIBLE);
        setRightTextVisibility(View.VISIBLE);
        setRightText("保 存");
    }

    @Override
    public void initContent() {
        mImmunity = (ImmunityEntity) getIntent().getSerializableExtra("immunity");
        // A non-null extra means an earlier record exists, so the switch starts on with its date
        // shown; otherwise the detail area starts hidden.
        if (null != mImmunity) {
            mTgb.setChecked(true);
            mLayoutDetail.setVisibility(View.VISIBLE);
            mTvLastTime.setText(mImmunity.getTime());
            mSelectTime = mImmunity.getTime();
            boolean[] vaccines = mImmunity.getVaccines();
            mCbxQw.setChecked(vaccines[0]);
            mCbxQxx.setChecked(vaccines[1]);
            mCbxQm.setChecked(vaccines[2]);
            mCbxKq.setChecked(vaccines[3]);
        } else {
            mTgb.setChecked(false);
            mLayoutDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        setOnRightClickListener(this);

        mTvLastTime.setOnClickListener(this);

        mLayoutQw.setOnClickListener(this);
        mLayoutQxx.setOnClickListener(this);
        mLayoutQm.setOnClickListener(this);
        mLayoutKq.setOnClickListener(this);

        mTgb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hiding the details does not clear the chosen time, but with the switch off save
                // returns null regardless.
                mLayoutDetail.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 上次疫苗时间
            case R.id.immunity_tv_time:
                // When nothing has been chosen yet, the picker opens on today's date; otherwise it
                // opens on the parsed mSelectTime. The picked date arrives in onTimeSelect because
                // this activity is passed as the listener.
                TimeAndOptionsPickerManager.getInstance().showTimerPicker(mContext,
                        TimePickerView.Type.YEAR_MONTH_DAY, StringUtil.isEmpty(mSelectTime) ? new Date() : TimeUtil
                                .getTimeFromString(mSelectTime, "yyyy-MM-dd"), this);
                break;

            case R.id.immunity_layout_qw:
                mCbxQw.setChecked(mCbxQw.isChecked() ? false : true);
                break;

            case R.id.immunity_layout_qxx:
                mCbxQxx.setChecked(mCbxQxx.isChecked() ? false : true);
                break;

            case R.id.immunity_layout_qm:
                mCbxQm.setChecked(mCbxQm.isChecked() ? false : true);
                break;

            case R.id.immunity_layout_kq:
                mCbxKq.setChecked(mCbxKq.isChecked() ? false : true);
                break;

            // 左上角返回
            case R.id.actionbar_layout_left:
                finish();
                break;

            // 右上角保存按钮
            case R.id.actionbar_layout_right:
                save();
                break;

            default:
                break;
        }

    }

    // 选择时间
    @Override
    public void onTimeSelect(Date date) {
        // The formatted string goes into both the label, which save reads, and mSelectTime, so the
        // next picker opens on the same day.
        String time = TimeUtil.getStringFromTime(date, "yyyy-MM-dd");
        mSelectTime = time;
        mTvLastTime.setText(time);
    }

    // 保存
    private void save() {
        // The time comes from the label text, which holds either the incoming entity's time or the
        // last picked date.
        String time = mTvLastTime.getText().toString();

        Intent intent = new Intent();

        if (mTgb.isChecked()) {
            // With the switch on, an empty label blocks saving with a toast and leaves the screen
            // open.
            if (StringUtil.isEmpty(time)) {
                showToast("请选择上次疫苗时间");
                return;
            }
            if (null == mImmunity) {
                mImmunity = new ImmunityEntity();
            }
            mImmunity.setTime(time);
            mImmunity.setVaccines(new boolean[] {mCbxQw.isChecked(), mCbxQxx.isChecked(), mCbxQm.isChecked(),
                    mCbxKq.isChecked()});
        } else {
            // If the screen was opened with a record and the switch is turned off before saving,
            // the caller gets RESULT_OK with a null "immunity" extra.
            mImmunity = null;
        }
        intent.putExtra("immunity", mImmunity);
        setResult(RESULT_OK, intent);
        finish();
    }

}
