package com.elrevio.atimemedia.component.search;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.SearchModel;
import com.elrevio.atimemedia.data.api.SearchApi;
import com.elrevio.atimemedia.network.service.request.SearchRequest;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

/**
 * Runs search calls and reports progress and results through the state listener.
 */
public final class SearchPresenter implements SearchCallback {

    private final SearchPresenter.SearchStateCallback stateListener;

    public SearchPresenter(SearchStateCallback searchStateListener) {
        this.stateListener = searchStateListener;
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void search(final SearchRequest searchRequest) {
        // A fresh API client is created on every call.
        ApiFactory.Companion.create("https://api.streaming.example/", SearchApi.class)
                .getSearchByParam(searchRequest.getParam1())
                .b(e.b.t.b_2.a())
                .a(new e.b.p.d_2<e.b.n.b_2>() {
            @Override
            public final void a(e.b.n.b_2 it) {
                SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                // onPause is the name of the listener's progress hook, called when the request is
                // subscribed.
                listener.onPause();
            }
        }).a(new e.b.p.a_2() {
            @Override
            public final void run() {
                SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                // onStart is called when the stream terminates, after either success or error.
                listener.onStart();
            }
        }).a(e.b.m.b.a_2.a()).a(new e.b.p.d_2<SearchModel>() {
            @Override
            public final void a(SearchModel model) {
                // A response without data counts as a failure and reports onStop, not an empty
                // result.
                if (model.getData() != null) {
                    SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                    // The query is passed back with the result so the caller can match it to what
                    // was asked for.
                    listener.onResult(model, searchRequest.getParam1());
                } else {
                    SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                    listener.onStop();
                }

            }
        }, new e.b.p.d_2<Throwable>() {
            @Override
            public final void a(Throwable throwable) {
                // Errors are only logged and turned into onStop; the caller gets no details.
                throwable.printStackTrace();
                SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                listener.onStop();
            }
        });
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void searchEndpoint(final String endPoint, final int page) {
        ApiFactory.Companion.create("https://api.streaming.example/", SearchApi.class)
                .getSearch(endPoint)
                .b(e.b.t.b_2.a())
                .a(new e.b.p.d_2<e.b.n.b_2>() {
            @Override
            public final void a(e.b.n.b_2 it) {
                SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                listener.onPause();
            }
        }).a(new e.b.p.a_2() {
            @Override
            public final void run() {
                SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                listener.onStart();
            }
        }).a(e.b.m.b.a_2.a()).a(new e.b.p.d_2<SearchModel>() {
            @Override
            public final void a(SearchModel model) {
                if (model.getData() != null) {
                    SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                    listener.onResult(model, page);
                } else {
                    SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                    listener.onStop();
                }

            }
        }, new e.b.p.d_2<Throwable>() {
            @Override
            public final void a(Throwable throwable) {
                throwable.printStackTrace();
                SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                listener.onStop();
            }
        });
    }

    /**
     * Progress hooks come from TimeListener; the two onResult overloads separate paged endpoint
     * results from query results.
     */
    public interface SearchStateCallback extends TimeListener {
        void onResult(SearchModel searchModel, int page);

        void onResult(SearchModel searchModel, String param1);
    }


    public final static class SearchPresenterFactory {
        private SearchPresenterFactory() {
        }

        public final SearchPresenter create(SearchStateCallback searchStateListener) {
            return new SearchPresenter(searchStateListener);
        }
    }

    /**
     * Shared factory instance; each create call returns a new presenter.
     */
    public final static SearchPresenter.SearchPresenterFactory factory = new SearchPresenterFactory();

}
