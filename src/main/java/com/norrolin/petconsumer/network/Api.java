/*
 * Declares the client contract for the app's HTTP backend as a Retrofit service interface. Each
 * method is bound to one POST path, resolved against the base URL of the Retrofit instance that
 * implements it. Each returns an RxJava Observable that emits the response body converted into an
 * entity type. Arguments marked @Query are appended to the URL, while @Field and @FieldMap
 * arguments go into a form-encoded body, which is why only methods carrying such arguments are
 * annotated @FormUrlEncoded. The methods share no state, and a request is sent only when the
 * returned Observable is subscribed.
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

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit generates the implementation at runtime, so editing a path string, a query key or a
 * return type directly changes the request on the wire or how the reply is parsed. Query keys are
 * case-sensitive and not uniform across endpoints (uid, userId, uId), so each must stay exactly as
 * its endpoint expects.
 */
public interface Api {

    /**
     * All three values, including the login code, travel in the URL query string; the POST carries
     * no form body.
     */
    @POST("user/doLogin.json")
    Observable<LoginSuccess> doLogin(@Query("phone") String phone,
                                     @Query("code") String code,
                                     @Query("registrationId") String registrationId);

    /**
     * Takes no arguments at all, so every call sends an identical request and only the parsed
     * WeChatPhone reply varies.
     */
    @POST("index/doQueryPhone.json")
    Observable<WeChatPhone> getPhone();

    /**
     * doSign and getSign take the same single userId but hit different paths and parse different
     * entities, so swapping one for the other changes both the request and the result type.
     */
    @POST("user/doUserSignIn.json")
    Observable<DoSignEntity> doSign(@Query("userId") String userId);

    @POST("user/toUserSignIn.json")
    Observable<SignEntity> getSign(@Query("userId") String userId);

    @POST("recharge/toRecharge.json")
    Observable<RechargeEntity> recharge(@Query("token") String token,
                                        @Query("uid") String uid);

    /**
     * Posts to order/listByUser.json with token and userId; getAsset further down reaches a
     * different path with uid instead, so the two are not substitutes.
     */
    @POST("order/listByUser.json")
    Observable<Zichanxinxi> getZichan(@Query("token") String token,
                                      @Query("userId") String userId);

    @POST("shopping/toShopping.json")
    Observable<ShopCarEntity> getShopCar(@Query("token") String token,
                                         @Query("userId") String userId);

    /**
     * Unlike getShopCar, this count request sends only userId and no token.
     */
    @POST("shopping/toShoppingCount.json")
    Observable<ShopCarCount> getShopCarCount(@Query("userId") String userId);

    /**
     * Sends token, uid and id to shopping/doShopping.json; the key here is uid, while addShopCar
     * uses userId.
     */
    @POST("shopping/doShopping.json")
    Observable<DelShopCarEntity> delShopCar(@Query("token") String token,
                                            @Query("uid") String uid,
                                            @Query("id") String id);

    /**
     * Every value, including the quantity num and the three device descriptors, is a String, so
     * callers format numbers themselves before the call; all seven go in the query string.
     */
    @POST("shopping/addShopping.json")
    Observable<AddShopCarEntity> addShopCar(@Query("token") String token,
                                            @Query("commodityId") String commodityId,
                                            @Query("num") String num,
                                            @Query("userId") String userId,
                                            @Query("phoneImei") String phoneImei,
                                            @Query("phoneModel") String phoneModel,
                                            @Query("phoneVersion") String phoneVersion);

    /**
     * Every entry of params becomes one form field, so the map alone decides the body; Retrofit
     * rejects a null map, key or value at call time.
     */
    @FormUrlEncoded
    @POST("order/doUserOrder.json")
    Observable<OrderEntity> addOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("recharge/doPayGoods.json")
    Observable<PaySuccseeEntity> payDanOrder(@Query("money") String money,
                                             @Query("userId") String userId,
                                             @Query("shopkeeperId") String shopkeeperId,
                                             @Field("payPass") String payPass,
                                             @Query("token") String token,
                                             @Query("orderId") String orderId,
                                             @Query("orderState") String orderState,
                                             @Query("orderStateId") String orderStateId,
                                             @Query("payment") String payment);

    /**
     * Same path and same nine parameters in the same order as payDanOrder; the two differ only in
     * the entity the reply is parsed into, so picking one picks the parsing.
     */
    @FormUrlEncoded
    @POST("recharge/doPayGoods.json")
    Observable<DoPayGoodsvxzfb> payWXZFB(@Query("money") String money,
                                         @Query("userId") String userId,
                                         @Query("shopkeeperId") String shopkeeperId,
                                         @Field("payPass") String payPass,
                                         @Query("token") String token,
                                         @Query("orderId") String orderId,
                                         @Query("orderState") String orderState,
                                         @Query("orderStateId") String orderStateId,
                                         @Query("payment") String payment);

