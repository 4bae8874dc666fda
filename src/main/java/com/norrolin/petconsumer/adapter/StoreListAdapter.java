/*
 * Shows the user's followed stores in a list, one row per store with its logo, name and address,
 * plus two actions: making a store the default and unfollowing it. A tap on a row's default area
 * calls setDefault. setDefault posts the user and shopkeeper ids through StoreModel and, on
 * success, records the store in mDefaultStore and redraws, so only that row's box is checked. A
 * tap on the follow area opens a confirm dialog whose confirm button calls cancelFav, which on
 * success drops the store from the backing list and redraws. Every reply shows a toast and calls
 * dismissLoadingDialog.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.StoreListActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.models.StoreModel;
import com.norrolin.petconsumer.widgets.BtnDialog;

import java.util.List;
import java.util.Map;

import retrofit.Retrofit;

public class StoreListAdapter extends BaseObjectListAdapter<StoreEntity> {
    /**
     * Held in a field so the dialog's own button listeners, which are built inside the constructor
     * call, can reach the dialog and dismiss it when clicked.
     */
    private BtnDialog mBtnDialog;
    private StoreListActivity mActivity;
    /**
     * The store made the default from this list; its row shows the default box checked.
     */
    private StoreEntity mDefaultStore;

    /**
     * The context must be a StoreListActivity; any other context makes the cast throw
     * ClassCastException at construction.
     */
    public StoreListAdapter(Context context, List<StoreEntity> datas) {
        super(context, datas);
        mActivity = (StoreListActivity) context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Rows are recycled: a new view is inflated and its child views are looked up once, then
        // the holder is kept as the view's tag and reused when the view comes back for another
        // position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_store_list, null);
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.item_store_layout_root);
            holder.mIvHead = (ImageView) convertView.findViewById(R.id.item_store_iv_head);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_store_tv_name);
            holder.mTvAddress = (TextView) convertView.findViewById(R.id.item_store_tv_address);
            holder.mLayoutDefault = (LinearLayout) convertView.findViewById(R.id.item_store_layout_default);
            holder.mLayoutFav = (LinearLayout) convertView.findViewById(R.id.item_store_layout_fav);
            holder.mCbxDefault = (CheckBox) convertView.findViewById(R.id.item_store__cbx_default);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StoreEntity store = get(position);
        holder.mTvName.setText(store.getPetName());
        holder.mTvAddress.setText(store.getAddress());
        Glide.with(mContext).load(store.getShopLogo()).into(holder.mIvHead);
        // This is an identity comparison: a row is checked only when its entity is the same object
        // that setDefault stored, and while mDefaultStore is null no row is checked.
        holder.mCbxDefault.setChecked(store == mDefaultStore);
        // A final copy of holder, because holder is assigned on two paths and so cannot be
        // captured by the anonymous listeners.
        final ViewHolder clickHolder = holder;
        holder.mLayoutDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already the default sends no request.
                if (!clickHolder.mCbxDefault.isChecked()) {
                    setDefault(store, position);
                }
            }
        });
        holder.mLayoutFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog(store, position);
            }
        });
        return convertView;
    }

    /**
     * 弹出窗
     */
    private void showCancelDialog(final StoreEntity store, final int position) {
        mBtnDialog = new BtnDialog(mContext, "", "确定取消关注该店铺？", "确定", "撤销",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBtnDialog.dismiss();
                        cancelFav(store, position);
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBtnDialog.dismiss();
            }
        });
        mBtnDialog.show();
    }

    /**
     * 设置默认
     */
    private void setDefault(final StoreEntity store, final int position) {
        // The loading dialog opened here is closed on every reply: onSuccess, onFailed, onOtherFlag.
        showLoadingDialog();
        // The request map starts from the shared defaults and adds the logged-in user's id and the
        // store's shopkeeper id.
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
        map.put("shopkeeperId", store.getShopkpId());
        new StoreModel().setDefaultFavStore(map, new Callback<BaseJsonInfo>() {
            @Override
            public void onOtherFlag(int localFlag, String message, BaseJsonInfo model) {
                dismissLoadingDialog();
                showToast(message);
            }

            @Override
            public void onSuccess(BaseJsonInfo model, Retrofit response) {
                dismissLoadingDialog();
                showToast("设置成功");
                // The redraw checks the default box of the new default store only.
                mDefaultStore = store;
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(int type, String msg) {
                dismissLoadingDialog();
                showToast("设置失败，请重试");
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelFav(final StoreEntity store, final int position) {
        // Redraws the rows before the request is sent; the list contents are still unchanged at
        // this point.
        notifyDataSetChanged();
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
        map.put("shopkeeperId", store.getShopkpId());
        // Sends the same two ids as setDefault, to the unfollow call instead.
        new StoreModel().cancelFavStore(map, new Callback<BaseJsonInfo>() {
            @Override
            public void onOtherFlag(int localFlag, String message, BaseJsonInfo model) {
                dismissLoadingDialog();
                showToast(message);
            }

            @Override
            public void onSuccess(BaseJsonInfo model, Retrofit response) {
                dismissLoadingDialog();
                showToast("取消成功");
                // Removes the unfollowed store itself, wherever the list has moved it meanwhile.
                mDatas.remove(store);
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(int type, String msg) {
                dismissLoadingDialog();
                // On failure the message passed to onFailed is shown as is, whereas setDefault
                // shows a fixed retry text.
                showToast(msg);
            }
        });
    }


    class ViewHolder {
        LinearLayout mLayoutRoot;
        ImageView mIvHead;
        TextView mTvName;
        TextView mTvAddress;
        LinearLayout mLayoutDefault;
        LinearLayout mLayoutFav;
        CheckBox mCbxDefault;
    }
}
