/*
 * Wraps the store-side endpoints of StoreService: stores and nearby shops, following and notifying
 * stores, red packets, vouchers, discounts, products, brands and price lists. Each method obtains
 * the service from Request.creatApi(StoreService.class) and builds a Retrofit Call from the
 * caller's parameter map. It then enqueues that Call with the caller's Callback and returns it.
 * Methods share no state and may be called in any order; data comes back only through the
 * Callback.
 */
package com.norrolin.petconsumer.models;

import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.Request;
import com.norrolin.petconsumer.componets.request.service.StoreService;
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

/**
 * Holds no fields. Several public method names differ from the StoreService methods they call, so
 * follow the call inside each method rather than its name when tracing a request.
 */
public class StoreModel {

    /**
     * 获取商户列表
     */
    public Call<List<StoreEntity>> getStoreList(Map<String, Object> maps, Callback<List<StoreEntity>> callback){
        Call<List<StoreEntity>> result = Request.creatApi(StoreService.class).getStoreList(maps);
        // The Call is started before it is returned; a caller may cancel() it, and must clone() it
        // to send the same request again, because a Retrofit Call executes only once.
        result.enqueue(callback);
        return result;
    }

    /**
     * 获取商户详情
     */

    public Call<StoreDetailEntity> getStoreDetail(Map<String, Object> maps, Callback<StoreDetailEntity> callback){
        // The detail arrives as StoreDetailEntity, a separate type from the StoreEntity items
        // returned by getStoreList.
        Call<StoreDetailEntity> result = Request.creatApi(StoreService.class).getStoreDetail(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  关注商户
     */

    public Call<BaseJsonInfo> attentionStore(Map<String, Object> maps, Callback<BaseJsonInfo> callback){
        // Following a store and cancelFavStore below are separate endpoints, and both return only
        // a BaseJsonInfo.
        Call<BaseJsonInfo> result = Request.creatApi(StoreService.class).attentionStore(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  发送商户通知
     */
    public Call<BaseJsonInfo> notifyStore(Map<String, Object> maps, Callback<BaseJsonInfo> callback){
        Call<BaseJsonInfo> result = Request.creatApi(StoreService.class).notifyStore(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  取消收藏商户
     */
    public Call<BaseJsonInfo> cancelFavStore(Map<String, Object> maps, Callback<BaseJsonInfo> callback){
        Call<BaseJsonInfo> result = Request.creatApi(StoreService.class).cancelFavStore(maps);
        result.enqueue(callback);
        return result;
    }


    /**
     *  设置默认收藏商户
     */
    public Call<BaseJsonInfo> setDefaultFavStore(Map<String, Object> maps, Callback<BaseJsonInfo> callback){
        // Named setDefaultFavStore here, but it calls StoreService.setDefaultStore.
        Call<BaseJsonInfo> result = Request.creatApi(StoreService.class).setDefaultStore(maps);
        result.enqueue(callback);
        return result;
    }


    /**
     *  获取红包列表
     */

    public Call<List<RedPacketEntity>> getRedPacketList(Map<String, Object> maps, Callback<List<RedPacketEntity>> callback){
        Call<List<RedPacketEntity>> result = Request.creatApi(StoreService.class).getRedPacketList(maps);
        result.enqueue(callback);
        return result;
    }


    /**
     *  获取已领取红包列表
     */

    public Call<List<OwnedRedpacketEntity>> getRedPacketGeted(Map<String, Object> maps, Callback<List<OwnedRedpacketEntity>> callback){
        // Returns OwnedRedpacketEntity items, a different type from the OwnedRedEntity items of
        // getOwnedRedList, so the two results cannot be mixed in one list.
        Call<List<OwnedRedpacketEntity>> result = Request.creatApi(StoreService.class).getRedPacketGeted(maps);
        result.enqueue(callback);
        return result;
    }


    /**
     *  获取红包
     */

    public Call<BaseJsonInfo> getRedPacket(Map<String, Object> maps, Callback<BaseJsonInfo> callback){
        // Despite the get prefix this is an action: the response type is BaseJsonInfo, not a
        // red-packet entity.
        Call<BaseJsonInfo> result = Request.creatApi(StoreService.class).getRedPacket(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  获取商户代金券列表
     */

    public Call<List<RedPacketEntity>> getVoucherList(Map<String, Object> maps, Callback<List<RedPacketEntity>> callback){
        // Vouchers reuse RedPacketEntity, so code written for getRedPacketList results handles
        // this type too.
        Call<List<RedPacketEntity>> result = Request.creatApi(StoreService.class).getVoucherList(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  获取商户折扣列表
     */

    public Call<List<DiscountEntity>> getDiscountList(Map<String, Object> maps, Callback<List<DiscountEntity>> callback){
        // Calls StoreService.getDiscount, not a method named getDiscountList.
        Call<List<DiscountEntity>> result = Request.creatApi(StoreService.class).getDiscount(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  获取产品详情
     */

    public Call<ProductEntity> getProductDetail(Map<String, Object> maps, Callback<ProductEntity> callback){
        Call<ProductEntity> result = Request.creatApi(StoreService.class).getProductDetail(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  获取平台品牌列表
     */

    public Call<List<ProductBrandEntity>> getPlatformBrands(Map<String, Object> maps, Callback<List<ProductBrandEntity>> callback){
        Call<List<ProductBrandEntity>> result = Request.creatApi(StoreService.class).getPlatformBrands(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  获取平台产品列表
     */

    public Call<List<ProductEntity>> getPlatformProductList(Map<String, Object> maps, Callback<List<ProductEntity>> callback){
        // Calls StoreService.getPlatformProducts; each item is the same ProductEntity type that
        // getProductDetail returns for a single product.
        Call<List<ProductEntity>> result = Request.creatApi(StoreService.class).getPlatformProducts(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  获取产品的价格列表
     */

    public Call<List<PriceListEntity>> getPriceList(Map<String, Object> maps, Callback<List<PriceListEntity>> callback){
        Call<List<PriceListEntity>> result = Request.creatApi(StoreService.class).getPriceList(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  获取已拥有的红包列表
     */

    public Call<List<OwnedRedEntity>> getOwnedRedList(Map<String, Object> maps, Callback<List<OwnedRedEntity>> callback){
        Call<List<OwnedRedEntity>> result = Request.creatApi(StoreService.class).getOwnedRedList(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  获取已拥有的代金券列表
     */

    public Call<List<OwnedRedEntity>> getOwnedVoucherList(Map<String, Object> maps, Callback<List<OwnedRedEntity>> callback){
        // Owned vouchers share OwnedRedEntity with getOwnedRedList, so one item type serves both
        // lists.
        Call<List<OwnedRedEntity>> result = Request.creatApi(StoreService.class).getOwnedVoucherList(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     *  获取附近的店铺
     */

    public Call<List<StoreEntity>> getNearShop(Map<String, Object> maps, Callback<List<StoreEntity>> callback){
        // Calls StoreService.getNearShopList and yields StoreEntity items, the same type as
        // getStoreList.
        Call<List<StoreEntity>> result = Request.creatApi(StoreService.class).getNearShopList(maps);
        result.enqueue(callback);
        return result;
    }

}
