package com.elrevio.atimemedia.vote.presenter;

/**

[VOTE PRESENTER]
supported actions ~

1) submit a user rating
2) load a user rating

**/

public interface VoteActions {

    /**
     * submit user rating
     * */
    void submitRating(String url);

    /*
     * load user rating
     * */
    void loadRating(String url);
}
