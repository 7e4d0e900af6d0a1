package com.elrevio.atimemedia.data.model;

import com.elrevio.atimemedia.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of sign-in, register and avatar upload: success and message, and the signed-in user.
 */
public final class UserInfoModel extends ApiResponse {
    @SerializedName("data") private Data data;

    public final Data getData() { return this.data; }

    /**
     * The user: url is the profile page, url_api its QR code page, rating the points, description
     * the e-mail and type "staff" for staff members.
     */
    public static final class Data {
        /**
         * Null whenever the answer has no access_token key.
         */
        @SerializedName("access_token") private String accessToken;
        /**
         * id is boxed and may be null, while rating below is int and reads 0 when absent.
         */
        @SerializedName("id") private Integer id;
        @SerializedName("url") private String url;
        @SerializedName("url_api") private String urlApi;
        @SerializedName("thumbnail") private String thumbnail;
        @SerializedName("title") private String title;
        @SerializedName("rating") private int rating;
        @SerializedName("description") private String description;
        /**
         * Test for staff with "staff".equals(type), since type may be null and the match is
         * case-sensitive.
         */
        @SerializedName("type") private String type;

        public final String getAccessToken() { return this.accessToken; }
        public final Integer getId() { return this.id; }
        public final String getUrl() { return this.url; }
        public final String getUrlApi() { return this.urlApi; }
        public final String getThumbnail() { return this.thumbnail; }
        public final String getTitle() { return this.title; }
        public final int getRating() { return this.rating; }
        public final String getDescription() { return this.description; }
        public final String getType() { return this.type; }
    }
}
