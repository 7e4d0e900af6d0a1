package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A video to play: the "video" block of the now-playing response (its stream in content), or an
 * item the screens hand to the player, with url the stream or YouTube id and contentUrlShare the
 * page to share.
 */
public final class VideoModel {
    @SerializedName("id") private Integer id;
    @SerializedName("title") private String title;
    @SerializedName("description") private String description;
    @SerializedName("thumbnail") private String thumbnail;
    /**
     * There is only a getter, so content is filled only by deserialization.
     */
    @SerializedName("content") private String content;
    @SerializedName("url") private String url;
    @SerializedName("url_api") private String urlApi;
    /**
     * A primitive int, so a missing or null "rating" reads as 0, whereas id stays null.
     */
    @SerializedName("rating") private int rating;
    @SerializedName("ad") private AdModel ad;
    private String contentUrlShare;

    public final Integer getId() { return this.id; }
    public final void setId(Integer id) { this.id = id; }
    public final String getTitle() { return this.title; }
    public final void setTitle(String title) { this.title = title; }
    public final String getDescription() { return this.description; }
    public final void setDescription(String description) { this.description = description; }
    public final String getThumbnail() { return this.thumbnail; }
    public final void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public final String getContent() { return this.content; }
    public final String getUrl() { return this.url; }
    public final void setUrl(String url) { this.url = url; }
    public final String getUrlApi() { return this.urlApi; }
    public final void setUrlApi(String urlApi) { this.urlApi = urlApi; }
    public final int getRating() { return this.rating; }
    public final void setRating(int rating) { this.rating = rating; }
    public final AdModel getAd() { return this.ad; }
    public final void setAd(AdModel ad) { this.ad = ad; }
    public final String getContentUrlShare() { return this.contentUrlShare; }
    public final void setContentUrlShare(String contentUrlShare) { this.contentUrlShare = contentUrlShare; }
}
