/*
 * Static request builders for goods and car queries. Each method serialises its parameters to JSON
 * and posts it through HttpClientUtil with a response handler, which later decodes the reply and
 * posts an event on EventBus. The debug flag here also gates logging in those handlers.
 */
package com.peldenor.haohuo.account;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.api.ApiUrls;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.net.HttpClientUtil;
import com.peldenor.haohuo.type.kuaihuo.Category;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoodsApi {
    /**
     * Copied from ClientApplication.debug when the class initialises, so later changes to that
     * field are not seen.
     */
    static final boolean debug = ClientApplication.debug;

    public static void searchCars(Category category, String carLength,
            String sourceRegion, String destinationRegion) {
        final Map<String, String> params = new HashMap<String, String>();
        // All values are strings, and the page size is fixed at ten. The category is sent as the
        // enum ordinal, so reordering Category changes what the server receives.
        params.put("count", "10");
        params.put("category", String.valueOf(category.ordinal()));
        // Optional filters are added only when non-null and non-empty. With only a start region
        // "A" and the third category, the body holds just count "10", category "2" and place_start
        // "A".
        if (sourceRegion != null && !sourceRegion.isEmpty()) {
            params.put("place_start", sourceRegion);
        }
        if (destinationRegion != null && !destinationRegion.isEmpty()) {
            params.put("place_end", destinationRegion);
        }
        if (carLength != null && !carLength.isEmpty()) {
            params.put("car_id", carLength);
        }
        final JSONObject jsonObject = new JSONObject(params);
        if (debug) {

            Logger.e(jsonObject.toString());
        }
        searchCarInfos(jsonObject.toString());
    }

    public static void postGoods(String goodsJson) {
        if (debug) {

            Logger.d("=====>>>" + goodsJson);
        }
        HttpClientUtil.post(ApiUrls.POST_GOODS_URL, goodsJson,
                new PostGoodsResponseHandler());
    }

    public static void searchCarInfos(String searchCondition) {
        if (debug) {

            Logger.e(searchCondition);
        }
        HttpClientUtil.post(ApiUrls.SEARCH_CARS_URL, searchCondition,
                new CarInfoSearchHandler());
    }

    public static void queryGoodsInfo(String goodsId) {
        final String path = ApiUrls.POST_GOODS_HISTORY_ALT_URL;

        final Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("goods_id", goodsId);
        // The user id comes from the "_id" preference entry.
        jsonParams.put("user_id", PreferenceStore.getInstance().getString("_id"));

        HttpClientUtil
                .postJson(path, new JSONObject(jsonParams), new GoodsInfoHandler());
    }
}
