/*
 * Shows the user's pets as list rows, each with a head image, nickname, pet number, sex state and
 * a flow of labels, and lets each row open an edit screen. For a row with a head image, binding
 * also starts a thread that fetches and blurs that image and posts it back to the main thread as
 * the info area's background. A tag guard makes sure the result only lands if the row still shows
 * that pet. Deletion runs through a confirmation dialog held in mBtnDialog, then a server request,
 * then removal from the list and a refresh. The context must be an Activity, because the blur
 * result is posted through its runOnUiThread.
 */
package com.norrolin.petconsumer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.PetCountActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.base.BaseObjectListAdapter;
import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.Request;
import com.norrolin.petconsumer.entity.FlowLayoutItem;
import com.norrolin.petconsumer.entity.PetEntity;
import com.norrolin.petconsumer.manager.ConstantManager;
import com.norrolin.petconsumer.models.AccountModel;
import com.norrolin.petconsumer.utils.FastBlurUtil;
import com.norrolin.petconsumer.utils.ImageUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.widgets.BtnDialog;
import com.norrolin.petconsumer.widgets.FlowLayout;
import com.bumptech.glide.Glide;
import com.squareup.okhttp.RequestBody;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Retrofit;

public class PetListAdapter extends BaseObjectListAdapter<PetEntity> {
    public PetListAdapter(Context context, List<PetEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only a fresh row is inflated and has its child views cached in the holder; a
            // recycled row brings its holder back through the tag.
            convertView = mInflater.inflate(R.layout.item_pet_list, null);
            holder.mLayoutRoot = (RelativeLayout) convertView.findViewById(R.id.item_pet_list_layout_root);
            holder.mLayoutHeadbg = (LinearLayout) convertView.findViewById(R.id.item_pet_layout_info);
            holder.mIvHead = (CircleImageView) convertView.findViewById(R.id.item_pet_iv_head);
            holder.mTvNick = (TextView) convertView.findViewById(R.id.item_pet_tv_nick);
            holder.mTvNumber = (TextView) convertView.findViewById(R.id.item_pet_tv_number);
            holder.mTvSex = (TextView) convertView.findViewById(R.id.item_pet_tv_sex);
            holder.mFlowLabels = (FlowLayout) convertView.findViewById(R.id.item_pet_flowlayout);
            holder.mIvEdit = (ImageView) convertView.findViewById(R.id.item_pet_iv_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PetEntity pet = get(i);
        // The row's pet, so a blurred background that arrives late lands only on the row still
        // showing it.
        holder.mLayoutHeadbg.setTag(pet);
        if (!StringUtil.isEmpty(pet.getHeadImg())) {
            // The same server prefix plus head path feeds both Glide for the round head view and
            // the blur thread below, so both show the same picture.
            Glide.with(mContext).load("http://203.0.113.2:8082/pet" + pet.getHeadImg())
                    .into(holder.mIvHead);
            final ViewHolder rowHolder = holder;
            // Load and blur the head image off the UI thread, then use it as the info background
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on a plain thread, not the main thread, so a network fetch here does
                    // not block scrolling.
                    final Bitmap bmp = FastBlurUtil.GetUrlBitmap("http://203.0.113.2:8082/pet" + pet.getHeadImg(), 2);
                    // The cast below needs mContext to be an Activity; the null check only skips
                    // posting when there is no context.
                    if (mContext != null) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This is an identity comparison, not equals: a recycled row
                                // rebound to another pet object holds a different tag, so the
                                // stale bitmap is dropped.
                                if (rowHolder.mLayoutHeadbg.getTag() == pet) {
                                    rowHolder.mLayoutHeadbg.setBackground(ImageUtil.bitmap2drawable(bmp));
                                }
                            }
                        });
                    }
                }
            }).start();
        } else {
            holder.mIvHead.setImageResource(R.drawable.head_pet1);
            // The tag already holds this pet, so a blur still running for the row's earlier pet
            // fails its check and cannot overwrite this default background.
            holder.mLayoutHeadbg.setBackgroundResource(R.drawable.pet_bg);
        }
        holder.mTvNick.setText(pet.getNickName());
        holder.mTvNumber.setText(pet.getPetNo());
        // Only the string "1" enables the sex view; any other value, including null, leaves it
        // disabled, and the enabled and disabled looks tell the two apart.
        holder.mTvSex.setEnabled("1".equals(pet.getSex()));
        setLables(holder.mFlowLabels, pet);

        holder.mLayoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        holder.mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pet travels as an intent extra, so PetEntity must be Serializable or
                // Parcelable; fromList tells the opened screen it was started from this list.
                Intent in = new Intent(mContext, PetCountActivity.class);
                in.putExtra("pet", pet);
                in.putExtra("fromList", true);
                mContext.startActivity(in);
            }
        });
        return convertView;
    }

    /**
     * Builds the pet's labels through ConstantManager and hands them to the FlowLayout with the
     * colours and backgrounds for normal and selected labels. A null view or pet leaves the labels
     * as they are.
     */
    private void setLables(FlowLayout mFlow, PetEntity pet) {
        if (mFlow == null || pet == null) {
            return;
        }

        List<FlowLayoutItem> lables = ConstantManager.getPetLables(pet);

        mFlow.geneateLable(mContext, lables, R.color.black, R.color.app_red,
                R.drawable.bg_flowlayout_normal, R.drawable.bg_flowlayout_selected, null);
    }

    private void showDialog(final PetEntity pet, final int position) {
        // Both buttons dismiss through the field, which is assigned before show, so it is set by
        // the time either is clicked. Only the confirm button goes on to delete.
        mBtnDialog = new BtnDialog(mContext, "提示", "确定删除该宠物？", "", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBtnDialog.dismiss();
                deletePet(pet, position);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBtnDialog.dismiss();
            }
        });
        mBtnDialog.show();
    }

    private void deletePet(final PetEntity pet, final int position) {
        if (pet != null) {
            Map<String, RequestBody> map = new HashMap<>();
            // Needs a logged-in user, because the user id is read from the application's user
            // info.
            map.put("userId", Request.toRequestBody(BaseApplication.getInstance().getUserInfo().getUserId()));
            // The delete goes through addPet with type "3", together with the user and pet ids as
            // request bodies.
            map.put("type", Request.toRequestBody("3"));
            map.put("petId", Request.toRequestBody(pet.getId()));
            new AccountModel().addPet(map, new Callback<BaseJsonInfo>() {
                @Override
                public void onSuccess(BaseJsonInfo data, Retrofit retrofit) {
                    showToast("删除成功");
                    // Removes the deleted pet itself, wherever the list has moved it meanwhile.
                    mDatas.remove(pet);
                    // The list changes only on success; the other-flag and failure callbacks leave
                    // it as it is.
                    notifyDataSetChanged();
                }

                @Override
                public void onOtherFlag(int otherFlags, String message, BaseJsonInfo data) {

                }

                @Override
                public void onFailed(int httpCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * Holds the dialog built by the latest showDialog call, which the button listeners dismiss.
     */
    private BtnDialog mBtnDialog;

    class ViewHolder {
        private RelativeLayout mLayoutRoot;
        private LinearLayout mLayoutHeadbg;
        private CircleImageView mIvHead;
        private TextView mTvNick;
        private TextView mTvNumber;
        private TextView mTvSex;
        private FlowLayout mFlowLabels;
        private ImageView mIvEdit;
    }

}
