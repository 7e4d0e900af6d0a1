/*
 * Gson fills data from one podcast's response: its title, subtitle, thumbnail, links and the page
 * of episodes in items. index is kept beside data and set by the caller with setIndex, so a result
 * can be matched to the podcast it was loaded for. The setters on Data and on each episode let
 * callers change a loaded page in place, such as replacing the items or marking a rating.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One podcast with a page of its episodes, the same shape as SubRerunModel. index is the podcast's
 * place in the list it was loaded for.
 */
public final class SubPodcastDisplayModel {
    @SerializedName("data") private Data data;
    private Integer index;

    public final Data getData() { return this.data; }
    public final Integer getIndex() { return this.index; }
    /**
     * Takes an int, so once set, the index cannot be put back to null.
     */
    public final void setIndex(int index) { this.index = index; }

    public static final class Data {
        @SerializedName("title") private String title;
        @SerializedName("sub_title") private String subTitle;
        @SerializedName("thumbnail") private String thumbnail;
        @SerializedName("url") private String url;
        @SerializedName("url_api") private String urlApi;
        @SerializedName("links") private LinksModel links;
        /**
         * The episode type is this file's own SubItemRerunModel, not SubRerunModel's, so lists of
         * the two cannot be assigned to each other without copying.
         */
        @SerializedName("items") private ArrayList<SubItemRerunModel> items;

        public final String getTitle() { return this.title; }
        public final void setTitle(String title) { this.title = title; }
        public final String getSubTitle() { return this.subTitle; }
        public final void setSubTitle(String subTitle) { this.subTitle = subTitle; }
        public final String getThumbnail() { return this.thumbnail; }
        public final void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
        /**
         * url and urlApi have no setters, so a Data built by hand keeps them null.
         */
        public final String getUrl() { return this.url; }
        public final String getUrlApi() { return this.urlApi; }
        public final LinksModel getLinks() { return this.links; }
        public final void setLinks(LinksModel links) { this.links = links; }
        public final ArrayList<SubItemRerunModel> getItems() { return this.items; }
        public final void setItems(ArrayList<SubItemRerunModel> items) { this.items = items; }
    }

    /**
     * One episode: content is the stream (or YouTube id), url the page to share, url_api the
     * rating endpoint; checkRating marks an episode this user has liked here.
     */
    public static final class SubItemRerunModel {
        /**
         * The boxed fields (id, date, duration) read as null when the key is missing.
         */
        @SerializedName("id") private Integer id;
        @SerializedName("title") private String title;
        @SerializedName("description") private String description;
        @SerializedName("thumbnail") private String thumbnail;
        @SerializedName("content") private String content;
        @SerializedName("type") private String type;
        @SerializedName("url") private String url;
        @SerializedName("url_api") private String urlApi;
        @SerializedName("ad") private AdModel ad;
        @SerializedName("date") private Integer date;
        @SerializedName("duration") private Integer duration;
        /**
         * view and rating are primitive, so a missing key leaves 0 and they are never null.
         */
        @SerializedName("view") private int view;
        @SerializedName("rating") private int rating;
        private boolean checkRating;

        public final Integer getId() { return this.id; }
        public final void setId(Integer id) { this.id = id; }
        public final String getTitle() { return this.title; }
        public final void setTitle(String title) { this.title = title; }
        public final String getDescription() { return this.description; }
        public final void setDescription(String description) { this.description = description; }
        public final String getThumbnail() { return this.thumbnail; }
        public final void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
        public final String getContent() { return this.content; }
        public final void setContent(String content) { this.content = content; }
        public final String getType() { return this.type; }
        public final void setType(String type) { this.type = type; }
        public final String getUrl() { return this.url; }
        public final void setUrl(String url) { this.url = url; }
        public final String getUrlApi() { return this.urlApi; }
        public final void setUrlApi(String urlApi) { this.urlApi = urlApi; }
        public final AdModel getAd() { return this.ad; }
        public final void setAd(AdModel ad) { this.ad = ad; }
        public final Integer getDate() { return this.date; }
        public final void setDate(Integer date) { this.date = date; }
        public final Integer getDuration() { return this.duration; }
        public final void setDuration(Integer duration) { this.duration = duration; }
        public final int getView() { return this.view; }
        public final void setView(int view) { this.view = view; }
        public final int getRating() { return this.rating; }
        /**
         * Lets a caller update the count in place; nothing here keeps it in step with checkRating.
         */
        public final void setRating(int rating) { this.rating = rating; }
        public final boolean isCheckRating() { return this.checkRating; }
        public final void setCheckRating(boolean checkRating) { this.checkRating = checkRating; }
    }
}
