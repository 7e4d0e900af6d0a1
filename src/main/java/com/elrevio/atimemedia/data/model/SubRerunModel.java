package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of RerunApi.getSubRerun: one programme's episodes, one page at a time. RadioViewModel
 * also builds one by hand from a channel's replay list.
 */
public final class SubRerunModel {

    @SerializedName("data")
    private Data data;
    /**
     * Position of the programme in the rerun list, set on arrival so out-of-order answers can be
     * sorted.
     */
    private Integer index;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public final Integer getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public static final class Data {
        @SerializedName("items")
        private ArrayList<SubItemRerunModel> items;
        @SerializedName("links")
        private LinksModel links;
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;
        @SerializedName("url_api")
        private String urlApi;
        private String subTitle;
        /**
         * True only for a list built from a channel's replays; such lists show titles instead of
         * dates and no subscribe row.
         */
        private Boolean fromChannelDetailClass = false;

        public final ArrayList<SubItemRerunModel> getItems() {
            return items;
        }

        public final void setItems(ArrayList<SubItemRerunModel> items) {
            this.items = items;
        }

        public final LinksModel getLinks() {
            return links;
        }

        public final void setLinks(LinksModel links) {
            this.links = links;
        }

        public final String getThumbnail() {
            return thumbnail;
        }

        public final void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final String getUrl() {
            return url;
        }

        public final String getUrlApi() {
            return urlApi;
        }

        public final void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public final Boolean getFromChannelDetailClass() {
            return fromChannelDetailClass;
        }

        public final void setFromChannelDetailClass(boolean fromChannelDetailClass) {
            this.fromChannelDetailClass = fromChannelDetailClass;
        }
    }

    public static final class SubItemRerunModel {
        @SerializedName("ad")
        private AdModel ad;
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
        private int rating;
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
        private int view;
        /**
         * Set once the user has liked the episode in this session.
         */
        private boolean checkRating;

        public final AdModel getAd() {
            return ad;
        }

        public final void setAd(AdModel ad) {
            this.ad = ad;
        }

        public final String getContent() {
            return content;
        }

        public final void setContent(String content) {
            this.content = content;
        }

        public final Integer getDate() {
            return date;
        }

        public final void setDate(Integer date) {
            this.date = date;
        }

        public final String getDescription() {
            return description;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final Integer getDuration() {
            return duration;
        }

        public final void setDuration(Integer duration) {
            this.duration = duration;
        }

        public final Integer getId() {
            return id;
        }

        public final void setId(Integer id) {
            this.id = id;
        }

        public final int getRating() {
            return rating;
        }

        public final void setRating(int rating) {
            this.rating = rating;
        }

        public final String getThumbnail() {
            return thumbnail;
        }

        public final void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final String getType() {
            return type;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final String getUrl() {
            return url;
        }

        public final void setUrl(String url) {
            this.url = url;
        }

        public final String getUrlApi() {
            return urlApi;
        }

        public final void setUrlApi(String urlApi) {
            this.urlApi = urlApi;
        }

        public final int getView() {
            return view;
        }

        public final void setView(int view) {
            this.view = view;
        }

        public final boolean isCheckRating() {
            return checkRating;
        }

        public final void setCheckRating(boolean checkRating) {
            this.checkRating = checkRating;
        }
    }
}
