/*
 * Gives the app's screens one call per order endpoint: service and shop orders, payment,
 * consumption records and delivery addresses. Every method follows the same path.
 * Request.creatApi(OrderService.class) yields the service, and the matching service method turns
 * the caller's parameter map into a Retrofit Call. That Call is enqueued with the caller's
 * Callback and the same Call is handed back. No state is shared between methods and no call has to
 * come first; results reach the caller only through the Callback.
 */
package com.norrolin.petconsumer.models;

import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.JsonArrayInfo;
import com.norrolin.petconsumer.componets.request.Request;
import com.norrolin.petconsumer.componets.request.service.OrderService;
import com.norrolin.petconsumer.entity.ConsumeRecordEntity;
import com.norrolin.petconsumer.entity.DefaultCreateOrderInfoEntity;
import com.norrolin.petconsumer.entity.DeliveryAddressEntity;
import com.norrolin.petconsumer.entity.PayInfoEntity;
import com.norrolin.petconsumer.entity.ProductOrderDetailEntity;
import com.norrolin.petconsumer.entity.ProductOrderEntity;
import com.norrolin.petconsumer.entity.ProductOrderSuccess;
import com.norrolin.petconsumer.entity.ServiceContentEntity;
import com.norrolin.petconsumer.entity.ServiceOrderDetailEntity;
import com.norrolin.petconsumer.entity.ServiceOrderEntity;
import com.squareup.okhttp.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit.Call;

/**
 * Has no fields, so an instance keeps nothing between requests, and each method fetches its
 * service object again on every call.
 */
public class OrderModel {
    /**
     * 获取服务订单内容
     */

    public Call<List<ServiceContentEntity>> getServiceContent(Map<String, Object> maps, Callback<List<ServiceContentEntity>> callback){
        Call<List<ServiceContentEntity>> result = Request.creatApi(OrderService.class).getServiceContent(maps);
        // Enqueue runs the request asynchronously and delivers the outcome to callback. The Call
        // returned below has therefore already been started: callers may cancel() it, but must
        // clone() it to retry, since a Retrofit Call runs only once.
        result.enqueue(callback);
        return result;
    }

    /**
     * 获取消费记录
     */

    public Call<JsonArrayInfo<ConsumeRecordEntity>> getConsumeRecord(Map<String, Object> maps, Callback<JsonArrayInfo<ConsumeRecordEntity>> callback){
        // Unlike the other list methods in this class, which receive a bare List, this result is
        // wrapped in JsonArrayInfo, so the callback gets the wrapper rather than the list itself.
        Call<JsonArrayInfo<ConsumeRecordEntity>> result = Request.creatApi(OrderService.class).getConsumeRecord(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 到店服务订单线下支付
     */
    public Call<BaseJsonInfo> payOffline(Map<String, Object> maps, Callback<BaseJsonInfo> callback){
        Call<BaseJsonInfo> result = Request.creatApi(OrderService.class).payOffline(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 创建服务类订单
     */
    public Call<BaseJsonInfo> createServiceOrder(Map<String, RequestBody> maps, Callback<BaseJsonInfo> callback){
        // The map values here are OkHttp RequestBody objects, not plain Objects, so callers must
        // wrap every field as a RequestBody before calling; createProductOrder takes the same kind
        // of map.
        Call<BaseJsonInfo> result = Request.creatApi(OrderService.class).createServiceOrder(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 取消服务类订单
     */
    public Call<BaseJsonInfo> cancelServiceOrder(Map<String, Object> maps, Callback<BaseJsonInfo> callback){
        // Like the other write actions in this class (offline payment, confirming receipt,
        // cancelling a product order, adding an address), cancelling a service order yields a
        // BaseJsonInfo rather than an entity.
        Call<BaseJsonInfo> result = Request.creatApi(OrderService.class).cancelServiceOrder(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 服务订单线上支付
     */
    public Call<PayInfoEntity> payOnline(Map<String, Object> maps, Callback<PayInfoEntity> callback){
        // Online payment answers with a PayInfoEntity, while payOffline above only gets a
        // BaseJsonInfo.
        Call<PayInfoEntity> result = Request.creatApi(OrderService.class).payOnline(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 创建商城订单
     */

    public Call<ProductOrderSuccess> createProductOrder(Map<String, RequestBody> maps, Callback<ProductOrderSuccess> callback){
        // The created order comes back as a ProductOrderSuccess, whereas createServiceOrder only
        // gets a BaseJsonInfo.
        Call<ProductOrderSuccess> result = Request.creatApi(OrderService.class).createProductOrder(maps);
        result.enqueue(callback);
        return result;
    }


    /**
     * 服务订单获取
     */

    public Call<List<ServiceOrderEntity>> getServiceOrderList(Map<String, Object> maps, Callback<List<ServiceOrderEntity>> callback){
        Call<List<ServiceOrderEntity>> result = Request.creatApi(OrderService.class).getServiceOrderList(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 获取服务订单详情
     */

    public Call<ServiceOrderDetailEntity> getServiceOrderDetail(Map<String, Object> maps, Callback<ServiceOrderDetailEntity> callback){
        Call<ServiceOrderDetailEntity> result = Request.creatApi(OrderService.class).getServiceOrderDetail(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 获取商城订单列表
     */

    public Call<List<ProductOrderEntity>> getProductOrderList(Map<String, Object> maps, Callback<List<ProductOrderEntity>> callback){
        Call<List<ProductOrderEntity>> result = Request.creatApi(OrderService.class).getProductOrderList(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 获取商城订单详情
     */
    public Call<ProductOrderDetailEntity> getProductOrderDetail(Map<String, Object> maps, Callback<ProductOrderDetailEntity> callback){
        Call<ProductOrderDetailEntity> result = Request.creatApi(OrderService.class).getProductOrderDetail(maps);
        result.enqueue(callback);
        return result;
    }
    /**
     * 用户确定收货
     */
    public Call<BaseJsonInfo> confirmReceiveProduct(Map<String, Object> maps, Callback<BaseJsonInfo> callback){
        Call<BaseJsonInfo> result = Request.creatApi(OrderService.class).confirmReceiveProduct(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 取消商品订单
     */
    public Call<BaseJsonInfo> cancleProductOrder(Map<String, Object> maps, Callback<BaseJsonInfo> callback){
        // The public name is spelled cancleProductOrder, while the service method it calls is
        // cancelProductOrder; search for both spellings when tracing product-order cancellation.
        Call<BaseJsonInfo> result = Request.creatApi(OrderService.class).cancelProductOrder(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 获取填写商品订单时默认的地址、电话等信息
     */
    public Call<DefaultCreateOrderInfoEntity> getDefaultCreateOrderInfo(Map<String, Object> maps, Callback<DefaultCreateOrderInfoEntity> callback){
        Call<DefaultCreateOrderInfoEntity> result = Request.creatApi(OrderService.class).getDefaultCreateOrderInfo(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 获取收货地址
     */
    public Call<List<DeliveryAddressEntity>> getDeliveryAddress(Map<String, Object> maps, Callback<List<DeliveryAddressEntity>> callback){
        Call<List<DeliveryAddressEntity>> result = Request.creatApi(OrderService.class).getDeliveryAddress(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 添加收货地址
     */
    public Call<BaseJsonInfo> addDeliveryAddress(Map<String, Object> maps, Callback<BaseJsonInfo> callback){
        Call<BaseJsonInfo> result = Request.creatApi(OrderService.class).addDeliveryAddress(maps);
        result.enqueue(callback);
        return result;
    }

}
