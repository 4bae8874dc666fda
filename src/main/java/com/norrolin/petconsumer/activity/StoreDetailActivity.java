/*
 * Shows one store's detail page. The store id arrives as the "storeId" intent extra, and one
 * store-detail request fetches the store record, its product list and its red packets. The success
 * callback then fills the header, the promotion text, the product grid and a horizontal strip of
 * red-packet cards. mProducts and mRedPackets are shared between that callback and the rendering
 * helpers, and they are cleared and refilled on each success. Tapping a card sends a claim request
 * for that packet, and the header buttons open the scanner, the main screen's message target, or
 * the price list for the same store id.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.StoreProductAdapter;
import com.norrolin.petconsumer.base.BaseActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.PtProductEntity;
import com.norrolin.petconsumer.entity.RedPacketEntity;
import com.norrolin.petconsumer.entity.StoreDetailEntity;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.models.StoreModel;
import com.norrolin.petconsumer.utils.DisplayUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.TimeUtil;
import com.norrolin.petconsumer.widgets.FixedGridView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit.Retrofit;

public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.store_detail_tv_search)
    EditText mTvSearch;

    @ViewInject(R.id.store_detail_layout_qrcode)
    LinearLayout mLayoutQrcode;

    @ViewInject(R.id.store_detail_layout_message)
    LinearLayout mLayoutMessage;

    @ViewInject(R.id.store_detail_iv_logo)
    ImageView mIvLogo;

    @ViewInject(R.id.store_detail_tv_name)
    TextView mTvName;

    @ViewInject(R.id.store_detail_tv_address)
    TextView mTvAddress;

    @ViewInject(R.id.store_detail_tv_phone)
    TextView mTvPhone;

    @ViewInject(R.id.store_detail_layout_promotion)
    RelativeLayout mLayoutPromotion;

    @ViewInject(R.id.store_detail_layout_fgv)
    FixedGridView mFgv;

    @ViewInject(R.id.store_detail_layout_price)
    RelativeLayout mLayoutPrice;

    @ViewInject(R.id.store_detail_layout_redpacket)
    LinearLayout mLayoutRedPacket;

    @ViewInject(R.id.store_detail_tv_promotion)
    private TextView mTvPromotion;

    @ViewInject(R.id.store_detail_line_1)
    View mViewLine1;

    @ViewInject(R.id.store_detail_line_2)
    View mViewLine2;

    @ViewInject(R.id.store_detail_slv_redpacket)
    HorizontalScrollView mSlvRedPacket;

    /**
     * Created in initContent and used only to inflate the red-packet cards, so it must be set
     * before any response is rendered.
     */
    private LayoutInflater mInflater;

    private String mStoreId;
    private StoreDetailEntity mStoreDetail;
    /**
     * Filled in place from the response; the product adapter wraps this same list instance.
     */
    private List<PtProductEntity.ModelAndViewVNBean.VnBean> mProducts = new ArrayList<PtProductEntity.ModelAndViewVNBean.VnBean>();
    private List<RedPacketEntity> mRedPackets = new ArrayList<RedPacketEntity>();
    private StoreProductAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        x.view().inject(this);
        initView();
        initContent();
        setListener();
    }

    private void initView() {

    }

    /**
     * The first setStoreBaseInfo call runs while mStoreDetail is still null, so it does nothing;
     * the header is filled only when getStoreDetail's callback calls it again.
     */
    private void initContent() {
        mInflater = LayoutInflater.from(mContext);
        // If the extra is absent this is null, and it is then sent as shopkeeperId and forwarded
        // unchanged to the price list.
        mStoreId = getIntent().getStringExtra("storeId");
        setStoreBaseInfo();

        getStoreDetail();
    }

    private void setListener() {
        // Only these three views get this listener, so onClick needs cases for their ids alone.
        mLayoutQrcode.setOnClickListener(this);
        mLayoutMessage.setOnClickListener(this);
        mLayoutPrice.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_detail_layout_qrcode:
                startActivity(new Intent(mContext, CaptureActivity.class));
                break;
            case R.id.store_detail_layout_message:
                // Hands the "target_message" key to BaseActivity's openMain instead of starting a
                // message screen directly.
                openMain("target_message");
                break;
            case R.id.store_detail_layout_price:
                Intent intent = new Intent(mContext, PriceListActivity.class);
                intent.putExtra("storeId", mStoreId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 设置店铺基本信息到界面
     */
    private void setStoreBaseInfo() {
        // Returns silently before the first response arrives, or when the response carried no
        // data.
        if (mStoreDetail != null) {
            // The server gives a relative logo path, which is appended to a fixed server base
            // before Glide loads it; an empty path leaves the layout's image in place.
            if (!StringUtil.isEmpty(mStoreDetail.getShopLogo())) {
                Glide.with(getApplicationContext()).load("http://203.0.113.25:8082/pet" + mStoreDetail.getShopLogo()).into(mIvLogo);
            }
            mTvName.setText(mStoreDetail.getShopName());
            mTvAddress.setText(mStoreDetail.getShopAddress());
            mTvPhone.setText(mStoreDetail.getShopPhone());
        }
    }

    private void setPromotionInfo() {
        // Both the detail and its promotion must be present; otherwise the promotion text keeps
        // its layout value.
        if (mStoreDetail != null && mStoreDetail.getPromotion() != null) {
            mTvPromotion.setText(mStoreDetail.getPromotion().getContent());
        }
    }

    private void setRedPacketInfo() {
        // The separators and the scroll strip are shown only when at least one packet exists; with
        // zero packets they keep the visibility the layout declares.
        if (mRedPackets.size() > 0) {
            mViewLine1.setVisibility(View.VISIBLE);
            mViewLine2.setVisibility(View.VISIBLE);
            mSlvRedPacket.setVisibility(View.VISIBLE);
        }
        // Null entries are skipped, so fewer cards than mRedPackets.size() can be added.
        for (final RedPacketEntity packet : mRedPackets) {
            if (packet != null) {
                // The card is inflated without a parent, so its layout params are set by hand:
                // wrap content, with a 10dp right margin that dip2px converts to pixels for the
                // device density.
                View itemView = mInflater.inflate(R.layout.item_red_packet, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                itemView.setLayoutParams(params);
                TextView mTvMoney = (TextView) itemView.findViewById(R.id.item_redpacket_tv_money);
                TextView mTvTime = (TextView) itemView.findViewById(R.id.item_redpacket_tv_deadline);

                // Concatenating with an empty string forces the String overload of setText; a bare
                // int would be taken as a string resource id.
                mTvMoney.setText("" + packet.getMoney());
                // The end timestamp is formatted as year-month-day and followed by the fixed
                // validity suffix.
                mTvTime.setText(TimeUtil.getFormatTimeFromTimestamp(packet.getEndTime(), "yyyy-MM-dd") + "前有效");


                // The listener captures the final loop variable, so each card claims its own
                // packet.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getRedPacket(packet);
                    }
                });

                mLayoutRedPacket.addView(itemView);
            }
        }
    }


    /**
     * 获取店铺详情和商品
     */
    private void getStoreDetail() {
        // Starts from PreReq's default parameters and adds the store id as shopkeeperId, with
        // cState set to "1".
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("shopkeeperId", mStoreId);
        map.put("cState", "1");
        StoreModel client = new StoreModel();
        client.getStoreDetail(map, new Callback<StoreDetailEntity>() {
            @Override
            public void onOtherFlag(int type, String message, StoreDetailEntity data) {

            }

            @Override
            public void onSuccess(StoreDetailEntity data, Retrofit response) {
                // Both lists are cleared before refilling, so items from an earlier response never
                // mix with new ones; a null data or null sub-list leaves them empty.
                mProducts.clear();
                mRedPackets.clear();
                mStoreDetail = data;
                if (data != null) {
                    if (data.getCommodities() != null) {
                        mProducts.addAll(data.getCommodities());
                    }
                    if (data.getRedPackets() != null) {
                        mRedPackets.addAll(data.getRedPackets());
                    }
                }
                StoreEntity store = new StoreEntity();
                if (mStoreDetail != null) {
                }

                // A new adapter is built on every success, wrapping the shared mProducts list.
                mAdapter = new StoreProductAdapter(mContext, mProducts);
                mFgv.setAdapter(mAdapter);
                // Renders the header, then the promotion, then the red packets, all from the state
                // assigned just above.
                setStoreBaseInfo();
                setPromotionInfo();
                setRedPacketInfo();


            }

            @Override
            public void onFailed(int type, String message) {
                // Failures go to BaseActivity's checkError; onOtherFlag responses are ignored.
                checkError(type, message);
            }
        });
    }

    /**
     * 领取红包
     */
    private void getRedPacket(RedPacketEntity packet) {
        Map<String, Object> map = PreReq.getDefaultMap();
        // Assumes a logged-in user; getUserInfo() must return non-null or this throws.
        map.put("tUserId", BaseApplication.getInstance().getUserInfo().getUserId());
        // A null packet sends an empty packet id instead of throwing.
        map.put("tRedPacketId", packet == null ? "" : packet.getId());
        StoreModel model = new StoreModel();
        model.getRedPacket(map, new Callback<BaseJsonInfo>() {
            @Override
            public void onOtherFlag(int type, String message, BaseJsonInfo data) {

            }

            @Override
            public void onSuccess(BaseJsonInfo data, Retrofit response) {
                // Only a toast is shown; the card stays and the red-packet list is not reloaded.
                showToast("领取成功");
            }

            @Override
            public void onFailed(int type, String message) {
                checkError(type, message);
            }
        });
    }
}
