package com.elrevio.atimemedia.data.model;

import d.b.b.x.c_2;

/**
 * Fields are filled by name, through the serialized names in the annotations, so "url_api" maps to
 * urlApi; renaming a field does not change the key it reads.
 */
public final class DjModel {
    @c_2("content")
    private String content;
    /**
     * Integer, not int, so an absent value stays null instead of becoming 0; callers must
     * null-check every numeric getter.
     */
    @c_2("date")
    private Integer date;
    @c_2("description")
    private String description;
    @c_2("duration")
    private Integer duration;
    @c_2("id")
    private Integer id;
    @c_2("rating")
    private Integer rating;
    @c_2("thumbnail")
    private String thumbnail;
    @c_2("title")
    private String title;
    @c_2("type")
    private String type;
    @c_2("url")
    private String url;
    @c_2("url_api")
    private String urlApi;
    @c_2("view")
    private Integer view;

    public DjModel() {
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

    public final Integer getRating() {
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
}
