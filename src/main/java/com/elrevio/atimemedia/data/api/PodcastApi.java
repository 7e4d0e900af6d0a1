package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.data.model.PodcastDisplayModel;
import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel;
import com.elrevio.atimemedia.data.model.VoteModel;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * All three calls take a full address built by the caller.
 */
public interface PodcastApi {

    @GET
    e.b.g_2<VoteModel> getVote(@Url String url);

    @GET
    e.b.g_2<PodcastDisplayModel> getPodcastDisplay(@Url String url);

    @GET
    e.b.g_2<SubPodcastDisplayModel> getSubPodcastDisplay(@Url String url);
}
