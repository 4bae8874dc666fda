/*
 * Gives the app one shared object for calling the backend. Each method hands its arguments, in the
 * same order, to the Api returned by HttpService and returns that call's Observable unchanged.
 * ApiImp keeps no request state of its own: its only field is the shared instance, and the Api is
 * fetched again on every call. No threading, error mapping or retries are added here, so callers
 * handle those themselves, for example with HttpException.handleException.
 */
package com.norrolin.petconsumer.network;

import com.norrolin.petconsumer.entity.AddAddressEntity;
import com.norrolin.petconsumer.entity.AddShopCarEntity;
import com.norrolin.petconsumer.entity.AddressEntity;
import com.norrolin.petconsumer.entity.AppeptEntity;
import com.norrolin.petconsumer.entity.AssetEntity;
import com.norrolin.petconsumer.entity.Balance;
import com.norrolin.petconsumer.entity.CollectEntity;
import com.norrolin.petconsumer.entity.CollectionEntity;
import com.norrolin.petconsumer.entity.DelShopCarEntity;
import com.norrolin.petconsumer.entity.DetailEntity;
import com.norrolin.petconsumer.entity.DoAccept;
import com.norrolin.petconsumer.entity.DoPayGoodsvxzfb;
import com.norrolin.petconsumer.entity.DoSignEntity;
import com.norrolin.petconsumer.entity.EditUserMessage;
import com.norrolin.petconsumer.entity.GetVersionEntity;
import com.norrolin.petconsumer.entity.GouliangEntity;
import com.norrolin.petconsumer.entity.LoginSuccess;
import com.norrolin.petconsumer.entity.LogoutEntity;
import com.norrolin.petconsumer.entity.OrderEntity;
import com.norrolin.petconsumer.entity.PayDanPruduct;
import com.norrolin.petconsumer.entity.PaySuccseeEntity;
import com.norrolin.petconsumer.entity.Payentity;
import com.norrolin.petconsumer.entity.PtProductEntity;
import com.norrolin.petconsumer.entity.QrCodeEntity;
import com.norrolin.petconsumer.entity.RechargeEntity;
import com.norrolin.petconsumer.entity.RedStateEntity;
import com.norrolin.petconsumer.entity.RemoveCollect;
import com.norrolin.petconsumer.entity.SendmoneyEntity;
import com.norrolin.petconsumer.entity.ShopCarCount;
import com.norrolin.petconsumer.entity.ShopCarEntity;
import com.norrolin.petconsumer.entity.ShuttleEntity;
import com.norrolin.petconsumer.entity.ShuttleMsgEntity;
import com.norrolin.petconsumer.entity.ShuttlePayEntity;
import com.norrolin.petconsumer.entity.SignEntity;
import com.norrolin.petconsumer.entity.StoreEntity;
import com.norrolin.petconsumer.entity.TuiChuDPEntity;
import com.norrolin.petconsumer.entity.UserPassword;
import com.norrolin.petconsumer.entity.VIPdpList;
import com.norrolin.petconsumer.entity.VipdplistEntity;
import com.norrolin.petconsumer.entity.WeChatPhone;
import com.norrolin.petconsumer.entity.Zichanxinxi;

import java.util.Map;

import retrofit2.http.FieldMap;

import rx.Observable;

/**
 * Lazily created singleton that forwards every call to the Retrofit-generated {@link Api}.
 */
public class ApiImp implements Api {

    /**
     * Null until the first get() call; after that it holds the instance that every later get()
     * returns.
     */
    private static ApiImp mApiImp;

    /**
     * Creates the instance on first use and returns that same object from then on; nothing here
     * ever resets it to null.
     */
    public static ApiImp get() {
        if (mApiImp == null) {
            mApiImp = new ApiImp();
        }
        return mApiImp;
    }

    /**
     * Looked up on every call rather than stored in a field, so each request goes through whatever
     * Api HttpService returns at that moment.
     */
    private Api genApi() {
        return HttpService.instance().getApi();
    }

    /**
     * Arguments are forwarded by position as uid, token, lat, lon, all Strings, so a caller that
     * swaps lat and lon still compiles and sends them swapped.
     */
    @Override
    public Observable<StoreEntity> nearStore(String uid, String token, String lat, String lon) {
        return genApi().nearStore(uid, token, lat, lon);
    }

    @Override
    public Observable<UserPassword> setPassword(String uid, String token, String payPass, String newUserPass) {
        return genApi().setPassword(uid, token, payPass, newUserPass);
    }

