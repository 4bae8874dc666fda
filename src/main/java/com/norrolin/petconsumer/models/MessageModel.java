/*
 * Asynchronous wrappers for message-center endpoints: lists, unread counts, marking messages as
 * read and deleting them. Each method gets a MessageService from Request.creatApi and builds the
 * matching Call from the caller's map. It enqueues that Call with the callback and returns it for
 * cancelling. Several list endpoints share MessageEntity, so the method called, not the type,
 * decides which messages come back.
 */
package com.norrolin.petconsumer.models;

import com.norrolin.petconsumer.componets.request.BaseJsonInfo;
import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.Request;
import com.norrolin.petconsumer.componets.request.service.MessageService;
import com.norrolin.petconsumer.entity.MessageEntity;
import com.norrolin.petconsumer.entity.MessageSortEntity;

import java.util.List;
import java.util.Map;

import retrofit.Call;

@SuppressWarnings("All")
public class MessageModel {
    ////////////////////////////////////    消息中心   ////////////////////////////////////////////

    /**
     * 获取消息列表接口
     */
    public Call<List<MessageEntity>> getMessageList(Map<String, Object> body, Callback<List<MessageEntity>> callback) {
        MessageService messageService = Request.creatApi(MessageService.class);
        Call<List<MessageEntity>> call = messageService.getMessageList(body);
        call.enqueue(callback);
        return call;
    }


    /**
     * 获取消息列表未查看条数接口
     */
    public Call<Object> getUnreadMessageNum(Map<String, Object> body, Callback<Object> callback) {
        MessageService messageService = Request.creatApi(MessageService.class);
        Call<Object> call = messageService.getUnreadMessageNum(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 消息已读接口
     */
    public Call<BaseJsonInfo> setRead(Map<String, Object> body, Callback<BaseJsonInfo> callback) {
        MessageService messageService = Request.creatApi(MessageService.class);
        Call<BaseJsonInfo> call = messageService.setRead(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 消息删除接口
     */
    public Call<BaseJsonInfo> deleteMessage(Map<String, Object> body, Callback<BaseJsonInfo> callback) {
        MessageService messageService = Request.creatApi(MessageService.class);
        Call<BaseJsonInfo> call = messageService.deleteMessage(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 店铺消息全部已读接口
     */
    public Call<BaseJsonInfo> readStoreAllMessage(Map<String, Object> body, Callback<BaseJsonInfo> callback) {
        MessageService messageService = Request.creatApi(MessageService.class);
        Call<BaseJsonInfo> call = messageService.readStoreMessage(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 系统及订单消息全部已读接口
     */
    public Call<BaseJsonInfo> readSystemOrderAllMessage(Map<String, Object> body, Callback<BaseJsonInfo> callback) {
        MessageService messageService = Request.creatApi(MessageService.class);
        Call<BaseJsonInfo> call = messageService.readSystemOrderMessage(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 消息分类列表接口
     */
    public Call<MessageSortEntity> getMessageSortList(Map<String, Object> body, Callback<MessageSortEntity> callback) {
        MessageService messageService = Request.creatApi(MessageService.class);
        Call<MessageSortEntity> call = messageService.getMessageSortList(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取店铺消息记录
     */
    public Call<List<MessageEntity>> getStoreMessageRecord(Map<String, Object> body, Callback<List<MessageEntity>> callback) {
        MessageService messageService = Request.creatApi(MessageService.class);
        Call<List<MessageEntity>> call = messageService.getStoreMessageRecord(body);
        call.enqueue(callback);
        return call;
    }


    /**
     * 消息中心系统消息列表接口
     */
    public Call<List<MessageEntity>> getSystemMessage(Map<String, Object> body, Callback<List<MessageEntity>> callback) {
        MessageService messageService = Request.creatApi(MessageService.class);
        Call<List<MessageEntity>> call = messageService.getSystemMessage(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 消息中心订单消息列表接口
     */
    public Call<List<MessageEntity>> getOrderMessage(Map<String, Object> body, Callback<List<MessageEntity>> callback) {
        MessageService messageService = Request.creatApi(MessageService.class);
        Call<List<MessageEntity>> call = messageService.getOrderMessage(body);
        call.enqueue(callback);
        return call;
    }
}
