/*
 * Flattens an ItemModel.Data into an Android Parcel and rebuilds it, reading and setting its
 * private fields by name through InjectionUtil. write emits an identity index, then thumbnail,
 * description, links, title, the items list and url, and read must consume them in exactly that
 * order, so adding or moving a field means editing both methods together. Nested LinksModel and
 * Item values go through their own wrappers' write and read with the same IdentityCollection. An
 * object met twice in the graph is therefore written once and restored as one instance.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemModel$Data$$Parcelable
    implements Parcelable, ParcelWrapper<ItemModel.Data> {

  /**
   * The wrapped instance: writeToParcel serializes it, and after CREATOR rebuilds a wrapper,
   * getParcel hands back the restored Data from here.
   */
  private com.elrevio.atimemedia.data.model.ItemModel.Data data$$0;

  public ItemModel$Data$$Parcelable(
      com.elrevio.atimemedia.data.model.ItemModel.Data data$$2) {
    data$$0 = data$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(data$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * Code that nests a Data inside a larger graph calls this directly with its own
   * IdentityCollection instead of writeToParcel, so indexes stay shared across the whole graph.
   */
  public static void write(
      com.elrevio.atimemedia.data.model.ItemModel.Data data$$1, Parcel parcel$$3,
      int flags, IdentityCollection identity$$11) {

    // getKey gives -1 for an object not yet written; any other value is the index it was given
    // earlier in this same call tree.
    int identity = identity$$11.getKey(data$$1);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      // put registers the object and returns its new index, which goes out before the fields so
      // read can tell a fresh record from a back-reference.
      parcel$$3.writeInt(identity$$11.put(data$$1));
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.class,
              data$$1,
              "thumbnail"));
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.class,
              data$$1,
              "description"));
      // Links are written through the same IdentityCollection, so a LinksModel shared elsewhere in the graph
      // becomes a back-reference.
      LinksModel$$Parcelable.write(
          InjectionUtil.getField(
              com.elrevio.atimemedia.data.model.LinksModel.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.class,
              data$$1,
              "links"),
          parcel$$3, flags, identity$$11);
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.class,
              data$$1,
              "title"));
      // A null list is written as the count -1, distinct from an empty list, which is written as 0
      // with no elements; read maps these back to null and to an empty ArrayList.
      if (InjectionUtil.getField(
          new InjectionUtil.GenericType<
              java.util.ArrayList<com.elrevio.atimemedia.data.model.ItemModel.Data.Item>>(),
          com.elrevio.atimemedia.data.model.ItemModel.Data.class,
          data$$1,
          "items") == null) {
        parcel$$3.writeInt(-1);
      } else {
        // The size precedes the elements so read knows how many Item records follow; three items
        // give 3 and then three Item records, each of which may itself be only an index.
        parcel$$3.writeInt(
            InjectionUtil.getField(
                new InjectionUtil.GenericType<
                    java.util.ArrayList<com.elrevio.atimemedia.data.model.ItemModel.Data.Item>>(),
                com.elrevio.atimemedia.data.model.ItemModel.Data.class,
                data$$1,
                "items").size());
        for (com.elrevio.atimemedia.data.model.ItemModel.Data.Item item : InjectionUtil.getField(
            new InjectionUtil.GenericType<
                java.util.ArrayList<com.elrevio.atimemedia.data.model.ItemModel.Data.Item>>(),
            com.elrevio.atimemedia.data.model.ItemModel.Data.class,
            data$$1,
            "items")) {
          ItemModel$Data$Item$$Parcelable
              .write(
                  item,
                  parcel$$3, flags, identity$$11);
        }
      }
      parcel$$3.writeString(
          InjectionUtil.getField(
              java.lang.String.class,
              com.elrevio.atimemedia.data.model.ItemModel.Data.class,
              data$$1,
              "url"));
    }
  }

  @Override
  public int describeContents() {
    // Zero declares that the parcel carries no special contents such as file descriptors.
    return 0;
  }

  @Override
  public com.elrevio.atimemedia.data.model.ItemModel.Data getParcel() {
    return data$$0;
  }

  public static final Parcelable.Creator<ItemModel$Data$$Parcelable> CREATOR =
      new Creator<ItemModel$Data$$Parcelable>() {

        @Override
        public ItemModel$Data$$Parcelable[] newArray(int size) {
          return new ItemModel$Data$$Parcelable[size];
        }

        @Override
        public ItemModel$Data$$Parcelable createFromParcel(Parcel parcel$$1) {
          // A fresh IdentityCollection per top-level read means indexes only resolve against
          // records in this same parcel.
          return new ItemModel$Data$$Parcelable(
              read(parcel$$1, new IdentityCollection()));
        }

      }

          ;

  public static com.elrevio.atimemedia.data.model.ItemModel.Data read(
      Parcel parcel$$4, IdentityCollection identity$$12) {

    // An index already known to this IdentityCollection means the Data was built earlier in this
    // parcel, and that same instance is returned.
    int identity$$6 = parcel$$4.readInt();
    if (identity$$12.containsKey(identity$$6)) {
      // A known but still reserved index points at an object whose fields are still being read,
      // which cannot be handed out half built, so reading stops.
      if (identity$$12.isReserved(identity$$6)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.elrevio.atimemedia.data.model.ItemModel.Data) identity$$12.get(identity$$6);
    } else {
      // A slot is reserved and the empty instance stored under it before any field is read, so
      // nested reads that run in the meantime see it as in progress.
      int identity$$61 = identity$$12.reserve();
      com.elrevio.atimemedia.data.model.ItemModel.Data data$$3 = new ItemModel.Data();
      identity$$12.put(identity$$61, data$$3);
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.class,
          data$$3,
          "thumbnail",
          parcel$$4.readString());
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.class,
          data$$3,
          "description",
          parcel$$4.readString());
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.class,
          data$$3,
          "links",
          LinksModel$$Parcelable
              .read(parcel$$4, identity$$12));
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.class,
          data$$3,
          "title",
          parcel$$4.readString());
      // Any negative count, as written for a null list, yields null; zero yields an empty list.
      int count$$8 = parcel$$4.readInt();
      java.util.ArrayList<com.elrevio.atimemedia.data.model.ItemModel.Data.Item> list$$8;
      if (count$$8 < 0) {
        list$$8 = null;
      } else {
        list$$8 =
            new java.util.ArrayList<com.elrevio.atimemedia.data.model.ItemModel.Data.Item>(
                count$$8);
        for (int i$$5 = 0; i$$5 < count$$8; i$$5++) {
          com.elrevio.atimemedia.data.model.ItemModel.Data.Item item$$3;
          item$$3 =
              ItemModel$Data$Item$$Parcelable
                  .read(parcel$$4, identity$$12);
          list$$8.add(item$$3);
        }
      }
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.class,
          data$$3,
          "items",
          list$$8);
      InjectionUtil.setField(
          com.elrevio.atimemedia.data.model.ItemModel.Data.class,
          data$$3,
          "url",
          parcel$$4.readString());
      // Only after every field is set is the instance stored under the index read from the parcel,
      // so later back-references get the complete object.
      identity$$12.put(identity$$6, data$$3);
      return data$$3;
    }
  }

}
