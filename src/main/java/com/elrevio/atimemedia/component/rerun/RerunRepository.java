/*
 * Sends rerun, sub rerun, subscription and vote requests through RerunApi and hands every answer
 * to the one RerunListener given at construction. Each method builds the API with ApiFactory, runs
 * the request on Schedulers.io() and delivers the result on the Android main thread. Most methods
 * call listener.onPause() when the chain is subscribed and listener.onStart() when it ends;
 * loadSubRerun and loadSubRerunAt call neither. The Disposable returned by subscribe is dropped,
 * which the CheckResult suppression allows, so nothing here cancels a request once it has been
 * sent.
 */
package com.elrevio.atimemedia.component.rerun;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.RerunModel;
import com.elrevio.atimemedia.data.model.SubRerunModel;
import com.elrevio.atimemedia.data.model.SubscribeModel;
import com.elrevio.atimemedia.data.model.VoteModel;
import com.elrevio.atimemedia.data.api.RerunApi;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds one listener and sends every rerun request to the same fixed base URL. Each failure prints
 * its stack trace and calls listener.onStop(), so the listener's loading state is cleared on
 * errors too.
 */
public final class RerunRepository implements RerunRepositoryContract {
    /**
     * Shared factory: the nested class has a private constructor, so outside code gets a factory
     * only through this field, while RerunRepository itself can still be built with its public
     * constructor.
     */
    public static final RerunRepositoryFactory FACTORY = new RerunRepositoryFactory();
    /**
     * Receives every success, pause, start and stop callback; the anonymous observers below reach
     * it through getListener.
     */
    private final RerunListener listener;

    /**
     * Callbacks this repository drives; onPause, onStart and onStop come from TimeListener and are
     * called around requests and on failure.
     */
    public interface RerunListener extends TimeListener {
        /**
         * Rerun loaded
         * @param rerunModel rerun model data
         */
        void onRerunLoaded(RerunModel rerunModel);

        /**
         * Vote success
         * @param voteModel voting data
         */
        void onVoted(VoteModel voteModel);

        /**
         * Subscribed success
         * @param subscribeModel data
         */
        void onSubscribed(SubscribeModel subscribeModel);

        /**
         * Subscribed with FCM success
         * @param subscribeModel data
         * @param endPoint UrlApi
         * @param fcm Firebase Token
         */
        void onSubscribedWithFcm(SubscribeModel subscribeModel, String endPoint, String fcm);

        /**
         * Subscription changed
         * @param subscribeModel data
         * @param endPoint UrlApi
         * @param fcm Firebase Token
         */
        void onSubscriptionChanged(SubscribeModel subscribeModel, String endPoint, String fcm);

        /**
         * Sub rerun loaded
         * @param subRerunModel rerun sub data
         */
        void onSubRerunLoaded(SubRerunModel subRerunModel);

        /**
         * Sub rerun loaded
         * @param subRerunModel rerun sub data
         */
        void onSubRerunAdded(SubRerunModel subRerunModel);
    }

    public static final class RerunRepositoryFactory {
        private RerunRepositoryFactory() {
        }

        /**
         * Builds a new repository on each call; nothing is cached or shared between the instances
         * it returns.
         */
        public final RerunRepository create(RerunListener listener) {
            return new RerunRepository(listener);
        }
    }

