/*
 * Models a movie collection read by Gson. The top level has an id, English and Thai names, a
 * background color and image, and a list of Item entries; each Item holds Content records. An Item
 * can carry one Content under the key content and a list under contents, and either can be null
 * when the JSON lacks it. Every class only holds data: Gson fills the private fields by their
 * @SerializedName keys, and the getters and setters read and write them unchanged.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MovieModel {

    /**
     * Each field keeps its JSON key, underscores included, as its name, so getter and setter names
     * follow that spelling.
     */
    @SerializedName("background_color")
    private String background_color;
    @SerializedName("background_image")
    private String background_image;
    @SerializedName("id")
    private String id;
    /**
     * Stays null, not empty, when the JSON has no items key, so callers must check before
     * iterating.
     */
    @SerializedName("items")
    private ArrayList<Item> items;
    @SerializedName("name_en")
    private String name_en;
    @SerializedName("name_th")
    private String name_th;

    public final String getBackground_color() {
        return background_color;
    }

    public final String getBackground_image() {
        return background_image;
    }

    public final String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model.
     */
    public final ArrayList<Item> getItems() {
        return items;
    }

    public final String getName_en() {
        return name_en;
    }

    public final String getName_th() {
        return name_th;
    }

    public final void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public final void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public final void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public final void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public final void setName_th(String name_th) {
        this.name_th = name_th;
    }

    /**
     * One entry in the items list. It is static, so it holds no link to an enclosing MovieModel.
     */
    public static final class Item {

        /**
         * A single Content under the key content, kept apart from the contents list; the JSON may
         * fill either, both or neither.
         */
        @SerializedName("content")
        private Content content;
        @SerializedName("contents")
        private ArrayList<Content> contents;
        @SerializedName("description")
        private String description;
        @SerializedName("icon")
        private String icon;
        /**
         * icon_touch is kept separately from icon, and each is read from its own key.
         */
        @SerializedName("icon_touch")
        private String icon_touch;
        @SerializedName("id")
        private String id;
        @SerializedName("name_en")
        private String name_en;
        @SerializedName("name_th")
        private String name_th;

        public final Content getContent() {
            return content;
        }

        /**
         * Returns the list reference held by this Item, not a copy.
         */
        public final ArrayList<Content> getContents() {
            return contents;
        }

        public final String getDescription() {
            return description;
        }

        public final String getIcon() {
            return icon;
        }

        public final String getIcon_touch() {
            return icon_touch;
        }

        public final String getId() {
            return id;
        }

        public final String getName_en() {
            return name_en;
        }

        public final String getName_th() {
            return name_th;
        }

        public final void setContent(Content content) {
            this.content = content;
        }

        public final void setContents(ArrayList<Content> contents) {
            this.contents = contents;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setIcon(String icon) {
            this.icon = icon;
        }

        public final void setIcon_touch(String icon_touch) {
            this.icon_touch = icon_touch;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public final void setName_th(String name_th) {
            this.name_th = name_th;
        }

        /**
         * One content record. It is nested as a static class inside Item, so other files refer to
         * it as MovieModel.Item.Content.
         */
        public static final class Content {

            @SerializedName("actor")
            private String actor;
            /**
             * content_id and content_season_id are stored as separate strings, and each stays null
             * when its key is absent.
             */
            @SerializedName("content_id")
            private String content_id;
            @SerializedName("content_season_id")
            private String content_season_id;
            @SerializedName("cover")
            private String cover;
            @SerializedName("detail")
            private String detail;
            @SerializedName("director")
            private String director;
            @SerializedName("name_en")
            private String name_en;
            @SerializedName("name_th")
            private String name_th;
            /**
             * release is held as raw text; nothing here parses it as a date.
             */
            @SerializedName("release")
            private String release;
            @SerializedName("thumbnail")
            private String thumbnail;
            @SerializedName("writer")
            private String writer;

            /**
             * Getters return fields exactly as stored, so any of them may be null.
             */
            public final String getActor() {
                return actor;
            }

            public final String getContent_id() {
                return content_id;
            }

            public final String getContent_season_id() {
                return content_season_id;
            }

            public final String getCover() {
                return cover;
            }

            public final String getDetail() {
                return detail;
            }

            public final String getDirector() {
                return director;
            }

            public final String getName_en() {
                return name_en;
            }

            public final String getName_th() {
                return name_th;
            }

            public final String getRelease() {
                return release;
            }

            public final String getThumbnail() {
                return thumbnail;
            }

            public final String getWriter() {
                return writer;
            }

            /**
             * Each setter overwrites one field and does no validation.
             */
            public final void setActor(String actor) {
                this.actor = actor;
            }

            public final void setContent_id(String content_id) {
                this.content_id = content_id;
            }

            public final void setContent_season_id(String content_season_id) {
                this.content_season_id = content_season_id;
            }

            public final void setCover(String cover) {
                this.cover = cover;
            }

            public final void setDetail(String detail) {
                this.detail = detail;
            }

            public final void setDirector(String director) {
                this.director = director;
            }

            public final void setName_en(String name_en) {
                this.name_en = name_en;
            }

            public final void setName_th(String name_th) {
                this.name_th = name_th;
            }

            public final void setRelease(String release) {
                this.release = release;
            }

            public final void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public final void setWriter(String writer) {
                this.writer = writer;
            }
        }
    }
}
