/*
 * Parceler wrapper that carries a Content through an Android Parcel. write appends the fields in a
 * fixed order and hands the nested Data to Content$Data$$Parcelable with the same
 * IdentityCollection, and read consumes values in exactly that order, so the two methods must
 * change together. Private fields are read and set by name through InjectionUtil reflection, so
 * renaming a field in Content breaks this class at run time rather than at compile time.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Content$$Parcelable implements Parcelable, ParcelWrapper<Content> {
    /**
     * Each top-level unwrap gets a fresh IdentityCollection, so instance ids never carry over from
     * one parcel to another.
     */
    public static final Creator<Content$$Parcelable> CREATOR = new Creator<Content$$Parcelable>() {
        public Content$$Parcelable createFromParcel(Parcel parcel) {
            return new Content$$Parcelable(Content$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Content$$Parcelable[] newArray(int i) {
            return new Content$$Parcelable[i];
        }
    };
    private Content content$$0;

    public Content$$Parcelable(Content content) {
        this.content$$0 = content;
    }

    public static Content read(Parcel parcel, IdentityCollection parcelContext) {
        Content content;
        int readInt = parcel.readInt();
        // An id already in the context means this instance appeared earlier in the same parcel, so
        // the earlier object is returned instead of a duplicate. An id that is still reserved
        // belongs to an object that is still being built, and the exception stops the loop.
        if (parcelContext.containsKey(readInt)) {
            if (!parcelContext.isReserved(readInt)) {
                return (Content) parcelContext.get(readInt);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int nextId = parcelContext.reserve();
        content = new Content();
        parcelContext.put(nextId, content);
        // Nullable ints travel as a marker followed by a value. The first readInt is the marker,
        // and a second int is read only when the marker is not negative: the ints 1, 200 give code
        // 200, while a lone -1 gives null.
        Integer valueOf = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Content.class, content, "code", valueOf);
        InjectionUtil.setField(Content.class, content, "data", Content$Data$$Parcelable.read(parcel, parcelContext));
        InjectionUtil.setField(Content.class, content, "description", parcel.readString());
        InjectionUtil.setField(Content.class, content, "error", parcel.readString());
        valueOf = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Content.class, content, "httpCode", valueOf);
        // Booleans use the same marker, followed by 1 for true; any other value reads as false.
        InjectionUtil.setField(Content.class, content, "status", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        parcelContext.put(readInt, content);
        return content;
    }

    public static void write(Content content, Parcel parcel, int i, IdentityCollection parcelContext) {
        int idOf = parcelContext.getKey(content);
        // This instance was already written with this context, so only its id goes out, and read
        // maps that id back to the same object.
        if (idOf != -1) {
            parcel.writeInt(idOf);
            return;
        }
        parcel.writeInt(parcelContext.put(content));
        if (InjectionUtil.getField(Integer.class, Content.class, content, "code") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, Content.class, content, "code").intValue());
        }
        Content$Data$$Parcelable.write(InjectionUtil.getField(Content.Data.class, Content.class, content, "data"), parcel, i, parcelContext);
        parcel.writeString(InjectionUtil.getField(String.class, Content.class, content, "description"));
        parcel.writeString(InjectionUtil.getField(String.class, Content.class, content, "error"));
        if (InjectionUtil.getField(Integer.class, Content.class, content, "httpCode") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, Content.class, content, "httpCode").intValue());
        }
        if (InjectionUtil.getField(Boolean.class, Content.class, content, "status") == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, Content.class, content, "status").booleanValue() ? 1 : 0);
    }

    public int describeContents() {
        return 0;
    }

    public Content getParcel() {
        return this.content$$0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(this.content$$0, parcel, i, new IdentityCollection());
    }
}
