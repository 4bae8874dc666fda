package com.norrolin.petconsumer.componets.request.service;

import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.entity.AltHeadSuccess;
import com.norrolin.petconsumer.entity.LoginSuccess;
import com.norrolin.petconsumer.entity.PetEntity;
import com.norrolin.petconsumer.entity.ShareEntity;
import com.norrolin.petconsumer.entity.UserInfoEntity;
import com.squareup.okhttp.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;

/**
 * 用户模块
 */
public interface AccountService {
    /**
     * 注册接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/doRegister.json")
    Call<BaseJsonInfo> register(@FieldMap Map<String,Object> map);

    /**
     * 登录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/doLogin.json")
    Call<LoginSuccess> login(@FieldMap Map<String,Object> map);

    /**
     * 获取注册的验证码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/doRegisterSMS.json")
    Call<BaseJsonInfo> getCheckCode(@FieldMap Map<String,Object> map);

    /**
     * 获取登录的验证码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/doUserRegisterSMS.json")
    Call<BaseJsonInfo> getCheckCodeLogin(@FieldMap Map<String,Object> map);

    /**
     * 重置密码继而登录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/updatePassword.json")
    Call<LoginSuccess> resetpswdLogin(@FieldMap Map<String,Object> map);

    /**
     * 提交修改密码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doUpdatePass.json")
    Call<BaseJsonInfo> passwordAlt(@FieldMap Map<String,Object> map);

    /**
     * 完善或修改用户信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doUser.json")
    Call<BaseJsonInfo> altUserInfo(@FieldMap Map<String,Object> map);

    /**
     * 获取用户信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/getAccount.json")
    Call<UserInfoEntity> getUserInfo(@FieldMap Map<String,Object> map);

    /**
     * 更换用户头像
     * @param map
     * @return
     */
    @Multipart
    @POST("user/doUserIMG.json")
    Call<AltHeadSuccess> altUserHead(@PartMap Map<String,RequestBody> map);

    /**
     * 添加宠物
     * @param map
     * @return
     */
    @Multipart
    @POST("number/doAddPet.json")
    Call<BaseJsonInfo> addPet(@PartMap Map<String,RequestBody> map);

    /**
     * 获取地址分享信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("center/doFriend.json")
    Call<ShareEntity> getShareInfo(@FieldMap Map<String,Object> map);

    /**
     * 删除宠物
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doDeletePet.json")
    Call<BaseJsonInfo> delPet(@FieldMap Map<String,Object> map);

    /**
     * 获取宠物列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doQueryPet.json")
    Call<List<PetEntity>> getPetList(@FieldMap Map<String,Object> map);
}
