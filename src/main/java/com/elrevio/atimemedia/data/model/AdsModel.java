/*
 * Holds an ad flag and URL read from JSON. enable is a boxed Boolean, so getEnable returns null
 * when the key is absent.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AdsModel {
    @SerializedName("enable")
    @Expose
    private Boolean enable;

    @SerializedName("url")
    @Expose
    private String url;

    public final Boolean getEnable() {
        return enable;
    }

    public final String getUrl() {
        return url;
    }
}
