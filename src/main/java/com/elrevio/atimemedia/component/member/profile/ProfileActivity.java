/*
 * Profile screen built on the shared base layout with an empty title; during view setup it hides
 * the app bar, which it finds through a lazily created id-to-view cache.
 */
package com.elrevio.atimemedia.component.member.profile;

import android.os.Bundle;
import android.view.View;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseActivity;
import com.elrevio.atimemedia.base.BaseFragment;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Profile Screen
 * */

public final class ProfileActivity
        extends BaseActivity implements ProfileView, ProfileHost {

    public ProfileActivity() {
        super(R.layout.activity_base, "", false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideAppBar();
    }

    private void hideAppBar() {
        AppBarLayout appBarLayout = (AppBarLayout) findCachedView(ViewIds.appBarLayout);
        // Fails fast if the layout has no app bar view, before its visibility is changed.
        Intrinsics.checkExpressionValueIsNotNull(appBarLayout, "appBarLayout");
        appBarLayout.setVisibility(View.GONE);
    }

    private HashMap viewCache;

    /**
     * Builds the map on the first call; on a miss it calls findViewById and stores the result, so
     * later calls for the same id skip the lookup.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);

        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public BaseFragment createContentFragment() {
        return null;
    }
}
