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
    private MutableLiveData<ItemModel.Data.Item> selectedItem = new MutableLiveData<>();
    private MutableLiveData<ItemModel.Data> announcementData = new MutableLiveData<>();

    public final LiveData<ItemModel.Data.Item> getSelectedItem() {
        return this.selectedItem;
    }

    public final LiveData<ItemModel.Data> getAnnouncementData() {
        return this.announcementData;
    }

    /**
     * Uses the synchronous setter, so it must be called from the main thread, as the row click
     * handler does.
     */
    public final void selectItem(ItemModel.Data.Item item) {
        this.selectedItem.a(item);
    }

    /**
     * A new fetcher is created for every call, so overlapping calls can finish out of order and
     * the last one to finish wins.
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
                // The result is posted, not set, because the callback thread is not guaranteed to
                // be the main thread. A null response is posted as null data.
                announcementLiveData.b(data);
            }
        }).fetchAnnouncements(str);
    }

    public final void clearSelectedItem() {
        this.selectedItem.b(null);
    }

    public final void clearAnnouncementData() {
        this.announcementData.b(null);
    }

    public AnnouncementViewModel(Application application) {
        super(application);
        Intrinsics.checkParameterIsNotNull(application, "application");
    }

    public static final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public ViewModelFactory(Application application) {
            Intrinsics.checkParameterIsNotNull(application, "application");
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            Intrinsics.checkParameterIsNotNull(cls, "modelClass");
            // Any class passed in gets an AnnouncementViewModel, and the cast is unchecked.
            return (T) new AnnouncementViewModel(this.application);
        }
    }
}
