/*
 * Declares the vote requests a view model can start, each aimed at the given endpoint string.
 */
package com.elrevio.atimemedia.audiocontroller;

// used in viewModel
public interface VoteApi {
    void loadVote(String endPoint);

    void sendMessage(String message, String endPoint);

    void rate(String endPoint);

    void rateWithRefresh(String endPoint);

    void loadVoteRecord(String endPoint);
}
