/*
 * Form screen that either adds a new pet or edits one passed in through the "pet" intent extra,
 * then sends the fields as multipart parts through AccountModel.addPet. initContent picks the
 * mode: a non-null pet sets mIsEdit and fills the views from it, otherwise the form starts empty
 * with the avatar placeholder showing. Clicks open a list dialog for sex and birth control, a date
 * picker for the birthday, the picture dialog for the avatar, and the immunity screen for a
 * result, and each writes back into the views or into mSelectTime, mFileHead and mImmunity. save
 * reads those values back, validates them in a fixed order and sends one request whose "type" part
 * is "2" for an edit and "1" for an add.
 */
package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.adapter.SimpleSelectAdapter;
import com.norrolin.petconsumer.base.ActionBarActivity;
import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.callback.PicDialogCallback;
import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.ProgressRequestBody;
import com.norrolin.petconsumer.componets.request.Request;
import com.norrolin.petconsumer.entity.ImmunityEntity;
import com.norrolin.petconsumer.entity.PetEntity;
import com.norrolin.petconsumer.manager.ConstantManager;
import com.norrolin.petconsumer.manager.FileManager;
import com.norrolin.petconsumer.models.AccountModel;
import com.norrolin.petconsumer.utils.ArrayUtil;
import com.norrolin.petconsumer.utils.ImageUtil;
import com.norrolin.petconsumer.utils.PicDialogUtil;
import com.norrolin.petconsumer.utils.SoftInputUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.TimeUtil;
import com.norrolin.petconsumer.widgets.ListDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.squareup.okhttp.RequestBody;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import retrofit.Retrofit;

/**
 * 添加新的宠物和已经添加过的宠物信息编辑
 */
public class PetCountActivity extends ActionBarActivity implements View.OnClickListener, TimePickerView.OnTimeSelectListener {

    /**
     * Row whose click opens the picture dialog used to pick the avatar.
     */
    @ViewInject(R.id.account_pet_layout_head)
    private LinearLayout mLayoutHead;
    @ViewInject(R.id.account_pet_tv_nick)
    private TextView mLayoutNick;

    /**
     * Avatar image, shown instead of mTvHead once a pet is loaded or a picture has been processed.
     */
    @ViewInject(R.id.account_pet_iv_head)
    private CircleImageView mIvHead;
    @ViewInject(R.id.account_pet_tv_nick)
    private EditText mTvNick;
    @ViewInject(R.id.account_pet_tv_sex)
    private TextView mTvSex;
    @ViewInject(R.id.account_pet_tv_birth_control)
    private TextView mTvBirthControl;
    @ViewInject(R.id.account_pet_tv_birth_day)
    private TextView mTvBirthDay;
    @ViewInject(R.id.account_pet_tv_weight)
    private EditText mTvWeight;
    /**
     * Placeholder shown while there is no avatar; setHeadVisibility keeps exactly one of this and
     * mIvHead visible.
     */
    @ViewInject(R.id.account_pet_tv_head)
    private TextView mTvHead;
    @ViewInject(R.id.account_pet_tv_immunity)
    private TextView mTvImmunity;
    /**
     * Free-text breed; save refuses to submit while it is empty.
     */
    @ViewInject(R.id.account_pet_tv_breed)
    private EditText mTvBreed;//品种


    /**
     * Selection types passed to selectContent so its shared item listener knows which view to
     * fill.
     */
    private final static int SELECT_SEX = 1;// 性别
    private final static int SELECT_BIRTH = 2;// 节育
    private final static int SELECT_WEIGHT = 3;// 体重

    /**
     * Set in initContent, true when a pet was passed in; it decides the "type" part, whether "id"
     * is sent, the avatar file name and the success toast.
     */
    private boolean mIsEdit = false;// 修改还是添加
    private ListDialog mListDialog;
    private SimpleSelectAdapter mSelectAdapter;

    /**
     * Kept as yyyy-MM-dd text; it seeds the date picker and is the value sent as birthday, rather
     * than the text of mTvBirthDay.
     */
    private String mSelectTime;// 选择的出生日期
    /**
     * When false, a successful save starts PetListActivity before finishing; PetListActivity
     * passes true because it already sits underneath.
     */
    private boolean mFromList = false;// 判断是从列表进入还是直接进入
    /**
     * The pet being edited, or null in add mode.
     */
    private PetEntity mPet;

