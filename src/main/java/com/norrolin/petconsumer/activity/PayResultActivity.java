/*
 * Shows the result of a payment from two intent extras, issuccess and money. On success it loads
 * one image and shows the amount. Otherwise it loads another image, hides the amount, and makes
 * the message text open RechargeActivity and close this screen, so back does not return here. The
 * header back area just finishes the activity.
 */
package com.norrolin.petconsumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.squareup.picasso.Picasso;

public class PayResultActivity extends Activity {


    @Bind(R.id.head_back)
    LinearLayout headBack;
    @Bind(R.id.head_titile)
    TextView headTitile;
    @Bind(R.id.payresult_img)
    ImageView payresultImg;
    @Bind(R.id.payresult_tv)
    TextView payresultTv;
    @Bind(R.id.payresult_money)
    TextView payresultMoney;

    private boolean isSuccess;
    private String money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payresult);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set; the fields are null before this.
        ButterKnife.bind(this);
        Intent intent=getIntent();
        // A missing extra counts as failure, so the recharge path shows unless the caller passes
        // true.
        isSuccess=intent.getBooleanExtra("issuccess",false);
        money=intent.getStringExtra("money");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isSuccess){
            Picasso.with(this).load(R.drawable.enda).into(payresultImg);
            // money is shown exactly as the caller's string, with no formatting.
            payresultMoney.setText(money);
            payresultMoney.setVisibility(View.VISIBLE);
        }else {
            Picasso.with(this).load(R.drawable.end).into(payresultImg);
            payresultMoney.setVisibility(View.GONE);
            payresultTv.setText("余额不足请充值");
            payresultTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PayResultActivity.this, RechargeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

    }
}
