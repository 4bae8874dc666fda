/*
 * Drives the "mine" tab. It shows the stored user name, the app version and a shopping-cart badge,
 * and routes taps on its rows to other activities. It also fetches share data and version data
 * through callbacks. When a newer version is reported, it queues an APK download with
 * DownloadManager. A broadcast receiver installs that APK only if the stored download id matches,
 * the download succeeded, and the file carries this app's package name and signatures. Views come
 * from two sources: @ViewInject fields and @Bind fields, the latter filled by ButterKnife in
 * onCreateView and cleared in onDestroyView. The download id kept in SpUtil is the only link
 * between queuing a download and handling its completion.
 */
package com.norrolin.petconsumer.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.CaptureActivity;
import com.norrolin.petconsumer.activity.CollcetActivity;
import com.norrolin.petconsumer.activity.LoginActivity;
import com.norrolin.petconsumer.activity.MyCountActivity;
import com.norrolin.petconsumer.activity.MyVipShopActivity;
import com.norrolin.petconsumer.activity.ShopCarActivity;
import com.norrolin.petconsumer.activity.SignActivity;
import com.norrolin.petconsumer.activity.StoreListActivity;
import com.norrolin.petconsumer.activity.WebActivity;
import com.norrolin.petconsumer.base.BaseFragment;
import com.norrolin.petconsumer.callback.PicDialogCallback;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.entity.GetVersionEntity;
import com.norrolin.petconsumer.entity.ShareEntity;
import com.norrolin.petconsumer.entity.ShopCarCount;
import com.norrolin.petconsumer.entity.WeChatPhone;
import com.norrolin.petconsumer.listener.FragmentLifeCircle;
import com.norrolin.petconsumer.manager.FileManager;
import com.norrolin.petconsumer.models.AccountModel;
import com.norrolin.petconsumer.models.HomeModel;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.AppUtil;
import com.norrolin.petconsumer.utils.FastBlurUtil;
import com.norrolin.petconsumer.utils.ImageUtil;
import com.norrolin.petconsumer.utils.IntentUtil;
import com.norrolin.petconsumer.utils.PackageUtil;
import com.norrolin.petconsumer.utils.PicDialogUtil;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.widgets.BtnDialog;
import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：我的界面
 */
@ContentView(R.layout.fragment_mine)
public class MineFragment extends BaseFragment implements FragmentLifeCircle, View.OnClickListener {
    @ViewInject(R.id.mine_iv_head)
    private CircleImageView mIvHead;
    @ViewInject(R.id.mine_layout_store)
    private LinearLayout mLayoutStore;
    @ViewInject(R.id.mine_layout_account)
    private LinearLayout mLayoutAccout;
    @ViewInject(R.id.mine_layout_share)
    private LinearLayout mLayoutShare;
    @ViewInject(R.id.mine_layout_rule)
    private LinearLayout mLayoutRule;
    @ViewInject(R.id.mine_layout_tel)
    private LinearLayout mLayoutTel;
    /**
     * Created once in registReceiver and unregistered with mContext in onDestroy.
     */
    private MyReceiver mReceiver;

    private ShareEntity mShareInfo;

    /**
     * Set by both registReceiver and updateSoftware, so the receiver can query download status
     * even when this fragment instance never queued a download.
     */
    private DownloadManager mDownloadManager;

    /**
     * Both writers use the same folder plus "pet.apk", so the receiver checks and installs the
     * file that updateSoftware targets.
     */
    private String mSavePath;
    private  com.norrolin.petconsumer.widgets.ShareDialog mShareDialog;
    /**
     * Package-visible so MineFragment$$ViewBinder can assign these fields directly. They are null
     * before ButterKnife.bind and after ButterKnife.unbind.
     */
    @Bind(R.id.head_for_near)
    LinearLayout headForNear;
    @Bind(R.id.mine_layout_shopcar)
    LinearLayout mineLayoutShopcar;
    @Bind(R.id.mine_layout_collcet)
    LinearLayout mineLayoutCollcet;
    @Bind(R.id.head_for_title)
    TextView headForTitle;
    @Bind(R.id.head_for_sys)
    LinearLayout headForSys;
    @Bind(R.id.mine_name_head)
    TextView mineNameHead;
    @Bind(R.id.mine_tel)
    TextView mineTel;
    @Bind(R.id.mine_verson)
    TextView mineVerson;
    @Bind(R.id.mine_layout_verson)
    LinearLayout mineLayoutVerson;
    @Bind(R.id.mine_shopcarsum)
    TextView mineShopcarsum;
    @Bind(R.id.mine_layout_myshop)
    LinearLayout mineLayoutMyshop;

