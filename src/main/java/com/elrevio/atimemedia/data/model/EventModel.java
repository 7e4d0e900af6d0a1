/*
 * Gson-mapped record of an event: title, description, thumbnail, URLs, an enable flag and a list
 * of items. It declares no accessors, so only reflection reaches its fields. Because items is
 * typed List<Object>, Gson builds each element as a generic JSON value rather than a model class.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EventModel {
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("items")
    private List<Object> items;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("url_api")
    private String urlApi;

    public EventModel() {
    }
}
