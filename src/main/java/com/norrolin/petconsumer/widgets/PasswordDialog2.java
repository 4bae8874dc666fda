/*
 * Bottom password dialog for leaving a membership. It uses the same keyboard layout and key
 * positions as PasswordDialog. On the 完成 key or the PayEditText's finished callback it stores the
 * password, calls tcdp and dismisses itself. tcdp sends quitMember with the sid, the stored user
 * id and the password, and shows the server's message in a toast.
 */
package com.norrolin.petconsumer.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.TuiChuDPEntity;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义键盘类
 */

public class PasswordDialog2 extends Dialog {

  private static final String[] KEY = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "<<", "0", "完成"};
  private PayEditText payEditText;
  private Keyboard keyboard;
  private Context mContext;
  private String sid;
  private String passWord;
  private LoadingDialog dialog;

  public PasswordDialog2(@NonNull Context context, String sid) {
    super(context, R.style.dialog_bottom_style);
    this.sid = sid;
    mContext = context;
    dialog = new LoadingDialog(context);
    setContentView(R.layout.keyboard_pay);

    initView();
    setSubView();
    initEvent();
  }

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
    // Stretches the window to the display width with the given gravity; the caller must invoke it,
    // because the constructor does not.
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
        // Positions 0–8 and 10 append digits, 9 removes one and 11 submits, following the order of
        // KEY.
        if (position < 11 && position != 9) {
          payEditText.add(value);
        } else if (position == 9) {
          payEditText.remove();
        } else if (position == 11) {

          passWord = payEditText.getText();

          tcdp();
          dismiss();
        }
      }
    });

    payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
      @Override
      public void onInputFinished(String pwd) {
        passWord = pwd;
        tcdp();
        dismiss();
      }
    });
  }

  protected Subscription mSubscription;

  private void tcdp(){
    // An empty or null password never reaches the server: the user only sees a toast, and the
    // dialog still closes.
    if (TextUtils.isEmpty(passWord)) {
      ToastUtil.showShortToast("您输入的密码为空");
    } else {
      dialog.show();
      // The LoadingDialog shown just before is closed in both onNext and onError, so it never
      // stays up after a response or a failure; errors show no message.
      mSubscription = ApiImp.get().quitMember(sid, SpUtil.getUid(mContext), passWord)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<TuiChuDPEntity>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                dialog.dismiss();
              }

              @Override
              public void onNext(TuiChuDPEntity entity) {
                dialog.dismiss();
                // The toast text comes straight from the nested result message, for success and
                // refusal alike.
                ToastUtil.showShortToast(entity.getResultUserVN().getResult().getMsg());
              }
            });

    }
  }

}
