/*
 * Holds a Gson-mapped audio item. Its text fields include title, description, content, type and
 * two URLs, and its boxed Integer fields are date, duration, id, rating and view. JSON url_api
 * lands in urlApi. Every field has a plain getter and setter, so instances can be built by Gson or
 * filled by hand.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * AudioModel$$Parcelable looks up the field names themselves, not just the JSON keys, as strings.
 * Renaming any field here therefore breaks parceling at run time, with no compile error.
 */
public final class AudioModel {
    @SerializedName("content")
    private String content;

    /**
     * date is kept as a boxed Integer rather than a Date, so it is null, not 0, when the key is
     * absent.
     */
    @SerializedName("date")
    private Integer date;

    @SerializedName("description")
    private String description;

    @SerializedName("duration")
    private Integer duration;

    /**
     * id is nullable too. Compare ids with equals, since == on two Integer objects tests identity.
     */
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

    @SerializedName("url_api")
    private String urlApi;

    @SerializedName("view")
    private Integer view;

    public final String getContent() {
        return content;
    }

    public final Integer getDate() {
        return date;
    }

    public final String getDescription() {
        return description;
    }

    public final Integer getDuration() {
        return duration;
    }

    public final Integer getId() {
        return id;
    }

    public final Integer getRating() {
        return rating;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final String getTitle() {
        return title;
    }

    public final String getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    public final String getUrlApi() {
        return urlApi;
    }

    public final Integer getView() {
        return view;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setDate(Integer date) {
        this.date = date;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDuration(Integer duration) {
        this.duration = duration;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setRating(Integer rating) {
        this.rating = rating;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setUrlApi(String urlApi) {
        this.urlApi = urlApi;
    }

    public final void setView(Integer view) {
        this.view = view;
    }
}
