/*
 * Shared base for the list adapters, with a count, positional ids and typed access over the held
 * list. It also has toasts and a lazily created loading dialog.
 */
package com.norrolin.petconsumer.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.norrolin.petconsumer.utils.ToastUtil;
import com.norrolin.petconsumer.widgets.LoadingDialog;

import java.util.List;

/**
 * List adapter over the caller's own list object (callers refill it in place and call
 * notifyDataSetChanged). Subclasses implement getView.
 */
public abstract class BaseObjectListAdapter<T> extends BaseAdapter
{
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    private LoadingDialog mLoadingDialog;

    public BaseObjectListAdapter(Context context, List<T> datas)
    {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the view asks for no rows before data is set.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        return get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids change when the list is reordered.
        return position;
    }

    public T get(int position)
    {
        // Only valid for positions below getCount(); with a null list this throws.
        return mDatas.get(position);
    }

    public void showToast(String msg)
    {
        ToastUtil.showShortToast(msg);
    }

    public void showLoadingDialog()
    {
        // The dialog is created on first use with the adapter's context, and later calls reuse it.
        if (mLoadingDialog == null)
        {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        // Calling this again while the dialog is up neither adds a second dialog nor shows it
        // again.
        if (!mLoadingDialog.isShowing())
        {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog()
    {
        // Safe to call before any show, because a dialog that was never created is skipped.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
        {
            mLoadingDialog.dismiss();
        }
    }
}
