/*
 * Shows a language picker with English and Thai rows plus close and back controls. initViews
 * obtains the activity-scoped ProfileViewModel, marks the stored language and wires the clicks.
 * The row for the current language gets no click listener, so only the other language can be
 * picked. Picking a row calls setLanguage with "th" or "en", and when the view model's language
 * LiveData emits, the host activity receives RESULT_OK and finishes.
 */
package com.elrevio.atimemedia.component.language;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.component.setting.ProfileViewModel;
import com.elrevio.atimemedia.preferences.PreferenceKeys;

import java.util.HashMap;

public final class LanguageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Maps view ids to the views found for them. It is created on first use and emptied in
     * onDestroyView, so a new view hierarchy is not served old views.
     */
    private HashMap viewCache;
    private ProfileViewModel viewModel;

    /**
     * Looks each id up once and reuses the cached view afterwards. When the fragment has no view,
     * it returns null without caching anything.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public LanguageFragment() {
        super(R.layout.fragment_language);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        Activity hostActivity = getActivity();
        if (hostActivity == null) {
            throw new NullPointerException();
        }
        Application application = hostActivity.getApplication();
        if (application != null) {
            ProfileViewModel.ProfileViewModelFactory factory;
            factory = new ProfileViewModel.ProfileViewModelFactory(application);
            // The view model is scoped to the activity, so any fragment of the same activity that
            // asks for ProfileViewModel gets this same instance.
            this.viewModel = ViewModelProviders.of(activity, factory).get(ProfileViewModel.class);

            // viewModel must be assigned before this call, because initLanguage only observes a
            // non-null model.
            initLanguage();
            bindClickListeners();

        } else {
            throw new NullPointerException();
        }
    }

    private final void initLanguage() {
        updateCheckmarks();
        ProfileViewModel profileViewModel = this.viewModel;
        if (profileViewModel != null) {
            observeResult(profileViewModel);
        }
    }

    private final void updateCheckmarks() {
        PreferenceKeys.PreferenceStore preferenceStore = PreferenceKeys.companion;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        // "en" shows the English checkmark and makes only the Thai row clickable, and "th" does
        // the reverse. A null or any other value changes nothing here.
        String language = preferenceStore.getLanguage(activity);
        if (language != null) {
            if ("en".equals(language)) {
                ImageView imvEnCheck = (ImageView) findViewCached(R.id.imvEnCheck);
                imvEnCheck.setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewCached(R.id.llThai)).setOnClickListener(this);
                ((RelativeLayout) findViewCached(R.id.llEnglish)).setOnClickListener(null);

            } else if ("th".equals(language)) {
                ImageView imvThCheck = (ImageView) findViewCached(R.id.imvThCheck);
                imvThCheck.setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewCached(R.id.llThai)).setOnClickListener(null);
                ((RelativeLayout) findViewCached(R.id.llEnglish)).setOnClickListener(this);
            }
        }
    }

    private final void observeResult(ProfileViewModel receiver) {
        // Observing with the view lifecycle owner stops delivery once the view is destroyed. If
        // the LiveData already holds a value when observing starts, that value is delivered right
        // away.
        receiver.getLanguage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String str) {
                Activity activity = LanguageFragment.this.getActivity();
                if (activity == null) {
                    throw new NullPointerException();
                }
                // The emitted value itself is ignored; any emission sets RESULT_OK and closes the
                // host activity.
                activity.setResult(Activity.RESULT_OK);
                Activity activity1 = LanguageFragment.this.getActivity();
                if (activity1 == null) {
                    throw new NullPointerException();
                }
                activity1.finish();
            }
        });
    }

    private final void bindClickListeners() {
        ((LinearLayout) findViewCached(R.id.llClose)).setOnClickListener(this);
        ((TextView) findViewCached(R.id.tvBack)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            throw new NullPointerException();
        }
        // The clicked id is matched against each control in turn. Close finishes the activity,
        // back goes through onBackPressed, and the language rows call setLanguage.
        int id = v.getId();
        LinearLayout llClose = (LinearLayout) findViewCached(R.id.llClose);
        if (id == llClose.getId()) {
            Activity activity = getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }
            activity.finish();
            return;
        }
        TextView tvBack = (TextView) findViewCached(R.id.tvBack);
        if (id == tvBack.getId()) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }
            activity.onBackPressed();
            return;
        }
        RelativeLayout llThai = (RelativeLayout) findViewCached(R.id.llThai);
        if (id == llThai.getId()) {
            ProfileViewModel profileViewModel = this.viewModel;
            // With a null viewModel, a tap on the Thai row does nothing.
            if (profileViewModel != null) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    throw new NullPointerException();
                }
                profileViewModel.setLanguage("th", activity);
                return;
            }
            return;
        }
        RelativeLayout llEnglish = (RelativeLayout) findViewCached(R.id.llEnglish);
        // Clicks from any other view are ignored.
        if (id != llEnglish.getId()) {
            return;
        }
        ProfileViewModel profileViewModel2 = this.viewModel;
        if (profileViewModel2 != null) {
            FragmentActivity activity2 = getActivity();
            if (activity2 == null) {
                throw new NullPointerException();
            }
            profileViewModel2.setLanguage("en", activity2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so the cache is emptied after
        // super.onDestroyView.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