    /**
     * Shares the nine parameters of payDanOrder, in the same order, but posts to a different path
     * and appends a tenth query value, discount.
     */
    @FormUrlEncoded
    @POST("recharge/doPayPlatAndMember.json")
    Observable<PaySuccseeEntity> payDanEditOrder(@Query("money") String money,
                                                 @Query("userId") String userId,
                                                 @Query("shopkeeperId") String shopkeeperId,
                                                 @Field("payPass") String payPass,
                                                 @Query("token") String token,
                                                 @Query("orderId") String orderId,
                                                 @Query("orderState") String orderState,
                                                 @Query("orderStateId") String orderStateId,
                                                 @Query("payment") String payment,
                                                 @Query("discount") String discount);


    /**
     * The indexed keys build element 0 of an orderItems list, so one call describes exactly one
     * item. For example, orderItem "a" with orderAmount "2" yields orderItems[0].item=a and
     * orderItems[0].amount=2 in the query string.
     */
    @POST("recharge/toOrderPayView.json")
    Observable<PayDanPruduct> addDanOrder(@Query("token") String token,
                                          @Query("userId") String userId,
                                          @Query("orderItems[0].item") String orderItem,
                                          @Query("orderItems[0].amount") String orderAmount,
                                          @Query("orderItems[0].totalPrice") String orderTotalPrice,
                                          @Query("orderItems[0].commodityId") String orderCommodityId,
                                          @Query("shopkpId") String shopkpId);


    @POST("mall/getCommoditylist.json")
    Observable<DetailEntity> getDetail(@Query("id") String id);

    /**
     * Coordinates are passed as Strings, so their precision and format are whatever the caller
     * produces.
     */
    @POST("user/QueryShopkeeper.json")
    Observable<StoreEntity> nearStore(@Query("uid") String uid,
                                      @Query("token") String token,
                                      @Query("lat") String lat,
                                      @Query("lon") String lon);

    /**
     * Sends uid, token and shopkpId to AddCollect.json; removecollect sends the same three values
     * to doCollect.json, in a different argument order.
     */
    @POST("collect/AddCollect.json")
    Observable<CollectionEntity> collectionStore(@Query("uid") String uid,
                                                 @Query("token") String token,
                                                 @Query("shopkpId") String shopkpId);

    /**
     * Carries location but no token, unlike getCollect below, which sends the same uid, lat and
     * lon plus token.
     */
    @POST("collect/toMemberList.json")
    Observable<VIPdpList> queruVipDplist(@Query("uid") String uid,
                                         @Query("lat") String lat,
                                         @Query("lon") String lon);


    @POST("collect/toCollect.json")
    Observable<CollectEntity> getCollect(@Query("uid") String uid,
                                         @Query("token") String token,
                                         @Query("lat") String lat,
                                         @Query("lon") String lon);

    /**
     * payPass goes in the form body; shopkpId and uid stay in the query string.
     */
    @FormUrlEncoded
    @POST("collect/quitMember.json")
    Observable<TuiChuDPEntity> quitMember(@Query("shopkpId") String shopkpId,
                                          @Query("uid") String uid,
                                          @Field("payPass") String payPass);

    @POST("center/getUpdateInfo.json")
    Observable<GetVersionEntity> getVersion(@Query("versionNo") String versionNo,
                                            @Query("appType") String appType);

    /**
     * This method and the next two all post to user/doUser.json with token and id. Each sends
     * exactly one other key (address, nickName or petName), so one call updates one of those
     * values.
     */
    @POST("user/doUser.json")
    Observable<EditUserMessage> editUserMessage(@Query("token") String token,
                                                @Query("id") String id, @Query("address") String address);

    @POST("user/doUser.json")
    Observable<EditUserMessage> editUserMessageName(@Query("token") String token,
                                                    @Query("id") String id,
                                                    @Query("nickName") String nickName);

    @POST("user/doUser.json")
    Observable<EditUserMessage> editUserMessagePetName(@Query("token") String token,
                                                       @Query("id") String id,
                                                       @Query("petName") String petName);

    /**
     * Sends uid and token to user/toOut.json and parses the reply as LogoutEntity.
     */
    @POST("user/toOut.json")
    Observable<LogoutEntity> logout(@Query("uid") String uid,
                                    @Query("token") String token);

    /**
     * Argument order is shopkpId, uid, token, unlike collectionStore, so positional callers must
     * follow this order.
     */
    @POST("collect/doCollect.json")
    Observable<RemoveCollect> removecollect(@Query("shopkpId") String shopkpId,
                                            @Query("uid") String uid,
                                            @Query("token") String token);

    @POST("number/findByRegion.json")
    Observable<AddressEntity> getAddress(@Query("id") String id);

    /**
     * The user key here is spelled uId, with a capital I, unlike the uid used elsewhere.
     */
    @POST("user/doTakeActivity.json")
    Observable<DoAccept> doAccept(@Query("uId") String uId,
                                  @Query("activitePhone") String activitePhone,
                                  @Query("realName") String realName,
                                  @Query("address") String address);


