package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrevio.atimemedia.data.model.Content.Data;

import i.b.ParcelContext;
import i.b.ParcelUtils;
import i.b.ParcelableWrapper;
import i.b.ParcelException;

import java.util.ArrayList;

/**
 * Parcelable wrapper for Content.Data. The wire order here differs from the declaration order in
 * Data; read() and write() must keep the same order as each other.
 */
public class Content$Data$$Parcelable implements Parcelable, ParcelableWrapper<Data> {
    public static final Creator<Content$Data$$Parcelable> CREATOR = new Creator<Content$Data$$Parcelable>() {
        public Content$Data$$Parcelable createFromParcel(Parcel parcel) {
            return new Content$Data$$Parcelable(Content$Data$$Parcelable.read(parcel, new ParcelContext()));
        }

        public Content$Data$$Parcelable[] newArray(int i) {
            return new Content$Data$$Parcelable[i];
        }
    };
    private Data data$$0;

    public Content$Data$$Parcelable(Data data) {
        this.data$$0 = data;
    }

    /**
     * Same id protocol as Content: a cached instance is returned for a known id, and an id still
     * in progress throws.
     */
    public static Data read(Parcel parcel, ParcelContext parcelContext) {
        Data data;
        int readInt = parcel.readInt();
        if (parcelContext.isSeen(readInt)) {
            if (!parcelContext.isInProgress(readInt)) {
                return (Data) parcelContext.getObject(readInt);
            }
            throw new ParcelException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int nextId = parcelContext.nextId();
        data = new Data();
        parcelContext.put(nextId, data);
        ArrayList<String> arrayList;
        Integer valueOf;
        // Strings are written directly with writeString, which keeps null, so they need no flag.
        ParcelUtils.setField(Data.class, data, "nameTh", parcel.readString());
        ParcelUtils.setField(Data.class, data, "albumTh", parcel.readString());
        ParcelUtils.setField(Data.class, data, "thumbnail", parcel.readString());
        ParcelUtils.setField(Data.class, data, "description", parcel.readString());
        ParcelUtils.setField(Data.class, data, "vastType", parcel.readString());
        ParcelUtils.setField(Data.class, data, "playerCode", parcel.readString());
        ParcelUtils.setField(Data.class, data, "nameEn", parcel.readString());
        // Tags are a length prefix followed by that many strings. A length of -1 means null, and 0
        // gives an empty list, so the two stay distinct. For example, ["a","b"] is written as 2,
        // "a", "b".
        int size = parcel.readInt();
        if (size < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                arrayList.add(parcel.readString());
            }
        }
        ParcelUtils.setField(Data.class, data, "tags", arrayList);
        ParcelUtils.setField(Data.class, data, "duration", parcel.readString());
        ParcelUtils.setField(Data.class, data, "cover", parcel.readString());
        // Flag then value: -1 alone means null, while 1, 42 means 42.
        valueOf = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        ParcelUtils.setField(Data.class, data, "skipad", valueOf);
        ParcelUtils.setField(Data.class, data, "artistTh", parcel.readString());
        ParcelUtils.setField(Data.class, data, "smilUrl", parcel.readString());
        ParcelUtils.setField(Data.class, data, "artistEn", parcel.readString());
        ParcelUtils.setField(Data.class, data, "shareUrl", parcel.readString());
        valueOf = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        ParcelUtils.setField(Data.class, data, "id", valueOf);
        ParcelUtils.setField(Data.class, data, "albumEn", parcel.readString());
        ParcelUtils.setField(Data.class, data, "vast", parcel.readString());
        ParcelUtils.setField(Data.class, data, "mediaCode", parcel.readString());
        // The flag is read first, and the value only when the flag is non-negative. This matches
        // write(), which emits a single -1 for null.
        Boolean bool = null;
        if (parcel.readInt() >= 0) {
            bool = Boolean.valueOf(parcel.readInt() == 1);
        }
        ParcelUtils.setField(Data.class, data, "isFavorite", bool);
        parcelContext.put(readInt, data);
        return data;
    }

    /**
     * Writes fields in exactly the order read() consumes them; any change to the order must be
     * made on both sides.
     */
    public static void write(Data data, Parcel parcel, int i, ParcelContext parcelContext) {
        int idOf = parcelContext.getIdOf(data);
        if (idOf != -1) {
            parcel.writeInt(idOf);
            return;
        }
        parcel.writeInt(parcelContext.add(data));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "nameTh"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "albumTh"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "thumbnail"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "description"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "vastType"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "playerCode"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "nameEn"));
        // The list is fetched by reflection again for the size and again for iteration. It must
        // not change in between, or the count will not match the number of strings written.
        if (ParcelUtils.getField(new ParcelUtils.TypeToken<ArrayList<String>>(), Data.class, data, "tags") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(ParcelUtils.getField(new ParcelUtils.TypeToken<ArrayList<String>>(), Data.class, data, "tags").size());
            for (String str : ParcelUtils.getField(new ParcelUtils.TypeToken<ArrayList<String>>(), Data.class, data, "tags")) {
                parcel.writeString(str);
            }
        }
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "duration"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "cover"));
        if (ParcelUtils.getField(Integer.class, Data.class, data, "skipad") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(ParcelUtils.getField(Integer.class, Data.class, data, "skipad").intValue());
        }
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "artistTh"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "smilUrl"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "artistEn"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "shareUrl"));
        if (ParcelUtils.getField(Integer.class, Data.class, data, "id") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(ParcelUtils.getField(Integer.class, Data.class, data, "id").intValue());
        }
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "albumEn"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "vast"));
        parcel.writeString(ParcelUtils.getField(String.class, Data.class, data, "mediaCode"));
        if (ParcelUtils.getField(Boolean.class, Data.class, data, "isFavorite") == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(ParcelUtils.getField(Boolean.class, Data.class, data, "isFavorite").booleanValue() ? 1 : 0);
    }

    public int describeContents() {
        return 0;
    }

    public Data getParcel() {
        return this.data$$0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(this.data$$0, parcel, i, new ParcelContext());
    }
}
