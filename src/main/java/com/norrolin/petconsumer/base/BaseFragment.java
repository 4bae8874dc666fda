package com.norrolin.petconsumer.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolin.petconsumer.utils.ToastUtil;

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

    /** The loading dialog and the error message are the hosting screen's (a BaseActivity). */
    public void showLoadingDialog()
    {
        ((BaseActivity) mContext).showLoadingDialog();
    }

    public void dismissLoadingDialog()
    {
        ((BaseActivity) mContext).dismissLoadingDialog();
    }

    public void checkError(int code, String msg)
    {
        ((BaseActivity) mContext).checkError(code, msg);
    }
}
