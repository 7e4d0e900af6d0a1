/*
 * Gson model for an API response envelope. code, httpCode, status, error and description report
 * the outcome, and Data holds one media item's details: English and Thai names, artists and album,
 * cover, duration, ad settings, tags and a favourite flag. The outer class has only getters, so
 * its values come from Gson or from Content$$Parcelable, which sets private fields by name through
 * reflection; renaming any field here means updating the name strings in both Parcelable wrappers.
 * Every field is boxed or a reference, so any key missing from the JSON yields null rather than
 * zero or false.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Content {
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("http_code")
    private Integer httpCode;
    /**
     * Boxed; null when the key is missing, so a bare if (getStatus()) throws NullPointerException
     * while unboxing.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;

    /**
     * Has no declared constructor, so it gets a public no-argument one, which
     * Content$Data$$Parcelable.read calls as new Data().
     */
    public static final class Data {
        @Expose
        @SerializedName("album_en")
        private String albumEn;
        @Expose
        @SerializedName("album_th")
        private String albumTh;
        @Expose
        @SerializedName("artist_en")
        private String artistEn;
        @Expose
        @SerializedName("artist_th")
        private String artistTh;
        @Expose
        @SerializedName("cover")
        private String cover;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("duration")
        private String duration;
        @Expose
        @SerializedName("id")
        private Integer id;
        /**
         * Gson maps this field through "is_favorite", while the Parcelable wrapper uses the
         * literal field name "isFavorite"; its accessors are isFavorite() and setFavorite().
         */
        @Expose
        @SerializedName("is_favorite")
        private Boolean isFavorite;
        @Expose
        @SerializedName("media_code")
        private String mediaCode;
        @Expose
        @SerializedName("name_en")
        private String nameEn;
        @Expose
        @SerializedName("name_th")
        private String nameTh;
        @Expose
        @SerializedName("player_code")
        private String playerCode;
        @Expose
        @SerializedName("share_url")
        private String shareUrl;
        @Expose
        @SerializedName("skipad")
        private Integer skipad;
        @Expose
        @SerializedName("smil_url")
        private String smilUrl;
        /**
         * Declared as ArrayList to match the GenericType<ArrayList<String>> that the Parcelable
         * wrapper reads and writes.
         */
        @Expose
        @SerializedName("tags")
        private ArrayList<String> tags;
        @Expose
        @SerializedName("thumbnail")
        private String thumbnail;
        @Expose
        @SerializedName("vast")
        private String vast;
        @Expose
        @SerializedName("vast_type")
        private String vastType;

        public final String getAlbumEn() {
            return this.albumEn;
        }

        public final String getAlbumTh() {
            return this.albumTh;
        }

        public final String getArtistEn() {
            return this.artistEn;
        }

        public final String getArtistTh() {
            return this.artistTh;
        }

        public final String getCover() {
            return this.cover;
        }

        public final String getDescription() {
            return this.description;
        }

        public final String getDuration() {
            return this.duration;
        }

        public final Integer getId() {
            return this.id;
        }

        public final String getMediaCode() {
            return this.mediaCode;
        }

        public final String getNameEn() {
            return this.nameEn;
        }

        public final String getNameTh() {
            return this.nameTh;
        }

        public final String getPlayerCode() {
            return this.playerCode;
        }

        public final String getShareUrl() {
            return this.shareUrl;
        }

        public final Integer getSkipad() {
            return this.skipad;
        }

        public final String getSmilUrl() {
            return this.smilUrl;
        }

        /**
         * Returns the live list, not a copy, so a caller's changes show up in this Data and in
         * anything parcelled from it afterwards.
         */
        public final ArrayList<String> getTags() {
            return this.tags;
        }

        public final String getThumbnail() {
            return this.thumbnail;
        }

        public final String getVast() {
            return this.vast;
        }

        public final String getVastType() {
            return this.vastType;
        }

        /**
         * Returns the boxed value, which is null when the key was absent; that is different from
         * false.
         */
        public final Boolean isFavorite() {
            return this.isFavorite;
        }

        public final void setAlbumEn(String albumEn) {
            this.albumEn = albumEn;
        }

        public final void setAlbumTh(String albumTh) {
            this.albumTh = albumTh;
        }

        public final void setArtistEn(String artistEn) {
            this.artistEn = artistEn;
        }

        public final void setArtistTh(String artistTh) {
            this.artistTh = artistTh;
        }

        public final void setCover(String cover) {
            this.cover = cover;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setDuration(String duration) {
            this.duration = duration;
        }

        public final void setFavorite(Boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public final void setId(Integer id) {
            this.id = id;
        }

        public final void setMediaCode(String mediaCode) {
            this.mediaCode = mediaCode;
        }

        public final void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public final void setNameTh(String nameTh) {
            this.nameTh = nameTh;
        }

        public final void setPlayerCode(String playerCode) {
            this.playerCode = playerCode;
        }

        public final void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public final void setSkipad(Integer skipad) {
            this.skipad = skipad;
        }

        public final void setSmilUrl(String smilUrl) {
            this.smilUrl = smilUrl;
        }

        public final void setTags(ArrayList<String> tags) {
            this.tags = tags;
        }

        public final void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public final void setVast(String vast) {
            this.vast = vast;
        }

        public final void setVastType(String vastType) {
            this.vastType = vastType;
        }
    }

    public final Integer getCode() {
        return this.code;
    }

    public final Data getData() {
        return this.data;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getError() {
        return this.error;
    }

    public final Integer getHttpCode() {
        return this.httpCode;
    }

    public final Boolean getStatus() {
        return this.status;
    }
}
