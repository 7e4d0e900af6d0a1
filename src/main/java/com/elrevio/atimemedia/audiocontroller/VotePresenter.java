package com.elrevio.atimemedia.audiocontroller;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.base.ApiResponse;
import com.elrevio.atimemedia.data.model.VoteModel;
import com.elrevio.atimemedia.data.api.RatingApi;
import com.elrevio.atimemedia.remote.data.api.VoteService;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

import f.r.b.f_2;

public final class VotePresenter implements VoteApi {
    private final VotePresenter.VoteListener listener;
    public static final VotePresenter.Factory factory = new Factory(null);

    @Override
    @SuppressLint({"CheckResult"})
    public void loadVote(String endPoint) {
        f_2.b(endPoint, "endPoint");
        // Every call builds a fresh service for the same base URL; the subscription is not kept,
        // so it cannot be cancelled and a late result still reaches the listener.
        ApiFactory.companion.create("https://api.mediahub.example/", VoteService.class).getVote(endPoint).b(e.b.t.b_2.a()).a(e.b.m.b.a_2.a()).a(new e.b.p.d_2<VoteModel>() {
            @Override
            public final void a(VoteModel voteModel) {
                // A null result is dropped without any callback, so the listener's loading state
                // is left as it was.
                if (voteModel != null) {
                    VotePresenter.getListener(VotePresenter.this).onVoteLoaded(voteModel);
                }
            }
        }, new e.b.p.d_2<Throwable>() {
            @Override
            public final void a(Throwable throwable) {
                // Failures only reach the listener as onStop, which clears the loading flags; the
                // error itself is only printed.
                VotePresenter.getListener(VotePresenter.this).onStop();
                throwable.printStackTrace();
            }
        });
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void sendMessage(String message, String endPoint) {
        f_2.b(message, "message");
        f_2.b(endPoint, "endPoint");
        // The literal "message" is sent with the text and endpoint; sendRating below sends
        // "rating" in the same position.
        ApiFactory.companion.create("https://api.mediahub.example/", RatingApi.class).sendMessage(message, endPoint, "message").b(e.b.t.b_2.a()).a(e.b.m.b.a_2.a()).a(new e.b.p.d_2<ApiResponse>() {
            @Override
            public final void a(ApiResponse baseOperationStatus) {
                if (baseOperationStatus != null) {
                    VotePresenter.getListener(VotePresenter.this).onMessageSent(baseOperationStatus);
                }
            }
        }, new e.b.p.d_2<Throwable>() {
            @Override
            public final void a(Throwable throwable) {
                // Send failures report onError rather than onStop, so loading flags are not reset
                // here.
                VotePresenter.getListener(VotePresenter.this).onError();
                throwable.printStackTrace();
            }
        });
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void rate(String endPoint) {
        f_2.b(endPoint, "endPoint");
        // Here the loading callback is attached after the subscribeOn call, so onRatingLoading
        // runs as the subscription starts rather than before it.
        ApiFactory.companion.create("https://api.mediahub.example/", RatingApi.class).sendRating(endPoint, "rating").b(e.b.t.b_2.a()).a(new e.b.p.d_2<e.b.n.b_2>() {
            @Override
            public final void a(e.b.n.b_2 it) {
                VotePresenter.getListener(VotePresenter.this).onRatingLoading();
            }
        }).a(e.b.m.b.a_2.a()).a(new e.b.p.d_2<VoteModel>() {
            @Override
            public final void a(VoteModel voteModel) {
                if (voteModel != null) {
                    VotePresenter.getListener(VotePresenter.this).onRatingUp(voteModel);
                }
            }
        }, new e.b.p.d_2<Throwable>() {
            @Override
            public final void a(Throwable throwable) {
                VotePresenter.getListener(VotePresenter.this).onStop();

                throwable.printStackTrace();
            }
        });
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void rateWithRefresh(String endPoint) {
        f_2.b(endPoint, "endPoint");
        // Unlike rate, onRatingStarted is attached before subscribeOn, so it is registered on the
        // source directly; a VoteModel result goes to onRatingDown, not onRatingUp.
        ApiFactory.companion.create("https://api.mediahub.example/", RatingApi.class).sendRating(endPoint, "rating").a(new e.b.p.d_2<e.b.n.b_2>() {
            @Override
            public final void a(e.b.n.b_2 it) {
                VotePresenter.getListener(VotePresenter.this).onRatingStarted();
            }
        }).b(e.b.t.b_2.a()).a(e.b.m.b.a_2.a()).a(new e.b.p.d_2<VoteModel>() {
            @Override
            public final void a(VoteModel voteModel) {
                if (voteModel != null) {
                    VotePresenter.getListener(VotePresenter.this).onRatingDown(voteModel);
                }
            }
        }, new e.b.p.d_2<Throwable>() {
            @Override
            public final void a(Throwable throwable) {
                VotePresenter.getListener(VotePresenter.this).onStop();

                throwable.printStackTrace();
            }
        });
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void loadVoteRecord(String endPoint) {
        f_2.b(endPoint, "endPoint");
        // Same request as loadVote, but the result goes to onVoteRefreshed so observers can tell a
        // refresh from a first load.
        ApiFactory.companion.create("https://api.mediahub.example/", VoteService.class).getVote(endPoint).b(e.b.t.b_2.a()).a(e.b.m.b.a_2.a()).a(new e.b.p.d_2<VoteModel>() {
            @Override
            public final void a(VoteModel voteModel) {
                if (voteModel != null) {
                    VotePresenter.getListener(VotePresenter.this).onVoteRefreshed(voteModel);
                }
            }
        }, new e.b.p.d_2<Throwable>() {
            @Override
            public final void a(Throwable throwable) {
                VotePresenter.getListener(VotePresenter.this).onStop();

                throwable.printStackTrace();
            }
        });
    }

    /**
     * Static accessor used by the anonymous callbacks to reach the listener field.
     */
    public static final VotePresenter.VoteListener getListener(VotePresenter presenter) {
        return presenter.listener;
    }

    /**
     * The listener is required; every network result is routed to it.
     */
    public VotePresenter(VotePresenter.VoteListener listener) {
        f_2.b(listener, "listener");
        this.listener = listener;
    }

    public static final class Factory {
        public final VotePresenter create(VotePresenter.VoteListener listener) {
            f_2.b(listener, "listener");
            return new VotePresenter(listener);
        }

        private Factory() {
        }

        public Factory(f.r.b.d_2 constructorMarker) {
            this();
        }
    }

    /**
     * All callbacks may be invoked on whatever scheduler the chain observes on, after the caller
     * has moved on.
     */
    public interface VoteListener extends TimeListener {
        void onVoteLoaded(VoteModel voteModel);

        void onMessageSent(ApiResponse status);

        void onError();

        void onRatingUp(VoteModel voteModel);

        void onRatingStarted();

        void onVoteRefreshed(VoteModel voteModel);

        void onRatingLoading();

        void onRatingDown(VoteModel voteModel);
    }
}
