/*
 * Flattens an ItemModel.Data.Item into a Parcel and rebuilds it, reading and setting private
 * fields by name through InjectionUtil. write emits an identity index and then date, thumbnail,
 * ad, rating, description, title, type, url, content, duration, view, urlApi and id, and read
 * consumes the parcel in that same order. A change to one sequence without the other shifts every
 * later value. The AdModel goes through AdModel$$Parcelable with the shared IdentityCollection, so
 * one ad referenced by several items is written once. Nullable Integer fields carry a marker int,
 * while the int fields rating and view are written bare.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemModel$Data$Item$$Parcelable
    implements Parcelable, ParcelWrapper<ItemModel.Data.Item> {

  /**
   * Held for writeToParcel and returned by getParcel.
   */
  private com.elrevio.atimemedia.data.model.ItemModel.Data.Item item$$0;

  public ItemModel$Data$Item$$Parcelable(
      com.elrevio.atimemedia.data.model.ItemModel.Data.Item item$$2) {
    item$$0 = item$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(item$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * ItemModel$Data$$Parcelable calls this once per list element with the list's
   * IdentityCollection, so an Item that appears twice in the list becomes an index on its second
   * appearance.
   */
  public static void write(
      com.elrevio.atimemedia.data.model.ItemModel.Data.Item item$$1,
      Parcel parcel$$3, int flags, IdentityCollection identity$$11) {

    // -1 from getKey means this Item has not yet been written in this call tree.
    int identity = identity$$11.getKey(item$$1);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      parcel$$3.writeInt(identity$$11.put(item$$1));
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
              item$$1,
              "date"));
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
              item$$1,
              "thumbnail"));
      // ad goes out as a nested record in the middle of the Item's fields, so read must call
      // AdModel$$Parcelable.read at the same point.
      AdModel$$Parcelable.write(
          InjectionUtil.getField(
              com.elrevio.atimemedia.data.model.AdModel.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
              item$$1,
              "ad"),
          parcel$$3, flags, identity$$11);
      // Primitive fields are boxed by InjectionUtil and unboxed here. No null marker is needed because int
      // cannot be null.
      parcel$$3.writeInt(
          InjectionUtil.getField(
              int.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
              item$$1,
              "rating").intValue());
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
              item$$1,
              "description"));
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
              item$$1,
              "title"));
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
              item$$1,
              "type"));
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
              item$$1,
              "url"));
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
              item$$1,
              "content"));
      // duration is an Integer, so a marker precedes it: -1 for null, or 1 followed by the value;
      // a duration of 90 is written as the ints 1 and 90.
      if (InjectionUtil.getField(
          java.lang.Integer.class,
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$1,
          "duration") == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(
            InjectionUtil.getField(
                java.lang.Integer.class,
                com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
                item$$1,
                "duration").intValue());
      }
      parcel$$3.writeInt(
          InjectionUtil.getField(
              int.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
              item$$1,
              "view").intValue());
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
              item$$1,
              "urlApi"));
      // id uses the same marker scheme, so a null id takes one int and a set id takes two.
      if (InjectionUtil.getField(
          java.lang.Integer.class,
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$1,
          "id") == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(
            InjectionUtil.getField(
                java.lang.Integer.class,
                com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
                item$$1,
                "id").intValue());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.elrevio.atimemedia.data.model.ItemModel.Data.Item getParcel() {
    return item$$0;
  }

  public static final Parcelable.Creator<ItemModel$Data$Item$$Parcelable> CREATOR =
      new Creator<ItemModel$Data$Item$$Parcelable>() {

        @Override
        public ItemModel$Data$Item$$Parcelable[] newArray(int size) {
          return new ItemModel$Data$Item$$Parcelable[size];
        }

        @Override
        public ItemModel$Data$Item$$Parcelable createFromParcel(Parcel parcel$$1) {
          return new ItemModel$Data$Item$$Parcelable(
              read(parcel$$1, new IdentityCollection()));
        }

      }

          ;

  public static com.elrevio.atimemedia.data.model.ItemModel.Data.Item read(
      Parcel parcel$$4, IdentityCollection identity$$12) {

    // An index seen before in this parcel returns the existing Item rather than a copy.
    int identity$$6 = parcel$$4.readInt();
    if (identity$$12.containsKey(identity$$6)) {
      // A reserved index belongs to an object still being filled in, so the read cannot finish and
      // an exception is thrown.
      if (identity$$12.isReserved(identity$$6)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.elrevio.atimemedia.data.model.ItemModel.Data.Item) identity$$12.get(identity$$6);
    } else {
      // Reserving and storing the empty Item before its fields are read marks it as in progress
      // for the nested AdModel read below.
      int identity$$61 = identity$$12.reserve();
      com.elrevio.atimemedia.data.model.ItemModel.Data.Item item$$3 =
          new com.elrevio.atimemedia.data.model.ItemModel.Data.Item();
      identity$$12.put(identity$$61, item$$3);
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "date",
          parcel$$4.readString());
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "thumbnail",
          parcel$$4.readString());
      // Read at this point because write put the ad record between thumbnail and rating.
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "ad",
          AdModel$$Parcelable.read(
              parcel$$4,
              identity$$12));
      // The int from the parcel is boxed for setField, and reflection unboxes it into the
      // primitive field.
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "rating",
          Integer.valueOf(parcel$$4.readInt()));
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "description",
          parcel$$4.readString());
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "title",
          parcel$$4.readString());
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "type",
          parcel$$4.readString());
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "url",
          parcel$$4.readString());
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "content",
          parcel$$4.readString());
      java.lang.Integer integer$$11;
      // The marker int is consumed first; a negative marker means null and no value follows,
      // otherwise the next int is the duration.
      if (parcel$$4.readInt() < 0) {
        integer$$11 = null;
      } else {
        integer$$11 = java.lang.Integer.valueOf(parcel$$4.readInt());
      }
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "duration",
          integer$$11);
      // view is primitive in the model, so no marker is read for it, unlike duration just before.
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "view",
          Integer.valueOf(parcel$$4.readInt()));
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "urlApi",
          parcel$$4.readString());
      java.lang.Integer integer$$22;
      // Same marker decoding for id; skipping the marker read would misalign every later field.
      if (parcel$$4.readInt() < 0) {
        integer$$22 = null;
      } else {
        integer$$22 = java.lang.Integer.valueOf(parcel$$4.readInt());
      }
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item.class,
          item$$3,
          "id",
          integer$$22);
      // Registering under the parcel's index last means a back-reference to this Item resolves
      // only after it is complete.
      identity$$12.put(identity$$6, item$$3);
      return item$$3;
    }
  }

}
