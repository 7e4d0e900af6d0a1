/*
 * Holds Gson-mapped ad settings taken from the JSON keys enable, type and url. Only enable has a
 * setter; type and url are filled by Gson or by reflection in AdModel$$Parcelable.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

public final class AdModel {
    @SerializedName("enable")
    private boolean enable;

    @SerializedName("type")
    private String type;

    @SerializedName("url")
    private String url;

    public final boolean getEnable() {
        return enable;
    }

    public final String getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }
}
