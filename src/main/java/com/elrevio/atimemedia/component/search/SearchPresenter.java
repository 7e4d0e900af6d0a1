/*
 * Runs search requests against the streaming API with RxJava and reports their progress to the
 * SearchStateCallback given at construction. Each call builds the API through ApiFactory, runs the
 * request on the io scheduler and delivers on the main thread. The listener gets onPause on
 * subscription, then onResult or onStop, and finally onStart once the stream ends. The two methods
 * differ only in the API call made and in whether the result comes back tagged with the request's
 * param1 or a page number. The static factory creates new presenters.
 */
package com.elrevio.atimemedia.component.search;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.SearchModel;
import com.elrevio.atimemedia.data.api.SearchApi;
import com.elrevio.atimemedia.network.service.request.SearchRequest;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class SearchPresenter implements SearchCallback {

    /**
     * Must not be null, since every lifecycle step calls it without a check.
     */
    private final SearchPresenter.SearchStateCallback stateListener;

    public SearchPresenter(SearchStateCallback searchStateListener) {
        this.stateListener = searchStateListener;
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void search(final SearchRequest searchRequest) {
        ApiFactory.Companion.create("https://api.streaming.example/", SearchApi.class)
                .getSearchByParam(searchRequest.getParam1())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                // onPause fires when the subscription is made, before any response arrives.
                SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                listener.onPause();
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                // onStart runs on the main thread at the end, after either the result or the error.
                listener.onStart();
            }
        }).subscribe(new Consumer<SearchModel>() {
            @Override
            public final void accept(SearchModel model) {
                // A response with null data counts as a failure and ends in onStop, like a thrown
                // error, so onResult only ever receives non-null data.
                if (model.getData() != null) {
                    SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                    listener.onResult(model, searchRequest.getParam1());
                } else {
                    SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                    listener.onStop();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // The error is printed and otherwise swallowed; the listener only learns that the
                // search stopped.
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
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                listener.onPause();
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                // As in search, this runs after onResult or onStop, so onStart comes last.
                listener.onStart();
            }
        }).subscribe(new Consumer<SearchModel>() {
            @Override
            public final void accept(SearchModel model) {
                if (model.getData() != null) {
                    SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                    listener.onResult(model, page);
                } else {
                    SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                    listener.onStop();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                throwable.printStackTrace();
                SearchPresenter.SearchStateCallback listener = SearchPresenter.this.stateListener;
                listener.onStop();
            }
        });
    }

    /**
     * Adds two result callbacks to the onPause, onStart and onStop inherited through TimeListener;
     * the int overload receives searchEndpoint's page.
     */
    public interface SearchStateCallback extends TimeListener {
        void onResult(SearchModel searchModel, int page);

        void onResult(SearchModel searchModel, String param1);
    }


    public final static class SearchPresenterFactory {
        private SearchPresenterFactory() {
        }

        /**
         * Returns a new presenter on each call; nothing is cached or shared.
         */
        public final SearchPresenter create(SearchStateCallback searchStateListener) {
            return new SearchPresenter(searchStateListener);
        }
    }

    public final static SearchPresenter.SearchPresenterFactory factory = new SearchPresenterFactory();

}
