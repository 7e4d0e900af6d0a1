/*
 * Gson-mapped help entry with an enable flag and a URL. The flag is a boxed Boolean, so getEnable
 * returns null when the JSON lacks "enable".
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class HelpModel {
    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("url")
    private String url;

    public final Boolean getEnable() {
        return this.enable;
    }

    public final String getUrl() {
        return this.url;
    }

    public HelpModel() {
    }
}
