/*
 * Search results are fetched either from a caller-built URL or from a fixed path with one query
 * parameter.
 */
package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.data.model.SearchModel;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SearchApi {

    @GET
    io.reactivex.Observable<SearchModel> getSearch(@Url String url);

    /**
     * The leading slash resolves against the host root of the base URL, dropping any base path,
     * and a null param1 omits the query parameter.
     */
    @GET("/search_cgi")
    io.reactivex.Observable<SearchModel> getSearchByParam(@Query("param_1") String param1);

}
