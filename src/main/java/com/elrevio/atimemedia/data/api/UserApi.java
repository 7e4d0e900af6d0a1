/*
 * User account calls: a login by multipart upload, form-encoded posts for actions, registration
 * and user info, and plain reads. Every request goes to a URL supplied by the caller.
 */
package com.elrevio.atimemedia.data.api;

import com.elrevio.atimemedia.base.ApiResponse;
import com.elrevio.atimemedia.data.model.ProfileLinksModel;
import com.elrevio.atimemedia.data.model.UserInfoModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UserApi {

    /**
     * In this multipart request, the unnamed MultipartBody.Part carries its own name and headers,
     * while the RequestBody is sent as the part named "param_1".
     */
    @Multipart
    @POST
    io.reactivex.Observable<UserInfoModel> postLogin(@Part MultipartBody.Part partMap, @Part("param_1") RequestBody vote, @Url String url);

    @GET
    io.reactivex.Observable<ApiResponse> getBaseResponse(@Url String url);

    @FormUrlEncoded
    @POST
    io.reactivex.Observable<ApiResponse> postAction(@Url String url, @Field("param_1") String param1);

    /**
     * Sends "type", "param_3" and "param_4", and a null argument drops that field from the form
     * body.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<ApiResponse> postBaseResponse(@Url String url, @Field("type") String type,
                                           @Field("param_3") String param3, @Field("param_4") String param4);

    @FormUrlEncoded
    @POST
    io.reactivex.Observable<UserInfoModel> postUserInfo(@Url String url, @Field("type") String type, @Field("param_1") String param1,
                                         @Field("param_2") String param2, @Field("param_3") String param3,
                                         @Field("param_4") String param4);

    /**
     * Issued as a POST with no fields or body parameters, so Retrofit sends an empty body.
     */
    @POST
    io.reactivex.Observable<ProfileLinksModel> getProfileLinks(@Url String url);

    /**
     * Takes the same field set as postUserInfo and decodes the response to UserInfoModel.
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<UserInfoModel> postRegister(@Url String url, @Field("type") String type, @Field("param_1") String param1,
                                       @Field("param_2") String param2, @Field("param_3") String param3,
                                         @Field("param_4") String param4);
}
