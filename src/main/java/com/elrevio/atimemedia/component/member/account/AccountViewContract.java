/*
 * Declares endpoint-based loads of profile and account data and social-account linking.
 */
package com.elrevio.atimemedia.component.member.account;

public interface AccountViewContract {
    void loadProfile(String endPoint);
    void linkSocialAccount(String endpoint, String type, String facebookId, String facebookToken);
    void loadAccount(String endPoint);
}
