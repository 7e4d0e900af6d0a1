/*
 * Plain data classes that Gson fills from JSON. ItemModel wraps a Data, which holds page-level
 * text, a LinksModel and a list of Item entries, and the nested Link and Meta carry paging values.
 * The Parcelable wrappers in this package read and set these private fields by their Java names
 * through InjectionUtil, so a Java field rename must be matched in those strings even though the
 * JSON key stays the same. Each class keeps the implicit no-argument constructor, which the
 * wrappers' read methods call to create instances.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds one response whose only field is the object under the "data" key. Each field binds to the
 * JSON key named in its SerializedName annotation, so renaming a Java field does not change the wire name but
 * renaming the key string does.
 */
public final class ItemModel {

    @SerializedName("data") private Data data;

    /**
     * Returns null until Gson or setData supplies a Data.
     */
    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * Fields are bound only by SerializedName; a key missing from the JSON leaves the field null.
     */
    public static final class Data {

        @SerializedName("description") private String description;
        /**
         * items is null when the key is absent and empty when the JSON array is empty; the
         * Parcelable wrapper keeps that difference by writing -1 or 0.
         */
        @SerializedName("items") private ArrayList<Item> items;
        @SerializedName("links") private LinksModel links;
        @SerializedName("thumbnail") private String thumbnail;
        @SerializedName("title") private String title;
        @SerializedName("url") private String url;

        public final String getDescription() {
            return description;
        }

        /**
         * Returns the list itself, so changes made through it show in this Data.
         */
        public final ArrayList<Item> getItems() {
            return items;
        }

        public final LinksModel getLinks() {
            return links;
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

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setItems(ArrayList<Item> items) {
            this.items = items;
        }

        public final void setLinks(LinksModel links) {
            this.links = links;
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

        /**
         * A single entry in the list. Every field also carries the Expose annotation next to its key
         * name.
         */
        public static final class Item {

            /**
             * Expose has effect only when Gson is built with excludeFieldsWithoutExposeAnnotation;
             * under that setting only annotated fields are read and written.
             */
            @Expose @SerializedName("ad") private AdModel ad;
            @Expose @SerializedName("content") private String content;
            @Expose @SerializedName("date") private String date;
            @Expose @SerializedName("description") private String description;
            /**
             * duration and id are Integer, so an absent key leaves them null, while the int fields
             * rating and view stay 0.
             */
            @Expose @SerializedName("duration") private Integer duration;
            @Expose @SerializedName("id") private Integer id;
            @Expose @SerializedName("rating") private int rating;
            @Expose @SerializedName("thumbnail") private String thumbnail;
            @Expose @SerializedName("title") private String title;
            @Expose @SerializedName("type") private String type;
            @Expose @SerializedName("url") private String url;
            /**
             * The JSON key url_api maps to urlApi; only the annotation string has to match the
             * wire name.
             */
            @Expose @SerializedName("url_api") private String urlApi;
            @Expose @SerializedName("view") private int view;

            public final AdModel getAd() {
                return ad;
            }

            public final String getContent() {
                return content;
            }

            public final String getDate() {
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

            public final int getRating() {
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

            public final int getView() {
                return view;
            }

            public final void setAd(AdModel ad) {
                this.ad = ad;
            }

            public final void setContent(String content) {
                this.content = content;
            }

            public final void setDate(String date) {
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

            public final void setRating(int rating) {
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

            public final void setView(int view) {
                this.view = view;
            }
        }

        /**
         * Link binds only the JSON keys next and totalPages, the latter in camel case on the wire
         * as written here.
         */
        public static final class Link {
            @SerializedName("next") private String next;
            /**
             * Integer, so a missing or null totalPages stays null instead of becoming 0.
             */
            @SerializedName("totalPages") private Integer totalPages;

            public final String getNext() {
                return next;
            }

            public final Integer getTotalPages() {
                return totalPages;
            }

            public final void setNext(String next) {
                this.next = next;
            }

            public final void setTotalPages(Integer totalPages) {
                this.totalPages = totalPages;
            }
        }

        /**
         * Meta holds just totalPages, bound to the same JSON key as Link's.
         */
        public static final class Meta {
            @SerializedName("totalPages") private Integer totalPages;

            public final Integer getTotalPages() {
                return totalPages;
            }

            public final void setTotalPages(Integer totalPages) {
                this.totalPages = totalPages;
            }
        }
    }
}
