package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The profile entry of the home data (enable, url_api) and of the now-playing data (view, date,
 * rating).
 */
public final class ProfileModel {
    @SerializedName("enable")
    private Boolean enable;
    @SerializedName("url_api")
    private String urlApi;
    @SerializedName("view")
    private Integer view;
    @SerializedName("date")
    private Integer date;
    @SerializedName("rating")
    private Integer rating;

    public final Boolean getEnable() {
        return enable;
    }

    public final String getUrlApi() {
        return urlApi;
    }

    public final Integer getView() {
        return view;
    }

    public final Integer getDate() {
        return date;
    }

    public final Integer getRating() {
        return rating;
    }
}
