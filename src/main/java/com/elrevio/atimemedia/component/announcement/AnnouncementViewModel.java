/*
 * Holds the announcement screen's state as two LiveData values: the item the user picked and the
 * last loaded announcement data. loadAnnouncements starts a fetch whose success callback stores
 * the response data, while taps from the list arrive through selectItem. The clear methods set
 * either value back to null.
 */
package com.elrevio.atimemedia.component.announcement;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elrevio.atimemedia.data.model.ItemModel;

import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementViewModel extends AndroidViewModel {
    /**
     * Exposed only as LiveData, so only this class writes it.
     */
    private MutableLiveData<ItemModel.Data.Item> selectedItem = new MutableLiveData<>();
    private MutableLiveData<ItemModel.Data> announcementData = new MutableLiveData<>();

    public final LiveData<ItemModel.Data.Item> getSelectedItem() {
        return this.selectedItem;
    }

    public final LiveData<ItemModel.Data> getAnnouncementData() {
        return this.announcementData;
    }

    /**
     * Posts the item, so the observers get it on the main thread's next turn.
     */
    public final void selectItem(ItemModel.Data.Item item) {
        this.selectedItem.postValue(item);
    }

    /**
     * Only onSuccess acts. On error the stored data keeps its previous value and observers get no
     * signal.
     */
    public final void loadAnnouncements(String str) {
        AnnouncementFetcher.factory.create(new AnnouncementFetcher.AnnouncementStateListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ItemModel announcementModel) {

                MutableLiveData announcementLiveData = AnnouncementViewModel.this.announcementData;
                ItemModel.Data data = (announcementModel != null) ? announcementModel.getData() : null;
                // The result is set on the main thread, where the fetcher delivers it. A null
                // response is set as null data.
                announcementLiveData.setValue(data);
            }
        }).fetchAnnouncements(str);
    }

    /**
     * setValue must run on the main thread, unlike the postValue in selectItem. Observers then
     * receive null and must allow for it.
     */
    public final void clearSelectedItem() {
        this.selectedItem.setValue(null);
    }

    public final void clearAnnouncementData() {
        this.announcementData.setValue(null);
    }

    public AnnouncementViewModel(Application application) {
        super(application);
        Intrinsics.checkParameterIsNotNull(application, "application");
    }

    /**
     * Returns an AnnouncementViewModel whatever class is requested, so it serves only this view
     * model. Asking for another class fails at the caller with a ClassCastException.
     */
    public static final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public ViewModelFactory(Application application) {
            Intrinsics.checkParameterIsNotNull(application, "application");
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            Intrinsics.checkParameterIsNotNull(cls, "modelClass");
            return (T) new AnnouncementViewModel(this.application);
        }
    }
}
