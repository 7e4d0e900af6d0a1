package com.elrevio.atimemedia.component.radio.rerundata;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.api.RerunApi;
import com.elrevio.atimemedia.data.model.SubRerunModel;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

import e.b.p.d_2;

import f.r.b.f_2;

public final class RerunRepository implements RerunSource {

	private final RerunListener listener;

	public static final Factory FACTORY = new Factory(null);

	/**
	 * The listener is required and receives every result and failure from fetchRerun.
	 */
	public RerunRepository(RerunListener listener) {
		f_2.b(listener, "listener");
		this.listener = listener;
	}

	/**
	 * Static accessor so the anonymous callbacks can reach the listener of the enclosing
	 * repository.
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
		public Factory(f.r.b.d_2 marker) {
			this();
		}

		/**
		 * Each call builds a new repository bound to the given listener; nothing is shared between
		 * instances.
		 */
		public final RerunRepository create(RerunListener listener) {
			f_2.b(listener, "listener");
			return new RerunRepository(listener);
		}
	}

	/**
	 * The returned subscription is dropped, so an in-flight request cannot be cancelled from here
	 * and may call the listener after its owner is gone.
	 */
	@SuppressLint("CheckResult")
    @Override
	public void fetchRerun(String endPoint) {
		f_2.b(endPoint, "endPoint");

		// The endpoint is a path resolved against this fixed base address, not a full URL.
		ApiFactory.Companion.create("https://api.media.example/", RerunApi.class)
				.getSubRerun(endPoint)
				.b(e.b.t.b_2.a())
				.a(e.b.m.b.a_2.a())
				.a(new d_2<SubRerunModel>() {
					// Success hands the whole model to the listener without checking its contents.
					public final void a(SubRerunModel model) {
						/* Callback */
						RerunRepository.getListener(RerunRepository.this).onRerunLoaded(model);
					}
				}, new d_2<Throwable>() {
					// On failure the trace is printed and the listener only gets onStop; the error
					// itself is not passed on.
					public final void a(Throwable throwable) {
						/* Callback */
						throwable.printStackTrace();

						RerunRepository.getListener(RerunRepository.this).onStop();
					}
				});
	} // fetchRerun()

}