    /**
     * mPicName is set when the avatar is tapped and reused in onActivityResult to build the camera
     * file path. It stays empty until the first tap.
     */
    private String mPicPath = "";
    private String mPicName = "";

    @Override
    public void initView() {

        mineNameHead.setText(SpUtil.getName(getContext()));

        headForTitle.setText("我的");
        // The shown text is the fixed prefix followed by the installed version name.
        mineVerson.setText("版本号" + PackageUtil.getVersionName(getActivity()));
    }

    @Override
    public void initContent() {
        // Registration is guarded by isRegisted, so repeated initContent calls register the
        // receiver only once.
        registReceiver();
    }

    @Override
    public void setListener() {
        // Every row and both header buttons share this fragment's onClick, which dispatches on the
        // view id.
        mLayoutAccout.setOnClickListener(this);
        mLayoutStore.setOnClickListener(this);
        mineLayoutShopcar.setOnClickListener(this);
        mLayoutShare.setOnClickListener(this);
        mLayoutTel.setOnClickListener(this);
        mineLayoutCollcet.setOnClickListener(this);
        mLayoutRule.setOnClickListener(this);
        headForNear.setOnClickListener(this);
        headForSys.setOnClickListener(this);
        mineLayoutVerson.setOnClickListener(this);
        mineLayoutMyshop.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the avatar and the cart badge refresh whenever the tab comes
        // back into view.
        blurHead();
        getShopCar();
        Log.e("222222222    ", "onResume: 111111111" );
    }

    @Override
    public void fragmentPause() {

    }

