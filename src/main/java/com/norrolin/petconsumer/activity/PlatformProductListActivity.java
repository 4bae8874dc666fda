/*
 * Shows a grid of platform store products fetched through an RxJava request, and opens a detail
 * screen for the product that is tapped. getProducts runs the request on an IO thread and delivers
 * onNext on the main thread. There the returned list replaces the field list and a new adapter is
 * set on the grid, and the click listener indexes into that same list. Each subscription is added
 * to mSubscriptions, which is unsubscribed in onDestroy.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.StoreProductAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.entity.FlowLayoutItem;
import com.norrolin.petconsumer.entity.PtProductEntity;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.widgets.FixedGridView;
import com.norrolin.petconsumer.widgets.FlowLayout;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 平台商城界面
 */
public class PlatformProductListActivity extends ActionBarActivity implements View.OnClickListener {

    @ViewInject(R.id.platform_product_list_fgv)
    private FixedGridView mFgv;

    @ViewInject(R.id.platform_product_list_flowlayout)
    private FlowLayout mLayoutBrand;

    @ViewInject(R.id.platform_product_list_swipe)
    private SwipeRefreshLayout mSwipe;

    private FlowLayoutItem mSelectItem;

    /**
     * Set only in onNext, from the response's nested vn list; grid positions match its indexes
     * because the adapter is built from this same list.
     */
    private List<PtProductEntity.ModelAndViewVNBean.VnBean> list;

    private StoreEntity mStore;
    //商品分类的适配器
    private StoreProductAdapter mProductAdapter;
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_product_list);
        // The first load starts here, right after the layout is set; a swipe refresh repeats the
        // same request.
        getProducts();
        mFgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(PlatformProductListActivity.this, DetailActivity.class);
                        // The product id is made into a string by concatenation and passed under
                        // the "id" extra; the position is only meaningful while list is the one
                        // the current adapter was built from.
                        intent.putExtra("id", ""+list.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        setTitle("平台商城");
        setBackgroundColor(getResources().getColor(R.color.main_app));
        setTitlecolor(getResources().getColor(R.color.white));
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.home_title_bg));
    }

    @Override
    public void initContent() {
        mFgv.setAdapter(mProductAdapter);
        getData();

    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getProducts();
                // Called right after the request is issued, so the spinner stops at once instead
                // of waiting for the response.
                completeRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    private void getData() {
    }

    private void getProducts() {
        // Each call adds a fresh subscription without cancelling an earlier one still running, so
        // whichever response arrives last sets the grid.
        mSubscriptions.add(ApiImp.get().getPtProduct("1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PtProductEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the grid keeps whatever it showed before.
                        Log.e("222", "onError: "+e );
                    }

                    @Override
                    public void onNext(PtProductEntity ptProductEntity) {
                        list = ptProductEntity.getModelAndViewVN().getVn();
                        // A new adapter is built on every response instead of updating the old
                        // one, so the grid is redrawn wholly from the new list.
                        mProductAdapter = new StoreProductAdapter(getApplication(), list);
                        mFgv.setAdapter(mProductAdapter);
                    }
                }))
        ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps pending responses from reaching onNext after the views are gone.
        mSubscriptions.unsubscribe();
    }

    private void completeRefresh() {
        if (mSwipe != null && mSwipe.isRefreshing()) {
            mSwipe.setRefreshing(false);
        }
    }
}
