package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a subscribe, unsubscribe or check request: data.enable tells whether the user is subscribed.
 */
public final class SubscribeModel {
    @SerializedName("data") private Data data;

    public final Data getData() { return this.data; }

    public static final class Data {
        @SerializedName("enable") private Boolean enable;

        /**
         * Null, not false, when data lacks enable, so Boolean.TRUE.equals avoids unboxing it.
         */
        public final Boolean getEnable() { return this.enable; }
    }
}
