package com.elrevio.atimemedia.vote.presenter;

/**

[VOTE PRESENTER]
supported actions ~

1) submit a user rating
2) remove a user rating

**/

public interface VoteActions {

    /**
     * submit user rating
     * */
    void submitRating(String url);

    /*
     * remove user rating
     * */
    void removeRating(String url);
}
