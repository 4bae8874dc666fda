package com.norrolin.petconsumer.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.LoadingDialog;

import org.xutils.x;

/**
 * Base of the tab fragments: the view comes from the subclass's @ContentView layout with its
 * @ViewInject fields filled. initView, initContent and setListener run in onViewCreated, after the
 * subclass's onCreateView has returned (subclasses bind ButterKnife there).
 */
public abstract class BaseFragment extends Fragment
{
    protected Context mContext;
    protected LayoutInflater mInflater;
    private LoadingDialog mLoadingDialog;

    public abstract void initView();

    public abstract void initContent();

    public abstract void setListener();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mInflater = inflater;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initContent();
        setListener();
    }

    public void showToast(String msg)
    {
        ToastUtil.showShortToast(msg);
    }

    public void showLoadingDialog()
    {
        if (mLoadingDialog == null)
        {
            mLoadingDialog = new LoadingDialog(mContext);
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
     * Shows the message of a failed request (code 30000 is a network or HTTP failure).
     */
    public void checkError(int code, String msg)
    {
        if (!StringUtil.isEmpty(msg))
        {
            showToast(msg);
        }
    }
}
