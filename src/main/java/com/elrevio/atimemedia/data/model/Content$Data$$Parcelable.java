/*
 * Parceler wrapper for Content.Data, used on its own through CREATOR and writeToParcel, or nested
 * inside Content$$Parcelable. When nested it shares the caller's IdentityCollection, so one Data
 * referenced twice is written once and read back as a single object. write emits twenty fields in
 * a fixed order that differs from the declaration order in Content.Data, and read consumes them in
 * that same order; adding, removing or moving a field on one side shifts every later value. Fields
 * are reached by name through InjectionUtil, so these strings must match the Java field names, not
 * the JSON keys.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrevio.atimemedia.data.model.Content.Data;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class Content$Data$$Parcelable implements Parcelable, ParcelWrapper<Data> {
    public static final Creator<Content$Data$$Parcelable> CREATOR = new Creator<Content$Data$$Parcelable>() {
        public Content$Data$$Parcelable createFromParcel(Parcel parcel) {
            return new Content$Data$$Parcelable(Content$Data$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Content$Data$$Parcelable[] newArray(int i) {
            return new Content$Data$$Parcelable[i];
        }
    };
    private Data data$$0;

    public Content$Data$$Parcelable(Data data) {
        this.data$$0 = data;
    }

    public static Data read(Parcel parcel, IdentityCollection parcelContext) {
        Data data;
        int readInt = parcel.readInt();
        // Checks whether this id was seen before: a finished instance is reused, and a
        // still-reserved one signals a construction loop, which aborts deserialization.
        if (parcelContext.containsKey(readInt)) {
            if (!parcelContext.isReserved(readInt)) {
                return (Data) parcelContext.get(readInt);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int nextId = parcelContext.reserve();
        data = new Data();
        parcelContext.put(nextId, data);
        ArrayList<String> arrayList;
        Integer valueOf;
        // Strings need no marker, because Parcel.writeString and readString already round-trip
        // null.
        InjectionUtil.setField(Data.class, data, "nameTh", parcel.readString());
        InjectionUtil.setField(Data.class, data, "albumTh", parcel.readString());
        InjectionUtil.setField(Data.class, data, "thumbnail", parcel.readString());
        InjectionUtil.setField(Data.class, data, "description", parcel.readString());
        InjectionUtil.setField(Data.class, data, "vastType", parcel.readString());
        InjectionUtil.setField(Data.class, data, "playerCode", parcel.readString());
        InjectionUtil.setField(Data.class, data, "nameEn", parcel.readString());
        // The tags list is prefixed by its size, with -1 standing for null. Null tags come back as
        // null, an empty list comes back empty, and ["pop", "rock"] arrives as 2 followed by the
        // two strings.
        int size = parcel.readInt();
        if (size < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                arrayList.add(parcel.readString());
            }
        }
        InjectionUtil.setField(Data.class, data, "tags", arrayList);
        InjectionUtil.setField(Data.class, data, "duration", parcel.readString());
        InjectionUtil.setField(Data.class, data, "cover", parcel.readString());
        // Nullable Integer: a marker int comes first, and the value follows only when the marker
        // is not negative. The write side emits 1, 30 for a skipad of 30 and just -1 for null.
        valueOf = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Data.class, data, "skipad", valueOf);
        InjectionUtil.setField(Data.class, data, "artistTh", parcel.readString());
        InjectionUtil.setField(Data.class, data, "smilUrl", parcel.readString());
        InjectionUtil.setField(Data.class, data, "artistEn", parcel.readString());
        InjectionUtil.setField(Data.class, data, "shareUrl", parcel.readString());
        valueOf = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Data.class, data, "id", valueOf);
        InjectionUtil.setField(Data.class, data, "albumEn", parcel.readString());
        InjectionUtil.setField(Data.class, data, "vast", parcel.readString());
        InjectionUtil.setField(Data.class, data, "mediaCode", parcel.readString());
        // isFavorite stays null when the marker is negative; otherwise the next int decides, with
        // 1 giving true and anything else false.
        Boolean bool = null;
        if (parcel.readInt() >= 0) {
            bool = Boolean.valueOf(parcel.readInt() == 1);
        }
        InjectionUtil.setField(Data.class, data, "isFavorite", bool);
        parcelContext.put(readInt, data);
        return data;
    }

    public static void write(Data data, Parcel parcel, int i, IdentityCollection parcelContext) {
        int idOf = parcelContext.getKey(data);
        // This Data is already in the context, so only its id is written, and read maps that id
        // back to the first Data it built.
        if (idOf != -1) {
            parcel.writeInt(idOf);
            return;
        }
        parcel.writeInt(parcelContext.put(data));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "nameTh"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "albumTh"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "thumbnail"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "description"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "vastType"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "playerCode"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "nameEn"));
        // A null list is written as -1, and any other list, empty included, as its size followed
        // by each element in list order, matching the loop in read.
        if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), Data.class, data, "tags") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), Data.class, data, "tags").size());
            for (String str : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), Data.class, data, "tags")) {
                parcel.writeString(str);
            }
        }
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "duration"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "cover"));
        if (InjectionUtil.getField(Integer.class, Data.class, data, "skipad") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, Data.class, data, "skipad").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "artistTh"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "smilUrl"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "artistEn"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "shareUrl"));
        if (InjectionUtil.getField(Integer.class, Data.class, data, "id") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, Data.class, data, "id").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "albumEn"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "vast"));
        parcel.writeString(InjectionUtil.getField(String.class, Data.class, data, "mediaCode"));
        // Last field in the stream: null writes -1 and stops; otherwise 1 is written, then 1 or 0,
        // which read turns back into the Boolean.
        if (InjectionUtil.getField(Boolean.class, Data.class, data, "isFavorite") == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, Data.class, data, "isFavorite").booleanValue() ? 1 : 0);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the Data exactly as passed to the constructor or produced by CREATOR; no copy is
     * made.
     */
    public Data getParcel() {
        return this.data$$0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(this.data$$0, parcel, i, new IdentityCollection());
    }
}
