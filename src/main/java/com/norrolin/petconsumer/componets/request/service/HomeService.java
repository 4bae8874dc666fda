package com.norrolin.petconsumer.componets.request.service;

import com.norrolin.petconsumer.entity.CityAndAreaEntity;
import com.norrolin.petconsumer.entity.GetVersionEntity;
import com.norrolin.petconsumer.entity.HomeEntity;
import com.norrolin.petconsumer.entity.NearbyEntity;

import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 首页
 */
public interface HomeService {
    /**
     * 获取首页内容
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index/index.json")
    Call<HomeEntity> getHomeContent(@FieldMap Map<String,Object> map);
    /**
     * 根据地区编号查地区
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/findByRegionLat.json")
    Call<List<CityAndAreaEntity>>getCities(@FieldMap Map<String,Object> map);
    /**
     * 根据地区遍号查街道
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/findByRegion1Lat.json")
    Call<List<CityAndAreaEntity>>getAreas(@FieldMap Map<String,Object> map);
    /**
     * 查找附近店铺
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("number/QueryShopkeeper.json")
    Call<NearbyEntity>getNearShop(@FieldMap Map<String,Object> map);
    /**
     * 获取版本信息
     * @return
     */
    @FormUrlEncoded
    @POST("center/getUpdateInfo.json")
    Call<GetVersionEntity>getVersionInfo(@FieldMap Map<String,Object> map);
}
