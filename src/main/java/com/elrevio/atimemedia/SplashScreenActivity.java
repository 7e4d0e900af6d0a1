/*
 * Shows the launch screen. On creation it stores a default app language if none is saved, loads a
 * splash image into the layout's ImageView, and posts a delayed task that opens MainActivity and
 * finishes this activity. BaseActivity.onCreate sets the layout and then calls initViews, which
 * runs these three steps in order, so every view lookup happens after the content view exists.
 */
package com.elrevio.atimemedia;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.elrevio.atimemedia.base.BaseActivity;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.preferences.PreferenceKeys;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Locale;

/**
 * Activity splash screen
 *
 */
public final class SplashScreenActivity extends BaseActivity {

    // delay before the main page is launched
    private final long splashDelay = 1200L;
    /**
     * Lazily created map from view id to the View found for it; it uses raw types, so the keys are
     * boxed ints.
     */
    private HashMap viewCache;

    public SplashScreenActivity() {
        // BaseActivity's constructor keeps only the layout id; the title and home-as-up arguments
        // are not stored.
        super(R.layout.activity_splash_screen, "", false);
    }
    /* Stores the system language ("th", otherwise "en") when no language is saved yet */
    private final void saveDefaultLanguage() {
        if ("".equals(PreferenceKeys.companion.getLanguage(this))) {
            // Configuration.getLocales exists only from API 24; older releases read the single
            // Configuration.locale field instead.
            if (Build.VERSION.SDK_INT >= 24) {
                Resources system = Resources.getSystem();
                Configuration configuration = system.getConfiguration();
                // Index 0 is the first-preference system locale.
                String language = configuration.getLocales().get(0).getLanguage();
                if (language != null) {
                    int hashCode = language.hashCode();
                    // The hash test is followed by equals, so only the exact string "th" matches.
                    if (hashCode == 3700 && language.equals("th")) {
                        PreferenceKeys.companion.setLanguage(this,"th");
                        return;
                    }
                }
            } else {
                Resources system = Resources.getSystem();
                Locale locale = system.getConfiguration().locale;
                String language = locale.getLanguage();
                if (language != null) {
                    int hashCode = language.hashCode();
                    if (hashCode == 3700 && language.equals("th")) {
                        PreferenceKeys.companion.setLanguage(this,"th");
                        return;
                    }
                }
            }
            // A null system language also ends up here.
            PreferenceKeys.companion.setLanguage(this,"en");
        }
    }

    private final void loadSplashImage() {
        // Create and load the best fitting image for your ImageView into it
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(R.drawable.pre_load);


        // Apply the request options, then load the image into the view
        requestBuilder.apply(
                new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.bg_item_search)
        );
        // Glide.with(this) ties the load to this activity's lifecycle, so it is cancelled if the
        // activity is destroyed. skipMemoryCache keeps the decoded image out of memory, while DATA
        // keeps the source on disk.
        requestBuilder.into((ImageView) this.findCachedView(ViewIds.imvAtimeTest));

    }


    private final void openMainAfterDelay() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // A splash screen finished (Back) or destroyed meanwhile opens no main screen.
                if (SplashScreenActivity.this.isFinishing() || SplashScreenActivity.this.isDestroyed()) {
                    return;
                }
                BaseActivity activity = SplashScreenActivity.this;
                // This startActivity is BaseActivity's override, which also plays the forward
                // slide transition.
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                SplashScreenActivity.this.finish();
            }
        }, this.splashDelay);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        this.saveDefaultLanguage();
        this.loadSplashImage();
        this.openMainAfterDelay();
    }

    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            // A null result is stored too, but get returns null for it just as for a missing key,
            // so such ids are looked up again on every call.
            this.viewCache.put(resId, view);
        }

        return view;
    }

    @Override
    public BaseFragment createContentFragment() {
        // Returning null makes BaseActivity skip the fragment transaction and the transition that
        // follows it.
        return null;
    }
}
