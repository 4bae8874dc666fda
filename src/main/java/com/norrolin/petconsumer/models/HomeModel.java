/*
 * Asynchronous wrappers for home-page content, version info, city and area lists and nearby shops.
 * Each method gets a HomeService from Request.creatApi and builds the matching Call from the
 * caller's map. It enqueues that Call with the callback and returns it, so the request can be
 * cancelled. The class holds no state.
 */
package com.norrolin.petconsumer.models;

import com.norrolin.petconsumer.componets.request.Callback;
import com.norrolin.petconsumer.componets.request.Request;
import com.norrolin.petconsumer.componets.request.service.HomeService;
import com.norrolin.petconsumer.entity.CityAndAreaEntity;
import com.norrolin.petconsumer.entity.GetVersionEntity;
import com.norrolin.petconsumer.entity.HomeEntity;
import com.norrolin.petconsumer.entity.NearbyEntity;

import java.util.List;
import java.util.Map;

import retrofit.Call;

@SuppressWarnings("All")
public class HomeModel {

    /**
     * The callback receives the whole home page as one HomeEntity.
     */
    public Call<HomeEntity> getHomeContent(Map<String, Object> body, Callback<HomeEntity> callback) {
        HomeService homeService = Request.creatApi(HomeService.class);
        Call<HomeEntity> call = homeService.getHomeContent(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Only fetches the version data; any comparison with the installed version is left to the
     * callback.
     */
    public Call<GetVersionEntity> getVersionInfo(Map<String, Object> body, Callback<GetVersionEntity> callback) {
        HomeService homeService = Request.creatApi(HomeService.class);
        Call<GetVersionEntity> call = homeService.getVersionInfo(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Cities and areas share CityAndAreaEntity, so which list the caller gets depends only on
     * whether it calls getCities or getAreas.
     */
    public Call<List<CityAndAreaEntity>> getCities(Map<String, Object> body, Callback<List<CityAndAreaEntity>> callback) {
        HomeService homeService = Request.creatApi(HomeService.class);
        Call<List<CityAndAreaEntity>> call = homeService.getCities(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Uses the same entity type as getCities; the parent city is selected only through the
     * parameter map.
     */
    public Call<List<CityAndAreaEntity>> getAreas(Map<String, Object> body, Callback<List<CityAndAreaEntity>> callback) {
        HomeService homeService = Request.creatApi(HomeService.class);
        Call<List<CityAndAreaEntity>> call = homeService.getAreas(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Calls the service's getNearShop; the location and paging parameters come entirely from the
     * caller's map.
     */
    public Call<NearbyEntity> getNearShops(Map<String, Object> body, Callback<NearbyEntity> callback) {
        HomeService homeService = Request.creatApi(HomeService.class);
        Call<NearbyEntity> call = homeService.getNearShop(body);
        call.enqueue(callback);
        return call;
    }

}
