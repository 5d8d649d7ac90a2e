/*
 * Builds the paged query bodies for the goods list and for a user's posted-car history, and posts
 * a car listing. Both queries send count "10". Optional filters are added only when non-null and
 * non-empty, so a missing filter is left out rather than sent blank. Replies go to
 * GoodsQueryHandler, which posts the decrypted goods to EventBus, or to CarInfoResponseHandler and
 * PostCarResponseHandler.
 */
package com.peldenor.haohuo.account;

import com.peldenor.haohuo.api.ApiUrls;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.net.HttpClientUtil;
import com.peldenor.haohuo.type.kuaihuo.Category;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoodsQuery {
    static final boolean DEBUG = ClientApplication.verbose;

    /**
     * category is sent as its enum ordinal, so reordering the Category constants changes what the
     * server receives; for example, the third constant sends "2". districtName is sent as
     * place_start, cityName as place_end and pagingId as goods_id.
     */
    public static void queryGoodsByCategory(Category category, String pagingId, String districtName, String cityName) {
        Map<String, String> map = new HashMap<>();
        map.put("count", "10");

        if (null != category) {
            map.put("category", String.valueOf(category.ordinal()));
        }
        if (null != districtName) {
            if (!districtName.isEmpty()) {
                map.put("place_start",districtName);
            }
        }
        if (null != cityName) {
            if (!cityName.isEmpty()) {
                map.put("place_end",cityName);
            }
        }
        if (null != pagingId) {
            if (!pagingId.isEmpty()) {
                map.put("goods_id", pagingId);
            }
        }


        JSONObject json = new JSONObject(map);

        if (DEBUG) {
            Logger.e(json.toString());
        }

        requestGoodsList(json);

    }


    /**
     * carJson is posted unchanged.
     */
    public static void postCar(String carJson) {

        HttpClientUtil.post(ApiUrls.POST_CAR_URL, carJson,
                new PostCarResponseHandler());

    }

    private static void requestGoodsList(JSONObject json) {
        String url = ApiUrls.SEARCH_GOODS_URL;
        if (DEBUG){
            Logger.d("+++++++++++++="+url);
        }
        HttpClientUtil.postJson(url, json, new GoodsQueryHandler());

    }

    /**
     * user_id comes from the _id preference that saveRegisterResults writes. A non-empty pagingId
     * is sent as car_id.
     */
    public static void queryGoodsByCar(String pagingId) {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", PreferenceStore.getInstance().getString("_id"));
        map.put("count", "10");

        if (null != pagingId) {
            if (!pagingId.isEmpty()) {
                map.put("car_id", pagingId);
            }
        }


        JSONObject json = new JSONObject(map);

        if (DEBUG) {
            Logger.d("paging_id"+pagingId);
        }
        if (DEBUG) {
            Logger.e(json.toString());
        }

        HttpClientUtil.postJson(ApiUrls.POST_CAR_HISTORY_URL, json,
                new CarInfoResponseHandler());

    }

}
