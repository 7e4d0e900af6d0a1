/*
 * Hosts the member account screen. It inflates the shared base layout with an empty title and no
 * extra flag, supplies an AccountFragment as the content, and hides the app bar during view setup.
 */
package com.elrevio.atimemedia.component.member.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseActivity;
import com.elrevio.atimemedia.base.BaseFragment;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;

/**
 * 会员账号信息
 */

public final class AccountActivity extends BaseActivity {

    /**
     * Maps each view id, boxed as an Integer, to the view found for it; it is created on the first
     * lookup.
     */
    private HashMap viewCache;

    public AccountActivity() {
        super(R.layout.activity_base, "", false);
    }

    private void hideAppBar() {
        LinearLayout appBarLayout = (AppBarLayout) findViewCached(ViewIds.appBarLayout);
        // The bar takes no space and the fragment's own header is shown
        // instead.
        appBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void initViews(Bundle bundle) {
        hideAppBar();
    }

    // Looks up views by id once and caches them.
    public android.view.View findViewCached(int n) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        android.view.View child = (android.view.View)viewCache.get(Integer.valueOf(n));
        // A miss falls back to findViewById. A cached null for an id absent from the layout also
        // counts as a miss, so that id is searched again on every call.
        if (child == null) {
            child = findViewById(n);
            viewCache.put(Integer.valueOf(n), child);
        }
        return child;
    }


    @Override
    public BaseFragment createContentFragment() {
        return AccountFragment.FACTORY.newInstance();
    }
}
