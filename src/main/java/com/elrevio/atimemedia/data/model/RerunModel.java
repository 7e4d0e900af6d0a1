package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of RerunApi.getRerun: the replay programmes, each item naming the url_api of its own
 * episode list.
 */
public final class RerunModel {

    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return data;
    }

    public static final class Data {
        @SerializedName("items")
        private ArrayList<ItemModel> items;
        @SerializedName("links")
        private LinksModel links;
        @SerializedName("url")
        private String url;

        public final ArrayList<ItemModel> getItems() {
            return items;
        }

        public final LinksModel getLinks() {
            return links;
        }

        public final String getUrl() {
            return url;
        }
    }

    public static final class ItemModel {
        @SerializedName("title")
        private String title;
        @SerializedName("url_api")
        private String urlApi;

        public final String getTitle() {
            return title;
        }

        public final String getUrlApi() {
            return urlApi;
        }
    }
}
