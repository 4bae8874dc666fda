package com.norrolin.petconsumer.componets.request.service;

import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.entity.MessageEntity;
import com.norrolin.petconsumer.entity.MessageSortEntity;

import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 消息中心
 */
public interface MessageService {
    /**
     * 获取消息列表数据
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doQueryMessage.json")
    Call<MessageSortEntity> getMessageSortList(@FieldMap Map<String,Object> map);

    /**
     * 获取门店消息记录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doQueryMessage2.json")
    Call<List<MessageEntity>> getStoreMessageRecord(@FieldMap Map<String,Object> map);

    /**
     * 获取所有消息列表数据
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doUserIdQueryMessage.json")
    Call<List<MessageEntity>> getMessageList(@FieldMap Map<String,Object> map);

    /**
     * 获取系统消息数据
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doUserIdQueryMessageXT.json")
    Call<List<MessageEntity>> getSystemMessage(@FieldMap Map<String,Object> map);

    /**
     * 获取订单消息列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doUserIdQueryMessageXT.json")
    Call<List<MessageEntity>> getOrderMessage(@FieldMap Map<String,Object> map);

    /**
     * 获取未读消息数量
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doUserMessageCount.json")
    Call<Object> getUnreadMessageNum(@FieldMap Map<String,Object> map);

    /**
     * 设置消息为已读
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doUpdateMessage.json")
    Call<BaseJsonInfo> setRead(@FieldMap Map<String,Object> map);
    /**
     * 阅读门店消息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doUpdateMessageAll.json")
    Call<BaseJsonInfo> readStoreMessage(@FieldMap Map<String,Object> map);

    /**
     * 阅读系统/订单消息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doUpdateMessageSystemAll.json")
    Call<BaseJsonInfo> readSystemOrderMessage(@FieldMap Map<String,Object> map);

    /**
     * 删除消息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/doDelMessage.json")
    Call<BaseJsonInfo> deleteMessage(@FieldMap Map<String,Object> map);
}
