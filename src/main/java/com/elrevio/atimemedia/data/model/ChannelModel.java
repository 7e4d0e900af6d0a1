/*
 * Read-only channel entry that Gson fills from JSON by setting the private fields directly, since
 * the class has no setters. Each SerializedName fixes the JSON key, so a Java field can be renamed
 * without changing the mapping.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChannelModel {
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Boxed Boolean, so a JSON object without "enable" leaves this field null rather than false.
     */
    @Expose
    @SerializedName("enable")
    private Boolean enable;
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

    public final String getDescription() {
        return this.description;
    }

    public final Boolean getEnable() {
        return this.enable;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUrlApi() {
        return this.urlApi;
    }
}
