/*
 * A flat Gson-bound record with the same thirteen JSON keys as ItemModel.Data.Item, though here
 * date and view are Integer and no field carries Expose. Fields other than rating and view have no
 * setters, so they are filled only by reflection, as Gson does.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

public final class ItemSearchModel {
    @SerializedName("ad") private AdModel ad;
    @SerializedName("content") private String content;
    @SerializedName("date") private Integer date;
    @SerializedName("description") private String description;
    @SerializedName("duration") private Integer duration;
    @SerializedName("id") private Integer id;
    /**
     * rating is primitive and reads as 0 when the key is missing, while the Integer fields, view
     * among them, stay null.
     */
    @SerializedName("rating") private int rating;
    @SerializedName("thumbnail") private String thumbnail;
    @SerializedName("title") private String title;
    @SerializedName("type") private String type;
    @SerializedName("url") private String url;
    @SerializedName("url_api") private String urlApi;
    @SerializedName("view") private Integer view;

    public final AdModel getAd() {
        return this.ad;
    }

    public final String getContent() {
        return this.content;
    }

    public final Integer getDate() {
        return this.date;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Integer getDuration() {
        return this.duration;
    }

    public final Integer getId() {
        return this.id;
    }

    public final int getRating() {
        return this.rating;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUrlApi() {
        return this.urlApi;
    }

    public final Integer getView() {
        return this.view;
    }

    public final void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Callers unboxing getView must handle the null that this setter or a missing key can leave.
     */
    public final void setView(Integer view) {
        this.view = view;
    }
}
