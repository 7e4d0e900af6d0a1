/*
 * Describes the Gson shape of a channel response: a single data object. Its Data class holds the
 * channel's title, description, images and URLs, plus nested ad, announcement, now-playing,
 * podcast and replay models. Every field has both a getter and a setter, so the object can be
 * built by Gson and then altered or assembled by hand.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChannelDataModel {
    /**
     * data is null when the response has no data key, so callers of getData must check before use.
     */
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public final static class Data {
        /**
         * This ad is the AdModel type. Its enable is a primitive boolean that defaults to false,
         * and it can be parcelled through AdModel$$Parcelable.
         */
        @SerializedName("ad")
        @Expose
        private AdModel ad;

        @SerializedName("announcement")
        @Expose
        private AnnouncementModel announcement;

        @SerializedName("background")
        private String background;

        @SerializedName("description")
        @Expose
        private String description;

        /**
         * The JSON key is all lowercase ("nowplaying"), while the field and its accessors use
         * nowPlaying.
         */
        @SerializedName("nowplaying")
        @Expose
        private NowModel nowPlaying;

        @SerializedName("podcast")
        @Expose
        private PodcastModel podcast;

        @SerializedName("replay")
        @Expose
        private RePlayModel replay;

        /**
         * JSON url_api lands in the field named rurlApi, exposed through getRurlApi and
         * setRurlApi.
         */
        @SerializedName("url_api")
        @Expose
        private String rurlApi;

        @SerializedName("thumbnail")
        @Expose
        private String thumbnail;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("url")
        @Expose
        private String url;

        public final AdModel getAd() {
            return ad;
        }

        public final AnnouncementModel getAnnouncement() {
            return announcement;
        }

        public final String getBackground() {
            return background;
        }

        public final String getDescription() {
            return description;
        }

        public final NowModel getNowPlaying() {
            return nowPlaying;
        }

        public final PodcastModel getPodcast() {
            return podcast;
        }

        public final RePlayModel getReplay() {
            return replay;
        }

        public final String getRurlApi() {
            return rurlApi;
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

        public final void setAd(AdModel adModel) {
            this.ad = adModel;
        }

        public final void setAnnouncement(AnnouncementModel announcementModel) {
            this.announcement = announcementModel;
        }

        public final void setBackground(String background) {
            this.background = background;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setNowPlaying(NowModel nowModel) {
            this.nowPlaying = nowModel;
        }

        public final void setPodcast(PodcastModel podcastModel) {
            this.podcast = podcastModel;
        }

        public final void setReplay(RePlayModel rePlayModel) {
            this.replay = rePlayModel;
        }

        public final void setRurlApi(String rurlApi) {
            this.rurlApi = rurlApi;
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
    }
}
