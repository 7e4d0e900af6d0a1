/*
 * Keeps the search screen's state as LiveData: query text, loading flag, page number, next-page
 * link and the accumulated result data. search() and searchEndpoint() create the presenter
 * callback through SearchPresenter.factory.create(this) on first use and hand the request to it.
 * Results come back through two onResult overloads. The String overload starts a query afresh at
 * page 1 and replaces the data. The int overload appends a further page's items to the list
 * already held. The constructor sets page 1 and sends an initial search straight away.
 */
package com.elrevio.atimemedia.component.search;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elrevio.atimemedia.data.model.ItemSearchModel;
import com.elrevio.atimemedia.data.model.LinksModel;
import com.elrevio.atimemedia.data.model.SearchModel;
import com.elrevio.atimemedia.network.service.request.SearchRequest;

import java.util.ArrayList;

public final class SearchViewModel extends AndroidViewModel implements SearchMarker, SearchPresenter.SearchStateCallback {

    private SearchCallback searchCallback;
    private MutableLiveData<SearchModel.Data> searchData = new MutableLiveData<>();

    private MutableLiveData<String> searchQuery = new MutableLiveData<>();
    private MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Assigned in the constructor, before the initial search() call, because onResult writes page,
     * nextLink and isLoadingMore.
     */
    private MutableLiveData<Integer> page;
    private MutableLiveData<String> nextLink;
    /**
     * When true, setSearchData emits an empty Data before the new one. requestClear sets it;
     * nothing in this class sets it back to false.
     */
    private MutableLiveData<Boolean> clearRequested = new MutableLiveData<>();
    private MutableLiveData<Boolean> isLoadingMore;

    public final LiveData<Integer> getPage() {
        return page;
    }

    public final LiveData<Boolean> isLoading() {
        return isLoading;
    }

    public final LiveData<String> getNextLink() {
        return nextLink;
    }


    private final void setPage(int pageNumber) {
        page.setValue(pageNumber);
    }

    private final void setNextLink(String link) {
        nextLink.setValue(link);
    }

    @Override
    public void onStart() {

    }

    public LiveData<String> getSearchQuery() {
        return searchQuery;
    }

    /**
     * The loading flag and query are published before the request goes out. If the factory returns
     * null, the request is dropped and isLoading stays true.
     */
    public void search(SearchRequest searchRequest) {
        setLoading(true);
        searchQuery.setValue(searchRequest.getParam1());
        if (searchCallback == null) {
            searchCallback = SearchPresenter.factory.create(this);
            if (searchCallback != null) {
                searchCallback.search(searchRequest);
            } else {
                return;
            }
        } else {
            searchCallback.search(searchRequest);
        }
    }


    public LiveData<SearchModel.Data> getSearchData() {
        return searchData;
    }

    public final LiveData<Boolean> isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * Observers first receive an empty Data when a clear was requested, then the real data in a
     * second emission.
     */
    public void setSearchData(SearchModel.Data searchDataModel) {
        if (Boolean.TRUE.equals(clearRequested.getValue())) {
            searchData.setValue(new SearchModel.Data());
        }
        searchData.setValue(searchDataModel);
    }


    @Override
    public void onResult(SearchModel searchModel, int pageNumber) {
        ArrayList<ItemSearchModel> list;
        isLoadingMore.setValue(false);
        SearchModel.Data data = searchModel.getData();
        if (!(data == null || (list = data.getItems()) == null)) {
            setLoading(true);
            setPage(pageNumber);
            LinksModel links = searchModel.getData().getLinks();
            String next = links != null ? links.getNext() : null;
            // The last page has no next link: null is stored, so no further page is asked for.
            setNextLink(next);
            ArrayList<ItemSearchModel> list2 = null;
            // Append the new page to the items already loaded
            if (searchData.getValue() != null) {
                SearchModel.Data data2 = this.searchData.getValue();
                ArrayList<ItemSearchModel> items = data2 != null ? data2.getItems() : null;
                if (items != null) {
                    items.addAll(list);
                }
            }
            SearchModel.Data data3 = searchModel.getData();
            SearchModel.Data data4 = this.searchData.getValue();
            if (data4 != null) {
                list2 = data4.getItems();
            }
            if (list2 != null) {
                data3.setItems(list2);
                this.searchData.postValue(searchModel.getData());
                return;
            }
            // Reached when there is no earlier result, or it has no item list to carry over.
            throw new NullPointerException();
        }
    }

    @Override
    public void onResult(SearchModel searchModel, String textQuery) {
        isLoadingMore.setValue(false);
        SearchModel.Data data = searchModel.getData();
        if (data != null) {
            setPage(1);
            data.setTextQuery(textQuery);
            LinksModel links = searchModel.getData().getLinks();
            String next = links != null ? links.getNext() : null;
            if (next != null) {
                setNextLink(next);
                setSearchData(data);
                return;
            }
            // A single page has no next link; null replaces an earlier query's link.
            setNextLink(null);
            setSearchData(data);
        }
    }

    /**
     * Follows a paging endpoint, with the same lazy callback creation as search(). Unlike
     * search(), it neither sets the loading flag nor changes the query.
     */
    public final void searchEndpoint(String endPoint, int pageNumber) {
        if (searchCallback == null) {
            searchCallback = SearchPresenter.factory.create(this);
            if (searchCallback != null) {
                searchCallback.searchEndpoint(endPoint, pageNumber);
            } else {
                return;
            }
        } else {
            searchCallback.searchEndpoint(endPoint, pageNumber);
        }
    }

    public final void setLoading(boolean loading) {
        isLoading.setValue(loading);
    }

    /**
     * isLoadingMore is true between onPause and onStop, and false after onStop or any result.
     */
    @Override
    public void onPause() {
        isLoadingMore.setValue(true);
    }

    @Override
    public void onStop() {
        isLoadingMore.setValue(false);
    }

    public final void requestClear() {
        clearRequested.setValue(true);
    }

    /**
     * Ignores modelClass and always builds a SearchViewModel with the stored Application, so the
     * unchecked cast fails if another class is requested.
     */
    public static final class SearchViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;


        public SearchViewModelFactory(Application application) {
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T)new SearchViewModel(application);
        }
    }

    public SearchViewModel(Application application) {
        super(application);

        page = new MutableLiveData<>();
        nextLink = new MutableLiveData<>();
        isLoadingMore = new MutableLiveData<>();
        clearRequested.setValue(false);
        page.setValue(1);
        SearchRequest.Builder builder = new SearchRequest.Builder();
        builder.setParam1("");
        // An initial search is sent as soon as the view model exists.
        search(builder.build());
    }
}
