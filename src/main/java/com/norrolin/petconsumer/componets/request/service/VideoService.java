package com.norrolin.petconsumer.componets.request.service;

import com.norrolin.petconsumer.entity.PetVideoEntity;

import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 视频模块
 */
public interface VideoService {
    /**
     * 获取宠物热门视频列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("video/listByUser.json")
    Call<List<PetVideoEntity>> getVideoList(@FieldMap Map<String,Object> map);

    /**
     * 获取视频详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("")
    Call<PetVideoEntity> getVideoDetail(@FieldMap Map<String,Object> map);
}
