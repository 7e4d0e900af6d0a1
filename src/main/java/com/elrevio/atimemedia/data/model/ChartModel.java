/*
 * Read-only chart entry with the same JSON keys as the channel entry; Gson sets the private fields
 * directly because no setters exist, and the SerializedName values fix the JSON keys.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChartModel {
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Boxed Boolean, so a chart without "enable" in its JSON reads as null, not false.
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
