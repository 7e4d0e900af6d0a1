/*
 * Holds pagination links that Gson fills from the JSON keys first, last, next, prev and self, plus
 * a totalPages count that stays null when the key is absent.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

public final class LinksModel {

    @SerializedName("first")
    private String first;
    @SerializedName("last")
    private String last;
    @SerializedName("next")
    private String next;
    @SerializedName("prev")
    private String prev;
    @SerializedName("self")
    private String self;
    @SerializedName("totalPages")
    private Integer totalPages;

    public final String getFirst() {
        return first;
    }

    public final String getLast() {
        return last;
    }

    public final String getNext() {
        return next;
    }

    public final String getPrev() {
        return prev;
    }

    public final String getSelf() {
        return self;
    }

    public final Integer getTotalPages() {
        return totalPages;
    }

    /**
     * next is the only field with a setter; the other fields are set only through Gson or
     * reflection.
     */
    public final void setNext(String next) {
        this.next = next;
    }
}
