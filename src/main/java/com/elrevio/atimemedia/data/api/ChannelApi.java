/*
 * Retrofit GET calls for channel data. Each fetches from a URL the caller passes through @Url, so
 * no path is fixed in this interface.
 */
package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.data.model.ChannelDataModel;
import com.elrevio.atimemedia.data.model.ChannelPlayingModel;
import com.elrevio.atimemedia.data.model.ItemModel;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ChannelApi {

    /**
     * The caller builds the address; a relative one is resolved against the base URL.
     */
    @GET
    io.reactivex.Observable<ChannelPlayingModel> getChannelPlaying(@Url String url);

    @GET
    io.reactivex.Observable<ItemModel > getItem(@Url String url);

    @GET
    io.reactivex.Observable<ItemModel> getItemList(@Url String url);

    @GET
    io.reactivex.Observable<ItemModel> getItemDetail(@Url String url);

    @GET
    io.reactivex.Observable<ChannelDataModel> getChannelData(@Url String url);
}
