package com.elrevio.atimemedia.data.model;

import com.elrevio.atimemedia.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the vote and rating endpoints: the item's rating count and whether the user's own vote
 * is on.
 */
public final class VoteModel extends ApiResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return data;
    }

    public static final class Data {
        @SerializedName("enable")
        private Boolean enable;

        @SerializedName("rating")
        private Integer rating;

        public final Boolean getEnable() {
            return enable;
        }

        public final Integer getRating() {
            return rating;
        }
    }
}
