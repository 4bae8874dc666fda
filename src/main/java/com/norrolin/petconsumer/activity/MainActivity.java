/*
 * Hosts five bottom-tab fragments in one container and switches between them by hiding every other
 * added fragment, then showing or adding the chosen one. The video, message, order and mine tabs
 * require login: when logged out, tapping one shows the home tab and opens LoginActivity instead.
 * The five fragments are created once in initContent and reused. mLastCheckView records the
 * current tab, so a repeat tap returns early, and fragmentDisplayAction notifies the displayed
 * fragment. While the activity is resumed, a broadcast receiver can raise a dialog that cannot be
 * cancelled and ends with a logout and an app exit.
 */
package com.norrolin.petconsumer.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.fragment.HomeFragment;
import com.norrolin.petconsumer.fragment.MessageFragment;
import com.norrolin.petconsumer.fragment.MineFragment;
import com.norrolin.petconsumer.fragment.OrderFragment;
import com.norrolin.petconsumer.fragment.VideoFragment;
import com.norrolin.petconsumer.manager.HomeManager;
import com.norrolin.petconsumer.utils.LogUtil;
import com.norrolin.petconsumer.utils.LoginUtil;
import com.norrolin.petconsumer.utils.PicDialogUtil;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.umeng.socialize.UMShareAPI;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.main_rgp)
    private RadioGroup mRgp;
    @ViewInject(R.id.main_rbtn_video)
    private RadioButton mRbtnVideo;
    @ViewInject(R.id.main_rbtn_message)
    private RadioButton mRbtnMessage;
    @ViewInject(R.id.main_rbtn_home)
    private RadioButton mRbtnHome;
    @ViewInject(R.id.main_rbtn_order)
    private RadioButton mRbtnOrder;
    @ViewInject(R.id.main_rbtn_mine)
    private RadioButton mRbtnMine;

    /**
     * The five tab fragments are created together in initContent and not reassigned afterwards.
     * Every show and hide helper dereferences them without a null check, so initContent must run
     * before any tab switch.
     */
    private VideoFragment mVideoFragment;
    private MessageFragment mMessageFragment;
    private HomeFragment mHomeFragment;
    private OrderFragment mOrderFragment;
    private MineFragment mMineFragment;

    /**
     * Each helper overwrites this with a fresh transaction from the support fragment manager.
     * Between calls it holds the most recently begun one.
     */
    private FragmentTransaction mTransaction;
    /**
     * The tab button whose fragment was last shown, compared by reference. It changes only when
     * home is tapped or when a gated tab is shown while logged in; logged-out taps leave it as it
     * was.
     */
    private View mLastCheckView;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Maximum gap in milliseconds between two back presses for the second press to finish the
     * activity.
     */
    private static int INTERAL = 2000;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime = 0;

    /**
     * Request codes passed to startActivityForResult when a gated tab is tapped while logged out.
     * onActivityResult here does not switch on them; it only hands them to the share SDK along
     * with every other result.
     */
    private static final int REQUEST_CODE_LOGIN_VIDEO = 1;
    private static final int REQUEST_CODE_LOGIN_MESSAGE = 2;
    private static final int REQUEST_CODE_LOGIN_ORDER = 3;
    private static final int REQUEST_CODE_LOGIN_MINE = 4;

    private boolean isRegisted = false;

    /**
     * Accepted values of the FLAG_TARGET extra, each mapped by dealNewIntent to one tab button.
     */
    public static final String TARGET_HOME = "target_home";
    public static final String TARGET_VIDEO = "target_video";
    public static final String TARGET_MESSAGE = "target_message";
    public static final String TARGET_ORDER = "target_order";
    public static final String TARGET_MINE = "target_mine";
    public static final String FLAG_TARGET = "flag_target";
    public static final String INIT_ORDER = "data_order";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static, so other classes can read it without an instance. It is true from onResume until
     * onPause or onDestroy.
     */
    public static boolean isForeground = false;

    /**
     * Set from FLAG_TARGET in dealNewIntent and reset to null once a matching tab has been
     * selected.
     */
    private String mTarget;
    /**
     * Set from the INIT_ORDER extra on each new intent, so it is null when the extra is absent.
     * showOrderFragment clears it.
     */
    private String mInitOrderId;


    private LocationManager lm;

    /**
     * Request code for the coarse location permission request; onRequestPermissionsResult reacts
     * only to this code.
     */
    public static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 1000;



    public static final String MESSAGE_RECEIVED_ACTION = "com.norrolin.petconsumer.MESSAGE_RECEIVED_ACTION";
    public static final String MESSAGE_UNREADNUM_ACTION = "com.norrolin.petconsumer.MESSAGE_UNREADNUM_ACTION";
    public static final String KEY_UNREAD_NUM = "unread_num";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Fills the @ViewInject fields from the inflated layout. It has to follow setContentView
        // and come before initView, which uses the buttons.
        x.view().inject(this);
        initView();
        // initContent ends by selecting the home tab through onClick, so setListener is not needed
        // for that first selection.
        initContent();
        setListener();

        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // 判断当前系统是否支持定位
        lm.isProviderEnabled(LocationManager.GPS_PROVIDER);


        // Requests the permission only when it is not already granted. The answer arrives
        // asynchronously in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,},WRITE_COARSE_LOCATION_REQUEST_CODE);
        }

    }

    /**
     * 定位权限申请结果，未授权时提示用户手动开启
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first entry in grantResults is checked, because exactly one permission is
        // requested under this code.
        if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE){
            // 请求被取消时结果数组为空
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                ToastUtil.showShortToast("没有开启定位权限，请在设置中手动开启");
            }
        }
    }



    /**
     * Not calling super skips the default saving of the activity's state, including the fragment
     * manager's. After a recreation no fragments come back from the bundle, and onCreate builds
     * new ones.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存Fragment状态
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();

        // Registered here and unregistered in onPause, so the logout dialog can only appear while
        // the activity is in the foreground.
        IntentFilter filter = new IntentFilter("SDKJSAHDKJSAHDKJASsalkdjalksjdlksadlkadj"); //只有持有相同的action的接受者才能接收此广播
        registerReceiver(receiver, filter);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents delivered to an instance that is already running are routed to a tab.
        // onCreate does not read FLAG_TARGET from the launching intent.
        dealNewIntent(intent);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        // Pairs with the registration in onResume. Each pause must follow a resume, or this call
        // has no registration to remove.
        unregisterReceiver(receiver);

    }

    @Override
    protected void onDestroy() {
        isForeground = false;
        super.onDestroy();
        isRegisted = false;


    }

    public void initView() {
        initBottomBtn();
    }

    public void initContent() {
        // Removes any fragments from an earlier call in a single transaction before building new
        // instances, so a repeat call does not leave old fragments attached to the container.
        mTransaction = getSupportFragmentManager().beginTransaction();
        if (mHomeFragment != null) {
            mTransaction.remove(mHomeFragment);
        }
        if (mVideoFragment != null) {
            mTransaction.remove(mVideoFragment);
        }
        if (mMessageFragment != null) {
            mTransaction.remove(mMessageFragment);
        }
        if (mHomeFragment != null) {
            mTransaction.remove(mHomeFragment);
        }
        if (mOrderFragment != null) {
            mTransaction.remove(mOrderFragment);
        }
        if (mMineFragment != null) {
            mTransaction.remove(mMineFragment);
        }
        // commitAllowingStateLoss commits even after the activity state has been saved, accepting
        // possible loss instead of throwing. Every transaction in this class is committed this
        // way.
        mTransaction.commitAllowingStateLoss();

        mVideoFragment = new VideoFragment();
        mMessageFragment = new MessageFragment();
        mHomeFragment = new HomeFragment();
        mOrderFragment = new OrderFragment();
        mMineFragment = new MineFragment();

        // Sends the home button through onClick, so the first screen gets the same colouring,
        // hiding and mLastCheckView setup as a user tap.
        onClick(mRbtnHome); // 默认显示首页
    }

    public void setListener() {
        mRbtnHome.setOnClickListener(this);
        mRbtnVideo.setOnClickListener(this);
        mRbtnMessage.setOnClickListener(this);
        mRbtnOrder.setOnClickListener(this);
        mRbtnMine.setOnClickListener(this);
    }

    /**
     * Chooses a tab by simulating a click on its button, so login gating still applies. For
     * example, "target_order" while logged out shows home and opens LoginActivity. A null intent,
     * or an empty or unknown target, leaves the current tab unchanged.
     */
    private void dealNewIntent(Intent intent){
        if (intent != null) {
            mTarget = intent.getStringExtra(FLAG_TARGET);
            mInitOrderId = intent.getStringExtra(INIT_ORDER);
            if (!StringUtil.isEmpty(mTarget)) {
                if (TARGET_HOME.equals(mTarget)) {
                    onClick(mRbtnHome);
                    mTarget = null;
                } else if (TARGET_VIDEO.equals(mTarget)) {
                    onClick(mRbtnVideo);
                    mTarget = null;
                } else if (TARGET_MESSAGE.equals(mTarget)) {
                    onClick(mRbtnMessage);
                    mTarget = null;
                } else if (TARGET_ORDER.equals(mTarget)) {
                    onClick(mRbtnOrder);
                    mTarget = null;
                } else if (TARGET_MINE.equals(mTarget)) {
                    onClick(mRbtnMine);
                    mTarget = null;
                }
            }
        }
    }

    private void initBottomBtn() {
        // The indexes 1 to 5 follow the same tab numbering as hidenFragment: video, message, home,
        // order, mine. setCompoundDrawables places each drawable on top and draws it with the
        // drawable's own bounds, so the returned drawables need their bounds already set.
        mRbtnVideo.setCompoundDrawables(null, HomeManager.generateButton(mContext, 1), null, null);
        mRbtnMessage.setCompoundDrawables(null, HomeManager.generateButton(mContext, 2), null, null);
        mRbtnHome.setCompoundDrawables(null, HomeManager.generateButton(mContext, 3), null, null);
        mRbtnOrder.setCompoundDrawables(null, HomeManager.generateButton(mContext, 4), null, null);
        mRbtnMine.setCompoundDrawables(null, HomeManager.generateButton(mContext, 5), null, null);

    }

    // 显示视频Fragment

    private void showVideoFragment(boolean needCommit) {
        // Adds the fragment to the container on its first display, tagged with its simple class
        // name, and on later displays only shows it. It then checks the matching radio button. The
        // four other show helpers follow the same pattern.
        mTransaction = getSupportFragmentManager().beginTransaction();
        if (mVideoFragment.isAdded()) {
            mTransaction.show(mVideoFragment);
        } else {
            mTransaction.add(R.id.main_layout_container, mVideoFragment, mVideoFragment.getClass().getSimpleName());
        }
        mTransaction.commitAllowingStateLoss();
        mRgp.check(R.id.main_rbtn_video);
    }

    // 显示消息Fragment
    private void showMessageFragment(boolean needCommit) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        if (mMessageFragment.isAdded()) {
            mTransaction.show(mMessageFragment);
        } else {
            mTransaction.add(R.id.main_layout_container, mMessageFragment, mMessageFragment.getClass().getSimpleName());
        }
        mTransaction.commitAllowingStateLoss();
        mRgp.check(R.id.main_rbtn_message);
    }

    // 显示订单Fragment
    private void showOrderFragment(boolean needCommit) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        if (mOrderFragment.isAdded()) {
            mTransaction.show(mOrderFragment);
        } else {
            mTransaction.add(R.id.main_layout_container, mOrderFragment, mOrderFragment.getClass().getSimpleName());
        }

        // The order id is cleared on the first show after it arrives, so a later switch to this
        // tab does not see it again.
        if (!StringUtil.isEmpty(mInitOrderId)) {
            mInitOrderId = null;
        }

        mTransaction.commitAllowingStateLoss();
        mRgp.check(R.id.main_rbtn_order);
    }

    // 显示个人中心Fragment
    private void showMineFragment(boolean needCommit) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        if (mMineFragment.isAdded()) {
            mTransaction.show(mMineFragment);
        } else {
            mTransaction.add(R.id.main_layout_container, mMineFragment, mMineFragment.getClass().getSimpleName());
        }
        mTransaction.commitAllowingStateLoss();
        mRgp.check(R.id.main_rbtn_mine);
    }

    // 显示首页Fragment
    private void showMainFragment(boolean needCommit) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        if (mHomeFragment.isAdded()) {
            mTransaction.show(mHomeFragment);
        } else {
            mTransaction.add(R.id.main_layout_container, mHomeFragment, mHomeFragment.getClass().getSimpleName());
        }
        mTransaction.commitAllowingStateLoss();
        mRgp.check(R.id.main_rbtn_home);
    }

    // 隐藏除了传值以外的其它Fragment
    private void hidenFragment(int position) {
        // Hides every added fragment except the one at position, using the numbering 1 video, 2
        // message, 3 home, 4 order, 5 mine. For example, position 4 hides video, message, home and
        // mine, skipping any of them not yet added, and leaves order untouched.
        mTransaction = getSupportFragmentManager().beginTransaction();

        if (position != 1 && mVideoFragment.isAdded()) {
            mTransaction.hide(mVideoFragment);
        }
        if (position != 2 && mMessageFragment.isAdded()) {
            mTransaction.hide(mMessageFragment);
        }
        if (position != 3 && mHomeFragment.isAdded()) {
            mTransaction.hide(mHomeFragment);
        }
        if (position != 4 && mOrderFragment.isAdded()) {
            mTransaction.hide(mOrderFragment);
        }
        if (position != 5 && mMineFragment.isAdded()) {
            mTransaction.hide(mMineFragment);
        }
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * Calls fragmentResume(0) on the fragment whose button equals mLastCheckView. At most one can
     * match, because the five buttons are distinct objects. Logged-out taps leave mLastCheckView
     * unchanged, so in that case the previously shown tab's fragment is the one notified.
     */
    private void fragmentDisplayAction() {
        if (mVideoFragment != null && mLastCheckView == mRbtnVideo) {
            mVideoFragment.fragmentResume(0);
        }

        if (mMessageFragment != null && mLastCheckView == mRbtnMessage) {
            mMessageFragment.fragmentResume(0);
        }

        if (mHomeFragment != null && mLastCheckView == mRbtnHome) {
            mHomeFragment.fragmentResume(0);
        }

        if (mOrderFragment != null && mLastCheckView == mRbtnOrder) {
            mOrderFragment.fragmentResume(0);
        }

        if (mMineFragment != null && mLastCheckView == mRbtnMine) {
            mMineFragment.fragmentResume(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case first colours the tapped button with possible_result_points and the other four
        // white, then hides every fragment except the tapped tab's.
        switch (v.getId()) {
            case R.id.main_rbtn_video:
                mRbtnVideo.setTextColor(getResources().getColor(R.color.possible_result_points));
                mRbtnMessage.setTextColor(getResources().getColor(R.color.white));
                mRbtnOrder.setTextColor(getResources().getColor(R.color.white));
                mRbtnMine.setTextColor(getResources().getColor(R.color.white));
                mRbtnHome.setTextColor(getResources().getColor(R.color.white));
                hidenFragment(1);

                // Logged in: shows the fragment unless it is already current, in which case the
                // early return also skips fragmentDisplayAction. Logged out: shows home, starts
                // login, and moves the highlight colour back to the home button.
                if (LoginUtil.isLogin()) {
                    if (mLastCheckView != mRbtnVideo) {
                        showVideoFragment(false);
                        mLastCheckView = mRbtnVideo;
                    } else {
                        return;
                    }
                } else {
                    // showMainFragment also checks the home radio button, so the bar shows home
                    // while the login screen is open.
                    showMainFragment(false);
                    startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_CODE_LOGIN_VIDEO);
                    mRbtnHome.setTextColor(getResources().getColor(R.color.possible_result_points));
                    mRbtnMessage.setTextColor(getResources().getColor(R.color.white));
                    mRbtnOrder.setTextColor(getResources().getColor(R.color.white));
                    mRbtnMine.setTextColor(getResources().getColor(R.color.white));
                    mRbtnVideo.setTextColor(getResources().getColor(R.color.white));

                }
                break;
            case R.id.main_rbtn_message:
                mRbtnMessage.setTextColor(getResources().getColor(R.color.possible_result_points));
                mRbtnVideo.setTextColor(getResources().getColor(R.color.white));
                mRbtnOrder.setTextColor(getResources().getColor(R.color.white));
                mRbtnMine.setTextColor(getResources().getColor(R.color.white));
                mRbtnHome.setTextColor(getResources().getColor(R.color.white));
                hidenFragment(2);

                if (LoginUtil.isLogin()) {
                    if (mLastCheckView != mRbtnMessage) {
                        showMessageFragment(false);
                        mLastCheckView = mRbtnMessage;
                    } else {
                        return;
                    }
                } else {
                    showMainFragment(false);
                    startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_CODE_LOGIN_MESSAGE);
                    mRbtnHome.setTextColor(getResources().getColor(R.color.possible_result_points));
                    mRbtnMessage.setTextColor(getResources().getColor(R.color.white));
                    mRbtnOrder.setTextColor(getResources().getColor(R.color.white));
                    mRbtnMine.setTextColor(getResources().getColor(R.color.white));
                    mRbtnVideo.setTextColor(getResources().getColor(R.color.white));

                }
                break;
            case R.id.main_rbtn_home:
                mRbtnHome.setTextColor(getResources().getColor(R.color.possible_result_points));
                mRbtnMessage.setTextColor(getResources().getColor(R.color.white));
                mRbtnOrder.setTextColor(getResources().getColor(R.color.white));
                mRbtnMine.setTextColor(getResources().getColor(R.color.white));
                mRbtnVideo.setTextColor(getResources().getColor(R.color.white));

                // The home tab is not login-gated and has no early return, so a repeat tap still
                // runs fragmentDisplayAction.
                mLastCheckView = mRbtnHome;
                mRgp.check(R.id.main_rbtn_home);
                hidenFragment(3);
                if (mHomeFragment.isAdded()) {
                    mTransaction.show(mHomeFragment);
                } else {
                    mTransaction.add(R.id.main_layout_container, mHomeFragment, mHomeFragment.getClass().getSimpleName());
                }
                break;
            case R.id.main_rbtn_order:
                mRbtnOrder.setTextColor(getResources().getColor(R.color.possible_result_points));
                mRbtnMessage.setTextColor(getResources().getColor(R.color.white));
                mRbtnVideo.setTextColor(getResources().getColor(R.color.white));
                mRbtnMine.setTextColor(getResources().getColor(R.color.white));
                mRbtnHome.setTextColor(getResources().getColor(R.color.white));
                hidenFragment(4);
                if (LoginUtil.isLogin()) {

                    if (mLastCheckView != mRbtnOrder) {
                        showOrderFragment(false);
                        mLastCheckView = mRbtnOrder;
                    } else {
                        return;
                    }
                } else {
                    showMainFragment(false);
                    startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_CODE_LOGIN_ORDER);
                    mRbtnHome.setTextColor(getResources().getColor(R.color.possible_result_points));
                    mRbtnMessage.setTextColor(getResources().getColor(R.color.white));
                    mRbtnOrder.setTextColor(getResources().getColor(R.color.white));
                    mRbtnMine.setTextColor(getResources().getColor(R.color.white));
                    mRbtnVideo.setTextColor(getResources().getColor(R.color.white));

                }
                break;
            case R.id.main_rbtn_mine:
                mRbtnMine.setTextColor(getResources().getColor(R.color.possible_result_points));
                mRbtnMessage.setTextColor(getResources().getColor(R.color.white));
                mRbtnOrder.setTextColor(getResources().getColor(R.color.white));
                mRbtnVideo.setTextColor(getResources().getColor(R.color.white));
                mRbtnHome.setTextColor(getResources().getColor(R.color.white));
                hidenFragment(5);
                if (LoginUtil.isLogin()) {
                    if (mLastCheckView != mRbtnMine) {
                        showMineFragment(false);
                        mLastCheckView = mRbtnMine;
                    } else {
                        return;
                    }
                } else {
                    showMainFragment(false);
                    startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_CODE_LOGIN_MINE);
                    mRbtnHome.setTextColor(getResources().getColor(R.color.possible_result_points));
                    mRbtnMessage.setTextColor(getResources().getColor(R.color.white));
                    mRbtnOrder.setTextColor(getResources().getColor(R.color.white));
                    mRbtnMine.setTextColor(getResources().getColor(R.color.white));
                    mRbtnVideo.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }

        // Reached only for home taps, for switches to a new tab, and for logged-out taps on a
        // gated tab.
        fragmentDisplayAction();
    }

    @Override
    public void onBackPressed() {
        // Example: with mExitTime at 0, a press at 10000 ms shows the toast and stores 10000. A
        // second press at 11500 gives a gap of 1500, which is not above 2000, so the activity
        // finishes. A press at 12500 instead gives 2500, which shows the toast again and resets
        // the timer.
        if ((System.currentTimeMillis() - mExitTime) > INTERAL) {
            showToast("再按一次可直接退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 将回调结果交给友盟分享SDK处理
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Camera, gallery and request code 9003 results are forwarded to the mine fragment
            // only while it is not hidden; otherwise this activity drops them.
            case PicDialogUtil.REQUEST_CAMERA:
            case PicDialogUtil.REQUEST_GALLERY:
            case 9003:
                if (mMineFragment != null && !mMineFragment.isHidden()) {
                    mMineFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }





    /**
     * Ignores an empty or null message. It refreshes the message fragment only while that fragment
     * is visible and otherwise just logs the state.
     */
    private void dealMessage(String message) {
        if (!StringUtil.isEmpty(message)) {
            if (mMessageFragment != null && mMessageFragment.isVisible()) {
                LogUtil.mLog().d("visible");
                mMessageFragment.onRefresh();
            } else {
                LogUtil.mLog().d("hidden");
            }
        }
    }

    //BroadcastReceiver接受-> 帐号在其他设备登录的通知
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

                // Does not read the intent's contents. Any broadcast that passes the registered
                // filter raises the dialog.
                showLogoutDialog(MainActivity.this);
        }

    };

    //退出提醒Dialog
    private void showLogoutDialog(final Context context) {

        // Because the dialog cannot be cancelled, back presses and outside taps do not dismiss it;
        // only the confirm button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("您的帐号在其他设备登录");
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Calls SpUtil.logout and LoginUtil.logout before BaseApplication.exit, and
                // dismisses the dialog last.
                SpUtil.logout(context);
                LoginUtil.logout(context, 0);
                BaseApplication.exit();
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }



}
