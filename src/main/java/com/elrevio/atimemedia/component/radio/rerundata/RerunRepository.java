/*
 * Fetches a rerun model from the rerun API for a given endpoint and reports the outcome to the
 * listener passed at construction. The request runs on an IO thread and both outcomes are
 * delivered on the Android main thread. Success passes the model to onRerunLoaded. Failure prints
 * the stack trace and calls onStop, which is the only error signal the listener receives.
 */
package com.elrevio.atimemedia.component.radio.rerundata;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.api.RerunApi;
import com.elrevio.atimemedia.data.model.SubRerunModel;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RerunRepository implements RerunSource {

	private final RerunListener listener;

	public static final Factory FACTORY = new Factory(null);

	public RerunRepository(RerunListener listener) {
		Intrinsics.checkParameterIsNotNull(listener, "listener");
		this.listener = listener;
	}

	/**
	 * Static accessor the subscriber callbacks use to reach the repository's listener.
	 */
	public static final RerunListener getListener(RerunRepository repository) {
		return repository.listener;
	}

	public interface RerunListener extends TimeListener {

        void onRerunLoaded(SubRerunModel rerunModel);
    }

	public static final class Factory {
		private Factory() {
		}

		// Used only to create the static instance
		public Factory(DefaultConstructorMarker marker) {
			this();
		}

		public final RerunRepository create(RerunListener listener) {
			Intrinsics.checkParameterIsNotNull(listener, "listener");
			return new RerunRepository(listener);
		}
	}

	@SuppressLint("CheckResult")
    @Override
	public void fetchRerun(String endPoint) {
		Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");

		// A new API instance is created on every call, and the subscription is not kept, so a
		// fetch cannot be cancelled and runs to completion even if the listener is gone.
		ApiFactory.Companion.create("https://api.media.example/", RerunApi.class)
				.getSubRerun(endPoint)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<SubRerunModel>() {
					public final void accept(SubRerunModel model) {
						/* Callback */
						RerunRepository.getListener(RerunRepository.this).onRerunLoaded(model);
					}
				}, new Consumer<Throwable>() {
					public final void accept(Throwable throwable) {
						/* Callback */
						throwable.printStackTrace();

						// onStop stands for failure here; the listener gets no error details.
						RerunRepository.getListener(RerunRepository.this).onStop();
					}
				});
	} // fetchRerun()

}
