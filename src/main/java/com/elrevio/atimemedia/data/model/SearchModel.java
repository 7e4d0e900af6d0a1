package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of search results, with the paging links; textQuery is the query the page was asked for.
 */
public final class SearchModel {
    @SerializedName("data") private Data data;

    public final Data getData() { return this.data; }

    public static final class Data {
        @SerializedName("items") private ArrayList<ItemSearchModel> items;
        @SerializedName("links") private LinksModel links;
        private String textQuery;

        public final ArrayList<ItemSearchModel> getItems() { return this.items; }
        public final void setItems(ArrayList<ItemSearchModel> items) { this.items = items; }
        public final LinksModel getLinks() { return this.links; }
        public final String getTextQuery() { return this.textQuery; }
        public final void setTextQuery(String textQuery) { this.textQuery = textQuery; }
    }
}
