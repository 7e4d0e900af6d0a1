package com.elrevio.atimemedia.data.model;

import d.b.b.x.c_2;

/**
 * Flat search result with the same keys as ItemModel.Data.Item. Here date and view are Integer
 * rather than String and int, so the same JSON cannot always bind to both classes.
 */
public final class ItemSearchModel {
    @c_2("ad") private AdModel ad;
    @c_2("content") private String content;
    @c_2("date") private Integer date;
    @c_2("description") private String description;
    @c_2("duration") private Integer duration;
    @c_2("id") private Integer id;
    /**
     * Primitive, so a missing "rating" key reads as 0, while the other numeric fields stay null.
     */
    @c_2("rating") private int rating;
    @c_2("thumbnail") private String thumbnail;
    @c_2("title") private String title;
    @c_2("type") private String type;
    @c_2("url") private String url;
    /**
     * Bound to the key "url_api", which differs from the Java field name.
     */
    @c_2("url_api") private String urlApi;
    @c_2("view") private Integer view;

    public final AdModel getAd() {
        return this.ad;
    }

    public final String getContent() {
        return this.content;
    }

    public final Integer getDate() {
        return this.date;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Integer getDuration() {
        return this.duration;
    }

    public final Integer getId() {
        return this.id;
    }

    public final int getRating() {
        return this.rating;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUrlApi() {
        return this.urlApi;
    }

    public final Integer getView() {
        return this.view;
    }

    public final void setRating(int rating) {
        this.rating = rating;
    }

    public final void setView(Integer view) {
        this.view = view;
    }
}
