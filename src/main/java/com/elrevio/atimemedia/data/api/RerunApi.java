/*
 * Rerun calls: two GET reads and two form-encoded POSTs, all addressed by a URL the caller passes
 * in.
 */
package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.data.model.RerunModel;
import com.elrevio.atimemedia.data.model.SubRerunModel;
import com.elrevio.atimemedia.data.model.SubscribeModel;
import com.elrevio.atimemedia.data.model.VoteModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RerunApi {

    @GET
    io.reactivex.Observable<SubRerunModel> getSubRerun(@Url String url);

    @FormUrlEncoded
    @POST
    io.reactivex.Observable<VoteModel> postVote(@Url String url, @Field("type") String type);

    /**
     * Sends "type" and "param_1" as form fields. Retrofit leaves out a field whose value is null
     * rather than sending it as an empty value.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<SubscribeModel> postSubscribe(@Url String url, @Field("type") String type, @Field("param_1") String param1);

    @GET
    io.reactivex.Observable<RerunModel> getRerun(@Url String url);
}
