package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response of RerunApi.postSubscribe; enable tells whether the programme is subscribed.
 */
public final class SubscribeModel {

    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return data;
    }

    public static final class Data {
        @SerializedName("enable")
        private Boolean enable;

        public final Boolean getEnable() {
            return enable;
        }
    }
}
