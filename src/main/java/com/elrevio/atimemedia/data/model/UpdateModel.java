package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "update" section of the home response: when enabled, the app asks the user to update from the store page at url.
 */
public final class UpdateModel {
    @SerializedName("enable") private Boolean enable;
    @SerializedName("description") private String description;
    @SerializedName("thumbnail") private String thumbnail;
    @SerializedName("url") private String url;

    /**
     * Null when enable is absent, so compare with Boolean.TRUE rather than unboxing it.
     */
    public final Boolean getEnable() { return this.enable; }
    public final String getDescription() { return this.description; }
    public final String getThumbnail() { return this.thumbnail; }
    public final String getUrl() { return this.url; }
}
