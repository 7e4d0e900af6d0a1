/*
 * Holds the state for the vote and playback screen in LiveData fields, fed by two helpers it
 * creates with itself as their listener. One helper is this package's VotePresenter (as VoteApi);
 * the other is the VoteActions presenter from the vote.presenter package. Request methods pass an
 * endpoint to one helper. Results come back through callbacks that each write one MutableLiveData,
 * which is exposed read-only by a getter, and clear methods set one-shot results back to null once
 * the UI has used them. play, pause, fastForward, rewind and fireStart only set values for
 * observers to act on.
 */
package com.elrevio.atimemedia.audiocontroller;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elrevio.atimemedia.base.ApiResponse;
import com.elrevio.atimemedia.data.model.VoteModel;
import com.elrevio.atimemedia.vote.presenter.VotePresenter.VoteView;
import com.elrevio.atimemedia.vote.presenter.VoteActions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements both listener interfaces so that each helper can report to the same object.
 */
public final class VoteViewModel extends AndroidViewModel implements VotePresenter.VoteListener, VoteView {
    /**
     * Each MutableLiveData holds the latest value for observers; the clear methods set it back to null so a
     * consumed result is not delivered again.
     */
    private MutableLiveData<Object> startSignal;
    private MutableLiveData<VoteModel> voteResult;
    /**
     * Result of loadVoteRecord, set by onVoteRefreshed.
     */
    private MutableLiveData<VoteModel> voteRefresh;
    /**
     * Result of loadVote, set by onVoteLoaded.
     */
    private MutableLiveData<VoteModel> voteLoaded;
    /**
     * Holds 10 after rewind is called, and forwardSeconds below holds 30 after fastForward.
     */
    private MutableLiveData<Object> rewindSeconds;
    private MutableLiveData<Object> forwardSeconds;
    private MutableLiveData<Object> pauseSignal;
    private MutableLiveData<Object> playSignal;
    /**
     * Set by onRatingSubmitted.
     */
    private MutableLiveData<VoteModel> upVotes;
    /**
     * Result of rateWithRefresh, set by onRatingDown.
     */
    private MutableLiveData<VoteModel> downVote;
    /**
     * Result of rate, set by onRatingUp.
     */
    private MutableLiveData<VoteModel> ratingResult;
    /**
     * The VoteActions helper that handles submitRating and loadRating.
     */
    private VoteActions repository;
    /**
     * Set true by onPause and false by onStop or onRatingSubmitted.
     */
    private MutableLiveData<Boolean> loading;
    /**
     * True from the start of rate until onRatingUp or onStop.
     */
    private MutableLiveData<Boolean> ratingLoading;
    /**
     * True from the start of rateWithRefresh until onRatingDown or onStop.
     */
    private MutableLiveData<Boolean> ratingInProgress;
    private VoteApi voteApi;
    /**
     * Holds "SEND_MESSAGE_SUCCESS", "SEND_MESSAGE_FAIL" or null after clearMessageStatus.
     */
    private MutableLiveData<String> messageStatus;

    @Override
    public void onStart() {
    }

    @Override
    public void onVoteRefreshed(VoteModel voteModel) {
        Intrinsics.checkParameterIsNotNull(voteModel, "voteModel");
        this.voteRefresh.setValue(voteModel);
    }

    @Override
    public void onPause() {
        this.loading.setValue(true);
    }

    @Override
    public void onVoteLoaded(VoteModel voteModel) {
        Intrinsics.checkParameterIsNotNull(voteModel, "voteModel");
        this.voteLoaded.setValue(voteModel);
    }

    /**
     * VotePresenter calls this on every failure except a sendMessage failure, so all three busy
     * flags end false whichever request failed.
     */
    @Override
    public void onStop() {
        // ratingInProgress uses postValue here while other fields use setValue, so its update is
        // posted rather than set directly.
        this.ratingInProgress.postValue(false);
        this.ratingLoading.setValue(false);
        this.loading.setValue(false);

    }

