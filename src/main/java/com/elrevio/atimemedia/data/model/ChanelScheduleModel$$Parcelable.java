/*
 * Lets a ChanelScheduleModel cross an Android Parcel through Parceler helpers. writeToParcel and
 * CREATOR open a fresh IdentityCollection and delegate to the static write and read. Besides the
 * model's own eight fields, these also carry success and message. Those two live in the
 * superclass, so InjectionUtil reaches them through ApiResponse.class. The field order in read
 * must mirror write exactly, since the Parcel holds bare values with no names.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrevio.atimemedia.base.ApiResponse;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.Date;

public class ChanelScheduleModel$$Parcelable implements Parcelable, ParcelWrapper<ChanelScheduleModel> {

  private ChanelScheduleModel chanelScheduleModel;

  public ChanelScheduleModel$$Parcelable(ChanelScheduleModel model) {
    chanelScheduleModel = model;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(chanelScheduleModel, parcel, flags, new IdentityCollection());
  }

  public static void write(final ChanelScheduleModel model, final Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet in this map; otherwise only its identity number is
    // stored.
    int identity = identityMap.getKey(model);
    if (identity != -1) {
      // instance already written: only store its identity
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(model);
      parcel.writeInt(identity);
      // isAlert goes out as 1 or 0, and read takes only 1 as true.
      parcel.writeInt(InjectionUtil.getField(boolean.class, ChanelScheduleModel.class, model, "isAlert") ? 1 : 0);
      parcel.writeString(InjectionUtil.getField(String.class, ChanelScheduleModel.class, model, "imagePath"));
      parcel.writeString(InjectionUtil.getField(String.class, ChanelScheduleModel.class, model, "nickName"));
      parcel.writeString(InjectionUtil.getField(String.class, ChanelScheduleModel.class, model, "fullName"));
      // Dates use Java serialisation through writeSerializable, and read casts the result back to
      // Date.
      parcel.writeSerializable(InjectionUtil.getField(Date.class, ChanelScheduleModel.class, model, "startTime"));
      parcel.writeString(InjectionUtil.getField(String.class, ChanelScheduleModel.class, model, "id"));
      parcel.writeSerializable(InjectionUtil.getField(Date.class, ChanelScheduleModel.class, model, "endTime"));
      // views is a primitive int, so it is written directly with no null marker.
      parcel.writeInt(InjectionUtil.getField(int.class, ChanelScheduleModel.class, model, "views"));
      // success is a boxed Boolean, so it needs a marker. Null writes -1; true writes 1 then 1;
      // false writes 1 then 0.
      if (InjectionUtil.getField(Boolean.class, ApiResponse.class, model, "success") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, ApiResponse.class, model, "success") ? 1 : 0);
      }
      parcel.writeString(InjectionUtil.getField(String.class, ApiResponse.class, model, "message"));
    }
  }

  public static ChanelScheduleModel read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known identity returns the instance already rebuilt. One still reserved is mid-build, so
    // the loop is refused.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (ChanelScheduleModel) identityMap.get(identity);
      }
    }
    // The model is held under a reserved key while its fields are read, then filed under the
    // parcel's identity once it is complete.
    int reservation = identityMap.reserve();
    ChanelScheduleModel model = new ChanelScheduleModel();
    identityMap.put(reservation, model);
    boolean isAlert = parcel.readInt() == 1;
    InjectionUtil.setField(ChanelScheduleModel.class, model, "isAlert", isAlert);
    String imagePath = parcel.readString();
    InjectionUtil.setField(ChanelScheduleModel.class, model, "imagePath", imagePath);
    String nickName = parcel.readString();
    InjectionUtil.setField(ChanelScheduleModel.class, model, "nickName", nickName);
    String fullName = parcel.readString();
    InjectionUtil.setField(ChanelScheduleModel.class, model, "fullName", fullName);
    Date startTime = (Date) parcel.readSerializable();
    InjectionUtil.setField(ChanelScheduleModel.class, model, "startTime", startTime);
    String id = parcel.readString();
    InjectionUtil.setField(ChanelScheduleModel.class, model, "id", id);
    Date endTime = (Date) parcel.readSerializable();
    InjectionUtil.setField(ChanelScheduleModel.class, model, "endTime", endTime);
    int views = parcel.readInt();
    InjectionUtil.setField(ChanelScheduleModel.class, model, "views", views);
    // Reads the marker first. Only if it is not negative does it read a second int, mapping 1 to
    // true and anything else to false. Traced: -1 yields null, and 1 then 0 yields false.
    Boolean success = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    InjectionUtil.setField(ApiResponse.class, model, "success", success);
    String message = parcel.readString();
    InjectionUtil.setField(ApiResponse.class, model, "message", message);
    identityMap.put(identity, model);
    return model;
  }

  @Override
  public ChanelScheduleModel getParcel() {
    return this.chanelScheduleModel;
  }

  public static final Creator<ChanelScheduleModel$$Parcelable> CREATOR = new Creator<ChanelScheduleModel$$Parcelable>() {

    @Override
    public ChanelScheduleModel$$Parcelable createFromParcel(Parcel parcel) {
      return new ChanelScheduleModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ChanelScheduleModel$$Parcelable[] newArray(int size) {
      return new ChanelScheduleModel$$Parcelable[size];
    }
  };
}
