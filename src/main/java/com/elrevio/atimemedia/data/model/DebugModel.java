/*
 * Gson holder for a "cookies" list and a "user_agent" string; it has no accessors, so its fields
 * are reachable only through reflection.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DebugModel {
    @Expose
    @SerializedName("cookies")
    private List<Object> cookies;
    @Expose
    @SerializedName("user_agent")
    private String userAgent;
}
