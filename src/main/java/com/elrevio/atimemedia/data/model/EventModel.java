package com.elrevio.atimemedia.data.model;

import d.b.b.x.a_2;
import d.b.b.x.c_2;

import java.util.List;

/**
 * Every field is marked with the same annotation pair and has no getter here, so values are only
 * reachable by reflection.
 */
public final class EventModel {
    @a_2
    @c_2("description")
    private String description;
    @a_2
    @c_2("enable")
    private Boolean enable;
    @a_2
    @c_2("items")
    private List<Object> items;
    @a_2
    @c_2("thumbnail")
    private String thumbnail;
    @a_2
    @c_2("title")
    private String title;
    @a_2
    @c_2("url")
    private String url;
    @a_2
    @c_2("url_api")
    private String urlApi;

    public EventModel() {
    }
}