    /**
     * Sends payType and payMoney with uid and shopkpId but no token; the reply is parsed into the
     * same Payentity as aPay.
     */
    @POST("collect/doApplyMemberPay.json")
    Observable<Payentity> joinVIP(@Query("uid") String uid,
                                  @Query("payType") String payType,
                                  @Query("shopkpId") String shopkpId,
                                  @Query("payMoney") String payMoney);

    /**
     * Shares the Payentity reply type with joinVIP but posts to pay/doPay.json and adds token and
     * id.
     */
    @POST("pay/doPay.json")
    Observable<Payentity> aPay(@Query("payMoney") String payMoney,
                               @Query("token") String token,
                               @Query("uid") String uid,
                               @Query("payType") String payType,
                               @Query("id") String id);



    /**
     * Both passwords go in the form body and the reply reuses EditUserMessage, the same type as
     * the doUser edits.
     */
    @FormUrlEncoded
    @POST("user/doUpdatePass.json")
    Observable<EditUserMessage> altPassword(@Query("token") String token,
                                            @Query("id") String id, @Field("newUserPass") String newUserPass,
                                            @Field("payPass") String payPass);

    /**
     * Parameter order is id, token, payPass, newUserPass, whereas altPassword takes token, id,
     * newUserPass, payPass. Since arguments are positional, mixing up the two orders sends each
     * value under the wrong key.
     */
    @FormUrlEncoded
    @POST("user/addPayPass.json")
    Observable<UserPassword> setPassword(@Query("id") String id,
                                         @Query("token") String token,
                                         @Field("payPass") String payPass,
                                         @Field("newUserPass") String newUserPass);

    /**
     * getBalance and getSendMoney take the same token and uid pair and differ only in path and
     * reply type.
     */
    @POST("recharge/doQueryMoney.json")
    Observable<Balance> getBalance(@Query("token") String token,
                                   @Query("uid") String uid);

    @POST("recharge/doQueryGiveMoney.json")
    Observable<SendmoneyEntity> getSendMoney(@Query("token") String token,
                                             @Query("uid") String uid);

    /**
     * This call and the next two all carry a key value beside uid. Only getOrderId also sends
     * token, and each posts to a different path with its own reply type.
     */
    @POST("user/doRedEnveByQrCode.json")
    Observable<GouliangEntity> getFreeMoney(@Query("uid") String uid,
                                            @Query("key") String key);


    @POST("user/scanCode.json")
    Observable<QrCodeEntity> getOrderId(@Query("token") String token,
                                        @Query("uid") String uid,
                                        @Query("key") String key);

    @POST("user/scanQrCode.json")
    Observable<RedStateEntity> getRedState(@Query("uid") String uid,
                                           @Query("key") String key);

    /**
     * The amount is sent as the String money in the query string, together with address and phone.
     */
    @POST("user/doShuttle.json")
    Observable<ShuttlePayEntity> getPayShuttle(@Query("shopkeeperId") String shopkeeperId,
                                               @Query("userId") String userId,
                                               @Query("token") String token,
                                               @Query("address") String address,
                                               @Query("phone") String phone,
                                               @Query("money") String money);

    /**
     * Sends location as well as shopkpId, along with uid and token.
     */
    @POST("user/toShuttle.json")
    Observable<ShuttleEntity> getShuttle(@Query("uid") String uid,
                                         @Query("token") String token,
                                         @Query("lat") String lat,
                                         @Query("lon") String lon,
                                         @Query("shopkpId") String shopkpId);

    /**
     * Needs only shopkpId; no user or token is sent.
     */
    @POST("mall/listPlatform.json")
    Observable<PtProductEntity> getPtProduct(@Query("shopkpId") String shopkpId);

    /**
     * Takes no arguments and shares the TakeActivity path stem with doAccept, which posts the
     * user's details to doTakeActivity.json.
     */
    @POST("user/toTakeActivity.json")
    Observable<AppeptEntity> getAppect();

    /**
     * Sends uid and shopkpId, without a token.
     */
    @POST("user/doUserMemberOrderList.json")
    Observable<VipdplistEntity> queruVPLIST(@Query("uid") String uid,
                                            @Query("shopkpId") String shopkpId);


    /**
     * getShuttleMsg needs only uid, while AddAddaddress posts shuttle phone, nickname and address
     * to the sibling doShuttleInfo.json path.
     */
    @POST("user/toShuttleInfo.json")
    Observable<ShuttleMsgEntity> getShuttleMsg(@Query("uid") String uid);


    @POST("user/doShuttleInfo.json")
    Observable<AddAddressEntity> AddAddaddress(@Query("uid") String uid,
                                               @Query("shuttlePhone") String shuttlePhone,
                                               @Query("nickName") String nickName,
                                               @Query("address") String address);

    /**
     * Sends uid and token to user/doUserOrderList.json and parses the reply as AssetEntity.
     */
    @POST("user/doUserOrderList.json")
    Observable<AssetEntity> getAsset(@Query("uid") String uid,
                                     @Query("token") String token);

}
