/*
 * Holds one item read by Gson: title, description and thumbnail strings, plus an Integer id and
 * rating that stay null when missing. Every field carries @Expose, so it is included even when the
 * Gson instance is set to require that annotation.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class NextModel {
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * id and rating are boxed Integers, so a missing value is null rather than 0, and unboxing one
     * without a check throws.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("rating")
    private Integer rating;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("title")
    private String title;

    public final String getDescription() {
        return description;
    }

    public final Integer getId() {
        return id;
    }

    public final Integer getRating() {
        return rating;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final String getTitle() {
        return title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setRating(Integer rating) {
        this.rating = rating;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
