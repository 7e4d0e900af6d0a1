/*
 * Checks that an ItemModel parsed by Gson survives a round trip through an Android Parcel by way
 * of its Parceler wrapper. The object read back must serialize to the same JSON, and nested values
 * (the item id, the ad flag and the next-page link) must come through intact.
 */
package com.elrevio.atimemedia.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemModelParcelTest {
    private static final String JSON = "{\"data\":{\"title\":\"Replays\",\"url\":\"u\",\"items\":[{\"id\":101,"
            + "\"title\":\"EP.1\",\"date\":\"1704067200\",\"duration\":45,\"rating\":3,\"view\":7,\"url_api\":\"v/101\","
            + "\"ad\":{\"enable\":true,\"type\":\"banner\",\"url\":\"ad\"}}],"
            + "\"links\":{\"next\":\"x?page=2\",\"totalPages\":3}}}";

    @Test
    public void itemModelReadsBackThroughItsParcelerWrapper() {
        ItemModel model = new Gson().fromJson(JSON, ItemModel.class);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(model), 0);
        // Rewinds the parcel to the start of the written wrapper; without this, readParcelable
        // would begin reading after the data.
        parcel.setDataPosition(0);
        // ItemModel's class loader is used to resolve the Parceler wrapper class when it is
        // unmarshalled.
        Parcelable read = parcel.readParcelable(ItemModel.class.getClassLoader());
        ItemModel back = Parcels.unwrap(read);
        parcel.recycle();

        // Comparing the Gson output checks every mapped field at once, and ItemModel needs no
        // equals method for it.
        assertEquals(new Gson().toJson(model), new Gson().toJson(back));
        ItemModel.Data.Item item = back.getData().getItems().get(0);
        assertEquals(Integer.valueOf(101), item.getId());
        assertTrue(item.getAd().getEnable());
        assertEquals("x?page=2", back.getData().getLinks().getNext());
    }
}
