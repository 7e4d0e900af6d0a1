/*
 * Reads and posts votes at caller-supplied URLs. The POST form-encodes a single "type" field, and
 * both calls decode to VoteModel.
 */
package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.data.model.VoteModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VoteApi {

    @GET
    io.reactivex.Observable<VoteModel> getVote(@Url String url);

    @POST
    @FormUrlEncoded
    io.reactivex.Observable<VoteModel> postVote(@Url String url, @Field("type") String type);
}
