package com.elrevio.atimemedia.audiocontroller;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.elrevio.atimemedia.base.ApiResponse;
import com.elrevio.atimemedia.data.model.VoteModel;
import com.elrevio.atimemedia.ui.vote.presenter.RatingPresenter;
import com.elrevio.atimemedia.ui.vote.presenter.RatingPresenter.VoteView;
import com.elrevio.atimemedia.vote.presenter.VoteActions;

import f.r.b.f_2;

public final class VoteViewModel extends AndroidViewModel implements VotePresenter.VoteListener, VoteView {
    /**
     * Each q holds the latest value for observers; the clear methods set it back to null so a
     * consumed result is not delivered again.
     */
    private q<Object> startSignal;
    private q<VoteModel> voteResult;
    private q<VoteModel> voteRefresh;
    private q<VoteModel> voteLoaded;
    private q<Object> pageLimit;
    private q<Object> timeoutSignal;
    private q<Object> refreshSignal;
    private q<Object> actionSignal;
    private q<VoteModel> upVotes;
    private q<VoteModel> downVote;
    private q<VoteModel> ratingResult;
    private VoteActions repository;
    private q<Boolean> loading;
    private q<Boolean> ratingLoading;
    private q<Boolean> ratingInProgress;
    private VoteApi voteApi;
    private q<String> messageStatus;

    @Override
    public void onStart() {
    }

    @Override
    public void onVoteRefreshed(VoteModel voteModel) {
        f_2.b(voteModel, "voteModel");
        this.voteRefresh.b(voteModel);
    }

    @Override
    public void onPause() {
        // onPause marks loading as true; only onStop or onRatingSubmitted set it back to false.
        this.loading.b(true);
    }

    @Override
    public void onVoteLoaded(VoteModel voteModel) {
        f_2.b(voteModel, "voteModel");
        this.voteLoaded.b(voteModel);
    }

    @Override
    public void onStop() {
        // ratingInProgress uses the a setter here while other fields use b, so its update may be
        // posted rather than set directly.
        this.ratingInProgress.a(false);
        this.ratingLoading.b(false);
        this.loading.b(false);

    }

    @Override
    public void onRatingDown(VoteModel voteModel) {
        f_2.b(voteModel, "voteModel");
        this.ratingInProgress.a(false);
        this.downVote.b(voteModel);
    }

    @Override
    public void onRatingRemoved(VoteModel voteModel) {
        f_2.b(voteModel, "voteModel");
        // Results from the rating repository's remove path land in voteResult, shared with
        // clearVoteResult and resetVoteResult.
        this.voteResult.b(voteModel);
    }

    @Override
    public void onError() {
        this.messageStatus.b("SEND_MESSAGE_FAIL");
    }

    @Override
    public void onRatingUp(VoteModel voteModel) {
        f_2.b(voteModel, "voteModel");
        this.ratingLoading.b(false);
        this.ratingResult.b(voteModel);
    }

    public final LiveData<VoteModel> getRatingResult() {
        return this.ratingResult;
    }

    @Override
    public void onMessageSent(ApiResponse baseOperationStatus) {
        f_2.b(baseOperationStatus, "baseOperationStatus");
        Boolean success = baseOperationStatus.getSuccess();
        // A response with a null success flag leaves messageStatus unchanged, so no success or
        // failure is shown.
        if(success != null) {
            if(success.booleanValue()) {
                this.messageStatus.b("SEND_MESSAGE_SUCCESS");
            } else {
                this.messageStatus.b("SEND_MESSAGE_FAIL");
            }
        }

    }

    @Override
    public void onRatingSubmitted(VoteModel voteModel) {
        f_2.b(voteModel, "voteModel");
        this.loading.b(false);
        this.upVotes.b(voteModel);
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
        this.ratingInProgress.a(true);

    }

    @Override
    public void onRatingLoading() {
        this.ratingLoading.b(true);
    }

    public final void clearVoteResult() {
        this.voteResult.b(null);
    }

    public final LiveData<VoteModel> getVoteResult() {
        return this.voteResult;
    }

    public final void clearVoteRefresh() {
        this.voteRefresh.b(null);
    }

    public final LiveData<VoteModel> getVoteRefresh() {
        return this.voteRefresh;
    }

    public final void clearVoteLoaded() {
        this.voteLoaded.b(null);
    }

