/*
 * Wraps a LinksModel so it can travel in an Android Parcel, with Parceler's InjectionUtil writing
 * and reading its six private fields by reflection. writeToParcel calls write with a fresh
 * IdentityCollection, and CREATOR.createFromParcel calls read with another one, so identity
 * numbers only mean something within one parcel. The parcel holds no field names, so write and
 * read must keep the same order: next, last, prev, totalPages, self, first. If the two orders
 * differ, every later value lands in the wrong field.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LinksModel$$Parcelable
    implements Parcelable, ParcelWrapper<LinksModel>
{

    /**
     * The wrapped instance; getParcel returns it and writeToParcel serializes it.
     */
    private LinksModel linksModel$$0;
    public static final android.os.Parcelable.Creator<LinksModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<LinksModel$$Parcelable>() {

        
        public LinksModel$$Parcelable createFromParcel(Parcel source)
        {
            return new LinksModel$$Parcelable(LinksModel$$Parcelable.read(source, new IdentityCollection()));
        }

        
        public LinksModel$$Parcelable[] newArray(int size)
        {
            return new LinksModel$$Parcelable[size];
        }

    };

    public LinksModel$$Parcelable(LinksModel linksModel)
    {
        linksModel$$0 = linksModel;
    }

    /**
     * Rebuilds a LinksModel from the parcel, starting with the identity int that write put first.
     */
    public static LinksModel read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An instance already read earlier is referenced by its identity
        if(identityMap.containsKey(identity))
        {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (LinksModel)identityMap.get(identity);
        } else
        {
            // The reservation is taken and filled with the empty object before any field is read.
            // The object is registered under the written identity only after all fields are set.
            int reservation = identityMap.reserve();
            LinksModel linksModel = new LinksModel();
            identityMap.put(reservation, linksModel);
            InjectionUtil.setField(LinksModel.class, linksModel, "next", parcel.readString());
            InjectionUtil.setField(LinksModel.class, linksModel, "last", parcel.readString());
            InjectionUtil.setField(LinksModel.class, linksModel, "prev", parcel.readString());
            // A negative marker stands for a null value
            Integer totalPages;
            // The int read here is only the presence marker and the value is the next int, so a
            // stored 5 arrives as the pair 1, 5.
            if(parcel.readInt() < 0)
                totalPages = null;
            else
                totalPages = Integer.valueOf(parcel.readInt());
            InjectionUtil.setField(LinksModel.class, linksModel, "totalPages", totalPages);
            InjectionUtil.setField(LinksModel.class, linksModel, "self", parcel.readString());
            InjectionUtil.setField(LinksModel.class, linksModel, "first", parcel.readString());
            identityMap.put(identity, linksModel);
            return linksModel;
        }
    }

    /**
     * An instance already written with this identityMap is written again only as its identity int,
     * so read hands back the same object.
     */
    public static void write(LinksModel linksModel, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // A result of -1 from getKey means this instance has not yet been written into this
        // collection.
        int identity = identityMap.getKey(linksModel);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // put registers the instance and returns its new identity, which goes out first so
            // read can key the rebuilt object by it.
            parcel.writeInt(identityMap.put(linksModel));
            parcel.writeString(InjectionUtil.getField(String.class, LinksModel.class, linksModel, "next"));
            parcel.writeString(InjectionUtil.getField(String.class, LinksModel.class, linksModel, "last"));
            parcel.writeString(InjectionUtil.getField(String.class, LinksModel.class, linksModel, "prev"));
            // A null totalPages writes a single -1; otherwise marker 1 is followed by the value,
            // matching the two reads in read.
            if(InjectionUtil.getField(Integer.class, LinksModel.class, linksModel, "totalPages") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, LinksModel.class, linksModel, "totalPages").intValue());
            }
            parcel.writeString(InjectionUtil.getField(String.class, LinksModel.class, linksModel, "self"));
            parcel.writeString(InjectionUtil.getField(String.class, LinksModel.class, linksModel, "first"));
            return;
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public LinksModel getParcel()
    {
        return linksModel$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // A new IdentityCollection on each call means identities are shared only within this one
        // write.
        write(linksModel$$0, parcel, flags, new IdentityCollection());
    }
}
