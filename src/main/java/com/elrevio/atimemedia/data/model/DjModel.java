/*
 * Data holder that Gson fills from JSON by matching @SerializedName keys to private fields. It
 * offers only getters, so values arrive through Gson or through reflective field injection such as
 * DjModel$$Parcelable.read. The numeric fields are boxed Integer, so a key missing from the JSON
 * leaves the field null.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

public final class DjModel {
    @SerializedName("content")
    private String content;
    @SerializedName("date")
    private Integer date;
    @SerializedName("description")
    private String description;
    @SerializedName("duration")
    private Integer duration;
    @SerializedName("id")
    private Integer id;
    @SerializedName("rating")
    private Integer rating;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;
    /**
     * Reads the JSON key "url_api", the one key here whose spelling differs from its field name.
     */
    @SerializedName("url_api")
    private String urlApi;
    @SerializedName("view")
    private Integer view;

    /**
     * DjModel$$Parcelable.read needs this no-argument constructor to create an empty instance
     * before it fills the fields.
     */
    public DjModel() {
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

    public final Integer getRating() {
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
}