    /**
     * Compressed avatar file attached by save; stays null until a picture has been processed.
     */
    private File mFileHead;
    private String mPicPath = "";
    /**
     * Name picked on each avatar click; onActivityResult joins it with the camera folder to locate
     * the captured image.
     */
    private String mPicName = "";

    /**
     * Immunity text used both when an existing pet is loaded and when the immunity screen returns
     * no entity.
     */
    private final static String mImmunityNo = "未免疫";

    // 免疫日期
    private ImmunityEntity mImmunity;
    /**
     * Request code that routes the immunity screen's result in onActivityResult.
     */
    private final static int REQUEST_CODE_IMMUNITY = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_pet);
    }

    @Override
    public void initView() {
        setTitle("宠物信息");
        setRightVisibility(View.VISIBLE);
        setRightTextVisibility(View.VISIBLE);
        setRightText("保 存");
    }

    @Override
    public void initContent() {
        // Starts on the placeholder; initPetInfo switches to the image in edit mode.
        setHeadVisibility(false);

        // A missing extra reads as false, so a successful save will open the pet list.
        mFromList = getIntent().getBooleanExtra("fromList", false);

        mPet = (PetEntity) getIntent().getSerializableExtra("pet");
        if (mPet != null) {
            mIsEdit = true;
            initPetInfo();
        } else {
            mIsEdit = false;
        }

    }


    @Override
    public void setListener() {
        setOnLeftClickListener(this);
        setOnRightClickListener(this);
        mLayoutHead.setOnClickListener(this);
        mLayoutNick.setOnClickListener(this);
        mTvSex.setOnClickListener(this);
        mTvBirthControl.setOnClickListener(this);
        mTvBirthDay.setOnClickListener(this);
        mTvWeight.setOnClickListener(this);
        mTvImmunity.setOnClickListener(this);

        // 昵称失去焦点时隐藏输入法
        mTvNick.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    SoftInputUtil.closeKeybord(mTvNick, mContext);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                save();
                break;
            case R.id.account_pet_layout_head:
                // A new millisecond-based name per click, stored so the result handler can rebuild
                // the same camera path.
                mPicName = System.currentTimeMillis() + ".png";
                PicDialogUtil.showPicDialog(mContext, mPicName);
                break;
            case R.id.account_pet_tv_sex:
                selectContent(getResources().getStringArray(R.array.sex_pet), SELECT_SEX);
                break;
            case R.id.account_pet_tv_birth_control:
                selectContent(getResources().getStringArray(R.array.is), SELECT_BIRTH);
                break;
            case R.id.account_pet_tv_birth_day:
                Date date;
                // With no birthday chosen yet the picker opens on today; otherwise it opens on the
                // stored yyyy-MM-dd date.
                if (StringUtil.isEmpty(mSelectTime)) {
                    date = new Date();
                } else {
                    date = TimeUtil.getTimeFromString(mSelectTime, "yyyy-MM-dd");
                }

                TimePickerView mTimePicker = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                // Year range runs from twenty years back to the current year, so with current year
                // Y the picker spans Y-20 to Y.
                mTimePicker.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR));
                mTimePicker.setTime(date);//设置初始时间
                mTimePicker.setCyclic(true);// 循环
                mTimePicker.setCancelable(true);
                // The chosen date comes back through onTimeSelect.
                mTimePicker.setOnTimeSelectListener(this);
                mTimePicker.show();
                break;
            case R.id.account_pet_tv_immunity:
                // 去免疫检测界面
                Intent intentImmunity = new Intent(mContext, ImmunityActivity.class);
                // Passes the current immunity entity, which is null until one has been returned.
                intentImmunity.putExtra("immunity", mImmunity);
                startActivityForResult(intentImmunity, REQUEST_CODE_IMMUNITY);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9002 和 9001 为选图/拍照的请求码
        if (requestCode == PicDialogUtil.REQUEST_GALLERY || requestCode == PicDialogUtil.REQUEST_CAMERA) {
            // The callback object is not kept; it is built first and onPicResult is read
            // statically right after it, giving the resulting image path.
            new PicDialogCallback(this, requestCode, resultCode, data, FileManager.initCameraFolder() + mPicName);
            mPicPath = PicDialogCallback.onPicResult();

            if (!StringUtil.isEmpty(mPicPath)) {
                // An empty path or a missing file leaves the avatar unchanged.
                if (new File(mPicPath).exists()) {
                    // 压缩图片
                    Bitmap bitmap = ImageUtil.getBitmapByPath(mContext, mPicPath);
                    // Output name uses the pet id in edit mode and the current millis when adding,
                    // e.g. head_pet_<id>.jpg for an edit.
                    String path = FileManager.initImgFolder() + "head_pet_" + (mIsEdit ? mPet.getId() : System.currentTimeMillis()) + ".jpg";
                    boolean isSuccess = ImageUtil.compressImage(bitmap, path, 100.0);
                    // On success the compressed file becomes the avatar through uploadPic; on
                    // failure a toast asks to retry and mFileHead keeps its previous value.
                    if (isSuccess) {
                        uploadPic(new File(path));
                    } else {
                        showToast("头像保存失败，请重试");
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_IMMUNITY) {
            // A non-OK result or null data leaves the immunity text unchanged, while an OK result
            // carrying no entity resets it to mImmunityNo.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    mImmunity = (ImmunityEntity) data.getSerializableExtra("immunity");
                    if (mImmunity != null) {
                        mTvImmunity.setText(mImmunity.getTime());
                    } else {
                        mTvImmunity.setText(mImmunityNo);
                    }
                }
            }
        }
    }


    /**
     * 设置头像显示还是默认提示
     */
    private void setHeadVisibility(boolean isShow) {
        // Exactly one of the image and the placeholder is visible after each call.
        mIvHead.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTvHead.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * 初始化已添加过的宠物信息
     */
    private void initPetInfo() {
        // With no pet the form falls back to the placeholder and nothing else is filled.
        if (mPet == null) {
            setHeadVisibility(false);
            return;
        }
        setHeadVisibility(true);

        // 时间
        mSelectTime = mPet.getBirthday();

        // 头像
        String url = "http://203.0.113.10:8082/pet" + mPet.getHeadImg();
        // Loads the server image built from the pet's relative head image path into the avatar
        // view.
        Glide.with(getApplicationContext()).load(url).into(mIvHead);

        // 昵称
        mTvNick.setText(mPet.getNickName());

        // 性别
        mTvSex.setText(ConstantManager.getSex(mPet.getSex()));

        // 节育
        mTvBirthControl.setText(ConstantManager.getControl(mPet.getBirthControl()));

        // 出生日期
        mTvBirthDay.setText(mPet.getBirthday());

        // 体重
        mTvWeight.setText(StringUtil.isEmpty(mPet.getWeight()) ? "" : mPet.getWeight());

        // 免疫
        mTvImmunity.setText(mImmunityNo);

        // 品种
        mTvBreed.setText(mPet.getBreed());
    }


    /**
     * 提交信息
     */
    private void save() {
        String nick = mTvNick.getText().toString();
        String sex = mTvSex.getText().toString();
        String birthControl = mTvBirthControl.getText().toString();
        String weight = mTvWeight.getText().toString();
        String control = mTvBirthControl.getText().toString();
        String breed = mTvBreed.getText().toString();

        // Checks run in this order and stop at the first failure with a single toast; nothing is
        // sent until all of them pass.
        if (StringUtil.isEmpty(nick)) {
            showToast("请输入昵称");
        } else if (StringUtil.isEmpty(sex)) {
            showToast("请选择性别");
        } else if (StringUtil.isEmpty(birthControl)) {
            showToast("请选择是否节育");
        } else if (StringUtil.isEmpty(mSelectTime)) {
            showToast("请选择出生日期");
        } else if (!TimeUtil.isBeforeToday(mSelectTime)) {
            showToast("请选择今天之前的日期");
        } else if (StringUtil.isEmpty(weight) || !weight.matches("\\d*\\.?\\d+|\\d+\\.")) {
            showToast("请输入具体体重");
        } else if (Double.parseDouble(weight) <= 0) {
            showToast("体重应大于0");
        } else if (StringUtil.isEmpty(breed)) {
            showToast("请输入宠物品种");
        } else {
            ConstantManager.getPetType(weight);
            // Turns the chosen birth-control text into the numeric code sent as the control part.
            int typeControl = ConstantManager.getControlType(control);
            // 提交数据
            showLoadingDialog();
            // Every field becomes a named multipart part; text values go through
            // Request.toRequestBody.
            Map<String, RequestBody> params = new HashMap<String, RequestBody>();
            params.put("userId", Request.toRequestBody(BaseApplication.getInstance().getUserInfo().getUserId()));
            params.put("nickName", Request.toRequestBody(nick));
            params.put("sex", Request.toRequestBody(ConstantManager.getSexType(sex)));
            params.put("birthday", Request.toRequestBody(mSelectTime));
            params.put("weight", Request.toRequestBody(weight + ""));
            params.put("control", Request.toRequestBody(typeControl + ""));
            params.put("remark", Request.toRequestBody(""));
            // "2" marks an edit and "1" an add.
            params.put("type", Request.toRequestBody(mIsEdit == true ? "2" : "1"));
            params.put("breed", Request.toRequestBody(breed));

            if (mFileHead != null && mFileHead.length() > 0) {
                // The key carries the file name into the part's Content-Disposition, so the part
                // goes up as a file named after mFileHead; it is added only when a non-empty
                // compressed file exists.
                params.put("file\";filename=\"" + mFileHead.getName(), new ProgressRequestBody(mFileHead, null));
            }

            if (mIsEdit) {
                // Only edits carry the pet id.
                params.put("id", Request.toRequestBody(mPet.getId()));
            }

            AccountModel accountModel = new AccountModel();
            accountModel.addPet(params, new Callback<BaseJsonInfo>() {
                @Override
                public void onOtherFlag(int flag, String info, BaseJsonInfo data) {
                    // Both non-success paths close the loading dialog before reporting through
                    // checkError.
                    dismissLoadingDialog();
                    checkError(flag, info);
                }

                @Override
                public void onSuccess(BaseJsonInfo data, Retrofit retrofit) {
                    dismissLoadingDialog();
                    showToast(mIsEdit ? "修改成功" : "添加成功");
                    // When opened from elsewhere the list is started first; when opened from the
                    // list, finishing returns to it and its onResume reloads.
                    if (!mFromList) {
                        Intent intent = new Intent(mContext, PetListActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    dismissLoadingDialog();
                    checkError(errorCode, message);
                }
            });
        }
    }


    /**
     * 设置头像文件并显示
     */
    private void uploadPic(File f) {
        // The file is only held and previewed here; it is attached when save runs.
        setHeadVisibility(true);
        mFileHead = f;
        Glide.with(getApplicationContext()).load(mFileHead).into(mIvHead);
    }


    @Override
    public void onTimeSelect(Date date) {
        // Same yyyy-MM-dd pattern that the birthday click uses to parse mSelectTime back into the
        // picker's start date.
        String time = TimeUtil.getStringFromTime(date, "yyyy-MM-dd");
        mSelectTime = time;
        mTvBirthDay.setText(time);
    }

    /**
     * 选择内容
     */
    private void selectContent(String[] data, final int selectType) {
        // A null list from the conversion shows no dialog.
        final List<String> list = ArrayUtil.StringArray2List(data);
        if (list != null) {
            mSelectAdapter = new SimpleSelectAdapter(mContext, list);
            // The listener captures selectType and list, so one listener body serves every select
            // type.
            AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // mListDialog is the dialog built further down in this same call, so it is set
                    // before any item can be tapped.
                    mListDialog.dismiss();
                    switch (selectType) {
                        case SELECT_SEX:
                            mTvSex.setText(list.get(position));
                            break;
                        case SELECT_BIRTH:
                            mTvBirthControl.setText(list.get(position));
                            break;
                        case SELECT_WEIGHT:
                            mTvWeight.setText(list.get(position));
                            break;
                    }
                }
            };
            // A new adapter and dialog are built on each call, replacing the previous ones.
            mListDialog = new ListDialog(mContext, "", mSelectAdapter, listener);
            mListDialog.show();
        }
    }

}
