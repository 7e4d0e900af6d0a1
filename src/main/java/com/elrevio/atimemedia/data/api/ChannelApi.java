package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.data.model.ChannelDataModel;
import com.elrevio.atimemedia.data.model.ChannelPlayingModel;
import com.elrevio.atimemedia.data.model.ItemModel;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ChannelApi {

    @GET
    e.b.g_2<ChannelPlayingModel> getChannelPlaying(@Url String url);

    @GET
    e.b.g_2<ItemModel > getItem(@Url String url);

    @GET
    e.b.g_2<ItemModel> getItemList(@Url String url);

    @GET
    e.b.g_2<ItemModel> getItemDetail(@Url String url);

    /**
     * Channel data is fetched from a caller-built address like every other call here.
     */
    @GET
    e.b.g_2<ChannelDataModel> getChannelData(@Url String url);
}
