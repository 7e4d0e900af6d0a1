/*
 * Shows the login screen by handing BaseActivity a LoginFragment as its content and hiding the app
 * bar when views are set up. It finds views through a per-activity cache.
 */
package com.elrevio.atimemedia.component.member.login;

import android.os.Bundle;
import android.view.View;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseActivity;
import com.elrevio.atimemedia.base.BaseFragment;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;

public final class LoginActivity extends BaseActivity {
    /**
     * Maps a view id to the view found for it. It uses raw types, so keys are boxed ints and
     * values are cast back on read.
     */
    private HashMap viewCache;

    public LoginActivity() {
        super(R.layout.activity_base, "", false);
    }

    private final void hideAppBar() {
        AppBarLayout appBarLayout = (AppBarLayout) this.findCachedView(ViewIds.appBarLayout);
        // The cast and call assume the layout contains that id. If the view is missing,
        // findCachedView returns null and this line throws.
        appBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.hideAppBar();
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null result is stored too, but get then returns null again, so a missing id is looked
        // up afresh on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            (this.viewCache).put(id, view);
        }

        return view;
    }


    @Override
    public BaseFragment createContentFragment() {
        return LoginFragment.Companion.newInstance();
    }

}
