/*
 * Wraps an AdModel so Android can pass it through a Parcel, using Parceler's runtime helpers.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read. These copy the private fields enable, type and url by name through InjectionUtil
 * reflection. read must consume values in exactly the order write produced them, because the
 * Parcel carries bare values with no field names.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AdModel$$Parcelable implements Parcelable, ParcelWrapper<AdModel> {

  private AdModel adModel;

  public AdModel$$Parcelable(AdModel model) {
    adModel = model;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(adModel, parcel, flags, new IdentityCollection());
  }

  public static void write(final AdModel model, final Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey yields -1 for an instance not yet in this map, so a repeat within one write pass is
    // stored as its identity number alone.
    int identity = identityMap.getKey(model);
    if (identity != -1) {
      // instance already written: only store its identity
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(model);
      parcel.writeInt(identity);
      // The boolean goes out as an int: true becomes 1 and false becomes 0. read treats only 1 as
      // true.
      parcel.writeInt(InjectionUtil.getField(boolean.class, AdModel.class, model, "enable") ? 1 : 0);
      parcel.writeString(InjectionUtil.getField(String.class, AdModel.class, model, "type"));
      parcel.writeString(InjectionUtil.getField(String.class, AdModel.class, model, "url"));
    }
  }

  public static AdModel read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known identity returns the instance already rebuilt in this pass. A key still marked
    // reserved means that instance is mid-build, so the loop is refused.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (AdModel) identityMap.get(identity);
      }
    }
    // The model is held under a reserved key while its fields are read. Once every field is set,
    // it is stored under the parcel's identity, so later references to that identity get this
    // instance.
    int reservation = identityMap.reserve();
    AdModel model = new AdModel();
    identityMap.put(reservation, model);
    boolean enable = parcel.readInt() == 1;
    InjectionUtil.setField(AdModel.class, model, "enable", enable);
    String type = parcel.readString();
    InjectionUtil.setField(AdModel.class, model, "type", type);
    String url = parcel.readString();
    InjectionUtil.setField(AdModel.class, model, "url", url);
    identityMap.put(identity, model);
    return model;
  }

  @Override
  public AdModel getParcel() {
    return this.adModel;
  }

  public static final Creator<AdModel$$Parcelable> CREATOR = new Creator<AdModel$$Parcelable>() {

    @Override
    public AdModel$$Parcelable createFromParcel(Parcel parcel) {
      return new AdModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public AdModel$$Parcelable[] newArray(int size) {
      return new AdModel$$Parcelable[size];
    }
  };
}
