/*
 * GET calls for vote and podcast display data. Every endpoint address comes from the caller via
 * @Url, and the response body is converted to the model named in the Observable type.
 */
package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.data.model.PodcastDisplayModel;
import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel;
import com.elrevio.atimemedia.data.model.VoteModel;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PodcastApi {

    @GET
    io.reactivex.Observable<VoteModel> getVote(@Url String url);

    @GET
    io.reactivex.Observable<PodcastDisplayModel> getPodcastDisplay(@Url String url);

    @GET
    io.reactivex.Observable<SubPodcastDisplayModel> getSubPodcastDisplay(@Url String url);
}
