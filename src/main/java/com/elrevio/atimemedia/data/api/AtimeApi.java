package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.data.model.AtimeDataModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.data.model.ProfileLinksModel;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Only getAtimeData has a fixed relative path; the other calls take a caller-supplied address.
 */
public interface AtimeApi {

    /**
     * The relative path and its query are resolved against the Retrofit base URL, so changing that
     * base moves this request.
     */
    @GET("atimeonline5.json?debug=1")
    e.b.g_2<AtimeDataModel> getAtimeData();

    @GET
    e.b.g_2<ItemModel> getItem(@Url String url);

    @GET
    e.b.g_2<ItemModel> getItemList(@Url String url);

    @GET
    e.b.g_2<ItemModel> getItemDetail(@Url String url);

    @GET
    e.b.g_2<ProfileLinksModel> getProfileLinks(@Url String url);

    @GET
    e.b.g_2<ItemModel> getItemExtra(@Url String url);

    @GET
    e.b.g_2<ItemModel> getItemRecommend(@Url String url);
}
