package com.elrevio.atimemedia.data.model;

import d.b.b.x.a_2;
import d.b.b.x.c_2;

/**
 * Both fields stay null when the key is missing, so getEnable may return null rather than false.
 */
public final class HelpModel {
    @a_2
    @c_2("enable")
    private Boolean enable;
    @a_2
    @c_2("url")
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
