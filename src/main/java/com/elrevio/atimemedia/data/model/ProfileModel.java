package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "profile" block: in the home response whether it shows and its link; in the now-playing response the view, date and rating counts.
 */
public final class ProfileModel {
    /**
     * One class serves both responses, so the fields a given response lacks stay null, and all are
     * boxed, so nothing defaults to 0 or false.
     */
    @SerializedName("enable") private Boolean enable;
    @SerializedName("url_api") private String urlApi;
    @SerializedName("view") private Integer view;
    @SerializedName("date") private Integer date;
    @SerializedName("rating") private Integer rating;

    public final Boolean getEnable() { return this.enable; }
    public final String getUrlApi() { return this.urlApi; }
    public final Integer getView() { return this.view; }
    public final Integer getDate() { return this.date; }
    public final Integer getRating() { return this.rating; }
}
