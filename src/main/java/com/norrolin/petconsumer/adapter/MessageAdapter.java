/*
 * Shows one RecyclerView row per conversation from a list of MessageEntity items, each row inside
 * a swipe layout. Rows of type 1 and type 4 get a fixed title and a bundled drawable as avatar,
 * with content and time hidden. Any other type shows the shopkeeper name, the remote head image,
 * the content and the time. Tapping a row sends a mark-as-read request chosen by type, then opens
 * MessageDetailListActivity with extras. Tapping delete sends a delete request. The server
 * callbacks change the shared mDatas list by position and then notify the adapter. mItemManger
 * tracks which swipe layouts are open so they can be closed after a row is removed.
 */
package com.norrolin.petconsumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.MessageDetailListActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.MessageEntity;
import com.norrolin.petconsumer.fragment.MessageFragment;
import com.norrolin.petconsumer.models.MessageModel;
import com.norrolin.petconsumer.utils.LogUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Retrofit;

/**
 * The base class needs getSwipeLayoutResourceId to find the SwipeLayout inside each item view.
 */
public class MessageAdapter extends RecyclerSwipeAdapter<MessageAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list object, so removals in
     * deleteMsg change the caller's list as well.
     */
    private List<MessageEntity> mDatas = new ArrayList<>();
    private MessageFragment mFragment;
    /**
     * Built over this adapter in the constructor. Every bound row reports to it through bindView,
     * so it can restore or close the open state of each swipe layout.
     */
    private SwipeItemMangerImpl mItemManger;

    public MessageAdapter(Context context, MessageFragment fragment, List<MessageEntity> datas) {
        mContext = context;
        mFragment = fragment;
        mDatas = datas;
        mItemManger = new SwipeItemRecyclerMangerImpl(this);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it; RecyclerView attaches the view itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // These values are final because the click listeners created below capture them for the
        // time of the click.
        final MessageEntity message = mDatas.get(position);
        final int msgType = message.getMessageType();
        int state = message.getReadState();
        int count = message.getCount();

        // The dot shows only for a positive unread count; the read callbacks set count to 0 and
        // rebind the row, which hides it.
        holder.mIvDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        // Type decides the title and layout. For example, a type 3 row takes the shopkeeper name
        // with content and time visible, while type 1 or 4 gets a fixed label with both hidden.
        if (msgType == 1) {
            holder.mTvTitle.setText("系统消息");
            setMessageView(holder, false);
        } else if (msgType == 4) {
            holder.mTvTitle.setText("订单消息");
            setMessageView(holder, false);
        } else {
            holder.mTvTitle.setText(message.getShopkeeperName());
            setMessageView(holder, true);
        }

        // Type 1 and 4 rows use a local drawable as avatar. Other rows append the entity's head
        // image path to a fixed base URL before Glide loads it.
        if (msgType == 1 || msgType == 4) {
            holder.mLayoutSwipe.setSwipeEnabled(false);
            Glide.with(mContext).load(R.drawable.share_copy).into(holder.mIvHead);
        } else {
            holder.mLayoutSwipe.setSwipeEnabled(false);
            Glide.with(mContext).load("http://203.0.113.25:8082/pet" + message.getHeadImg()).into(holder.mIvHead);
        }
        holder.mTvContent.setText(message.getContent());
        // addtime is formatted with the pattern yyyy-MM-dd HH:mm by TimeUtil.
        holder.mTvTime.setText(TimeUtil.getFormatTimeFromTimestamp(message.getAddtime(), "yyyy-MM-dd HH:mm"));

        // LayDown mode keeps the bottom view, which holds the delete text, fixed underneath while
        // the surface slides over it.
        holder.mLayoutSwipe.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.mLayoutSwipe.addSwipeListener(new SimpleSwipeListener() {
        });

        // The read request is sent and the activity starts at once, without waiting for the
        // response. The cleared count shows up only when the callback later rebinds the row.
        holder.mLayoutInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageDetailListActivity.class);
                // Type 3 passes store_id, head and name to the detail screen. Types 1 and 4 pass
                // only a name. Every other type gets no read request and only the type extra.
                if (msgType == 3) {
                    readStoreAllMessage(message, position);
                    intent.putExtra("store_id", message.getShopkeeperId());
                    intent.putExtra("head", message.getHeadImg());
                    intent.putExtra("name", message.getShopkeeperName());
                } else if (msgType == 1) {
                    readSystemOrderMessage(message, position, true);
                    intent.putExtra("name", "系统消息");
                } else if (msgType == 4) {
                    readSystemOrderMessage(message, position, false);
                    intent.putExtra("name", "订单消息");
                }
                intent.putExtra("type", message.getMessageType());
                mContext.startActivity(intent);
            }
        });

        // The delete text takes the holder as well, so a successful delete can remove this row's
        // swipe layout from the item manager.
        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMsg(holder, message, position);
            }
        });
        // Tells the item manager which position this recycled view now shows, so a view reused
        // from an open row is not drawn open for another position.
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id is returned for every position because all rows inflate the same item
        // layout.
        return R.id.item_message_swipe;
    }

    /**
     * Marks one message read by its id for the current user. The callback only logs, so neither
     * mDatas nor the row changes.
     */
    private void readOneMessage(MessageEntity message) {
        if (message != null) {
            // Starts from the shared default request parameters and adds the user and message ids.
            Map<String, Object> paramMap = PreReq.getDefaultMap();
            paramMap.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
            paramMap.put("messageId", message.getId());
            new MessageModel().setRead(paramMap, new Callback<BaseJsonInfo>() {

                @Override
                public void onSuccess(BaseJsonInfo baseJsonInfo, Retrofit retrofit) {
                    LogUtil.mLog().d("read success");
                }

                @Override
                public void onOtherFlag(int errorCode, String message, BaseJsonInfo data) {

                }

                @Override
                public void onFailed(int errorCode, String message) {
                    LogUtil.mLog().d("read failed");
                }
            });
        }
    }

    /**
     * Marks all messages of the entity's type read for the current user, keyed by messageType and
     * not by message id. Only success changes state; onOtherFlag does nothing and failure only
     * logs, so the dot stays.
     */
    private void readSystemOrderMessage(final MessageEntity message, final int position, boolean flag) {
        if (message != null) {
            Map<String, Object> paramMap = PreReq.getDefaultMap();
            paramMap.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
            paramMap.put("messageType", message.getMessageType());
            new MessageModel().readSystemOrderAllMessage(paramMap, new Callback<BaseJsonInfo>() {

                @Override
                public void onSuccess(BaseJsonInfo baseJsonInfo, Retrofit retrofit) {
                    LogUtil.mLog().d("read success");
                    // Zeroes the count of the entity at the position captured at bind time.
                    // notifyItemChanged then re-runs onBindViewHolder for that row, and the zero
                    // count hides the dot.
                    mDatas.get(position).setCount(0);
                    notifyItemChanged(position);
                }

                @Override
                public void onOtherFlag(int errorCode, String message, BaseJsonInfo data) {

                }

                @Override
                public void onFailed(int errorCode, String message) {
                    LogUtil.mLog().d("read failed");
                }
            });
        }
    }

    /**
     * Marks every message from one shopkeeper read, keyed by shopkeeperId. On success it clears
     * the row's count in the same way as readSystemOrderMessage.
     */
    private void readStoreAllMessage(final MessageEntity message, final int position) {
        if (message != null) {
            Map<String, Object> paramMap = PreReq.getDefaultMap();
            paramMap.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
            paramMap.put("shopkeeperId", message.getShopkeeperId());
            new MessageModel().readStoreAllMessage(paramMap, new Callback<BaseJsonInfo>() {

                @Override
                public void onSuccess(BaseJsonInfo baseJsonInfo, Retrofit retrofit) {
                    LogUtil.mLog().d("read success");
                    mDatas.get(position).setCount(0);
                    notifyItemChanged(position);
                }

                @Override
                public void onOtherFlag(int errorCode, String message, BaseJsonInfo data) {

                }

                @Override
                public void onFailed(int errorCode, String message) {
                    LogUtil.mLog().d("read failed");
                }
            });
        }
    }

    /**
     * Deletes a single message by id for the current user. Both the holder and the message must be
     * non-null, or no request is sent.
     */
    private void deleteMsg(final MyViewHolder holder, MessageEntity message, final int position) {
        if (holder != null && message != null) {
            Map<String, Object> paramMap = PreReq.getDefaultMap();
            paramMap.put("userId", BaseApplication.getInstance().getUserInfo().getUserId());
            paramMap.put("messageId", message.getId());
            new MessageModel().deleteMessage(paramMap, new Callback<BaseJsonInfo>() {

                @Override
                public void onSuccess(BaseJsonInfo baseJsonInfo, Retrofit retrofit) {
                    showToast("删除成功");
                    LogUtil.mLog().d("read success");
                    // Removing from mDatas shifts every later row down by one.
                    mDatas.remove(position);
                    // The removed row's layout is dropped from the manager's shown set, then all
                    // items are closed, so no recycled view stays open at a shifted position.
                    mItemManger.removeShownLayouts(holder.mLayoutSwipe);
                    mItemManger.closeAllItems();
                    // A full refresh is used because the listeners of later rows captured their
                    // old positions. Rebinding every visible row gives them the new ones.
                    notifyDataSetChanged();
                }

                @Override
                public void onOtherFlag(int errorCode, String message, BaseJsonInfo data) {

                }

                @Override
                public void onFailed(int errorCode, String message) {
                    showToast("删除失败");
                    LogUtil.mLog().d("read failed");
                }
            });
        }
    }

    /**
     * Looks up every child view once, when the item is inflated; onBindViewHolder then only sets
     * values on these references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLayoutRoot;
        SwipeLayout mLayoutSwipe;
        RelativeLayout mLayoutHead;
        ImageView mIvDot, mIvMore;
        CircleImageView mIvHead;
        TextView mTvTitle, mTvContent, mTvTime, mTvDelete;
        LinearLayout mLayoutInfo;

        public MyViewHolder(View itemView) {
            super(itemView);

            mLayoutRoot = (LinearLayout) itemView.findViewById(R.id.item_message_layout_root);
            mLayoutSwipe = (SwipeLayout) itemView.findViewById(R.id.item_message_swipe);
            mLayoutHead = (RelativeLayout) itemView.findViewById(R.id.item_message_layout_head);
            mIvDot = (ImageView) itemView.findViewById(R.id.item_message_iv_dot);
            mIvHead = (CircleImageView) itemView.findViewById(R.id.item_message_iv_head);
            mTvTitle = (TextView) itemView.findViewById(R.id.item_message_tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.item_message_tv_content);
            mTvTime = (TextView) itemView.findViewById(R.id.item_message_tv_time);
            mTvDelete = (TextView) itemView.findViewById(R.id.item_message_delete);
            mLayoutInfo = (LinearLayout) itemView.findViewById(R.id.item_message_layout_info);
            mIvMore = (ImageView) itemView.findViewById(R.id.item_message_iv_more);
        }
    }

    /**
     * isShop true shows time and content. False sets them to GONE, so they take no space and the
     * row shows only the title.
     */
    private void setMessageView(MyViewHolder holder, boolean isShop) {
        if (holder != null) {
            holder.mTvTime.setVisibility(isShop ? View.VISIBLE : View.GONE);
            holder.mTvContent.setVisibility(isShop ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows a short toast on mContext, skipping empty text.
     */
    private void showToast(String msg) {
        if (!StringUtil.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
