/*
 * POST calls that send form-encoded fields to caller-supplied URLs. Both calls send a "type"
 * field, and the rating call adds "param_1".
 */
package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.base.ApiResponse;
import com.elrevio.atimemedia.data.model.VoteModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RatingApi {
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<VoteModel> postVote(@Url String url, @Field("type") String type);

    /**
     * Parameter order does not shape the request, because the fields and the URL are matched by
     * their annotations.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<ApiResponse> postRating(@Field("param_1") String param1, @Url String url, @Field("type") String type);
}
