/*
 * Wraps a PlayerModel so it can travel in an Android Parcel. Parceler's InjectionUtil writes each
 * private field by reflection, including success and message, which come from ApiResponse. write
 * and read walk the fields in one fixed order. The nested ad goes through AdModel$$Parcelable with
 * the same IdentityCollection, so an AdModel that appears twice is written once and referenced by
 * its identity after that. writeToParcel and CREATOR each start a fresh IdentityCollection for one
 * top-level object. Any new PlayerModel field needs a matching write and read at the same position
 * in both methods.
 */
package com.elrevio.atimemedia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrevio.atimemedia.base.ApiResponse;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PlayerModel$$Parcelable
    implements Parcelable, ParcelWrapper<PlayerModel>
{

    /**
     * The wrapped model, returned by getParcel and serialized by writeToParcel.
     */
    private PlayerModel playerModel$$0;
    public static final android.os.Parcelable.Creator<PlayerModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<PlayerModel$$Parcelable>() {

        
        public PlayerModel$$Parcelable createFromParcel(Parcel source)
        {
            // Reads with a new identity map, matching the fresh one that writeToParcel used.
            return new PlayerModel$$Parcelable(PlayerModel$$Parcelable.read(source, new IdentityCollection()));
        }

        
        public PlayerModel$$Parcelable[] newArray(int size)
        {
            return new PlayerModel$$Parcelable[size];
        }

    };

    public PlayerModel$$Parcelable(PlayerModel playerModel)
    {
        playerModel$$0 = playerModel;
    }

    /**
     * Reads fields in exactly the order write emits them; the first int is the identity that write
     * assigned.
     */
    public static PlayerModel read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An instance already read earlier is referenced by its identity
        if(identityMap.containsKey(identity))
        {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (PlayerModel)identityMap.get(identity);
        } else
        {
            // The reservation is filled with the empty model before any field is read, so the
            // nested ad read finds this identity slot already taken.
            int reservation = identityMap.reserve();
            PlayerModel playerModel = new PlayerModel();
            identityMap.put(reservation, playerModel);
            InjectionUtil.setField(PlayerModel.class, playerModel, "songName", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "detailArtist", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "urlContentRatingMessage", parcel.readString());
            // The ad is read with the same identityMap, so an AdModel already read from this
            // parcel comes back as the same instance.
            InjectionUtil.setField(PlayerModel.class, playerModel, "ad", AdModel$$Parcelable.read(parcel, identityMap));
            InjectionUtil.setField(PlayerModel.class, playerModel, "djCover", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "shiftDjUrl", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "urlDjRating", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "imagePath", parcel.readString());
            // int fields carry no null marker because the primitive cannot be null;
            // Integer.valueOf only boxes the value for setField.
            InjectionUtil.setField(PlayerModel.class, playerModel, "pointSummary", Integer.valueOf(parcel.readInt()));
            InjectionUtil.setField(PlayerModel.class, playerModel, "heightOfMinimizePlayer", Integer.valueOf(parcel.readInt()));
            InjectionUtil.setField(PlayerModel.class, playerModel, "djRating", Integer.valueOf(parcel.readInt()));
            InjectionUtil.setField(PlayerModel.class, playerModel, "backgroundPlayer", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "djName", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "videoSteamUrl", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "songRating", Integer.valueOf(parcel.readInt()));
            InjectionUtil.setField(PlayerModel.class, playerModel, "nowPlayingChannel", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "songCover", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "playerType", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "name", parcel.readString());
            boolean flagReStartPlayer;
            // The boolean travels as an int: 1 means true and any other value means false.
            if(parcel.readInt() == 1)
                flagReStartPlayer = true;
            else
                flagReStartPlayer = false;
            InjectionUtil.setField(PlayerModel.class, playerModel, "flagReStartPlayer", Boolean.valueOf(flagReStartPlayer));
            InjectionUtil.setField(PlayerModel.class, playerModel, "audioSteamUrl", parcel.readString());
            InjectionUtil.setField(PlayerModel.class, playerModel, "progressPoint", Integer.valueOf(parcel.readInt()));
            InjectionUtil.setField(PlayerModel.class, playerModel, "contentUrlShare", parcel.readString());
            // A negative marker stands for a null value
            Boolean success;
            // When the marker is not negative, a second int holds the value, so a stored false
            // arrives as 1, 0 and a stored true as 1, 1.
            if(parcel.readInt() < 0)
                success = null;
            else
            if(parcel.readInt() == 1)
                success = Boolean.valueOf(true);
            else
                success = Boolean.valueOf(false);
            // success and message are set against ApiResponse.class, the superclass PlayerModel
            // extends, not against PlayerModel.class like the fields above.
            InjectionUtil.setField(ApiResponse.class, playerModel, "success", success);
            InjectionUtil.setField(ApiResponse.class, playerModel, "message", parcel.readString());
            // The model is registered under its written identity only after all fields, the ad
            // included, are in place.
            identityMap.put(identity, playerModel);
            return playerModel;
        }
    }

    public static void write(PlayerModel playerModel, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means this model has not yet been written with this identityMap; any other value is
        // the identity it was given earlier.
        int identity = identityMap.getKey(playerModel);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // put assigns the identity written here, which read uses as the key for the rebuilt
            // object.
            parcel.writeInt(identityMap.put(playerModel));
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "songName"));
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "detailArtist"));
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "urlContentRatingMessage"));
            // The ad is written inline at this position with the shared identityMap, so read must
            // call AdModel$$Parcelable.read at the same point.
            AdModel$$Parcelable.write(InjectionUtil.getField(AdModel.class, PlayerModel.class, playerModel, "ad"), parcel, flags, identityMap);
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "djCover"));
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "shiftDjUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "urlDjRating"));
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "imagePath"));
            // int fields are fetched as Integer.TYPE and written without a null marker, since a
            // primitive is never null.
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, PlayerModel.class, playerModel, "pointSummary").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, PlayerModel.class, playerModel, "heightOfMinimizePlayer").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, PlayerModel.class, playerModel, "djRating").intValue());
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "backgroundPlayer"));
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "djName"));
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "videoSteamUrl"));
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, PlayerModel.class, playerModel, "songRating").intValue());
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "nowPlayingChannel"));
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "songCover"));
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "playerType"));
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "name"));
            int restartFlag;
            // flagReStartPlayer is written as 1 or 0, and read turns it back into a boolean by
            // checking for 1.
            if(InjectionUtil.getField(Boolean.TYPE, PlayerModel.class, playerModel, "flagReStartPlayer").booleanValue())
                restartFlag = 1;
            else
                restartFlag = 0;
            parcel.writeInt(restartFlag);
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "audioSteamUrl"));
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, PlayerModel.class, playerModel, "progressPoint").intValue());
            parcel.writeString(InjectionUtil.getField(String.class, PlayerModel.class, playerModel, "contentUrlShare"));
            // A null success writes only -1. Otherwise the code writes 1 and then 1 or 0 for the
            // value, so read can tell null from false.
            if(InjectionUtil.getField(Boolean.class, ApiResponse.class, playerModel, "success") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                int successFlag;
                if(InjectionUtil.getField(Boolean.class, ApiResponse.class, playerModel, "success").booleanValue())
                    successFlag = 1;
                else
                    successFlag = 0;
                parcel.writeInt(1);
                parcel.writeInt(successFlag);
            }
            parcel.writeString(InjectionUtil.getField(String.class, ApiResponse.class, playerModel, "message"));
            return;
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public PlayerModel getParcel()
    {
        return playerModel$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Each call starts a new IdentityCollection, so repeated references are shared only within
        // one write.
        write(playerModel$$0, parcel, flags, new IdentityCollection());
    }
}