    /**
     * The listener is stored as given; a null listener only fails later, when the first callback
     * is made on it.
     */
    public RerunRepository(RerunListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadRerun(String endPoint) {
        // Fetches the rerun at endPoint and passes it to onRerunLoaded; onPause runs as soon as
        // the chain is subscribed, before the request goes out.
        ApiFactory.Companion.create("https://api.media-app.example/", RerunApi.class).getRerun(endPoint).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                RerunRepository.getListener(RerunRepository.this).onPause();
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                // doFinally sits upstream of observeOn, so onStart is not moved to the main
                // thread; it runs after success, after failure and after a dispose.
                RerunRepository.getListener(RerunRepository.this).onStart();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RerunModel>() {
            @Override
            public final void accept(RerunModel rerunModel) {
                // A successful request never calls onStop; the listener is expected to clear its
                // own loading state in onRerunLoaded.
                RerunListener listener = RerunRepository.getListener(RerunRepository.this);
                listener.onRerunLoaded(rerunModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                throwable.printStackTrace();
                RerunRepository.getListener(RerunRepository.this).onStop();
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void subscribeWithFcm(final String endPoint, String action, final String fcm) {
        // Posts action and fcm to endPoint; endPoint and fcm are final so the success callback can
        // hand the same values to onSubscribedWithFcm.
        ApiFactory.Companion.create("https://api.media-app.example/", RerunApi.class).postSubscribe(endPoint, action, fcm).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                RerunRepository.getListener(RerunRepository.this).onPause();
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                RerunRepository.getListener(RerunRepository.this).onStart();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SubscribeModel>() {
            @Override
            public final void accept(SubscribeModel subscribeModel) {
                RerunListener listener = RerunRepository.getListener(RerunRepository.this);
                listener.onSubscribedWithFcm(subscribeModel, endPoint, fcm);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                throwable.printStackTrace();
                RerunRepository.getListener(RerunRepository.this).onStop();
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void toggleSubscription(final String endPoint, String action, final String fcm) {
        // Sends the same request as subscribeWithFcm, but success goes to onSubscriptionChanged. The view
        // model then sends a second postSubscribe through subscribe, so one toggle makes two
        // requests.
        ApiFactory.Companion.create("https://api.media-app.example/", RerunApi.class).postSubscribe(endPoint, action, fcm).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                RerunRepository.getListener(RerunRepository.this).onPause();
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                RerunRepository.getListener(RerunRepository.this).onStart();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SubscribeModel>() {
            @Override
            public final void accept(SubscribeModel subscribeModel) {
                RerunListener listener = RerunRepository.getListener(RerunRepository.this);
                listener.onSubscriptionChanged(subscribeModel, endPoint, fcm);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                throwable.printStackTrace();
                RerunRepository.getListener(RerunRepository.this).onStop();
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadSubRerun(final String endPoint) {
        // Fetches one sub rerun for onSubRerunLoaded without onPause or onStart, so this request
        // never marks the listener as loading; a failure still calls onStop.
        ApiFactory.Companion.create("https://api.media-app.example/", RerunApi.class).getSubRerun(endPoint).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SubRerunModel>() {
            @Override
            public final void accept(SubRerunModel subRerunModel) {
                RerunListener listener = RerunRepository.getListener(RerunRepository.this);
                listener.onSubRerunLoaded(subRerunModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                throwable.printStackTrace();
                RerunRepository.getListener(RerunRepository.this).onStop();
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadSubRerunAt(String endPoint, final int index, final RerunModel.ItemModel itemModel) {
        // Fetches the sub rerun for one rerun item; index is that item's position and itemModel
        // the item itself, both captured for the success callback.
        ApiFactory.Companion.create("https://api.media-app.example/", RerunApi.class).getSubRerun(endPoint).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SubRerunModel>() {
            @Override
            public final void accept(SubRerunModel subRerunModel) {
                // The index set here is the key SubRerunIndexComparator sorts by once all answers
                // of a batch have arrived.
                subRerunModel.setIndex(index);
                SubRerunModel.Data data = subRerunModel.getData();
                // The response's own title is moved to subTitle before the item's title overwrites
                // it; swapping the two steps would put the item title in both fields. Example:
                // response title "Week 3" and item title "Finals" end as subTitle "Week 3" and
                // title "Finals".
                if (data != null) {
                    SubRerunModel.Data currentData = subRerunModel.getData();
                    data.setSubTitle(currentData != null ? currentData.getTitle() : null);
                }
                SubRerunModel.Data titledData = subRerunModel.getData();
                if (titledData != null) {
                    titledData.setTitle(itemModel.getTitle());
                }
                RerunListener listener = RerunRepository.getListener(RerunRepository.this);
                listener.onSubRerunAdded(subRerunModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                throwable.printStackTrace();
                RerunRepository.getListener(RerunRepository.this).onStop();
                // The failed item still counts as answered, so the other items are shown.
                RerunRepository.getListener(RerunRepository.this).onSubRerunAdded(new SubRerunModel());
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void subscribe(String endPoint, String action, String fcm) {
        // Posts action and fcm to endPoint and reports only the reply to onSubscribed; the view
        // model calls this with the action it picked in onSubscriptionChanged.
        ApiFactory.Companion.create("https://api.media-app.example/", RerunApi.class).postSubscribe(endPoint, action, fcm).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                RerunRepository.getListener(RerunRepository.this).onPause();
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                RerunRepository.getListener(RerunRepository.this).onStart();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SubscribeModel>() {
            @Override
            public final void accept(SubscribeModel subscribeModel) {
                RerunListener listener = RerunRepository.getListener(RerunRepository.this);
                listener.onSubscribed(subscribeModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                throwable.printStackTrace();
                RerunRepository.getListener(RerunRepository.this).onStop();
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void vote(String endPoint) {
        // The vote request always sends the fixed value "rating" as its second argument; only
        // endPoint varies between calls.
        ApiFactory.Companion.create("https://api.media-app.example/", RerunApi.class).postVote(endPoint, "rating").subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                RerunRepository.getListener(RerunRepository.this).onPause();
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                RerunRepository.getListener(RerunRepository.this).onStart();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VoteModel>() {
            @Override
            public final void accept(VoteModel voteModel) {
                RerunListener listener = RerunRepository.getListener(RerunRepository.this);
                listener.onVoted(voteModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                throwable.printStackTrace();
                RerunRepository.getListener(RerunRepository.this).onStop();
            }
        });
    }

    /**
     * Static accessor every anonymous observer uses to reach the listener field of its enclosing
     * repository.
     */
    public static final RerunListener getListener(RerunRepository rerunRepository) {
        return rerunRepository.listener;
    }
}
