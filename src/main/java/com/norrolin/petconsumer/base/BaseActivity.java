package com.norrolin.petconsumer.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norrolin.petconsumer.activity.MainActivity;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.LoadingDialog;

/**
 * Base of every screen: keeps the activity in BaseApplication's list while it lives, and offers
 * toasts, a loading dialog and the error message of a failed request. Subclasses set their own
 * content and run their own init methods.
 */
public class BaseActivity extends FragmentActivity
{
    protected Context mContext;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        BaseApplication.addActivity(this);
    }

    @Override
    protected void onDestroy()
    {
        BaseApplication.removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String msg)
    {
        ToastUtil.showShortToast(msg);
    }

    public void showLoadingDialog()
    {
        if (mLoadingDialog == null)
        {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing())
        {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog()
    {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
        {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Shows the message of a failed request (code 30000 is a network or HTTP failure, other codes
     * are the server's status).
     */
    public void checkError(int code, String msg)
    {
        if (!StringUtil.isEmpty(msg))
        {
            showToast(msg);
        }
    }

    /**
     * Opens the main screen on the tab named by target (one of MainActivity's TARGET_ values).
     */
    public void openMain(String target)
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.FLAG_TARGET, target);
        startActivity(intent);
    }
}
