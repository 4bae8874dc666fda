/*
 * Asynchronous wrappers around account, profile, pet and share endpoints. Each method gets an
 * AccountService from Request.creatApi and builds the matching retrofit Call from the caller's
 * map. It enqueues that Call with the caller's callback and returns it, so the caller can cancel
 * the request or check its state. Results reach the caller only through the callback, and the
 * class keeps no state between calls.
 */
package com.norrolin.petconsumer.models;

import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.Request;
import com.norrolin.petconsumer.componets.request.service.AccountService;
import com.norrolin.petconsumer.entity.AltHeadSuccess;
import com.norrolin.petconsumer.entity.LoginSuccess;
import com.norrolin.petconsumer.entity.PetEntity;
import com.norrolin.petconsumer.entity.ShareEntity;
import com.norrolin.petconsumer.entity.UserInfoEntity;
import com.squareup.okhttp.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit.Call;

@SuppressWarnings("All")
public class AccountModel {
    /////////////////////////////////////// 登陆时调用 ////////////////////////////////////////

    public Call<LoginSuccess> login(Map<String, Object> body, Callback<LoginSuccess> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<LoginSuccess> call = accountService.login(body);
        // enqueue returns at once and runs the request in the background, so the Call is usually
        // still in flight when it is returned.
        call.enqueue(callback);
        return call;
    }

    /**
     * 重置密码后登陆接口
     */
    public Call<LoginSuccess> resetpswdLogin(Map<String, Object> body, Callback<LoginSuccess> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<LoginSuccess> call = accountService.resetpswdLogin(body);
        call.enqueue(callback);
        return call;
    }

    /////////////////////////////////////// 获取验证码在调用 ////////////////////////////////////////

    public Call<BaseJsonInfo> getPhoneCode(Map<String, Object> body, Callback<BaseJsonInfo> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<BaseJsonInfo> call = accountService.getCheckCode(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * The code-request variant used on the login path; it has the same map-in, BaseJsonInfo-out
     * contract.
     */
    public Call<BaseJsonInfo> getPhoneCodeLogin(Map<String, Object> body, Callback<BaseJsonInfo> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<BaseJsonInfo> call = accountService.getCheckCodeLogin(body);
        call.enqueue(callback);
        return call;
    }

    /////////////////////////////////////// 注册时调用 ////////////////////////////////////////

    public Call<BaseJsonInfo> regist(Map<String, Object> body, Callback<BaseJsonInfo> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<BaseJsonInfo> call = accountService.register(body);
        call.enqueue(callback);
        return call;
    }

    /////////////////////////////////////// 密码修改时调用 ////////////////////////////////////////
    public Call<BaseJsonInfo> altPassword(Map<String, Object> body, Callback<BaseJsonInfo> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<BaseJsonInfo> call = accountService.passwordAlt(body);
        call.enqueue(callback);
        return call;
    }
    /////////////////////////////////////// 完善个人资料和更换个人头像时调用 ////////////////////////////////////////

    /**
     * 用户信息获取接口
     */
    public Call<UserInfoEntity> getUserInfo(Map<String, Object> body, Callback<UserInfoEntity> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<UserInfoEntity> call = accountService.getUserInfo(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Takes plain values, unlike altUserHead, so it carries text fields only.
     */
    public Call<BaseJsonInfo> altUserInfo(Map<String, Object> body, Callback<BaseJsonInfo> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<BaseJsonInfo> call = accountService.altUserInfo(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Every value must already be an okhttp RequestBody, so the caller has to wrap the image data
     * and any text fields before calling.
     */
    public Call<AltHeadSuccess> altUserHead(Map<String, RequestBody> body, Callback<AltHeadSuccess> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<AltHeadSuccess> call = accountService.altUserHead(body);
        call.enqueue(callback);
        return call;
    }

    ////////////////////////////////////    宠物   ////////////////////////////////////////////

    /**
     * 获取宠物列表接口
     */
    public Call<List<PetEntity>> getPetList(Map<String, Object> body, Callback<List<PetEntity>> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<List<PetEntity>> call = accountService.getPetList(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 添加宠物接口
     */
    public Call<BaseJsonInfo> addPet(Map<String, RequestBody> body, Callback<BaseJsonInfo> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<BaseJsonInfo> call = accountService.addPet(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 宠物删除接口
     */
    public Call<BaseJsonInfo> delPet(Map<String, Object> body, Callback<BaseJsonInfo> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<BaseJsonInfo> call = accountService.delPet(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取分享信息
     */
    public Call<ShareEntity> getShareInfo(Map<String, Object> body, Callback<ShareEntity> callback) {
        AccountService accountService = Request.creatApi(AccountService.class);
        Call<ShareEntity> call = accountService.getShareInfo(body);
        call.enqueue(callback);
        return call;
    }


}
