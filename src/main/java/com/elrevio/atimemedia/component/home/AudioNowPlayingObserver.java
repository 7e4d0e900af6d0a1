/*
 * Passes each non-null now-playing audio value from the home view model to the media view model,
 * then calls clearNowPlaying on the home view model. Null values are ignored.
 */
package com.elrevio.atimemedia.component.home;

import androidx.lifecycle.Observer;

import com.elrevio.atimemedia.MediaViewModel;
import com.elrevio.atimemedia.data.model.AudioNowPlayingModel;

final class AudioNowPlayingObserver<T> implements Observer<AudioNowPlayingModel> {
    final MediaViewModel mediaViewModel;
    final HomeViewModel viewModel;

    AudioNowPlayingObserver(MediaViewModel mediaViewModel, HomeViewModel viewModel) {
        this.mediaViewModel = mediaViewModel;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(AudioNowPlayingModel audio) {
        if (audio != null) {
            // The audio is handed over before the clear, so the media view model already holds it
            // when the home side resets.
            this.mediaViewModel.setAudioNowPlaying(audio);
            this.viewModel.clearNowPlaying();
        }
    }
}
