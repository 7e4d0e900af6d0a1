package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import i.b.a_2;
import i.b.b_2;
import i.b.e_2;
import i.b.f_2;

/**
 * Parcel wrapper for ItemModel. The stream it writes is an identity int followed by Data's own
 * stream.
 */
public class ItemModel$$Parcelable
    implements Parcelable, e_2<ItemModel> {

  private ItemModel itemModel$$0;

  public ItemModel$$Parcelable(ItemModel itemModel$$2) {
    itemModel$$0 = itemModel$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(itemModel$$0, parcel$$2, flags, new a_2());
  }

  /**
   * Writes the identity index when this object was already written through the same a_2. Otherwise
   * it writes a new index and then the contents. Passing one a_2 through the whole graph makes a
   * shared object appear once and later only as a reference.
   */
  public static void write(ItemModel itemModel$$1, Parcel parcel$$3, int flags, a_2 identity$$11) {

    int identity = identity$$11.a(itemModel$$1);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      parcel$$3.writeInt(identity$$11.b(itemModel$$1));
      // The field is read by its name "data" through b_2, so that string must match the private
      // field name exactly.
      ItemModel$Data$$Parcelable.write(
          b_2.a(
              com.elrevio.atimemedia.data.model.ItemModel.Data.class,
              com.elrevio.atimemedia.data.model.ItemModel.class,
              itemModel$$1,
              "data"),
          parcel$$3, flags, identity$$11);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ItemModel getParcel() {
    return itemModel$$0;
  }

  public static final Parcelable.Creator<ItemModel$$Parcelable> CREATOR = new Creator<ItemModel$$Parcelable>() {

    @Override
    public ItemModel$$Parcelable[] newArray(int size) {
      return new ItemModel$$Parcelable[size];
    }

    @Override
    public ItemModel$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new ItemModel$$Parcelable(
          read(parcel$$1, new a_2()));
    }

  }

  ;

  /**
   * Must consume exactly what write produced, in the same order. The first int is either a
   * back-reference or a new identity.
   */
  public static com.elrevio.atimemedia.data.model.ItemModel read(Parcel parcel$$4, a_2 identity$$12) {

    int identity$$6 = parcel$$4.readInt();
    if (identity$$12.a(identity$$6)) {
      // A reference to an object that is still being built means a cycle this reader cannot
      // resolve, so it throws instead of returning a half-filled instance.
      if (identity$$12.c(identity$$6)) {
        throw new f_2(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.elrevio.atimemedia.data.model.ItemModel) identity$$12.b(identity$$6);
    } else {
      // The placeholder is registered before the fields are read, so nested back-references to
      // this object resolve during the read.
      int identity$$61 = identity$$12.a();
      com.elrevio.atimemedia.data.model.ItemModel itemModel$$3 = new ItemModel();
      identity$$12.a(identity$$61, itemModel$$3);
      b_2.a(
          com.elrevio.atimemedia.data.model.ItemModel.class,
          itemModel$$3,
          "data",
          ItemModel$Data$$Parcelable
              .read(parcel$$4, identity$$12));
      // Registers the finished object under the identity read from the stream, replacing the
      // placeholder.
      identity$$12.a(identity$$6, itemModel$$3);
      return itemModel$$3;
    }
  }

}
