/*
 * Hosts the channel schedule screen inside the shared base layout, supplying a
 * ChannelScheduleFragment as its content and hiding the base app bar during view setup; view
 * lookups go through a lazily built id-to-view cache.
 */
package com.elrevio.atimemedia.component.radio.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseActivity;
import com.elrevio.atimemedia.base.BaseFragment;
import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Channel schedule activity
 */
public final class ChanelScheduleActivity extends BaseActivity {

    /**
     * Maps a view id to the view found for it; created on the first lookup rather than at
     * construction.
     */
    private HashMap viewCache;

    public ChanelScheduleActivity() {
        super(R.layout.activity_base, "", false);
    }

    @Override
    public void initViews(Bundle bundle) {
        // Hides the base layout's app bar, so only the fragment's content is shown.
        LinearLayout appBarLayout = (AppBarLayout) findViewCached(ViewIds.appBarLayout);
        Intrinsics.checkExpressionValueIsNotNull(appBarLayout, "appBarLayout");
        appBarLayout.setVisibility(View.GONE);
    }

    /**
     * Looks up each id once and reuses the result. A null lookup is stored too, but get then
     * returns null, so a missing id is searched again on every call.
     */
    public View findViewCached(int resId) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();

        View view = (View) viewCache.get(resId);
        if (view == null) {
           view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return view;
    }

    @Override
    public BaseFragment createContentFragment() {
        return ChannelScheduleFragment.factory.create();
    }
}