    public final LiveData<VoteModel> getVoteLoaded() {
        return this.voteLoaded;
    }

    public final void clearMessageStatus() {
        this.messageStatus.b(null);
    }

    public final LiveData<String> getMessageStatus() {
        return this.messageStatus;
    }

    public final void clearRatingResult() {
        this.ratingResult.b(null);
    }

    public final LiveData<Object> getPageLimit() {
        return this.pageLimit;
    }

    public final void clearDownVote() {
        this.downVote.b(null);
    }

    public final LiveData<Object> getTimeoutSignal() {
        return this.timeoutSignal;
    }

    public final LiveData<Object> getRefreshSignal() {
        return this.refreshSignal;
    }

    public final LiveData<Object> getActionSignal() {
        return this.actionSignal;
    }

    public final LiveData<Object> getStartSignal() {
        return this.startSignal;
    }

    public final void triggerAction() {
        this.actionSignal.b(true);
    }

    public final void refresh() {
        this.refreshSignal.b(true);
    }

    public final void setTimeoutSeconds() {
        // Always publishes the fixed value 30; the method takes no argument.
        this.timeoutSignal.b(30);
    }

    public final void setPageLimit() {
        // Always publishes the fixed value 10.
        this.pageLimit.b(10);
    }

    public final void fireStart() {
        this.startSignal.b(true);
    }

    public final void resetVoteResult() {
        this.voteResult.b(null);
    }

    public final LiveData<VoteModel> getUpVotes() {
        return this.upVotes;
    }

    public final LiveData<VoteModel> getDownVote() {
        return this.downVote;
    }

    /**
     * These calls do nothing when voteApi is null; the constructor always sets it, so that only
     * matters if the field is changed later.
     */
    public final void rate(String endPoint) {
        f_2.b(endPoint, "endPoint");
        VoteApi api = this.voteApi;
        if(api != null) {
            api.rate(endPoint);
        }

    }

    public final void rateWithRefresh(String endPoint) {
        f_2.b(endPoint, "endPoint");
        VoteApi api = this.voteApi;
        if(api != null) {
            api.rateWithRefresh(endPoint);
        }

    }

    /**
     * Despite the name, this submits a rating through the repository rather than loading one.
     */
    public final void loadRating(String endPoint) {
        f_2.b(endPoint, "endPoint");
        VoteActions actions = this.repository;
        if(actions != null) {
            actions.submitRating(endPoint);
        }

    }

    /**
     * Despite the name, this removes the rating through the repository.
     */
    public final void rateVote(String endPoint) {
        f_2.b(endPoint, "endPoint");
        VoteActions actions = this.repository;
        if(actions != null) {
            actions.removeRating(endPoint);
        }

    }

    public final void loadVote(String endPoint) {
        f_2.b(endPoint, "endPoint");
        VoteApi api = this.voteApi;
        if(api != null) {
            api.loadVote(endPoint);
        }

    }

    public final void sendMessage(String message, String endPoint) {
        f_2.b(message, "message");
        f_2.b(endPoint, "endPoint");
        VoteApi api = this.voteApi;
        if(api != null) {
            api.sendMessage(message, endPoint);
        }

    }

    public final void loadVoteRecord(String endPoint) {
        f_2.b(endPoint, "endPoint");
        VoteApi api = this.voteApi;
        if(api != null) {
            api.loadVoteRecord(endPoint);
        }

    }

    public VoteViewModel(Application application) {
        super(application);
        f_2.b(application, "application");
        this.actionSignal = new q();
        this.refreshSignal = new q();
        this.pageLimit = new q();
        this.timeoutSignal = new q();
        // created but never stored
        new q();
        new q();
        this.startSignal = new q();
        new q();
        this.upVotes = new q();
        this.ratingResult = new q();
        this.downVote = new q();
        this.voteResult = new q();
        this.voteLoaded = new q();
        this.voteRefresh = new q();
        this.loading = new q();
        this.ratingLoading = new q();
        this.ratingInProgress = new q();
        this.messageStatus = new q();
        // Both helpers get this view model as their listener, so every result updates the fields
        // above; the q fields must be created before this point.
        this.voteApi = VotePresenter.factory.create(this);
        this.repository = RatingPresenter.FACTORY.create(this);
    }

}
