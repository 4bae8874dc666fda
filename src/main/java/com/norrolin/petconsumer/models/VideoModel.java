/*
 * Fetches pet video data: each method gets VideoService from Request.creatApi, turns the parameter
 * map into a Retrofit Call, enqueues it with the caller's Callback and returns the already-started
 * Call.
 */
package com.norrolin.petconsumer.models;

import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.Request;
import com.norrolin.petconsumer.componets.request.service.VideoService;
import com.norrolin.petconsumer.entity.PetVideoEntity;

import java.util.List;
import java.util.Map;

import retrofit.Call;

public class VideoModel {
    /**
     * 获取视频列表
     */
    public Call<List<PetVideoEntity>> getVideoList(Map<String, Object> maps, Callback<List<PetVideoEntity>> callback){
        Call<List<PetVideoEntity>> result = Request.creatApi(VideoService.class).getVideoList(maps);
        result.enqueue(callback);
        return result;
    }

    /**
     * 获取视频详情
     */

    public Call<PetVideoEntity> getVideoDetail(Map<String, Object> maps, Callback<PetVideoEntity> callback){
        // List and detail share PetVideoEntity, so one video type serves both responses.
        Call<PetVideoEntity> result = Request.creatApi(VideoService.class).getVideoDetail(maps);
        result.enqueue(callback);
        return result;
    }
}