    @Override
    public void onRatingDown(VoteModel voteModel) {
        Intrinsics.checkParameterIsNotNull(voteModel, "voteModel");
        // Ends the busy state set by onRatingStarted before the result is published.
        this.ratingInProgress.postValue(false);
        this.downVote.setValue(voteModel);
    }

    @Override
    public void onRatingLoaded(VoteModel voteModel) {
        Intrinsics.checkParameterIsNotNull(voteModel, "voteModel");
        // Results from the rating repository's load path land in voteResult, shared with
        // clearVoteResult and resetVoteResult.
        this.voteResult.setValue(voteModel);
    }

    @Override
    public void onError() {
        // Reached only from a failed sendMessage request, which maps to the same status as a
        // response whose success flag is false.
        this.messageStatus.setValue("SEND_MESSAGE_FAIL");
    }

    @Override
    public void onRatingUp(VoteModel voteModel) {
        Intrinsics.checkParameterIsNotNull(voteModel, "voteModel");
        // Ends the busy state set by onRatingLoading, then publishes the rate result.
        this.ratingLoading.setValue(false);
        this.ratingResult.setValue(voteModel);
    }

    public final LiveData<VoteModel> getRatingResult() {
        return this.ratingResult;
    }

    @Override
    public void onMessageSent(ApiResponse baseOperationStatus) {
        Intrinsics.checkParameterIsNotNull(baseOperationStatus, "baseOperationStatus");
        // The flag can be null. For example, success=true gives "SEND_MESSAGE_SUCCESS" and false
        // gives "SEND_MESSAGE_FAIL", but null leaves messageStatus unchanged, so observers get no
        // update.
        Boolean success = baseOperationStatus.getSuccess();
        if(success != null) {
            if(success.booleanValue()) {
                this.messageStatus.setValue("SEND_MESSAGE_SUCCESS");
            } else {
                this.messageStatus.setValue("SEND_MESSAGE_FAIL");
            }
        }

    }

    @Override
    public void onRatingSubmitted(VoteModel voteModel) {
        Intrinsics.checkParameterIsNotNull(voteModel, "voteModel");
        // Clears the general loading flag, not ratingLoading, then publishes the submitted rating.
        this.loading.setValue(false);
        this.upVotes.setValue(voteModel);
    }

    public final LiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final LiveData<Boolean> getRatingInProgress() {
        return this.ratingInProgress;
    }

    public final LiveData<Boolean> getRatingLoading() {
        return this.ratingLoading;
    }

    @Override
    public void onRatingStarted() {
        this.ratingInProgress.postValue(true);

    }

    @Override
    public void onRatingLoading() {
        this.ratingLoading.setValue(true);
    }

    public final void clearVoteResult() {
        // Same effect as resetVoteResult; both set voteResult to null.
        this.voteResult.setValue(null);
    }

    public final LiveData<VoteModel> getVoteResult() {
        return this.voteResult;
    }

    public final void clearVoteRefresh() {
        this.voteRefresh.setValue(null);
    }

    public final LiveData<VoteModel> getVoteRefresh() {
        return this.voteRefresh;
    }

    public final void clearVoteLoaded() {
        this.voteLoaded.setValue(null);
    }

    public final LiveData<VoteModel> getVoteLoaded() {
        return this.voteLoaded;
    }

    public final void clearMessageStatus() {
        this.messageStatus.setValue(null);
    }

    public final LiveData<String> getMessageStatus() {
        return this.messageStatus;
    }

    public final void clearRatingResult() {
        this.ratingResult.setValue(null);
    }

    public final LiveData<Object> getRewindSeconds() {
        return this.rewindSeconds;
    }

    public final void clearDownVote() {
        this.downVote.setValue(null);
    }

    public final LiveData<Object> getForwardSeconds() {
        return this.forwardSeconds;
    }

    public final LiveData<Object> getPauseSignal() {
        return this.pauseSignal;
    }

