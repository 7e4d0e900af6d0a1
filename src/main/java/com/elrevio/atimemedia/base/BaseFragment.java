/*
 * Base for fragments that inflate a fixed layout and then let the subclass set up its views.
 * onCreateView inflates layoutRes. onViewCreated initializes analytics for the host activity and
 * calls initViews. onDestroyView calls the clearViewCache hook, which is empty here, so subclasses
 * that cache views can drop them.
 */
package com.elrevio.atimemedia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrevio.atimemedia.utils.AnalyticsHelper;
import com.elrevio.atimemedia.utils.LocaleUtils;

/**
 * Base Fragment using in package
 *
 */
public abstract class BaseFragment extends Fragment {
    private final int layoutRes;

    public BaseFragment(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public abstract void initViews(Bundle savedInstanceState);

    public void clearViewCache() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(LocaleUtils.Companion.applyLocale(context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Subclasses that cache views drop them here, since those belong to the destroyed view
        // hierarchy.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.AnalyticsHelperCompanion analyticsHelper = AnalyticsHelper.Companion;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // Thrown when the fragment has no host activity at this point.
            throw new NullPointerException();
        }
        analyticsHelper.initialize(activity);
        // initViews runs after the view exists, so subclasses can look views up through getView.
        initViews(savedInstanceState);
    }
}
