package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Episodes of one podcast show, one page at a time.
 */
public final class SubPodcastDisplayModel {
    @SerializedName("data")
    private Data data;

    /**
     * Not sent by the API: the show's position in the podcast list, set when the page arrives.
     */
    private Integer index;

    public final Data getData() {
        return data;
    }

    public final Integer getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public static final class Data {
        @SerializedName("title")
        private String title;

        /**
         * Not sent by the API: the show's own title, kept when title takes the podcast item's.
         */
        private String subTitle;

        @SerializedName("thumbnail")
        private String thumbnail;

        @SerializedName("url")
        private String url;

        @SerializedName("items")
        private ArrayList<SubItemRerunModel> items;

        @SerializedName("links")
        private LinksModel links;

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final String getSubTitle() {
            return subTitle;
        }

        public final void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public final String getThumbnail() {
            return thumbnail;
        }

        public final String getUrl() {
            return url;
        }

        public final ArrayList<SubItemRerunModel> getItems() {
            return items;
        }

        public final LinksModel getLinks() {
            return links;
        }
    }

    /**
     * One episode.
     */
    public static final class SubItemRerunModel {
        @SerializedName("id") private Integer id;
        @SerializedName("title") private String title;
        @SerializedName("description") private String description;
        @SerializedName("thumbnail") private String thumbnail;
        @SerializedName("content") private String content;
        @SerializedName("url") private String url;
        @SerializedName("url_api") private String urlApi;
        @SerializedName("type") private String type;
        @SerializedName("ad") private AdModel ad;
        /**
         * Seconds since the epoch.
         */
        @SerializedName("date") private Integer date;
        @SerializedName("duration") private Integer duration;
        @SerializedName("view") private int view;
        @SerializedName("rating") private int rating;
        /**
         * Not sent by the API: set once the user has liked the episode.
         */
        private boolean checkRating;

        public final Integer getId() {
            return id;
        }

        public final String getTitle() {
            return title;
        }

        public final String getDescription() {
            return description;
        }

        public final String getThumbnail() {
            return thumbnail;
        }

        public final String getContent() {
            return content;
        }

        public final String getUrl() {
            return url;
        }

        public final String getUrlApi() {
            return urlApi;
        }

        public final String getType() {
            return type;
        }

        public final AdModel getAd() {
            return ad;
        }

        public final Integer getDate() {
            return date;
        }

        public final Integer getDuration() {
            return duration;
        }

        public final int getView() {
            return view;
        }

        public final int getRating() {
            return rating;
        }

        public final void setRating(int rating) {
            this.rating = rating;
        }

        public final boolean isCheckRating() {
            return checkRating;
        }

        public final void setCheckRating(boolean checkRating) {
            this.checkRating = checkRating;
        }
    }
}
