/*
 * Flattens an ItemModel.Data.Link into a Parcel and rebuilds it as an identity index, then the
 * next string and a nullable totalPages. write and read touch the private fields by name through
 * InjectionUtil and must keep the same order, next before totalPages. Objects already written
 * through the shared IdentityCollection are sent as an index alone and restored as the same
 * instance.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemModel$Data$Link$$Parcelable
    implements Parcelable, ParcelWrapper<ItemModel.Data.Link> {

  /**
   * The Link wrapped for writeToParcel and returned by getParcel.
   */
  private com.elrevio.atimemedia.data.model.ItemModel.Data.Link link$$0;

  public ItemModel$Data$Link$$Parcelable(
      com.elrevio.atimemedia.data.model.ItemModel.Data.Link link$$2) {
    link$$0 = link$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(link$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(
      com.elrevio.atimemedia.data.model.ItemModel.Data.Link link$$1, Parcel parcel$$3,
      int flags, IdentityCollection identity$$11) {

    // When the same Link instance was already written through this IdentityCollection, only the reference index
    // goes out.
    int identity = identity$$11.getKey(link$$1);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      parcel$$3.writeInt(identity$$11.put(link$$1));
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Link.class,
              link$$1,
              "next"));
      // totalPages is an Integer, so null is sent as -1 and a value as 1 followed by the number;
      // 12 pages become the ints 1 and 12.
      if (InjectionUtil.getField(
          java.lang.Integer.class,
          com.elrevio.atimemedia.data.model.ItemModel.Data.Link.class,
          link$$1,
          "totalPages") == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(
            InjectionUtil.getField(
                java.lang.Integer.class,
                com.elrevio.atimemedia.data.model.ItemModel.Data.Link.class,
                link$$1,
                "totalPages").intValue());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.elrevio.atimemedia.data.model.ItemModel.Data.Link getParcel() {
    return link$$0;
  }

  public static final Parcelable.Creator<ItemModel$Data$Link$$Parcelable> CREATOR =
      new Creator<ItemModel$Data$Link$$Parcelable>() {

        @Override
        public ItemModel$Data$Link$$Parcelable[] newArray(int size) {
          return new ItemModel$Data$Link$$Parcelable[size];
        }

        @Override
        public ItemModel$Data$Link$$Parcelable createFromParcel(Parcel parcel$$1) {
          // A fresh IdentityCollection per top-level read means indexes from another parcel never
          // resolve here.
          return new ItemModel$Data$Link$$Parcelable(
              read(parcel$$1, new IdentityCollection()));
        }

      }

          ;

  public static com.elrevio.atimemedia.data.model.ItemModel.Data.Link read(
      Parcel parcel$$4, IdentityCollection identity$$12) {

    // The first int is the identity index; if it is already known, the Link was read earlier in
    // this parcel.
    int identity$$6 = parcel$$4.readInt();
    if (identity$$12.containsKey(identity$$6)) {
      // A reserved index means a reference to a Link still being built, which cannot be returned,
      // so reading stops.
      if (identity$$12.isReserved(identity$$6)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.elrevio.atimemedia.data.model.ItemModel.Data.Link) identity$$12.get(identity$$6);
    } else {
      // The empty Link is stored under a reserved slot before its fields are read.
      int identity$$61 = identity$$12.reserve();
      com.elrevio.atimemedia.data.model.ItemModel.Data.Link link$$3 =
          new com.elrevio.atimemedia.data.model.ItemModel.Data.Link();
      identity$$12.put(identity$$61, link$$3);
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Link.class,
          link$$3,
          "next",
          parcel$$4.readString());
      java.lang.Integer integer$$5;
      // The marker is read first; a negative marker means null with no value following.
      if (parcel$$4.readInt() < 0) {
        integer$$5 = null;
      } else {
        integer$$5 = java.lang.Integer.valueOf(parcel$$4.readInt());
      }
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Link.class,
          link$$3,
          "totalPages",
          integer$$5);
      // The parcel's own index is bound only once the Link is complete.
      identity$$12.put(identity$$6, link$$3);
      return link$$3;
    }
  }

}
