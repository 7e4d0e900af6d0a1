/*
 * Flattens an ItemModel.Data.Meta, whose only field is a nullable totalPages, into a Parcel and
 * rebuilds it. On its first appearance a record is an identity index followed by the
 * marker-prefixed totalPages; later appearances through the same IdentityCollection are the index
 * alone. read reverses write, reserving a slot for the new Meta before reading and binding the
 * parcel's index after.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemModel$Data$Meta$$Parcelable
    implements Parcelable, ParcelWrapper<ItemModel.Data.Meta> {

  /**
   * The Meta wrapped for writeToParcel and returned by getParcel.
   */
  private com.elrevio.atimemedia.data.model.ItemModel.Data.Meta meta$$0;

  public ItemModel$Data$Meta$$Parcelable(
      com.elrevio.atimemedia.data.model.ItemModel.Data.Meta meta$$2) {
    meta$$0 = meta$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(meta$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(
      com.elrevio.atimemedia.data.model.ItemModel.Data.Meta meta$$1,
      Parcel parcel$$3, int flags, IdentityCollection identity$$11) {

    // The same Meta instance written twice through one IdentityCollection is written once, with an index the
    // second time.
    int identity = identity$$11.getKey(meta$$1);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      parcel$$3.writeInt(identity$$11.put(meta$$1));
      // null becomes the single int -1; a value such as 5 becomes the ints 1 and 5, so read can
      // tell an absent count from a zero one.
      if (InjectionUtil.getField(
          java.lang.Integer.class,
          com.elrevio.atimemedia.data.model.ItemModel.Data.Meta.class,
          meta$$1,
          "totalPages") == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(
            InjectionUtil.getField(
                java.lang.Integer.class,
                com.elrevio.atimemedia.data.model.ItemModel.Data.Meta.class,
                meta$$1,
                "totalPages").intValue());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.elrevio.atimemedia.data.model.ItemModel.Data.Meta getParcel() {
    return meta$$0;
  }

  public static final Parcelable.Creator<ItemModel$Data$Meta$$Parcelable> CREATOR =
      new Creator<ItemModel$Data$Meta$$Parcelable>() {

        @Override
        public ItemModel$Data$Meta$$Parcelable[] newArray(int size) {
          return new ItemModel$Data$Meta$$Parcelable[size];
        }

        @Override
        public ItemModel$Data$Meta$$Parcelable createFromParcel(Parcel parcel$$1) {
          // Each createFromParcel starts its own IdentityCollection, matching the fresh one used
          // by writeToParcel.
          return new ItemModel$Data$Meta$$Parcelable(
              read(parcel$$1, new IdentityCollection()));
        }

      }

          ;

  public static com.elrevio.atimemedia.data.model.ItemModel.Data.Meta read(
      Parcel parcel$$4, IdentityCollection identity$$12) {

    int identity$$6 = parcel$$4.readInt();
    // A known index returns the Meta already built from this parcel, unless that index is still
    // reserved, in which case an instance loop is reported.
    if (identity$$12.containsKey(identity$$6)) {
      if (identity$$12.isReserved(identity$$6)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.elrevio.atimemedia.data.model.ItemModel.Data.Meta) identity$$12.get(identity$$6);
    } else {
      int identity$$61 = identity$$12.reserve();
      com.elrevio.atimemedia.data.model.ItemModel.Data.Meta meta$$3 =
          new com.elrevio.atimemedia.data.model.ItemModel.Data.Meta();
      identity$$12.put(identity$$61, meta$$3);
      java.lang.Integer integer$$5;
      // Any negative marker decodes to null; otherwise the following int is the page count.
      if (parcel$$4.readInt() < 0) {
        integer$$5 = null;
      } else {
        integer$$5 = java.lang.Integer.valueOf(parcel$$4.readInt());
      }
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Meta.class,
          meta$$3,
          "totalPages",
          integer$$5);
      // Binding the parcel's index last keeps half-built instances out of reach of
      // back-references.
      identity$$12.put(identity$$6, meta$$3);
      return meta$$3;
    }
  }

}
