/*
 * Copies a DjModel into and out of an Android Parcel using Parceler runtime helpers. write emits
 * an identity key, then every field in a fixed order, reading private fields by name through
 * InjectionUtil. read consumes the same sequence in the same order and sets the fields by name. An
 * IdentityCollection, created fresh for each top-level writeToParcel or createFromParcel, maps
 * instances to integer keys, so an object met again in the same pass travels as just its key. The
 * parcel carries no field names, so read and write must list fields in exactly the same order.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DjModel$$Parcelable
        implements Parcelable, ParcelWrapper<DjModel>
{

    private DjModel djModel;
    /**
     * Android calls this to rebuild the wrapper from a parcel. Each call starts a new
     * IdentityCollection, so identity sharing reaches only within one parcel.
     */
    public static final android.os.Parcelable.Creator<DjModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DjModel$$Parcelable>() {

        public DjModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new DjModel$$Parcelable(DjModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DjModel$$Parcelable[] newArray(int i)
        {
            return new DjModel$$Parcelable[i];
        }

    };

    public DjModel$$Parcelable(DjModel djmodel)
    {
        djModel = djmodel;
    }

    /**
     * Reads the leading identity key first. A key that is known but still reserved means this
     * instance is already being built, and read throws. A known key whose instance is complete
     * returns that same object without reading any fields.
     */
    public static DjModel read(Parcel parcel, IdentityCollection identityCollection)
    {
        Integer integer = null;
        int i = parcel.readInt();
        if (identityCollection.containsKey(i)) {
            if (identityCollection.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (DjModel)identityCollection.get(i);
            }
        }
        // Registers the empty instance under a newly reserved key before any field is read. At the
        // end it is also stored under the key i taken from the parcel, so later references to i in
        // the same pass resolve to this object.
        int j = identityCollection.reserve();
        DjModel djmodel = new DjModel();
        identityCollection.put(j, djmodel);
        Integer integer1;
        String s;
        Integer integer2;
        String s1;
        Integer integer3;
        String s2;
        Integer integer4;
        String s3;
        String s4;
        String s5;
        String s6;
        // each nullable Integer is preceded by a marker int; negative means null
        if (parcel.readInt() < 0)
        {
            integer1 = null;
        } else
        {
            integer1 = Integer.valueOf(parcel.readInt());
        }
        // The string passed to setField must match the private field name in DjModel, because the
        // field is set reflectively.
        InjectionUtil.setField(DjModel.class, djmodel, "date", integer1);
        if (parcel.readInt() < 0)
        {
            integer2 = null;
        } else
        {
            integer2 = Integer.valueOf(parcel.readInt());
        }
        InjectionUtil.setField(DjModel.class, djmodel, "duration", integer2);
        // Strings need no marker int, since writeString and readString carry null themselves.
        s = parcel.readString();
        InjectionUtil.setField(DjModel.class, djmodel, "thumbnail", s);
        if (parcel.readInt() < 0)
        {
            integer3 = null;
        } else
        {
            integer3 = Integer.valueOf(parcel.readInt());
        }
        InjectionUtil.setField(DjModel.class, djmodel, "view", integer3);
        s1 = parcel.readString();
        InjectionUtil.setField(DjModel.class, djmodel, "urlApi", s1);
        if (parcel.readInt() < 0)
        {
            integer4 = null;
        } else
        {
            integer4 = Integer.valueOf(parcel.readInt());
        }
        InjectionUtil.setField(DjModel.class, djmodel, "rating", integer4);
        s2 = parcel.readString();
        InjectionUtil.setField(DjModel.class, djmodel, "description", s2);
        if (parcel.readInt() < 0)
        {
            integer = null;
        } else
        {
            integer = Integer.valueOf(parcel.readInt());
        }
        InjectionUtil.setField(DjModel.class, djmodel, "id", integer);
        s3 = parcel.readString();
        InjectionUtil.setField(DjModel.class, djmodel, "title", s3);
        s4 = parcel.readString();
        InjectionUtil.setField(DjModel.class, djmodel, "type", s4);
        s5 = parcel.readString();
        InjectionUtil.setField(DjModel.class, djmodel, "url", s5);
        s6 = parcel.readString();
        InjectionUtil.setField(DjModel.class, djmodel, "content", s6);
        // Completes the mapping for key i. A later occurrence of i in the same parcel then takes
        // the containsKey branch above.
        identityCollection.put(i, djmodel);
        return djmodel;
    }

    /**
     * If this instance already has a key, only that int is written and the method returns. For
     * example, the same DjModel written twice in one pass costs its full fields once, then a
     * single int.
     */
    public static void write(DjModel djmodel, Parcel parcel, int i, IdentityCollection identityCollection)
    {
        int j = identityCollection.getKey(djmodel);
        if (j != -1)
        {
            parcel.writeInt(j);
            return;
        }
        // put assigns a new key to the instance, and that key is written ahead of the fields so
        // read can register it.
        parcel.writeInt(identityCollection.put(djmodel));
        // A null Integer is written as the marker -1 alone, and a non-null one as 1 followed by
        // its value. For example, date=null writes [-1], while date=5 writes [1, 5].
        if (InjectionUtil.getField(Integer.class, DjModel.class, djmodel, "date") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, DjModel.class, djmodel, "date").intValue());
        }
        if (InjectionUtil.getField(Integer.class, DjModel.class, djmodel, "duration") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, DjModel.class, djmodel, "duration").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, DjModel.class, djmodel, "thumbnail"));
        if (InjectionUtil.getField(Integer.class, DjModel.class, djmodel, "view") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, DjModel.class, djmodel, "view").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, DjModel.class, djmodel, "urlApi"));
        if (InjectionUtil.getField(Integer.class, DjModel.class, djmodel, "rating") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, DjModel.class, djmodel, "rating").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, DjModel.class, djmodel, "description"));
        if (InjectionUtil.getField(Integer.class, DjModel.class, djmodel, "id") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, DjModel.class, djmodel, "id").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, DjModel.class, djmodel, "title"));
        parcel.writeString(InjectionUtil.getField(String.class, DjModel.class, djmodel, "type"));
        parcel.writeString(InjectionUtil.getField(String.class, DjModel.class, djmodel, "url"));
        parcel.writeString(InjectionUtil.getField(String.class, DjModel.class, djmodel, "content"));
    }

    /**
     * Returns 0 because the written data contains no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    public DjModel getParcel()
    {
        return djModel;
    }

    /**
     * Serializes the model that was passed to the constructor, using a fresh identity map.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(djModel, parcel, i, new IdentityCollection());
    }

}
