package com.norrolin.petconsumer.componets.request.service;

import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.entity.DiscountEntity;
import com.norrolin.petconsumer.entity.OwnedRedEntity;
import com.norrolin.petconsumer.entity.OwnedRedpacketEntity;
import com.norrolin.petconsumer.entity.PriceListEntity;
import com.norrolin.petconsumer.entity.ProductBrandEntity;
import com.norrolin.petconsumer.entity.ProductEntity;
import com.norrolin.petconsumer.entity.RedPacketEntity;
import com.norrolin.petconsumer.entity.StoreDetailEntity;
import com.norrolin.petconsumer.entity.StoreEntity;

import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 商家模块
 */
public interface StoreService {
    /**
     * 根据客户当前地址查找附近商家
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/QueryShopkeeper.json")
    Call<List<StoreEntity>> getNearShopList(@FieldMap Map<String,Object> map);

    /**
     * 获取门店消息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mall/index.json")
    Call<StoreDetailEntity> getStoreDetail(@FieldMap Map<String, Object> map);

    /**
     * 获取门店红包列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doQueryRedPacket.json")
    Call<List<RedPacketEntity>>getRedPacketList(@FieldMap Map<String,Object> map);

    /**
     * 获取当前门店红包的领取
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doQueryRed.json")
    Call<List<OwnedRedpacketEntity>>getRedPacketGeted(@FieldMap Map<String,Object> map);

    /**
     * 领红包
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doshowRedPacket.json")
    Call<BaseJsonInfo> getRedPacket(@FieldMap Map<String,Object> map);

    /**
     * 获取优惠券列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doQueryVoucher.json")
    Call<List<RedPacketEntity>> getVoucherList(@FieldMap Map<String,Object> map);

    /**
     * 获取收藏的店铺列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/getShops.json")
    Call<List<StoreEntity>> getStoreList(@FieldMap Map<String,Object> map);

    /**
     * 取消收藏或关注门店
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doFollow.json")
    Call<BaseJsonInfo> cancelFavStore(@FieldMap Map<String,Object> map);

    /**
     * 获取我拥有优惠券列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/QueryRedList.json")
    Call<List<OwnedRedEntity>> getOwnedVoucherList(@FieldMap Map<String,Object> map);

    /**
     * 获取我拥有红包列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/QueryRedSendList.json")
    Call<List<OwnedRedEntity>> getOwnedRedList(@FieldMap Map<String,Object> map);

    /**
     * 提醒商家
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doRemind.json")
    Call<BaseJsonInfo> notifyStore(@FieldMap Map<String,Object> map);

    /**
     * 收藏或关注门店
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/focusShop.json")
    Call<BaseJsonInfo> attentionStore(@FieldMap Map<String,Object> map);

    /**
     * 添加默认门店
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doAddFollowDefault.json")
    Call<BaseJsonInfo> setDefaultStore(@FieldMap Map<String,Object> map);

    /**
     * 获取价格列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("item/doPriceList.json")
    Call<List<PriceListEntity>> getPriceList(@FieldMap Map<String,Object> map);

    /**
     * 获取优惠专区列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doQueryLeaguer.json")
    Call<List<DiscountEntity>> getDiscount(@FieldMap Map<String, Object> map);

    /**
     * 根据用户所在区域获取商品品牌
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mall/getBrand.json")
    Call<List<ProductBrandEntity>> getPlatformBrands(@FieldMap Map<String,Object> map);

    /**
     * 找更多商品
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mall/listPlatform.json")
    Call<List<ProductEntity>> getPlatformProducts(@FieldMap Map<String,Object> map);


    /**
     * 获取商品详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mall/commodityDetails.json")
    Call<ProductEntity> getProductDetail(@FieldMap Map<String,Object> map);
}
