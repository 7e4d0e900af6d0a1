package com.elrevio.atimemedia.data.model;

import com.elrevio.atimemedia.base.ApiResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the sign-in, register and avatar upload calls: the common ApiResponse fields plus the
 * member's data.
 */
public final class UserInfoModel extends ApiResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return data;
    }

    public static final class Data {
        @SerializedName("access_token")
        private String accessToken;
        @SerializedName("id")
        private Integer id;
        @SerializedName("url")
        private String url;
        @SerializedName("url_api")
        private String urlApi;
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("title")
        private String title;
        @SerializedName("rating")
        private int rating;
        @SerializedName("description")
        private String description;
        @SerializedName("type")
        private String type;

        public final String getAccessToken() {
            return accessToken;
        }

        public final Integer getId() {
            return id;
        }

        public final String getUrl() {
            return url;
        }

        public final String getUrlApi() {
            return urlApi;
        }

        public final String getThumbnail() {
            return thumbnail;
        }

        public final String getTitle() {
            return title;
        }

        public final int getRating() {
            return rating;
        }

        public final String getDescription() {
            return description;
        }

        public final String getType() {
            return type;
        }
    }
}
