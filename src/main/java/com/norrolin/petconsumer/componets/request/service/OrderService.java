package com.norrolin.petconsumer.componets.request.service;

import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.JsonArrayInfo;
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
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;

/**
 * 订单
 */
public interface OrderService {
    /**
     * 获取服务内容，项目
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("item/getByPetType.json")
    Call<List<ServiceContentEntity>> getServiceContent(@FieldMap Map<String,Object> map);

    /**
     * 支付
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("pay/doPay.json")
    Call<PayInfoEntity> payOnline(@FieldMap Map<String,Object> map);

    /**
     * 线下支付
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("order/doOfflinePay.json")
    Call<BaseJsonInfo> payOffline(@FieldMap Map<String,Object> map);

    /**
     * 创建服务订单
     * @param map
     * @return
     */
    @Multipart
    @POST("order/doUserOrder.json")
    Call<BaseJsonInfo> createServiceOrder(@PartMap Map<String,RequestBody> map);

    /**
     * 获取默认订单信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("system/order.json")
    Call<DefaultCreateOrderInfoEntity> getDefaultCreateOrderInfo(@FieldMap Map<String,Object> map);

    /**
     * 创建商品订单
     * @param parts
     * @return
     */
    @Multipart
    @POST("mall/userBuy1.json")
    Call<ProductOrderSuccess> createProductOrder(@PartMap Map<String,RequestBody> parts);

    /**
     * 添加收货地址
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("")
    Call<BaseJsonInfo> addDeliveryAddress(@FieldMap Map<String,Object> map);

    /**
     * 获取收货地址列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("mall/doQueryAddress.json")
    Call<List<DeliveryAddressEntity>> getDeliveryAddress(@FieldMap Map<String,Object> map);

    /**
     * 获取商品订单列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("center/userCommodityLog.json")
    Call<List<ProductOrderEntity>> getProductOrderList(@FieldMap Map<String,Object> map);

    /**
     * 获取商品订单详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("")
    Call<ProductOrderDetailEntity> getProductOrderDetail(@FieldMap Map<String,Object> map);

    /**
     * 获取服务订单列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("order/listByUser.json")
    Call<List<ServiceOrderEntity>> getServiceOrderList(@FieldMap Map<String,Object> map);

    /**
     * 获取服务订单详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("order/getOrderDetails.json")
    Call<ServiceOrderDetailEntity> getServiceOrderDetail(@FieldMap Map<String,Object> map);

    /**
     * 删除或取消订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("center/cancelOrder.json")
    Call<BaseJsonInfo> cancelProductOrder(@FieldMap Map<String,Object> map);

    /**
     * 取消服务订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("order/doUserCancel.json")
    Call<BaseJsonInfo> cancelServiceOrder(@FieldMap Map<String,Object> map);

    /**
     * 用户手动确认收货
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("center/userReceive.json")
    Call<BaseJsonInfo> confirmReceiveProduct(@FieldMap Map<String,Object> maps);

    /**
     * 用户消费记录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/getConsumes.json")
    Call<JsonArrayInfo<ConsumeRecordEntity>> getConsumeRecord(@FieldMap Map<String,Object> map);
}
