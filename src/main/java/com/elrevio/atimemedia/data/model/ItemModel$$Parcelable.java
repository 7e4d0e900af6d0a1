package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for ItemModel. The stream it writes is an identity int followed by Data's own
 * stream.
 */
public class ItemModel$$Parcelable
    implements Parcelable, ParcelWrapper<ItemModel> {

  private ItemModel itemModel$$0;

  public ItemModel$$Parcelable(ItemModel itemModel$$2) {
    itemModel$$0 = itemModel$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(itemModel$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * Writes the identity index when this object was already written through the same IdentityCollection. Otherwise
   * it writes a new index and then the contents. Passing one IdentityCollection through the whole graph makes a
   * shared object appear once and later only as a reference.
   */
  public static void write(ItemModel itemModel$$1, Parcel parcel$$3, int flags, IdentityCollection identity$$11) {

    int identity = identity$$11.getKey(itemModel$$1);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      parcel$$3.writeInt(identity$$11.put(itemModel$$1));
      // The field is read by its name "data" through InjectionUtil, so that string must match the private
      // field name exactly.
      ItemModel$Data$$Parcelable.write(
          InjectionUtil.getField(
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
          read(parcel$$1, new IdentityCollection()));
    }

  }

  ;

  /**
   * Must consume exactly what write produced, in the same order. The first int is either a
   * back-reference or a new identity.
   */
  public static com.elrevio.atimemedia.data.model.ItemModel read(Parcel parcel$$4, IdentityCollection identity$$12) {

    int identity$$6 = parcel$$4.readInt();
    if (identity$$12.containsKey(identity$$6)) {
      // A reference to an object that is still being built means a cycle this reader cannot
      // resolve, so it throws instead of returning a half-filled instance.
      if (identity$$12.isReserved(identity$$6)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.elrevio.atimemedia.data.model.ItemModel) identity$$12.get(identity$$6);
    } else {
      // The placeholder is registered before the fields are read, so nested back-references to
      // this object resolve during the read.
      int identity$$61 = identity$$12.reserve();
      com.elrevio.atimemedia.data.model.ItemModel itemModel$$3 = new ItemModel();
      identity$$12.put(identity$$61, itemModel$$3);
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.class,
          itemModel$$3,
          "data",
          ItemModel$Data$$Parcelable
              .read(parcel$$4, identity$$12));
      // Registers the finished object under the identity read from the stream, replacing the
      // placeholder.
      identity$$12.put(identity$$6, itemModel$$3);
      return itemModel$$3;
    }
  }

}
