/*
 * Shows the logged-in user's account screen, where the user can change the avatar, open editors
 * for name, sex and address, manage passwords and log out. onResume reads the profile text and the
 * choice of password row from SpUtil. Tapping the avatar or myLine picks a timestamped file name
 * and opens the picture dialog. onActivityResult then collects the chosen image through
 * PicDialogCallback and compresses it to a per-user head file, and uploadPic sends that file as
 * multipart with the token and id and stores the returned head URL. Logout calls the server
 * through RxJava and then clears local state.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.SimpleSelectAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.callback.PicDialogCallback;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.PreReq;
import com.norrolin.petconsumer.componets.request.ProgressRequestBody;
import com.norrolin.petconsumer.entity.AltHeadSuccess;
import com.norrolin.petconsumer.entity.LogoutEntity;
import com.norrolin.petconsumer.entity.UserInfoEntity;
import com.norrolin.petconsumer.manager.FileManager;
import com.norrolin.petconsumer.models.AccountModel;
import com.norrolin.petconsumer.network.ApiImp;
import com.norrolin.petconsumer.utils.ArrayUtil;
import com.norrolin.petconsumer.utils.ImageUtil;
import com.norrolin.petconsumer.utils.LogUtil;
import com.norrolin.petconsumer.utils.LoginUtil;
import com.norrolin.petconsumer.utils.PicDialogUtil;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.widgets.ListDialog;
import com.bumptech.glide.Glide;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCountActivity extends ActionBarActivity implements
		View.OnClickListener {
	protected static final int TAKE_PICTURE = 1;
	protected static final int CHOOSE_PICTURE = 0;
	private static final int CROP_SMALL_PICTURE = 2;
	protected static Uri tempUri;

	@ViewInject(R.id.account_iv_head)
	private CircleImageView mIvHead;
	@ViewInject(R.id.account_layout_name)
	private LinearLayout mLayoutName;
	@ViewInject(R.id.account_layout_sex)
	private LinearLayout mLayoutSex;
	@ViewInject(R.id.account_layout_pets)
	private LinearLayout mLayoutPets;
	@ViewInject(R.id.account_layout_address)
	private LinearLayout mLayoutAddress;
	@ViewInject(R.id.account_layout_pswd)
	private LinearLayout mLayoutPswd;
	@ViewInject(R.id.account_layout_phone)
	private LinearLayout mLayoutTel;
	@ViewInject(R.id.account_tv_nick)
	private TextView mTvNick;
	@ViewInject(R.id.account_tv_sex)
	private TextView mTvSex;
	@ViewInject(R.id.account_tv_phone)
	private TextView mTvPhone;
	@ViewInject(R.id.account_tv_petnum)
	private TextView mTvPetnums;
	@ViewInject(R.id.account_tv_address)
	private TextView mTvAddress;
	@ViewInject(R.id.account_tv_logout)
	private TextView mTvLogout;
	@ViewInject(R.id.account_layout_setpswd)
	private LinearLayout mLayoutSetPswd;
	/**
	 * This field is filled by ButterKnife.bind, not by xUtils injection. It is package-private so
	 * the ViewBinder can assign it.
	 */
	@Bind(R.id.my_line)
	LinearLayout myLine;

	private SimpleSelectAdapter mSelectAdapter;
	private ListDialog mListDialog;
	/**
	 * When this is null, editInfo opens the editor without prefilled content.
	 */
	private UserInfoEntity mAccount;

	protected Subscription mSubscription;
	private String mPicPath = "";
	/**
	 * This is reset to a millisecond count plus ".png", such as 123456789.png, each time the
	 * picture dialog opens. onActivityResult appends it to the camera folder path.
	 */
	private String mPicName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_my);
		ButterKnife.bind(this);
		// This must come after ButterKnife.bind, because myLine is null until the bind fills it.
		myLine.setOnClickListener(this);
		// Shows the last saved head image URL, which uploadPic updates after a successful upload.
		Glide.with(getApplication()).load(SpUtil.getImg(getApplication()))
				.into(mIvHead);

	}

	@Override
	public void initView() {
		setBackgroundColor(getResources().getColor(R.color.main_app));
		setTitlecolor(getResources().getColor(R.color.white));
		setTitle("账号信息");
	}

	@Override
	public void initContent() {
	}

	@Override
	public void setListener() {
		setOnLeftClickListener(this);
		mIvHead.setOnClickListener(this);
		mLayoutName.setOnClickListener(this);
		mLayoutSex.setOnClickListener(this);
		mLayoutPets.setOnClickListener(this);
		mLayoutAddress.setOnClickListener(this);
		mLayoutTel.setOnClickListener(this);
		mLayoutPswd.setOnClickListener(this);
		mTvLogout.setOnClickListener(this);
		mLayoutSetPswd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_line:
			 mPicName = System.currentTimeMillis()+".png";
			PicDialogUtil.showPicDialog(mContext, mPicName);
			break;
		case R.id.account_iv_head:
			 mPicName = System.currentTimeMillis()+".png";
			PicDialogUtil.showPicDialog(mContext, mPicName);
			break;
		case R.id.account_layout_name:
			editInfo(0);
			break;
		case R.id.account_layout_sex:
			editInfo(3);
			break;
		case R.id.account_layout_pets:
			startActivity(new Intent(mContext, PetListActivity.class));
			break;
		case R.id.account_layout_address:
			editInfo(1);
			break;
		case R.id.account_layout_setpswd:
			startActivity(new Intent(mContext, SetPasswordActivity.class));
			break;
		case R.id.account_layout_pswd:
			startActivity(new Intent(mContext, AltPasswordActivity.class));
			break;
		case R.id.account_tv_logout:
			doLogout();
			break;
		// Reached through setOnLeftClickListener(this) on the action bar.
		case R.id.actionbar_layout_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored flag is re-read on every resume, so the screen shows either the set-password
		// row or the alter-password row to match the current value.
		if (SpUtil.getIspaypass(this)) {
			mLayoutSetPswd.setVisibility(View.GONE);
			mLayoutPswd.setVisibility(View.VISIBLE);
		} else {
			mLayoutSetPswd.setVisibility(View.VISIBLE);
			mLayoutPswd.setVisibility(View.GONE);
		}
		setUserInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only gallery and camera results are handled; any other request code returns before the
		// picture result is read.
		if (requestCode == PicDialogUtil.REQUEST_GALLERY || requestCode == PicDialogUtil.REQUEST_CAMERA){
			 // The object is not kept. The path is read just after it through the static
			 // onPicResult, so this construction has to come first.
			 new PicDialogCallback(this,requestCode,resultCode,data,FileManager.initCameraFolder()+mPicName);
		}else{
			return;
		}
		mPicPath = PicDialogCallback.onPicResult();
		if ((!StringUtil.isEmpty(mPicPath))) {
				if (new File(mPicPath).exists()) {
					Bitmap bitmap = ImageUtil.getBitmapByPath(mContext,
							mPicPath);
					// 取当前登录用户的id
					String id = SpUtil.getUid(getApplication());
					// 取图片目录下的头像路径
					String imgPath = FileManager.initImgFolder() + "head_" + id
							+ ".jpg";
					// 压缩图片
					boolean isSuccess = ImageUtil.compressImage(bitmap, imgPath, 100);
					if (isSuccess) {
						uploadPic(new File(imgPath));
					} else {
						showToast("头像保存失败，请重试");
					}
				}
		}
	}
	
	private void uploadPic(File file) {
		// A null or zero-length file stops the method before any UI change or request.
		if(file==null || file.length()==0){
			return;
		}
		Log.e("file", "uploadPic: "+file );
		// The local file is shown at once, before the server replies.
		Glide.with(getApplicationContext()).load(file).into(mIvHead);
		showLoadingDialog();
		 String uid = SpUtil.getUid(getApplication());

		Map<String, RequestBody> map = new HashMap<String, RequestBody>();
		map.put("token", RequestBody.create(MediaType.parse("text/plain"), SpUtil.getToken(getApplication())));
		map.put("id", RequestBody.create(MediaType.parse("text/plain"), uid));
		// The key embeds a filename, so the multipart part header names the part "file" and
		// carries the local file name.
		map.put("file\";filename=\"" + file.getName(), new ProgressRequestBody(file, null));

		new AccountModel().altUserHead(map,new Callback<AltHeadSuccess>(){

			@Override
			public void onOtherFlag(int flag, String message,
									AltHeadSuccess data) {
				dismissLoadingDialog();
				checkError(flag, message);
			}

			@Override
			public void onSuccess(AltHeadSuccess data,
								  Retrofit retrofit) {
				dismissLoadingDialog();
				// Status 0 counts as success. A missing result object only dismisses the dialog,
				// with no toast.
				if (data.getUserLoginVO().getResult() != null) {
					int status = data.getUserLoginVO().getResult().getStatus();
					if (status == 0) {
						showToast("修改成功");
						String headImg = data.getUserLoginVO().getHeadImg();
						Glide.with(getApplicationContext()).load(headImg).into(mIvHead);
						// The returned URL is saved so that onCreate shows it the next time this
						// screen opens.
						SpUtil.saveImg(getApplication(), headImg);
						} else {
						showToast("修改失败，请重试");
					}
				}
			}

			@Override
			public void onFailed(int apiErrorCode, String message) {
				dismissLoadingDialog();
				LogUtil.mLog().d(message);
				checkError(apiErrorCode, message);
			}
		});
	}
	
	/**
	 * Builds a single-choice dialog from the given labels. Picking one only sets mTvSex's text and
	 * dismisses the dialog.
	 */
	private void selectSex(String[] data){
		List<String> list = ArrayUtil.StringArray2List(data);
		if(list!=null){
			mSelectAdapter = new SimpleSelectAdapter(mContext, list);
			mListDialog = new ListDialog(mContext, "",
					mSelectAdapter, new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							mListDialog.dismiss();
							mTvSex.setText(list.get(position));
						}
					});
			mListDialog.show();
		}
	}

	/**
	 * Type codes are 0 for name, 1 for address, 3 for sex and 4 for phone, and "content" carries
	 * the value used to prefill the editor. Any other type, or a null mAccount, sends only the
	 * type extra.
	 */
	private void editInfo(int type) {
		Intent intent = new Intent(mContext, EditCountActivity.class);
		intent.putExtra("type", type);
		if(mAccount==null){
			startActivity(intent);
			return;
		}
		switch (type) {
		case 0:
			intent.putExtra("content", mAccount.getNickName());
			break;
		case 1:
			intent.putExtra("content", mAccount.getAddress());
			break;
		case 3:
			intent.putExtra("content", "");
			break;
		case 4:
			intent.putExtra("content", mTvPhone.getText().toString());
			break;
		default:
			break;
		}
		startActivity(intent);
	}
	

	
	private void setUserInfo() {
		mTvNick.setText(SpUtil.getName(this));
		mTvSex.setText(SpUtil.getPetName(this));
		mTvPhone.setText(SpUtil.getTel(this));
		String[] s = SpUtil.getAddresss(this).split("@ml");
		if (s.length == 2) {
			mTvAddress.setText(s[0] + s[1]);
		} else {
			mTvAddress.setText("");
		}
	}

	/**
	 * On success the entity is cached in mAccount for editInfo. Other outcomes leave mAccount
	 * unchanged.
	 */
	private void getUserInfo() {
		Map<String, Object> map = PreReq.getDefaultMap();
		map.put("id", BaseApplication.getInstance().getUserInfo().getUserId());
		new AccountModel().getUserInfo(map,
				new Callback<UserInfoEntity>() {

					@Override
					public void onOtherFlag(int flag, String message,
							UserInfoEntity data) {
					}

					@Override
					public void onSuccess(UserInfoEntity data,
							Retrofit retrofit) {
						mAccount = data;
					}

					@Override
					public void onFailed(int apiErrorCode, String message) {
					}
				});
	}

	private void doLogout() {
		// The request runs on the io scheduler and delivers its result on the main thread. The
		// Subscription is kept in mSubscription.
		mSubscription = ApiImp.get().logout(SpUtil.getUid(this),SpUtil.getToken(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<LogoutEntity>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// A network error still leads to a local logout.
						logout();
					}

					@Override
					public void onNext(LogoutEntity logoutEntity) {
						int status = logoutEntity.getResultUserVN().getResult().getStatus();
						if (status == 0) {
							logout();
						} else {
							logout();
						}
					}
				});
	}

	/**
	 * Clears the stored preferences first, then calls LoginUtil.logout, then exits through
	 * BaseApplication.exit.
	 */
	private void logout() {
		SpUtil.logout(mContext);
		LoginUtil.logout(mContext, 0);
		BaseApplication.exit();
	}

}
