package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.data.model.SearchModel;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Two ways to search: a full address, or a fixed path with a query.
 */
public interface SearchApi {

    @GET
    e.b.g_2<SearchModel> getSearch(@Url String url);

    /**
     * The leading slash makes this path absolute from the host root, dropping any base URL path.
     */
    @GET("/search_cgi")
    e.b.g_2<SearchModel> getSearchByParam(@Query("param_1") String param1);

}
