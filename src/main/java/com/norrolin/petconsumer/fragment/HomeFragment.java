/*
 * Shows the home list. BaseFragment injects the views, initView attaches the adapter, and
 * initContent starts the first fetch; later fetches come from fragmentResume once the adapter
 * exists. Each fetch clears and refills the same entry list, then notifies the adapter, and
 * failures go to the hosting screen's checkError. Header taps open the sign screen, or the scanner
 * for a logged-in user and the login screen otherwise.
 */
package com.norrolin.petconsumer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.CaptureActivity;
import com.norrolin.petconsumer.activity.LoginActivity;
import com.norrolin.petconsumer.activity.SignActivity;
import com.norrolin.petconsumer.adapter.HomeProductAdapter;
import com.norrolin.petconsumer.base.BaseFragment;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.HomeEntity;
import com.norrolin.petconsumer.listener.FragmentLifeCircle;
import com.norrolin.petconsumer.models.HomeModel;
import com.norrolin.petconsumer.utils.SpUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import retrofit.Retrofit;

/**
 * The Home tab: the header of every tab (sign-in, title, scan) over the home entries of
 * index/index.json, one picture each (HomeProductAdapter opens the mall or the entry's page).
 * The entries load when the view is made and again each time the tab is shown.
 */
@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements FragmentLifeCircle, View.OnClickListener {

    @ViewInject(R.id.head_for_near)
    private LinearLayout headForNear;
    @ViewInject(R.id.head_for_title)
    private TextView headForTitle;
    @ViewInject(R.id.head_for_sys)
    private LinearLayout headForSys;
    @ViewInject(R.id.fragment_home_lv)
    private ListView mLv;

    /**
     * Handed to the adapter in initView; each fetch clears and refills this same list before
     * notifying the adapter.
     */
    private List<HomeEntity.HomeListBean> mDatas = new ArrayList<>();
    private HomeProductAdapter mAdapter;

    @Override
    public void initView() {
        headForTitle.setText("首页");
        mAdapter = new HomeProductAdapter(mContext, mDatas);
        mLv.setAdapter(mAdapter);
    }

    @Override
    public void initContent() {
        getHomeContent();
    }

    @Override
    public void setListener() {
        headForNear.setOnClickListener(this);
        headForSys.setOnClickListener(this);
    }

    @Override
    public void fragmentResume(int position) {
        // MainActivity calls this right after adding the fragment, before its view exists; the
        // first load then comes from initContent.
        if (mAdapter != null) {
            getHomeContent();
        }
    }

    @Override
    public void fragmentPause() {

    }

    /**
     * Each call sends a new request with the default parameters; if two replies overlap, both
     * clear and refill mDatas, so the list shows whichever reply arrives last.
     */
    private void getHomeContent() {
        new HomeModel().getHomeContent(PreReq.getDefaultMap(), new Callback<HomeEntity>() {
            @Override
            public void onSuccess(HomeEntity data, Retrofit retrofit) {
                // A null reply or a null list leaves the list empty rather than keeping the old
                // entries.
                mDatas.clear();
                if (data != null && data.getHomeList() != null) {
                    mDatas.addAll(data.getHomeList());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg) {
                // Shows the failure message through the hosting BaseActivity; the current entries
                // stay as they were.
                checkError(code, msg);
            }

            // Replies with other status codes change nothing here, so the list stays as it was.
            @Override
            public void onOtherFlag(int code, String msg, HomeEntity data) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_for_near:
                startActivity(new Intent(mContext, SignActivity.class));
                break;
            case R.id.head_for_sys:
                // Scanning needs a login; without one, the user is sent to the login screen
                // instead.
                if (SpUtil.getIsLoign(getActivity())) {
                    startActivity(new Intent(mContext, CaptureActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }
}
