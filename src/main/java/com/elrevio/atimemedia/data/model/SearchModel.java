package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the search API: one page of results and the link to the next page.
 */
public final class SearchModel {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return data;
    }

    public static final class Data {
        @SerializedName("items")
        private ArrayList<ItemSearchModel> items;

        @SerializedName("links")
        private LinksModel links;

        /**
         * Not sent by the API; the search screen keeps the typed text here.
         */
        private String textQuery;

        public final ArrayList<ItemSearchModel> getItems() {
            return items;
        }

        public final void setItems(ArrayList<ItemSearchModel> items) {
            this.items = items;
        }

        public final LinksModel getLinks() {
            return links;
        }

        public final String getTextQuery() {
            return textQuery;
        }

        public final void setTextQuery(String textQuery) {
            this.textQuery = textQuery;
        }
    }
}
