/*
 * Holds a single totalPages count read by Gson, which stays null when the JSON omits it.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.SerializedName;

public final class MetaModel {

  @SerializedName("totalPages")
  private Integer totalPages;

  public final Integer getTotalPages() {
    return totalPages;
  }

}
