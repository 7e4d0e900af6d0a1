/*
 * Holds the state a player shows: song, DJ and channel details, audio and video stream URLs,
 * ratings, image paths, an AdModel and a few layout and control values. It extends ApiResponse, so
 * it also carries the success and message fields. PlayerModel$$Parcelable copies all of them, the
 * inherited ones included, into and out of a Parcel by reflection. Every getter and setter touches
 * only its own field and does no checks. Three fields start with values other than the Java
 * defaults: playerType, progressPoint and contentUrlShare.
 */
package com.elrevio.atimemedia.data.model;

import com.elrevio.atimemedia.base.ApiResponse;

/**
 * Extending ApiResponse puts success and message on every PlayerModel, and the parcel wrapper
 * reads and writes them through ApiResponse.class.
 */
public final class PlayerModel extends ApiResponse {

    private String backgroundPlayer;
    private String detailArtist;
    private String djCover;
    private String djName;
    /**
     * Primitive int fields such as this one default to 0 and cannot be null, so an unset rating
     * looks the same as a zero rating.
     */
    private int djRating;
    private int heightOfMinimizePlayer;
    private String imagePath;
    private String name;
    private String nowPlayingChannel;
    private int pointSummary;
    private String shiftDjUrl;
    private String songCover;
    private String songName;
    private int songRating;
    private String urlContentRatingMessage;
    private String urlDjRating;
    private String videoSteamUrl;
    /**
     * Nested model that the parcel wrapper writes and reads through AdModel$$Parcelable, sharing
     * this object's identity map.
     */
    private AdModel ad;
    private String audioSteamUrl;

    /**
     * Defaults to "audio" until setPlayerType changes it; the parcel round trip carries whatever
     * value is set, null included.
     */
    private String playerType = "audio";
    /**
     * Starts false and is parceled as an int of 1 or 0.
     */
    private boolean flagReStartPlayer;
    /**
     * A model built with the no-argument constructor starts at 1, not 0; a parcel read overwrites
     * it with the written value.
     */
    private int progressPoint = 1;

    /**
     * Starts as an empty string, so getContentUrlShare returns "" rather than null unless a setter
     * or parcel read supplies another value.
     */
    private String contentUrlShare = "";
    /**
     * Returns the stored AdModel reference, which may be null when no ad was set.
     */
    public final AdModel getAd() {
        return this.ad;
    }

    public final String getAudioSteamUrl() {
        return this.audioSteamUrl;
    }

    public final String getBackgroundPlayer() {
        return this.backgroundPlayer;
    }

    public final String getContentUrlShare() {
        return this.contentUrlShare;
    }

    public final String getDetailArtist() {
        return this.detailArtist;
    }

    public final String getDjCover() {
        return this.djCover;
    }

    public final String getDjName() {
        return this.djName;
    }

    public final int getDjRating() {
        return this.djRating;
    }

    /**
     * Reports the flag as last set by setFlagReStartPlayer or a parcel read; nothing in this class
     * resets it.
     */
    public final boolean getFlagReStartPlayer() {
        return this.flagReStartPlayer;
    }

    public final int getHeightOfMinimizePlayer() {
        return this.heightOfMinimizePlayer;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNowPlayingChannel() {
        return this.nowPlayingChannel;
    }

    public final String getPlayerType() {
        return this.playerType;
    }

    public final int getPointSummary() {
        return this.pointSummary;
    }

    public final int getProgressPoint() {
        return this.progressPoint;
    }

    /**
     * Stores the reference as given, so the ad is shared with the caller, not copied.
     */
    public final void setAd(AdModel ad) {
        this.ad = ad;
    }

    public final void setAudioSteamUrl(String audioSteamUrl) {
        this.audioSteamUrl = audioSteamUrl;
    }

    public final void setBackgroundPlayer(String backgroundPlayer) {
        this.backgroundPlayer = backgroundPlayer;
    }

    public final void setContentUrlShare(String contentUrlShare) {
        this.contentUrlShare = contentUrlShare;
    }

    public final void setDetailArtist(String detailArtist) {
        this.detailArtist = detailArtist;
    }

    public final void setDjCover(String djCover) {
        this.djCover = djCover;
    }

    public final void setDjName(String djName) {
        this.djName = djName;
    }

    public final void setDjRating(int djRating) {
        this.djRating = djRating;
    }

    public final void setFlagReStartPlayer(boolean flagReStartPlayer) {
        this.flagReStartPlayer = flagReStartPlayer;
    }

    public final void setHeightOfMinimizePlayer(int heightOfMinimizePlayer) {
        this.heightOfMinimizePlayer = heightOfMinimizePlayer;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNowPlayingChannel(String nowPlayingChannel) {
        this.nowPlayingChannel = nowPlayingChannel;
    }

    /**
     * Accepts any string, null included; nothing here limits the value to particular player types.
     */
    public final void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public final void setPointSummary(int pointSummary) {
        this.pointSummary = pointSummary;
    }

    /**
     * No range check, so the starting value of 1 can be replaced by 0 or a negative number.
     */
    public final void setProgressPoint(int progressPoint) {
        this.progressPoint = progressPoint;
    }

    /**
     * The getters from here on return their fields as stored; the int ones return 0 when never
     * set.
     */
    public final String getShiftDjUrl() {
        return this.shiftDjUrl;
    }

    public final String getSongCover() {
        return this.songCover;
    }

    public final String getSongName() {
        return this.songName;
    }

    public final int getSongRating() {
        return this.songRating;
    }

    public final String getUrlContentRatingMessage() {
        return this.urlContentRatingMessage;
    }

    public final String getUrlDjRating() {
        return this.urlDjRating;
    }

    public final String getVideoSteamUrl() {
        return this.videoSteamUrl;
    }

    public final void setShiftDjUrl(String shiftDjUrl) {
        this.shiftDjUrl = shiftDjUrl;
    }

    public final void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public final void setSongName(String songName) {
        this.songName = songName;
    }

    public final void setSongRating(int songRating) {
        this.songRating = songRating;
    }

    public final void setUrlContentRatingMessage(String urlContentRatingMessage) {
        this.urlContentRatingMessage = urlContentRatingMessage;
    }

    public final void setUrlDjRating(String urlDjRating) {
        this.urlDjRating = urlDjRating;
    }

    public final void setVideoSteamUrl(String videoSteamUrl) {
        this.videoSteamUrl = videoSteamUrl;
    }
}
