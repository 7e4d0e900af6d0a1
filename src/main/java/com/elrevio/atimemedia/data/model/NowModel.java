/*
 * Holds one entry read by Gson: title, description, thumbnail, an Integer id, a Boolean enable
 * flag and the url_api string, which is mapped to the field urlApi. All six fields are marked
 * @Expose.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class NowModel {

  @Expose
  @SerializedName("description")
  private String description;
  /**
   * A boxed Boolean, so enable has three states: true, false, or null when the key is absent.
   */
  @Expose
  @SerializedName("enable")
  private Boolean enable;
  @Expose
  @SerializedName("id")
  private Integer id;
  @Expose
  @SerializedName("thumbnail")
  private String thumbnail;
  @Expose
  @SerializedName("title")
  private String title;
  @Expose
  @SerializedName("url_api")
  private String urlApi;

  public final String getDescription() {
    return description;
  }

  public final Boolean getEnable() {
    return enable;
  }

  public final Integer getId() {
    return id;
  }

  public final String getThumbnail() {
    return thumbnail;
  }

  public final String getTitle() {
    return title;
  }

  public final String getUrlApi() {
    return urlApi;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final void setEnable(Boolean enable) {
    this.enable = enable;
  }

  public final void setId(Integer id) {
    this.id = id;
  }

  public final void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setUrlApi(String urlApi) {
    this.urlApi = urlApi;
  }
}