    @Override
    public void fragmentResume(int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the flag, so a later registReceiver call registers a fresh receiver.
        isRegisted = false;
        //清除广播
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * 广播注册
     */
    private void registReceiver() {
        //是否已经注册
        if (!isRegisted) {
            // The flag is set before registering, so a re-entrant call cannot register a second
            // receiver.
            isRegisted = true;
            mReceiver = new MyReceiver();
            // The receiver needs the manager and the path that updateSoftware uses, also when the
            // download was queued by an earlier Mine tab.
            mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            mSavePath = FileManager.initFileFolder() + "pet.apk";
            IntentFilter filter = new IntentFilter();
            // Download-complete broadcasts arrive for every download the system finishes, which is
            // why onReceive filters by id.
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE); // 下载完成
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 接受广播的内部类
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // The id saved by updateSoftware. For example, with a stored id of 42, a broadcast
                // carrying 57 is ignored, while one carrying 42 goes on to the status and
                // signature checks.
                long downloadId = SpUtil.getLong(mContext, SpUtil.DOWNLOAD_ID);
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Because && short-circuits, the status query runs only for a matching id, and the
                // file is parsed only after a successful download.
                if (downloadId == id && AppUtil.getDownloadStatus(mDownloadManager, id, DownloadManager.COLUMN_STATUS) == DownloadManager.STATUS_SUCCESSFUL
                        && isSignedLikeThisApp(mSavePath)) {
                    AppUtil.installApk(mContext, mSavePath);
                }
            }
        }
    }

    /**
     * 校验下载的安装包与当前应用包名、签名一致
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        // An empty path can never pass.
        if (StringUtil.isEmpty(apkPath)) {
            return false;
        }
        PackageManager pm = mContext.getPackageManager();
        // Parses the APK file itself and returns null when the file cannot be read as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // Rejects a file with no signatures, or one whose package name differs from the running
        // app's.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both the set and the order of
            // signatures must match the installed app's.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the running package cannot be found, the check fails and nothing is installed.
            return false;
        }
    }



    /**
     * Shared by registReceiver and onDestroy to track whether mReceiver is currently registered.
     */
    private boolean isRegisted = false;

    /**
     * 加载头像并生成模糊图
     */
    private void blurHead() {
        // When no avatar URL is stored, nothing is loaded.
        final String head = SpUtil.getString(mContext, SpUtil.ACCOUNT_USER_HEAD);
        if (!StringUtil.isEmpty(head)) {
            if (getActivity() != null) {
                // The presence check uses ACCOUNT_USER_HEAD, but the image shown comes from
                // SpUtil.getImg. Glide is tied to the application context here, not the fragment.
                Glide.with(mContext.getApplicationContext()).load(SpUtil.getImg(getContext())).into(mIvHead);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Fetching a bitmap by URL blocks, so it runs on this background thread.
                        FastBlurUtil.GetUrlBitmap(head, 2);
                        // Checked again because the fragment may have detached while the thread
                        // was working.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_iv_head:
                // The name is the current millisecond count plus ".png". onActivityResult appends
                // it to the camera folder to find the captured file.
                mPicName = System.currentTimeMillis() + ".png";
                PicDialogUtil.showPicDialog(mContext, mPicName);
                break;
            case R.id.mine_layout_account:
                startActivity(new Intent(mContext, MyCountActivity.class));
                break;
            case R.id.mine_layout_collcet:
                startActivity(new Intent(mContext, CollcetActivity.class));
                break;
            case R.id.mine_layout_myshop:
                startActivity(new Intent(mContext, MyVipShopActivity.class));
                break;
            case R.id.mine_layout_store:
                startActivity(new Intent(mContext, StoreListActivity.class));
                break;
            case R.id.mine_layout_shopcar:
                startActivity(new Intent(getActivity(), ShopCarActivity.class));
                break;
            case R.id.mine_layout_rule:
                // WebActivity receives the page address and the title as extras.
                Intent intent = new Intent(mContext, WebActivity.class);// 用户协议
                intent.putExtra("url", "http://app.example/static/user-agree.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.mine_layout_share:
                getShareContent();// 分享
                break;
            case R.id.mine_layout_tel:
                // Dials whatever number mineTel currently displays.
                IntentUtil.intentToDial(mContext, mineTel.getText().toString());//电话
                break;
            case R.id.mine_layout_verson:
                getVersionInfo();//版本更新
                break;
            case R.id.head_for_near:
                startActivity(new Intent(mContext, SignActivity.class));//签到
                break;
            case R.id.head_for_sys:
                // Logged-in users open the scanner; everyone else is sent to login first.
                if (SpUtil.getIsLoign(getActivity())) {
                    startActivity(new Intent(mContext, CaptureActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
        }
    }

    private BtnDialog mBtnDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the share SDK so that share flows started from this
        // fragment can finish.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);

        // Only gallery and camera results enter the avatar flow.
        if (requestCode == PicDialogUtil.REQUEST_GALLERY || requestCode == PicDialogUtil.REQUEST_CAMERA) {
            new PicDialogCallback(getActivity(), requestCode, resultCode, data, FileManager.initCameraFolder() + mPicName);
            // Reads the resolved picture path; an empty result skips everything below.
            mPicPath = PicDialogCallback.onPicResult();
            if (!StringUtil.isEmpty(mPicPath)) {
                File cameraFile = new File(mPicPath);
                if (cameraFile.exists()) {
                    Bitmap bitmap = ImageUtil.getBitmapByPath(mContext, mPicPath);
                    String newPicPath = FileManager.initImgFolder() + "head_mine.jpg";
                    // Compresses to the fixed name "head_mine.jpg", so each new avatar overwrites
                    // the previous file. Upload happens only if compression succeeds; otherwise a
                    // toast is shown.
                    boolean isSuccess = ImageUtil.compressImage(bitmap, newPicPath, 100.0);
                    if (isSuccess) {
                        uploadPic(new File(newPicPath));
                    } else {
                        showToast("头像保存失败，请重试");
                    }
                }
            }
        }
    }

    private void uploadPic(File file) {
    }

    /**
     * 分享
     */
    private void share() {
        // Does nothing when no share data has arrived.
        if (mShareInfo != null) {
            String title = mShareInfo.getTitle();
            String content = mShareInfo.getContent();
            String showImg = mShareInfo.getQrCode();
            // An empty image URL is passed; showImg carries the QR code value.
            String imgUrl = "";
            String targetUrl = mShareInfo.getLink();
            mShareDialog = new com.norrolin.petconsumer.widgets.ShareDialog(mContext, title, content, showImg, imgUrl, targetUrl);
            mShareDialog.setDialogAttribute(getActivity(), Gravity.BOTTOM);
            mShareDialog.show();
        }
    }

    private void showUpdateDialog(final GetVersionEntity data) {
        // Null data shows no dialog.
        if (data != null) {
            String s = "发现新版本，是否立即升级？";
            // Non-empty server text replaces the default prompt.
            if (!StringUtil.isEmpty(data.getContent())) {
                s = data.getContent();
            }
            mBtnDialog = new BtnDialog(mContext, "新版本", s, "现在升级", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes the dialog and starts the download from the
                    // server-supplied URL.
                    mBtnDialog.dismiss();
                    updateSoftware(data.getUpdateUrl());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnDialog.dismiss();
                }
            });
            mBtnDialog.show();
        }
    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        showLoadingDialog();
        // The server is sent the installed version name and app type "1".
        String versionName = PackageUtil.getVersionName(mContext);
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("versionNo", versionName);
        map.put("appType", "1");
        new HomeModel().getVersionInfo(map, new Callback<GetVersionEntity>() {
            @Override
            public void onOtherFlag(int flag, String message, GetVersionEntity data) {
                // Only hides the loading dialog; the user gets no message.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(GetVersionEntity data, Retrofit retrofit) {
                dismissLoadingDialog();
                // The dialog appears only when versionNo is non-empty and the result status is 0.
                // For example, status 1 or a missing versionNo both end in the "latest version"
                // toast.
                if (data != null && !StringUtil.isEmpty(data.getVersionNo())) {
                    if (data.getResult().getStatus() == 0) {
                        showUpdateDialog(data);
                    } else {
                        showToast("当前已是最新版本");
                    }
                } else {
                    showToast("当前已是最新版本");
                }
            }

            @Override
            public void onFailed(int apiErrorCode, String message) {
                // Like onOtherFlag, this just hides the loader.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 更新软件版本
     *
     * @param url
     */
    private void updateSoftware(String url) {
        Uri uri = Uri.parse(url);
        mSavePath = FileManager.initFileFolder() + "pet.apk";
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 下载的路径
        request.setDestinationUri(Uri.fromFile(new File(mSavePath)));
        // 下载中及完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A previously recorded download, with -1 meaning none, is removed first, so only one APK
        // download is tracked and the stored id always points to the newest.
        long alreadyDownloadId = SpUtil.getLong(mContext, SpUtil.DOWNLOAD_ID, -1L);
        if (alreadyDownloadId != -1) {
            mDownloadManager.remove(alreadyDownloadId);
        }

        // The id from enqueue is saved so the receiver can recognise this download's completion.
        long downloadId = mDownloadManager.enqueue(request);

        SpUtil.putLong(mContext, SpUtil.DOWNLOAD_ID, downloadId);
    }

    private void getShareContent() {
        showLoadingDialog();
        Map<String, Object> map = PreReq.getDefaultMap();
        map.put("appType", "1");
        // The stored user id is sent as "id".
        map.put("id", SpUtil.getUid(getContext()));
        new AccountModel().getShareInfo(map, new Callback<ShareEntity>() {
            @Override
            public void onSuccess(ShareEntity data, Retrofit retrofit) {
                dismissLoadingDialog();
                // The data is stored before share() reads it; share() itself skips null data.
                mShareInfo = data;
                share();
            }

            @Override
            public void onOtherFlag(int flag, String value, ShareEntity data) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailed(int apiErrorCode, String errorMsg) {
                dismissLoadingDialog();
                // Error codes are passed on to checkError for handling.
                checkError(apiErrorCode, errorMsg);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass returns the content view; binding must come after it so the @Bind fields
        // can be found in that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending request is cancelled before unbind nulls the views, so onNext cannot write
        // to cleared fields.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);

    }

    /**
     * Shared by getPhone and getShopCar; each new assignment replaces the previous subscription.
     */
    protected Subscription mSubscription;

    private void getPhone() {
        mSubscription = ApiImp.get().getPhone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeChatPhone>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WeChatPhone weChatPhone) {
                        // Takes the first entry of the custom list, so the response must contain
                        // at least one entry.
                        mineTel.setText("" + weChatPhone.getCustomList().get(0).getCustom());
                    }
                });

    }

    private void getShopCar() {
        // This runs on every onResume. The previous request is dropped, so only the most recent
        // subscription is kept.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The cart count is requested for the stored user id, fetched on the io scheduler and
        // delivered on the main thread.
        mSubscription = ApiImp.get().getShopCarCount(SpUtil.getUid(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShopCarCount>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ShopCarCount shopCarCount) {
                        // "0" hides the badge; any other string is shown as-is, for example "3"
                        // shows 3.
                        if (shopCarCount.getString().equals("0")) {
                            mineShopcarsum.setVisibility(View.GONE);
                        } else {
                            mineShopcarsum.setVisibility(View.VISIBLE);
                            mineShopcarsum.setText(shopCarCount.getString());
                        }

                    }
                });


    }
}
