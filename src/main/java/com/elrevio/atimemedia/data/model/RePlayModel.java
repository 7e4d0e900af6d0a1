package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "replay" section of the home and channel responses: whether it shows, its title and the link to its items.
 */
public final class RePlayModel {
    @SerializedName("enable") private Boolean enable;
    @SerializedName("title") private String title;
    @SerializedName("url_api") private String urlApi;

    /**
     * Null, not false, when the section has no enable key, so unboxing it unchecked throws.
     */
    public final Boolean getEnable() { return this.enable; }
    public final String getTitle() { return this.title; }
    public final String getUrlApi() { return this.urlApi; }
}
