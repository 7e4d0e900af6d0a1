/*
 * Lets an AudioModel travel through an Android Parcel via Parceler helpers. writeToParcel and
 * CREATOR each open a new IdentityCollection and call the static write and read. These copy twelve
 * private fields by name through InjectionUtil reflection, in a fixed order: date, duration,
 * thumbnail, view, urlApi, rating, description, id, title, type, url, content. That order differs
 * from the declaration order in AudioModel. read must consume exactly what write produced, field
 * for field; reordering one side shifts every later value.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AudioModel$$Parcelable implements Parcelable, ParcelWrapper<AudioModel> {

  private AudioModel audioModel;

  public AudioModel$$Parcelable(AudioModel model) {
    audioModel = model;
  }

  @Override
  public int describeContents() {
    // 0 signals that the written data holds no file descriptors or other special objects.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(audioModel, parcel, flags, new IdentityCollection());
  }

  public static void write(final AudioModel model, final Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 from getKey marks an instance not yet written in this pass. Any other value means it was
    // already written, and only that number goes out.
    int identity = identityMap.getKey(model);
    if (identity != -1) {
      // instance already written: only store its identity
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(model);
      parcel.writeInt(identity);
      // nullable numbers are written as a -1/1 marker followed by the value
      if (InjectionUtil.getField(Integer.class, AudioModel.class, model, "date") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Integer.class, AudioModel.class, model, "date"));
      }
      // Worked example: duration 180 is written as 1 then 180, while a null duration is the single
      // int -1. A null field therefore takes one slot and a set field takes two.
      if (InjectionUtil.getField(Integer.class, AudioModel.class, model, "duration") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Integer.class, AudioModel.class, model, "duration"));
      }
      // Strings go out through writeString, which handles null itself, so they need no marker.
      parcel.writeString(InjectionUtil.getField(String.class, AudioModel.class, model, "thumbnail"));
      if (InjectionUtil.getField(Integer.class, AudioModel.class, model, "view") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Integer.class, AudioModel.class, model, "view"));
      }
      parcel.writeString(InjectionUtil.getField(String.class, AudioModel.class, model, "urlApi"));
      if (InjectionUtil.getField(Integer.class, AudioModel.class, model, "rating") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Integer.class, AudioModel.class, model, "rating"));
      }
      parcel.writeString(InjectionUtil.getField(String.class, AudioModel.class, model, "description"));
      if (InjectionUtil.getField(Integer.class, AudioModel.class, model, "id") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Integer.class, AudioModel.class, model, "id"));
      }
      parcel.writeString(InjectionUtil.getField(String.class, AudioModel.class, model, "title"));
      parcel.writeString(InjectionUtil.getField(String.class, AudioModel.class, model, "type"));
      parcel.writeString(InjectionUtil.getField(String.class, AudioModel.class, model, "url"));
      parcel.writeString(InjectionUtil.getField(String.class, AudioModel.class, model, "content"));
    }
  }

  public static AudioModel read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known, non-reserved identity returns the instance already rebuilt in this pass. A reserved
    // one is still being built, so the loop is refused.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (AudioModel) identityMap.get(identity);
      }
    }
    // The model is registered under a reserved key before its fields are read, then under the
    // parcel's identity afterwards. This lets later references to the same identity resolve to
    // this instance.
    int reservation = identityMap.reserve();
    AudioModel model = new AudioModel();
    identityMap.put(reservation, model);
    // The marker int is read first. A negative marker means null, and nothing more is read for
    // this field; otherwise the second readInt supplies the value. The ternary evaluates its
    // condition before either branch, so the two reads always happen in this order.
    Integer date = parcel.readInt() < 0 ? null : parcel.readInt();
    InjectionUtil.setField(AudioModel.class, model, "date", date);
    Integer duration = parcel.readInt() < 0 ? null : parcel.readInt();
    InjectionUtil.setField(AudioModel.class, model, "duration", duration);
    String thumbnail = parcel.readString();
    InjectionUtil.setField(AudioModel.class, model, "thumbnail", thumbnail);
    Integer view = parcel.readInt() < 0 ? null : parcel.readInt();
    InjectionUtil.setField(AudioModel.class, model, "view", view);
    String urlApi = parcel.readString();
    InjectionUtil.setField(AudioModel.class, model, "urlApi", urlApi);
    Integer rating = parcel.readInt() < 0 ? null : parcel.readInt();
    InjectionUtil.setField(AudioModel.class, model, "rating", rating);
    String description = parcel.readString();
    InjectionUtil.setField(AudioModel.class, model, "description", description);
    Integer id = parcel.readInt() < 0 ? null : parcel.readInt();
    InjectionUtil.setField(AudioModel.class, model, "id", id);
    String title = parcel.readString();
    InjectionUtil.setField(AudioModel.class, model, "title", title);
    String type = parcel.readString();
    InjectionUtil.setField(AudioModel.class, model, "type", type);
    String url = parcel.readString();
    InjectionUtil.setField(AudioModel.class, model, "url", url);
    String content = parcel.readString();
    InjectionUtil.setField(AudioModel.class, model, "content", content);
    identityMap.put(identity, model);
    return model;
  }

  @Override
  public AudioModel getParcel() {
    return this.audioModel;
  }

  /**
   * Android looks up this static CREATOR field to rebuild the wrapper; newArray returns an array
   * whose slots are all null.
   */
  public static final Creator<AudioModel$$Parcelable> CREATOR = new Creator<AudioModel$$Parcelable>() {

    @Override
    public AudioModel$$Parcelable createFromParcel(Parcel parcel) {
      return new AudioModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public AudioModel$$Parcelable[] newArray(int size) {
      return new AudioModel$$Parcelable[size];
    }
  };
}
