/*
 * Lists service orders in tabs, one ServiceOrderFragment for each status string "0" to "5", paged
 * by a ViewPager linked to a TabLayout. The tab titles come from the service_order_title string
 * array and are shared with the pager adapter.
 */
package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.TabViewPagerAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.fragment.ServiceOrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ServiceOrderListActivity extends ActionBarActivity implements View.OnClickListener {

    @ViewInject(R.id.order_list_tab)
    private TabLayout mTabLayout;
    @ViewInject(R.id.order_list_viewpager)
    private ViewPager mViewPager;


    private String[] mTitleArray;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_list);
    }

    @Override
    public void initView() {
        setTitle("服务订单");
    }

    @Override
    public void initContent() {
        // The array length must match the six fragments below, because the adapter receives both
        // the fragments and the titles.
        mTitleArray = getResources().getStringArray(R.array.service_order_title);
        for (int i = 0; i < mTitleArray.length; i++) {
            // setupWithViewPager later rebuilds the tabs from the adapter's page titles, so these
            // tabs are replaced.
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitleArray[i]));
        }

        // Each fragment's position must line up with its title at the same index in mTitleArray.
        mFragmentList.add(ServiceOrderFragment.newInstance("0"));
        mFragmentList.add(ServiceOrderFragment.newInstance("1"));
        mFragmentList.add(ServiceOrderFragment.newInstance("2"));
        mFragmentList.add(ServiceOrderFragment.newInstance("3"));
        mFragmentList.add(ServiceOrderFragment.newInstance("4"));
        mFragmentList.add(ServiceOrderFragment.newInstance("5"));

        mViewPager.setAdapter(new TabViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleArray));
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when switching.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void setListener() {
        setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    /**
     * Serves pages from mFragmentList, with titles taken from mTitleArray at the same position.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }
    }
}
