/*
 * Holds the playback state shared between screens as LiveData: the audio now playing, the current
 * and next video, an auth flag and a Bundle. Writers call the set and clear methods, which push a
 * value to every active observer. Readers get the same holders typed as read-only LiveData, so
 * only this class can change them. The state lives as long as the ViewModel, so it survives
 * configuration changes of its owner.
 */
package com.elrevio.atimemedia;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elrevio.atimemedia.data.model.AudioNowPlayingModel;
import com.elrevio.atimemedia.data.model.VideoModel;

/**
 * ViewModel holding the now playing audio and video state
 *
 */
public final class MediaViewModel extends ViewModel {

    private MutableLiveData<AudioNowPlayingModel> audioNowPlaying;
    private MutableLiveData<VideoModel> currentVideo;
    private MutableLiveData<VideoModel> nextVideo;
    private MutableLiveData<Boolean> authEvent;
    private MutableLiveData<Bundle> bundleEvent;
    public MediaViewModel() {
        new MutableLiveData<>();
        new MutableLiveData<>();
        this.audioNowPlaying = new MutableLiveData<>();
        this.currentVideo = new MutableLiveData<>();
        this.nextVideo = new MutableLiveData<>();
        this.authEvent = new MutableLiveData<>();
        this.bundleEvent = new MutableLiveData<>();
    }

    /**
     * setValue must be called on the main thread; LiveData throws IllegalStateException from any
     * other thread.
     */
    public final void setAudioNowPlaying(AudioNowPlayingModel audioNowModel) {
        this.audioNowPlaying.setValue(audioNowModel);
    }

    public final void setCurrentVideo(VideoModel videoModel) {
        this.currentVideo.setValue(videoModel);
    }

    public final void setNextVideo(VideoModel videoModel) {
        this.nextVideo.setValue(videoModel);
    }

    public final void clearAuthEvent() {
        // Observers receive null here, so they must treat null as no pending event.
        this.authEvent.setValue(null);
    }

    public final void resetBundleEvent() {
        // Swaps in a new empty holder rather than clearing the value. Observers already attached
        // to the old holder stay on it, and only callers that call getBundleEvent afterwards get
        // the new one.
        this.bundleEvent = new MutableLiveData<>();
    }

    public final void clearCurrentVideo() {
        this.currentVideo.setValue(null);
    }

    public final void clearNextVideo() {
        this.nextVideo.setValue(null);
    }

    public final LiveData<Boolean> getAuthEvent() {
        return this.authEvent;
    }

    public final LiveData<AudioNowPlayingModel> getAudioNowPlaying() {
        return this.audioNowPlaying;
    }

    public final LiveData<Bundle> getBundleEvent() {
        return this.bundleEvent;
    }

    public final LiveData<VideoModel> getCurrentVideo() {
        return this.currentVideo;
    }

    public final LiveData<VideoModel> getNextVideo() {
        return this.nextVideo;
    }
}
