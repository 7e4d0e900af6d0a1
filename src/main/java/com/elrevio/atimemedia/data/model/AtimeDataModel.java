/*
 * Describes the top-level Gson shape of a response that holds a data object and an integer
 * viewType. Data gathers one model per app section, each under its own JSON key. Links carries
 * four plain URL strings. Every class here offers only getters, so instances are built by Gson
 * alone, and any missing key leaves its field null.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AtimeDataModel {
    @SerializedName("data")
    private Data data;

    /**
     * viewType is boxed, so an absent key gives null rather than 0; callers that unbox it must
     * check first.
     */
    @SerializedName("viewType")
    private Integer viewType;

    public final Data getData() {
        return data;
    }

    public final Integer getViewType() {
        return viewType;
    }

    public final static class Data {
        /**
         * The JSON key "ad" maps to AdsModel here, the variant with a Boolean flag, not to
         * AdModel.
         */
        @SerializedName("ad")
        @Expose
        private AdsModel ads;

        @SerializedName("announcement")
        @Expose
        private AnnouncementModel announcement;

        @SerializedName("channel")
        @Expose
        private ChannelModel channel;

        @SerializedName("chart")
        @Expose
        private ChartModel chart;

        @SerializedName("debug")
        @Expose
        private DebugModel debug;

        @SerializedName("event")
        @Expose
        private EventModel event;

        @SerializedName("help")
        @Expose
        private HelpModel help;

        @SerializedName("links")
        @Expose
        private Links links;

        @SerializedName("podcast")
        @Expose
        private PodcastModel podcast;

        @SerializedName("profile")
        @Expose
        private ProfileModel profile;

        @SerializedName("replay")
        @Expose
        private RePlayModel replay;

        @SerializedName("signin")
        @Expose
        private SigninModel signin;

        /**
         * This key is camelCase ("signOut"), unlike the other lowercase keys, and it must match
         * the JSON exactly.
         */
        @SerializedName("signOut")
        @Expose
        private SignoutModel signout;

        @SerializedName("signup")
        @Expose
        private SignupModel signup;

        @SerializedName("terms")
        @Expose
        private TermsModel terms;

        @SerializedName("update")
        @Expose
        private UpdateModel update;

        public final AdsModel getAds() {
            return ads;
        }

        public final AnnouncementModel getAnnouncement() {
            return announcement;
        }

        public final ChannelModel getChannel() {
            return channel;
        }

        public final ChartModel getChart() {
            return chart;
        }

        public final DebugModel getDebug() {
            return debug;
        }

        public final EventModel getEvent() {
            return event;
        }

        public final HelpModel getHelp() {
            return help;
        }

        public final Links getLinks() {
            return links;
        }

        public final PodcastModel getPodcast() {
            return podcast;
        }

        public final ProfileModel getProfile() {
            return profile;
        }

        public final RePlayModel getReplay() {
            return replay;
        }

        public final SigninModel getSignin() {
            return signin;
        }

        public final SignoutModel getSignout() {
            return signout;
        }

        public final SignupModel getSignup() {
            return signup;
        }

        public final TermsModel getTerms() {
            return terms;
        }

        public final UpdateModel getUpdate() {
            return update;
        }
    }

    /**
     * Holds the section URLs for event, podcast, replay and search; each is null when its key is
     * missing.
     */
    public final static class Links {
        @SerializedName("event")
        private String event;

        @SerializedName("podcast")
        private String podcast;

        @SerializedName("replay")
        private String replay;

        @SerializedName("search")
        private String search;

        public final String getEvent() {
            return event;
        }

        public final String getPodcast() {
            return podcast;
        }

        public final String getReplay() {
            return replay;
        }

        public final String getSearch() {
            return search;
        }
    }
}