    public final LiveData<Object> getPlaySignal() {
        return this.playSignal;
    }

    public final LiveData<Object> getStartSignal() {
        return this.startSignal;
    }

    public final void play() {
        // LiveData notifies observers on each setValue even when the value is unchanged, so
        // repeated play or pause calls each reach observers.
        this.playSignal.setValue(true);
    }

    public final void pause() {
        this.pauseSignal.setValue(true);
    }

    public final void fastForward() {
        // Sets 30 on every call, so each call produces a new forward event of the same size.
        this.forwardSeconds.setValue(30);
    }

    public final void rewind() {
        this.rewindSeconds.setValue(10);
    }

    public final void fireStart() {
        this.startSignal.setValue(true);
    }

    public final void resetVoteResult() {
        this.voteResult.setValue(null);
    }

    public final LiveData<VoteModel> getUpVotes() {
        return this.upVotes;
    }

    public final LiveData<VoteModel> getDownVote() {
        return this.downVote;
    }

    /**
     * Forwards to VotePresenter; the outcome arrives as onRatingLoading, then onRatingUp or
     * onStop.
     */
    public final void rate(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        VoteApi api = this.voteApi;
        if(api != null) {
            api.rate(endPoint);
        }

    }

    /**
     * The outcome arrives as onRatingStarted, then onRatingDown or onStop.
     */
    public final void rateWithRefresh(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        VoteApi api = this.voteApi;
        if(api != null) {
            api.rateWithRefresh(endPoint);
        }

    }

    /**
     * Goes to the VoteActions helper rather than VotePresenter.
     */
    public final void submitRating(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        VoteActions actions = this.repository;
        if(actions != null) {
            actions.submitRating(endPoint);
        }

    }

    public final void loadRating(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        VoteActions actions = this.repository;
        if(actions != null) {
            actions.loadRating(endPoint);
        }

    }

    /**
     * A successful result arrives through onVoteLoaded; a failure arrives through onStop.
     */
    public final void loadVote(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        VoteApi api = this.voteApi;
        if(api != null) {
            api.loadVote(endPoint);
        }

    }

    /**
     * The outcome arrives as onMessageSent or onError, and both write messageStatus.
     */
    public final void sendMessage(String message, String endPoint) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        VoteApi api = this.voteApi;
        if(api != null) {
            api.sendMessage(message, endPoint);
        }

    }

    /**
     * A successful result arrives through onVoteRefreshed, which keeps it apart from loadVote's
     * result.
     */
    public final void loadVoteRecord(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        VoteApi api = this.voteApi;
        if(api != null) {
            api.loadVoteRecord(endPoint);
        }

    }

    public VoteViewModel(Application application) {
        super(application);
        Intrinsics.checkParameterIsNotNull(application, "application");
        this.playSignal = new MutableLiveData();
        this.pauseSignal = new MutableLiveData();
        this.rewindSeconds = new MutableLiveData();
        this.forwardSeconds = new MutableLiveData();
        // created but never stored
        new MutableLiveData();
        new MutableLiveData();
        this.startSignal = new MutableLiveData();
        new MutableLiveData();
        this.upVotes = new MutableLiveData();
        this.ratingResult = new MutableLiveData();
        this.downVote = new MutableLiveData();
        this.voteResult = new MutableLiveData();
        this.voteLoaded = new MutableLiveData();
        this.voteRefresh = new MutableLiveData();
        this.loading = new MutableLiveData();
        this.ratingLoading = new MutableLiveData();
        this.ratingInProgress = new MutableLiveData();
        this.messageStatus = new MutableLiveData();
        // Both helpers get this view model as their listener, so every result updates the fields
        // above; the fields must be created before this point.
        this.voteApi = VotePresenter.factory.create(this);
        // Uses the VotePresenter from the vote.presenter package, whose name is written in full
        // because it matches this package's presenter.
        this.repository = com.elrevio.atimemedia.vote.presenter.VotePresenter.FACTORY.create(this);
    }

}
