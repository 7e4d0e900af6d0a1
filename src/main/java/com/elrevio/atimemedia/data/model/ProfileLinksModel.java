package com.elrevio.atimemedia.data.model;

import com.elrevio.atimemedia.base.ApiResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the profile links call: the member's staff flag and one link entry per account page
 * or auth action.
 */
public final class ProfileLinksModel extends ApiResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return data;
    }

    public static final class Data {
        @SerializedName("is_staff")
        private Boolean staff;
        @SerializedName("account_avatar")
        private ProfileLinkData accountAvatar;
        @SerializedName("account_link_facebook")
        private ProfileLinkData accountLinkFacebook;
        @SerializedName("account_password")
        private ProfileLinkData accountPassword;
        @SerializedName("account_phone")
        private ProfileLinkData accountPhone;
        @SerializedName("account_profile")
        private ProfileLinkData accountProfile;
        @SerializedName("account_subscribe")
        private ProfileLinkData accountSubscribe;
        @SerializedName("auth_signin")
        private ProfileLinkData authSignin;
        @SerializedName("auth_signout")
        private ProfileLinkData authSignout;
        @SerializedName("auth_signup")
        private ProfileLinkData authSignup;
        @SerializedName("auth_forgot")
        private ProfileLinkData authForgot;

        public final Boolean isStaff() {
            return staff;
        }

        public final ProfileLinkData getAccountAvatar() {
            return accountAvatar;
        }

        public final ProfileLinkData getAccountLinkFacebook() {
            return accountLinkFacebook;
        }

        public final ProfileLinkData getAccountPassword() {
            return accountPassword;
        }

        public final ProfileLinkData getAccountPhone() {
            return accountPhone;
        }

        public final ProfileLinkData getAccountProfile() {
            return accountProfile;
        }

        public final ProfileLinkData getAccountSubscribe() {
            return accountSubscribe;
        }

        public final ProfileLinkData getAuthSignin() {
            return authSignin;
        }

        public final ProfileLinkData getAuthSignout() {
            return authSignout;
        }

        public final ProfileLinkData getAuthSignup() {
            return authSignup;
        }

        public final ProfileLinkData getAuthForgot() {
            return authForgot;
        }
    }

    public static final class ProfileLinkData {
        @SerializedName("url")
        private String url;
        @SerializedName("url_api")
        private String urlApi;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("rating")
        private Double rating;

        public final String getUrl() {
            return url;
        }

        public final String getUrlApi() {
            return urlApi;
        }

        public final String getTitle() {
            return title;
        }

        public final String getDescription() {
            return description;
        }

        public final Double getRating() {
            return rating;
        }
    }
}
