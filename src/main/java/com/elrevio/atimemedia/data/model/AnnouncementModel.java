/*
 * Holds a read-only announcement block filled by Gson: title, description, thumbnail, two URLs and
 * an enable flag, with JSON url_api mapped to urlApi. There are no setters, so values come only
 * from deserialisation. enable is a boxed Boolean that stays null when missing.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

public final class AnnouncementModel {

    @SerializedName("description")
    private String description;

    @SerializedName("enable")
    private Boolean enable;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("url_api")
    private String urlApi;

    public final String getDescription() {
        return description;
    }

    public final Boolean getEnable() {
        return enable;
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

    public final String getUrlApi() {
        return urlApi;
    }
}
