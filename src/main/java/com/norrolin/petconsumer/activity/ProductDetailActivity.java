/*
 * Shows one product loaded from the server by id, with an image banner, name, price, description,
 * store info, a purchase count and color and size labels, and passes the purchase to the order
 * screen. onCreate injects the annotated views and then calls initView, initContent and
 * setListener in that order. initContent reads the "isHome", "store" and "productId" extras and
 * starts getProductDetail. Its success callback stores mProduct and calls setBaseInfo to fill the
 * screen. Count, store, buy and favorite clicks all go through the single onClick switch.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseActivity;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.FlowLayoutItem;
import com.norrolin.petconsumer.entity.ProductEntity;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.listener.FlowLayoutClickListener;
import com.norrolin.petconsumer.models.StoreModel;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.widgets.BannerNetWorkHolderView;
import com.norrolin.petconsumer.widgets.FlowLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit.Retrofit;

/**
 * 产品详细信息界面
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    //图片的轮播
    @ViewInject(R.id.product_detail_pic)
    private ConvenientBanner mBanner;

    //收藏
    @ViewInject(R.id.product_detail_iv_fav)
    private ImageView mIvFav;

    //产品图片
    @ViewInject(R.id.product_detail_iv_product)
    private ImageView mIvProduct;

    //产品名字
    @ViewInject(R.id.product_detail_tv_name)
    private TextView mTvName;

    //价格
    @ViewInject(R.id.product_detail_tv_price)
    private TextView mTvPrice;

    //描述
    @ViewInject(R.id.product_detail_tv_description)
    private TextView mTvDescription;

    //数量
    @ViewInject(R.id.product_detail_minus)
    private TextView mTvMinus;
    @ViewInject(R.id.product_detail_plus)
    private TextView mTvPlus;
    @ViewInject(R.id.product_detail_tv_buy_num)
    private TextView mTvBuyNum;

    //分类
    @ViewInject(R.id.product_detail_flayout_color)
    private FlowLayout mLayoutColor;
    @ViewInject(R.id.product_detail_flayout_size)
    private FlowLayout mLayoutSize;

    @ViewInject(R.id.product_detail_layout_description)
    private LinearLayout mLayoutDescription;

    @ViewInject(R.id.product_detail_layout_store)
    private LinearLayout mLayoutStore;

    @ViewInject(R.id.product_detail_layout_bottom)
    private LinearLayout mLayoutBottom;

    @ViewInject(R.id.product_detail_layout_tostore)
    private LinearLayout mLayoutTostore;

    @ViewInject(R.id.product_detail_tv_store_name)
    private TextView mTvStoreName;

    @ViewInject(R.id.product_detail_tv_people_num)
    private TextView mTvPeopleNum;

    @ViewInject(R.id.product_detail_tv_product_num)
    private TextView mTvProductNum;

    //底部控件
    @ViewInject(R.id.product_detail_layout_tosort)
    private LinearLayout mLayoutTosort;
    @ViewInject(R.id.product_detail_layout_tohome)
    private LinearLayout mLayoutTohome;
    @ViewInject(R.id.product_detail_tv_buy)
    private TextView mTvBuy;
    //收藏LinearLayout
    @ViewInject(R.id.product_detail_layout_fav)
    private LinearLayout mLayoutFav;

    /**
     * Source lists for the color and size labels; each string becomes one label whose position is
     * its index.
     */
    private List<String> mColors = new ArrayList<>();
    private List<String> mSizes = new ArrayList<>();

    private ProductEntity mProduct;
    private StoreEntity mStore;

    private String mProductId;

    /**
     * Index of the checked color label, or -1 when none is checked; mLastCheckSize does the same
     * for sizes.
     */
    private int mLastCheckColor = -1;
    private int mLastCheckSize = -1;

    /**
     * Set from the "isHome" extra; when true the store section stays hidden, and the flag is
     * passed on to the order screen.
     */
    private boolean mIsHomeProduct = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Injection must come before initView, which already uses mTvBuyNum and mLayoutBottom.
        x.view().inject(this);

        initView();
        initContent();
        setListener();
    }

    private void initView() {
        mTvBuyNum.setFocusable(false);
        setBottomViewEnable(false);
    }

    private void initContent() {
        mIsHomeProduct = getIntent().getBooleanExtra("isHome", false);
        mStore = (StoreEntity) getIntent().getSerializableExtra("store");
        mProductId = getIntent().getStringExtra("productId");

        getProductDetail();
    }

    private void setListener() {
        mTvMinus.setOnClickListener(this);
        mTvPlus.setOnClickListener(this);
        mLayoutTosort.setOnClickListener(this);
        mLayoutTostore.setOnClickListener(this);
        mLayoutTohome.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        mLayoutFav.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_detail_minus:
                minus();
                break;
            case R.id.product_detail_plus:
                plus();
                break;
            case R.id.product_detail_layout_tostore:
                Intent intent = new Intent(mContext, StoreDetailActivity.class);
                // The store id comes from the loaded product's shopkeeper id, not from the mStore
                // extra.
                intent.putExtra("storeId", mProduct.getShopkeeperId());
                startActivity(intent);
                break;
            case R.id.product_detail_tv_buy:
                buy();
                break;
            case R.id.product_detail_layout_fav:
                fav();
                break;
        }
    }

    private void setBottomViewEnable(boolean enable) {
        mLayoutBottom.setEnabled(enable);
    }

    /**
     * Builds one label item per color, using the index both as the item id (as a string) and as
     * the position; a null list gives an empty result.
     */
    private List<FlowLayoutItem> getColorsItems() {
        List<FlowLayoutItem> items = new ArrayList<>();
        if (mColors != null) {
            for (int i = 0; i < mColors.size(); i++) {
                FlowLayoutItem item = new FlowLayoutItem();
                item.setItemId(i + "");
                item.setName(mColors.get(i));
                item.setPosition(i);
                items.add(item);
            }
        }
        return items;
    }

    private List<FlowLayoutItem> getSizeItems() {
        List<FlowLayoutItem> items = new ArrayList<>();
        if (mSizes != null) {
            for (int i = 0; i < mSizes.size(); i++) {
                FlowLayoutItem item = new FlowLayoutItem();
                item.setItemId(i + "");
                item.setName(mSizes.get(i));
                item.setPosition(i);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Builds the color labels and makes them single-choice, where tapping the checked label
     * unchecks it.
     */
    private void genearteColorLables() {
        mLayoutColor.geneateLable(mContext, getColorsItems(), new FlowLayoutClickListener() {
            @Override
            public void ClickItem(FlowLayoutItem item) {
                int position = item.getPosition();
                // The previously checked label is unchecked first. Example: with none checked,
                // tapping label 2 unchecks -1 and checks 2; tapping 2 again unchecks it and resets
                // to -1; tapping 3 instead unchecks 2 and checks 3.
                mLayoutColor.checkItem(mLastCheckColor, false);
                if (mLastCheckColor == position) {
                    mLastCheckColor = -1;
                } else {
                    mLayoutColor.checkItem(position, true);
                    mLastCheckColor = position;
                }
            }
        });
    }

    private void generateSizeLables() {
        mLayoutSize.geneateLable(mContext, getSizeItems(), new FlowLayoutClickListener() {
            @Override
            public void ClickItem(FlowLayoutItem item) {
                int position = item.getPosition();
                // Same toggle rules as the color labels, tracked in mLastCheckSize.
                mLayoutSize.checkItem(mLastCheckSize, false);
                if (mLastCheckSize == position) {
                    mLastCheckSize = -1;
                } else {
                    mLayoutSize.checkItem(position, true);
                    mLastCheckSize = position;
                }
            }
        });
    }

    private void setBaseInfo() {
        if (mProduct != null) {
            setPictureInfo();
            mTvName.setText(mProduct.getName());
            // The price text is the ¥ sign, a space, then the raw price value.
            mTvPrice.setText("¥ " + mProduct.getPrice());
            mTvProductNum.setText(mProduct.getAllowance());
            String des = mProduct.getDescription();
            // The description block is shown only for a non-empty description; otherwise it keeps
            // its layout visibility.
            if (!StringUtil.isEmpty(des)) {
                mLayoutDescription.setVisibility(View.VISIBLE);
                mTvDescription.setText(mProduct.getDescription());
            }
        }
        // The store section appears only when a store extra was given and the product is not a
        // home product.
        if (mStore != null && !mIsHomeProduct) {
            mLayoutStore.setVisibility(View.VISIBLE);
        }

        // Once the image view is laid out, its width is reused as its height to make it square, so
        // a width of 720 gives 720 by 720. The listener removes itself after the first pass,
        // because setting new params triggers another layout that would otherwise call it again.
        mIvProduct.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = mIvProduct.getWidth();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                mIvProduct.setLayoutParams(params);
                mIvProduct.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void setPictureInfo() {
        if (mProduct != null) {
            mBanner.setPageIndicator(new int[]{R.drawable.icon_point, R.drawable.icon_point_pre})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    // Each holder gets the full image list, and the same list is passed as the
                    // banner's pages.
                    return new BannerNetWorkHolderView(mProduct.getImgs());
                }
            }, mProduct.getImgs());

            // Auto-scroll every 3000 ms starts only with two or more images and only if the banner
            // is not already turning, so a repeat call does not restart it.
            if (mProduct.getImgs() != null && mProduct.getImgs().size() > 1 && !mBanner.isTurning()) {
                mBanner.startTurning(3000);
            }
        }
    }

    private void getProductDetail() {
        // The loading dialog is dismissed in every callback, whatever the outcome.
        showLoadingDialog();
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("id", mProductId);
        new StoreModel().getProductDetail(map, new Callback<ProductEntity>() {
            @Override
            public void onOtherFlag(int flag, String message, ProductEntity data) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ProductEntity data, Retrofit retrofit) {
                dismissLoadingDialog();
                // setBaseInfo reads mProduct, so the field must be set first.
                mProduct = data;
                setBaseInfo();
            }

            @Override
            public void onFailed(int apiErrorCode, String message) {
                dismissLoadingDialog();
                checkError(apiErrorCode, message);
            }
        });
    }

    private void minus() {
        // The count is read back from the displayed text each time, so the view alone holds it.
        // Example: 3 becomes 2, but 1 stays 1, since the count never drops below one.
        int num = Integer.parseInt(mTvBuyNum.getText().toString());
        if (num > 1) {
            num--;
            mTvBuyNum.setText("" + num);
        }
    }

    private void plus() {
        int num = Integer.parseInt(mTvBuyNum.getText().toString());
        // No upper bound is applied here; each tap adds one.
        num++;
        mTvBuyNum.setText("" + num);
    }

    private void buy() {
        // Nothing to order until the product has loaded.
        if (mProduct == null) {
            return;
        }
        Intent intent = new Intent(mContext, ProductOrderActivity.class);
        // The chosen color and size are not passed on, only the count, product, store and home
        // flag.
        intent.putExtra("num", Integer.parseInt(mTvBuyNum.getText().toString()));
        intent.putExtra("product", mProduct);
        intent.putExtra("store", mStore);
        intent.putExtra("isHome", mIsHomeProduct);
        startActivity(intent);
    }

    private void fav() {

    }
}
