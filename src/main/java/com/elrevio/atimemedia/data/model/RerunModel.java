/*
 * Gson reads a programme list into data. Each item gives a title and the url_api from which that
 * programme's episodes are fetched; links and url come with the page.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A list of programmes (replays, or podcasts through PodcastDisplayModel): each item names one
 * programme whose episodes are at its url_api.
 */
public class RerunModel {
    @SerializedName("data") private Data data;

    public final Data getData() { return this.data; }

    public static final class Data {
        @SerializedName("items") private ArrayList<ItemModel> items;
        @SerializedName("links") private LinksModel links;
        @SerializedName("url") private String url;

        public final ArrayList<ItemModel> getItems() { return this.items; }
        public final LinksModel getLinks() { return this.links; }
        public final String getUrl() { return this.url; }
    }

    /**
     * Inside this class the name ItemModel means this nested type, not the top-level ItemModel in
     * the same package.
     */
    public static final class ItemModel {
        @SerializedName("title") private String title;
        @SerializedName("url_api") private String urlApi;

        public final String getTitle() { return this.title; }
        public final String getUrlApi() { return this.urlApi; }
    }
}
