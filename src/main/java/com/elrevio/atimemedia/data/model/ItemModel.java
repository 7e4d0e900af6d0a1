package com.elrevio.atimemedia.data.model;

import d.b.b.x.a_2;
import d.b.b.x.c_2;

import java.util.ArrayList;

/**
 * Holds one response whose only field is the object under the "data" key. Each field binds to the
 * JSON key named in its c_2 annotation, so renaming a Java field does not change the wire name but
 * renaming the key string does.
 */
public final class ItemModel {

    @c_2("data") private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * One page of results: the header text fields, the item list and the links block. Any of these
     * stays null when its key is absent from the input.
     */
    public static final class Data {

        @c_2("description") private String description;
        /**
         * Declared as ArrayList rather than List because the parcel reader creates an ArrayList
         * and stores it here. It is null, not empty, when the key is missing or when a null list
         * was parcelled.
         */
        @c_2("items") private ArrayList<Item> items;
        @c_2("links") private LinksModel links;
        @c_2("thumbnail") private String thumbnail;
        @c_2("title") private String title;
        @c_2("url") private String url;

        public final String getDescription() {
            return description;
        }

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
         * A single entry in the list. Every field also carries the a_2 annotation next to its key
         * name.
         */
        public static final class Item {

            @a_2 @c_2("ad") private AdModel ad;
            @a_2 @c_2("content") private String content;
            @a_2 @c_2("date") private String date;
            @a_2 @c_2("description") private String description;
            /**
             * Integer rather than int, so null stays distinct from zero. The parcel code writes a
             * -1 or 1 marker before it.
             */
            @a_2 @c_2("duration") private Integer duration;
            @a_2 @c_2("id") private Integer id;
            /**
             * Primitive, so a missing key leaves 0. In a parcel it is written bare, with no null
             * marker.
             */
            @a_2 @c_2("rating") private int rating;
            @a_2 @c_2("thumbnail") private String thumbnail;
            @a_2 @c_2("title") private String title;
            @a_2 @c_2("type") private String type;
            @a_2 @c_2("url") private String url;
            /**
             * The Java name differs from the key "url_api". The parcel code accesses the field by
             * its Java name "urlApi", so renaming the field means updating those strings too.
             */
            @a_2 @c_2("url_api") private String urlApi;
            @a_2 @c_2("view") private int view;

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
         * Nested in Data but not referenced by any Data field. Data stores a LinksModel under
         * "links" instead.
         */
        public static final class Link {
            @c_2("next") private String next;
            @c_2("totalPages") private Integer totalPages;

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
         * Nested in Data but not referenced by any Data field.
         */
        public static final class Meta {
            @c_2("totalPages") private Integer totalPages;

            public final Integer getTotalPages() {
                return totalPages;
            }

            public final void setTotalPages(Integer totalPages) {
                this.totalPages = totalPages;
            }
        }
    }
}
