/*
 * Gson fills this from the member-links response: data holds one ProfileLinkData for each account
 * page and sign-in action, plus the staff flag. Each key goes to the field its @SerializedName
 * names; a key missing from the JSON leaves its field null, so every getter here can return null
 * and callers must check.
 */
package com.elrevio.atimemedia.data.model;

import com.elrevio.atimemedia.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The member links: where each account and sign-in page or endpoint is, and the profile with its
 * points.
 */
public final class ProfileLinksModel extends ApiResponse {
    /**
     * Null when the response has no data object.
     */
    @SerializedName("data") private Data data;

    public final Data getData() { return this.data; }

    /**
     * Each link is its own ProfileLinkData, so any one can be absent while the others are present.
     */
    public static final class Data {
        /**
         * Boxed, so an absent is_staff reads as null rather than false; unboxing it directly would
         * throw.
         */
        @SerializedName("is_staff") private Boolean isStaff;
        @SerializedName("account_avatar") private ProfileLinkData accountAvatar;
        @SerializedName("account_link_facebook") private ProfileLinkData accountLinkFacebook;
        @SerializedName("account_password") private ProfileLinkData accountPassword;
        @SerializedName("account_phone") private ProfileLinkData accountPhone;
        @SerializedName("account_profile") private ProfileLinkData accountProfile;
        @SerializedName("account_subscribe") private ProfileLinkData accountSubscribe;
        @SerializedName("auth_signin") private ProfileLinkData authSignin;
        @SerializedName("auth_signout") private ProfileLinkData authSignout;
        @SerializedName("auth_signup") private ProfileLinkData authSignup;
        @SerializedName("auth_forgot") private ProfileLinkData authForgot;

        public final Boolean isStaff() { return this.isStaff; }
        public final ProfileLinkData getAccountAvatar() { return this.accountAvatar; }
        public final ProfileLinkData getAccountLinkFacebook() { return this.accountLinkFacebook; }
        public final ProfileLinkData getAccountPassword() { return this.accountPassword; }
        public final ProfileLinkData getAccountPhone() { return this.accountPhone; }
        public final ProfileLinkData getAccountProfile() { return this.accountProfile; }
        public final ProfileLinkData getAccountSubscribe() { return this.accountSubscribe; }
        public final ProfileLinkData getAuthSignin() { return this.authSignin; }
        public final ProfileLinkData getAuthSignout() { return this.authSignout; }
        public final ProfileLinkData getAuthSignup() { return this.authSignup; }
        public final ProfileLinkData getAuthForgot() { return this.authForgot; }
    }

    /**
     * One link: url is a web page, url_api an API endpoint; rating holds the points on the profile.
     */
    public static final class ProfileLinkData {
        /**
         * A link may carry url, url_api or both; either may be null, so callers pick the one they
         * need and check it.
         */
        @SerializedName("url") private String url;
        @SerializedName("url_api") private String urlApi;
        @SerializedName("title") private String title;
        @SerializedName("description") private String description;
        /**
         * Boxed: an entry with no rating reads as null, not 0.
         */
        @SerializedName("rating") private Integer rating;

        public final String getUrl() { return this.url; }
        public final String getUrlApi() { return this.urlApi; }
        public final String getTitle() { return this.title; }
        public final String getDescription() { return this.description; }
        public final Integer getRating() { return this.rating; }
    }
}
