/*
 * Retrofit declarations that return RxJava Observables, each filled by the converter with the data
 * model named in its type. Only the main data call has a fixed path; every other call takes a full
 * or relative URL from the caller at call time.
 */
package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.data.model.AtimeDataModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.data.model.ProfileLinksModel;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AtimeApi {

    /**
     * The relative path and its query string are resolved against the Retrofit base URL, so this
     * call needs no caller-supplied address.
     */
    @GET("atimeonline5.json?debug=1")
    io.reactivex.Observable<AtimeDataModel> getAtimeData();

    @GET
    io.reactivex.Observable<ItemModel> getItem(@Url String url);

    @GET
    io.reactivex.Observable<ItemModel> getItemList(@Url String url);

    @GET
    io.reactivex.Observable<ItemModel> getItemDetail(@Url String url);

    @GET
    io.reactivex.Observable<ProfileLinksModel> getProfileLinks(@Url String url);

    @GET
    io.reactivex.Observable<ItemModel> getItemExtra(@Url String url);

    @GET
    io.reactivex.Observable<ItemModel> getItemRecommend(@Url String url);
}
