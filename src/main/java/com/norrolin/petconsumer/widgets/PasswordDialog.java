/*
 * Bottom payment dialog that collects a numeric password on a custom Keyboard into a PayEditText
 * and submits an order payment. Either the 完成 key or the PayEditText's input-finished callback
 * stores the password, shows a LoadingDialog, starts one of two payment requests chosen by payRequest,
 * and dismisses this dialog while the request runs in the background. The response arrives on the
 * main thread, opens PayResultActivity and finishes the paying activity through its static
 * reference. isSuccess records the outcome for getPassword.
 */
package com.norrolin.petconsumer.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.PayResultActivity;
import com.norrolin.petconsumer.activity.ProductPayActivity;
import com.norrolin.petconsumer.activity.PrudoctPayEditActivity;
import com.norrolin.petconsumer.entity.PaySuccseeEntity;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.network.HttpException;
import com.norrolin.petconsumer.utils.SpUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义键盘类
 */

public class PasswordDialog extends Dialog {

  /**
   * Key positions matter: indices 0 to 8 are the digits 1 to 9, index 9 deletes, index 10 is 0 and
   * index 11 submits, which matches the checks in initEvent.
   */
  private static final String[] KEY = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "<<", "0", "完成"};

  private PayEditText payEditText;
  private Keyboard keyboard;
  private Context mContext;
  private int type;
  private String tel;
  private String address;
  private int payment;//支付方式
  private String total;
  private String sid;
  private String passWord;//密码
  private String orderid;
  private String state;
  private LoadingDialog dialog;
  private String payType;
  private String zhekou;

  /**
   * 设置构造类
   *
   * @param context
   */
  public PasswordDialog(@NonNull Context context, String total, String sid, String orderid,
      String state, int type, int payment,String zhekou,int payRequest) {
    super(context, R.style.dialog_bottom_style);
    this.payment = payment;
    this.mContext = context;
    this.orderid = orderid;//订单编号
    this.total = total;
    this.state = state;
    this.type = type;
    this.sid = sid;
    this.zhekou = zhekou;
    // Field initializers such as payRequest = 0 below run before this constructor body, so the value
    // passed in here is the one that is kept.
    this.payRequest = payRequest;

    dialog = new LoadingDialog(context);
    setContentView(R.layout.keyboard_pay);

    // Only types 4, 5 and 6 are sent as payType, as their decimal text (type 5 gives "5"); every
    // other type sends an empty string.
    switch (type){
      case 4:
      case 5:
      case 6:
        payType = type+"";
        break;
      default:
        payType = "";
        break;
    }
    // The views must be found first, because setSubView and initEvent use the fields that initView
    // fills.
    initView();
    setSubView();
    initEvent();
  }

  /**
   * Selects the request: 0 calls payDanEditOrder with the discount, and any other value calls
   * payDanOrder without it.
   */
  private int payRequest = 0;
  private String orderStateId= "";

  private void initView() {
    payEditText = (PayEditText) findViewById(R.id.PayEditText_pay);
    keyboard = (Keyboard) findViewById(R.id.KeyboardView_pay);
  }

  /**
   * 设置Dialog显示的位置(底部)和宽度
   *
   * @param activity
   */
  public void setDialogAttribute(Activity activity, int gravity) {
    // The owner must call this after construction; it stretches the window to the display width
    // and applies the gravity, and it does nothing for a null activity.
    if (null != activity) {
      Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
      WindowManager.LayoutParams lp = this.getWindow().getAttributes();
      lp.width = d.getWidth(); // 宽度
      lp.gravity = gravity;
      this.getWindow().setAttributes(lp);
    }
  }

  private void setSubView() {
    this.keyboard.setKeyboardKeys(KEY);
  }

  private void initEvent() {
    keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
      @Override
      public void onKeyClick(int position, String value) {
        // Digits at positions 0–8 and 10 are appended; for example, position 10 appends "0" and
        // position 9 removes the last character.
        if (position < 11 && position != 9) {
          payEditText.add(value);
        } else if (position == 9) {
          payEditText.remove();
        } else if (position == 11) {

          passWord = payEditText.getText();

          dialog.show();
          if (payRequest == 0) {
            payDanEditOrder();
          } else {
            payDanOrder();
          }
          // dismiss runs right after the request starts, so the keyboard closes while the
          // LoadingDialog stays up until a response arrives.
          dismiss();
        }
      }
    });

    // Runs the same submission as the 完成 key when the PayEditText reports that its input is
    // complete.
    payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
      @Override
      public void onInputFinished(String pwd) {

        passWord = pwd;
        dialog.show();
        if (payRequest == 0) {
          payDanEditOrder();
        } else {
          payDanOrder();
        }
        dismiss();
      }
    });
  }

  /**
   * Written only in the response callback, so getPassword returns false until a successful
   * response has been handled.
   */
  private boolean isSuccess = false;

  public boolean getPassword() {
    return isSuccess;
  }

  protected Subscription mSubscription;

  private void payDanEditOrder(){
    // For type 7 the id is sent in the order-state slot and the order-id slot is sent empty.
    if (type == 7) {
      orderStateId = orderid;
      orderid = "";
    }
    mSubscription = ApiImp.get().payDanEditOrder( total,
        SpUtil.getUid(mContext), sid, passWord, SpUtil.getToken(mContext),
        orderid, payType, orderStateId, payment+"", zhekou)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<PaySuccseeEntity>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            // No result screen opens and isSuccess keeps its value; the loading dialog closes and
            // the failure is shown in a toast.
            Log.e("xxxxxxxx", "onError: "+e );
            dialog.dismiss();
            Toast.makeText(mContext, HttpException.handleException(e), Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNext(PaySuccseeEntity paySuccseeEntity) {
            Intent intent = new Intent(mContext,PayResultActivity.class);
            dialog.dismiss();

            // Status 0 in the nested result means success. The amount from getOrderLog goes to the
            // result screen as text, and the paying screen is closed: the edit-pay activity for
            // types 4 and 6, the product-pay activity otherwise.
            if (paySuccseeEntity.getResultUserVN().getResult().getStatus() == 0){
              isSuccess = true;
              intent.putExtra("issuccess", isSuccess);
              intent.putExtra("money", paySuccseeEntity.getOrderLog().getMoney()+"");
              Toast.makeText(mContext,paySuccseeEntity.getResultUserVN().getResult().getMsg(),Toast.LENGTH_SHORT).show();
              mContext.startActivity(intent);
              if(type == 4 || type == 6){
                PrudoctPayEditActivity.prudoctPayEditActivity.finish();
              }else{
                ProductPayActivity.productPayActivity.finish();
              }

            }else{
              isSuccess = false;
              // A failure opens the result screen only when the message is exactly the
              // insufficient-balance text, and in that case types 4 and 6 close the edit-pay
              // activity, as on success. Every failure message is shown in a toast.
              if (paySuccseeEntity.getResultUserVN().getResult().getMsg().equals("余额不足，请及时充值")) {
                intent.putExtra("issuccess", isSuccess);
                mContext.startActivity(intent);
                if(type == 4 || type == 6){
                  PrudoctPayEditActivity.prudoctPayEditActivity.finish();
                }else{
                  ProductPayActivity.productPayActivity.finish();
                }
              }

              Toast.makeText(mContext,paySuccseeEntity.getResultUserVN().getResult().getMsg(),Toast.LENGTH_SHORT).show();

            }
          }
        });

  }

  private void payDanOrder(){

    if (type == 7) {
      orderStateId = orderid;
      orderid = "";
    }

    // Same flow as payDanEditOrder, but it calls ApiImp's payDanOrder, which takes no discount
    // argument.
    mSubscription = ApiImp.get().payDanOrder( total,
        SpUtil.getUid(mContext), sid, passWord, SpUtil.getToken(mContext),
        orderid, payType, orderStateId, payment+"")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<PaySuccseeEntity>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            Log.e("xxxxxxxx", "onError: "+e );
            dialog.dismiss();
            Toast.makeText(mContext, HttpException.handleException(e), Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNext(PaySuccseeEntity paySuccseeEntity) {
            Intent intent = new Intent(mContext,PayResultActivity.class);
            dialog.dismiss();

            if (paySuccseeEntity.getResultUserVN().getResult().getStatus() == 0){
              isSuccess = true;
              intent.putExtra("issuccess", isSuccess);
              intent.putExtra("money", paySuccseeEntity.getOrderLog().getMoney()+"");
              Toast.makeText(mContext,paySuccseeEntity.getResultUserVN().getResult().getMsg(),Toast.LENGTH_SHORT).show();
              mContext.startActivity(intent);
              if(type == 4 || type == 6){
                PrudoctPayEditActivity.prudoctPayEditActivity.finish();
              }else{
                ProductPayActivity.productPayActivity.finish();
              }

            }else{
              isSuccess = false;
              if (paySuccseeEntity.getResultUserVN().getResult().getMsg().equals("余额不足，请及时充值")) {
                intent.putExtra("issuccess", isSuccess);
                mContext.startActivity(intent);
                if(type == 4 || type == 6){
                  PrudoctPayEditActivity.prudoctPayEditActivity.finish();
                }else{
                  ProductPayActivity.productPayActivity.finish();
                }
              }

              Toast.makeText(mContext,paySuccseeEntity.getResultUserVN().getResult().getMsg(),Toast.LENGTH_SHORT).show();

            }
          }
        });

  }

  private void tcdp(){
  }
}
