package com.elrevio.atimemedia.data.model;

import com.elrevio.atimemedia.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the vote and rating endpoints: the item's rating count and whether this user has voted for it.
 */
public final class VoteModel extends ApiResponse {
    @SerializedName("data") private Data data;

    public final Data getData() { return this.data; }

    /**
     * Both fields are boxed and stay null when their key is missing. Callers must check for null
     * before unboxing.
     */
    public static final class Data {
        @SerializedName("rating") private Integer rating;
        @SerializedName("enable") private Boolean enable;

        public final Integer getRating() { return this.rating; }
        public final Boolean getEnable() { return this.enable; }
    }
}