    @Override
    public Observable<CollectionEntity> collectionStore(String uid, String token, String shopkpId) {
        return genApi().collectionStore(uid, token, shopkpId);
    }

    @Override
    public Observable<CollectEntity> getCollect(String uid, String token, String lat, String lon) {
        return genApi().getCollect(uid, token, lat, lon);
    }

    @Override
    public Observable<RemoveCollect> removecollect(String id, String uid, String token) {
        return genApi().removecollect(id, uid, token);
    }

    /**
     * Unlike the uid-first methods above, this one and the next few take token before uid; since
     * both are String, mixing up the orders compiles but sends each value in the other's place.
     */
    @Override
    public Observable<RechargeEntity> recharge(String token, String uid) {
        return genApi().recharge(token, uid);
    }

    @Override
    public Observable<Balance> getBalance(String token, String uid) {
        return genApi().getBalance(token, uid);
    }

    /**
     * The three editUserMessage variants and altPassword all return EditUserMessage, so one result
     * handler type can serve each of them.
     */
    @Override
    public Observable<EditUserMessage> editUserMessage(String token, String uid, String address) {
        return genApi().editUserMessage(token, uid, address);
    }

    @Override
    public Observable<EditUserMessage> editUserMessageName(String token, String uid, String name) {
        return genApi().editUserMessageName(token, uid, name);
    }

    @Override
    public Observable<EditUserMessage> editUserMessagePetName(String token, String uid, String name) {
        return genApi().editUserMessagePetName(token, uid, name);
    }

    @Override
    public Observable<EditUserMessage> altPassword(String token, String uid, String newpass, String oldpass) {
        return genApi().altPassword(token, uid, newpass, oldpass);
    }

    /**
     * Five Strings are forwarded in exactly this order: money, token, uid, paytype, id.
     */
    @Override
    public Observable<Payentity> aPay(String money, String token, String uid, String paytype, String id) {
        return genApi().aPay(money,token,uid,paytype,id);
    }

    @Override
    public Observable<AssetEntity> getAsset(String uid, String token) {
        return genApi().getAsset(uid,token);
    }

    /**
     * Only the id is sent; no uid or token travels with this request.
     */
    @Override
    public Observable<DetailEntity> getDetail(String id) {
        return genApi().getDetail(id);
    }

    /**
     * The phoneImei, phoneModel and phoneVersion values are forwarded with the rest; ApiImp reads
     * none of them.
     */
    @Override
    public Observable<AddShopCarEntity> addShopCar(String token, String commodityId, String num, String uid,
                                                   String phoneImei, String phoneModel, String phoneVersion) {
        return genApi().addShopCar(token, commodityId, num, uid, phoneImei, phoneModel, phoneVersion);
    }

    @Override
    public Observable<ShopCarEntity> getShopCar(String token, String uid) {
        return genApi().getShopCar(token, uid);
    }

    @Override
    public Observable<DelShopCarEntity> delShopCar(String token, String uid, String id) {
        return genApi().delShopCar(token, uid, id);
    }

    /**
     * The map is passed on as the same reference, with no copying and no key checks, so which form
     * fields are sent depends entirely on what the caller put in it.
     */
    @Override
    public Observable<OrderEntity> addOrder(@FieldMap Map<String, String> params) {
        return genApi().addOrder(params);
    }

    @Override
    public Observable<PtProductEntity> getPtProduct(String id) {
        return genApi().getPtProduct(id);
    }

    @Override
    public Observable<PayDanPruduct> addDanOrder(String token, String userId, String item, String amount, String price, String commodityId, String sid) {
        return genApi().addDanOrder(token, userId, item, amount, price, commodityId, sid);
    }

    /**
     * Takes nine arguments. payWXZFB below takes the same nine in the same order but returns
     * DoPayGoodsvxzfb, and payDanEditOrder adds discount as a tenth.
     */
    @Override
    public Observable<PaySuccseeEntity> payDanOrder(String money, String userId, String shopkeeperId, String payPass, String token, String orderId, String orderState, String orderStateid, String payment) {
        return genApi().payDanOrder(money, userId, shopkeeperId, payPass, token, orderId, orderState, orderStateid, payment);
    }

    @Override
    public Observable<PaySuccseeEntity> payDanEditOrder(String money, String userId, String shopkeeperId, String payPass, String token, String orderId, String orderState, String orderStateId, String payment, String discount) {
        return genApi().payDanEditOrder(money, userId, shopkeeperId, payPass, token, orderId, orderState, orderStateId, payment, discount);
    }

