/*
 * Gson target for a now-playing response: the top level holds a single "data" object, and Data
 * gathers the ad, audio, dj, previous, now and next entries together with background, profile,
 * title and video. Unlike the read-only list models, both levels have setters, so code can also
 * build or patch an instance by hand after parsing. A key missing from the JSON leaves its field
 * null, so each getter result needs a null check.
 */
package com.elrevio.atimemedia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChannelPlayingModel {
    @SerializedName("data")
    private Data data;

    /**
     * Static nested class, so Gson can create it without an enclosing ChannelPlayingModel
     * instance.
     */
    public static final class Data {
        @Expose
        @SerializedName("ad")
        private AdModel ad;
        @Expose
        @SerializedName("audio")
        private AudioModel audio;
        @SerializedName("background")
        private String background;
        @Expose
        @SerializedName("dj")
        private DjModel dj;
        @Expose
        @SerializedName("next")
        private NextModel next;
        @Expose
        @SerializedName("now")
        private NowModel now;
        @Expose
        @SerializedName("previous")
        private PreviousModel previous;
        @SerializedName("profile")
        private ProfileModel profile;
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("video")
        private VideoModel video;

        public final AdModel getAd() {
            return this.ad;
        }

        public final AudioModel getAudio() {
            return this.audio;
        }

        public final String getBackground() {
            return this.background;
        }

        public final DjModel getDj() {
            return this.dj;
        }

        public final NextModel getNext() {
            return this.next;
        }

        public final NowModel getNow() {
            return this.now;
        }

        public final PreviousModel getPrevious() {
            return this.previous;
        }

        public final ProfileModel getProfile() {
            return this.profile;
        }

        public final String getTitle() {
            return this.title;
        }

        public final VideoModel getVideo() {
            return this.video;
        }

        public final void setAd(AdModel adModel) {
            this.ad = adModel;
        }

        public final void setAudio(AudioModel audioModel) {
            this.audio = audioModel;
        }

        public final void setBackground(String background) {
            this.background = background;
        }

        public final void setDj(DjModel djModel) {
            this.dj = djModel;
        }

        public final void setNext(NextModel nextModel) {
            this.next = nextModel;
        }

        public final void setNow(NowModel nowModel) {
            this.now = nowModel;
        }

        public final void setPrevious(PreviousModel previousModel) {
            this.previous = previousModel;
        }

        public final void setProfile(ProfileModel profileModel) {
            this.profile = profileModel;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setVideo(VideoModel videoModel) {
            this.video = videoModel;
        }
    }

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }
}
