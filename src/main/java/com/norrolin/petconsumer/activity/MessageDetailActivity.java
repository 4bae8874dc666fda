/*
 * Shows one MessageEntity, passed in the launching intent under "message", as title, sender,
 * receiver phone, formatted time and content on a screen titled by initView. onCreate only sets
 * the layout; initView, initContent and setListener override ActionBarActivity hooks that are not
 * called in this file. The action bar's left button finishes the activity.
 */
package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.entity.MessageEntity;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.TimeUtil;

import org.xutils.view.annotation.ViewInject;

public class MessageDetailActivity extends ActionBarActivity implements View.OnClickListener {

    @ViewInject(R.id.message_detail_tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.message_detail_tv_sender)
    private TextView mTvSender;
    @ViewInject(R.id.message_detail_tv_receiver)
    private TextView mTvReceiver;
    @ViewInject(R.id.message_detail_tv_time)
    private TextView mTvTime;
    @ViewInject(R.id.message_detail_tv_content)
    private TextView mTvContent;

    private MessageEntity mMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
    }

     
    @Override
    public void initView() {
        setTitle("消息详情");
    }

     
    @Override
    public void initContent() {
        // A missing extra yields null, and setMessageDetail then leaves every text view unchanged.
        mMessage = (MessageEntity) getIntent().getSerializableExtra("message");
        setMessageDetail();
    }

     
    @Override
    public void setListener() {
        setOnLeftClickListener(this);
    }

     
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    private void setMessageDetail() {
        if (mMessage != null) {
            mTvTitle.setText(mMessage.getTitle());
            // A null or empty nickname falls back to a fixed default sender label.
            mTvSender.setText(StringUtil.isEmpty(mMessage.getNickName()) ? "来自窝宠平台" : mMessage.getNickName());
            // Assumes a logged-in user is held by BaseApplication; if getUserInfo returns null this
            // line throws.
            mTvReceiver.setText(BaseApplication.getInstance().getUserInfo().getPhone());
            // Addtime goes through TimeUtil with a pattern of date plus seconds, for example
            // "2020-01-31 08:05:09".
            mTvTime.setText(TimeUtil.getFormatTimeFromTimestamp(mMessage.getAddtime(), "yyyy-MM-dd HH:mm:ss"));
            mTvContent.setText(mMessage.getContent());
        }
    }
}