    @Override
    public Observable<DoPayGoodsvxzfb> payWXZFB(String money, String userId, String shopkeeperId, String payPass, String token, String orderId, String orderState, String orderStateId, String payment) {
        return genApi().payWXZFB(money, userId, shopkeeperId, payPass, token, orderId, orderState, orderStateId, payment);
    }

    /**
     * sid comes last, after the coordinates, unlike nearStore, which has no sid.
     */
    @Override
    public Observable<ShuttleEntity> getShuttle(String uid, String token, String lat, String lon, String sid) {
        return genApi().getShuttle(uid, token, lat, lon, sid);
    }

    @Override
    public Observable<ShuttlePayEntity> getPayShuttle(String shopkeeperId, String userId, String token, String address, String phone, String money) {
        return genApi().getPayShuttle(shopkeeperId, userId, token, address, phone, money);
    }

    /**
     * Only phone, code and reId are sent; no uid or token is passed.
     */
    @Override
    public Observable<LoginSuccess> doLogin(String phone, String code, String reId) {
        return genApi().doLogin(phone, code,reId);
    }

    @Override
    public Observable<QrCodeEntity> getOrderId(String token, String uid, String key) {
        return genApi().getOrderId(token, uid,key);
    }

    /**
     * No arguments are forwarded at all.
     */
    @Override
    public Observable<WeChatPhone> getPhone() {
        return genApi().getPhone();
    }

    @Override
    public Observable<SendmoneyEntity> getSendMoney(String token, String uid) {
        return genApi().getSendMoney(token, uid);
    }

    @Override
    public Observable<AddressEntity> getAddress(String id) {
        return genApi().getAddress(id);
    }

    @Override
    public Observable<Zichanxinxi> getZichan(String token, String uid) {
        return genApi().getZichan(token,uid);
    }

    @Override
    public Observable<LogoutEntity> logout(String uid, String token) {
        return genApi().logout(uid,token);
    }

    /**
     * Only uid is sent. From here to the end of the class, no method takes a token.
     */
    @Override
    public Observable<ShopCarCount> getShopCarCount(String uid) {
        return genApi().getShopCarCount(uid);
    }

    @Override
    public Observable<AddAddressEntity> AddAddaddress(String uid, String shuttlePhone, String nickName, String address) {
        return genApi().AddAddaddress(uid,shuttlePhone,nickName,address);
    }

    @Override
    public Observable<ShuttleMsgEntity> getShuttleMsg(String uid) {
        return genApi().getShuttleMsg(uid);
    }

    @Override
    public Observable<SignEntity> getSign(String uid) {
        return genApi().getSign(uid);
    }

    @Override
    public Observable<DoSignEntity> doSign(String uid) {
        return genApi().doSign(uid);
    }

    @Override
    public Observable<AppeptEntity> getAppect() {
        return genApi().getAppect();
    }

    @Override
    public Observable<DoAccept> doAccept(String uid, String activitePhone, String realName, String address) {
        return genApi().doAccept(uid, activitePhone, realName, address);
    }

    @Override
    public Observable<GouliangEntity> getFreeMoney(String uid, String key) {
        return genApi().getFreeMoney(uid,key);
    }

    @Override
    public Observable<RedStateEntity> getRedState(String uid, String key) {
        return genApi().getRedState(uid, key);
    }

    /**
     * Returns Payentity, the same result type as aPay, but its arguments differ and are forwarded
     * as uid, payType, sid, payMoney.
     */
    @Override
    public Observable<Payentity> joinVIP(String uid, String payType,String sid, String payMoney) {
        return genApi().joinVIP(uid,payType,sid,payMoney);
    }

    @Override
    public Observable<VIPdpList> queruVipDplist(String uid, String lat, String lon) {
        return genApi().queruVipDplist(uid,lat,lon);
    }

    @Override
    public Observable<VipdplistEntity> queruVPLIST(String uid, String sid) {
        return genApi().queruVPLIST(uid,sid);
    }

    /**
     * Forwards only versionNo and appType; no user fields are sent.
     */
    @Override
    public Observable<GetVersionEntity> getVersion(String versionNo, String appType) {
        return genApi().getVersion(versionNo,appType);
    }

    /**
     * payPass is passed through exactly as given; ApiImp neither checks nor alters it.
     */
    @Override
    public Observable<TuiChuDPEntity> quitMember(String shopkpId, String uid, String payPass) {
        return genApi().quitMember(shopkpId,uid,payPass);
    }
}
