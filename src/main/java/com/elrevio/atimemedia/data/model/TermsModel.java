package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "terms" section of the home response: the terms page.
 */
public final class TermsModel {
    @SerializedName("url") private String url;

    /**
     * Null when the terms section has no url.
     */
    public final String getUrl() { return this.url; }
}
