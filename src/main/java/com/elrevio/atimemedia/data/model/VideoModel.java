package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A video to play in the player sheet: the "video" part of a channel's now-playing answer (stream in
 * content) and the item the lists hand to MediaViewModel (stream in url; contentUrlShare is set by
 * the caller, not read from JSON).
 */
public final class VideoModel {
    @SerializedName("ad")
    private AdModel ad;

    @SerializedName("content")
    private String content;

    private String contentUrlShare;

    @SerializedName("description")
    private String description;

    @SerializedName("id")
    private Integer id;

    @SerializedName("rating")
    private int rating;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("url_api")
    private String urlApi;

    public final AdModel getAd() {
        return ad;
    }

    public final String getContent() {
        return content;
    }

    public final String getContentUrlShare() {
        return contentUrlShare;
    }

    public final String getDescription() {
        return description;
    }

    public final Integer getId() {
        return id;
    }

    public final int getRating() {
        return rating;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final String getUrlApi() {
        return urlApi;
    }

    public final void setAd(AdModel ad) {
        this.ad = ad;
    }

    public final void setContentUrlShare(String contentUrlShare) {
        this.contentUrlShare = contentUrlShare;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setRating(int rating) {
        this.rating = rating;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setUrlApi(String urlApi) {
        this.urlApi = urlApi;
    }
}
