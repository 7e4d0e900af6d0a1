package com.elrevio.atimemedia.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.utils.AnalyticsHelper;
import com.elrevio.atimemedia.utils.LocaleUtils;

/**
 * Base activity for the activities in this package
 * @param layoutRes id of the layout set as this activity's content view
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final int layoutRes;

    @Override
    protected void attachBaseContext(Context base) {
        // The locale is applied to the base context before the activity uses it, so resources
        // resolve in the saved language.
        LocaleUtils.LocaleUtilsCompanion localeUtils = LocaleUtils.Companion;
        if (base == null) {
            throw new NullPointerException();
        }

        super.attachBaseContext(localeUtils.applyLocale(base));
    }

    /* A helper method to apply status bar color */
    private final void applyStatusBarColor() {
        int sdkInt = Build.VERSION.SDK_INT;
        // The second check already implies the first; the color is only set on API 23 and up.
        if (sdkInt >= 21 && sdkInt >= 23) {
            Window window = this.getWindow();
            if (window != null) {
                int color = Color.BLACK;
                window.setStatusBarColor(color);
            }
        }
    }

    /* A helper method to attach Fragment */
    private final void attachContentFragment() {
        BaseFragment fragment = this.createContentFragment();
        if (fragment != null) {
            // The fragment replaces whatever is in R.id.container, and the transaction is
            // committed right away.
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();

            this.applyForwardTransition();
        }
    }

    /**
     * Activitys implement this method to initialize views or something they want.
     */
    public abstract void initViews(Bundle savedInstanceState);

    protected final void applyForwardTransition() {
        this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected final void applyBackTransition() {
        this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Activitys implement this method to provide content Fragment to be attached.
     */


    public abstract BaseFragment createContentFragment();

    public void enableExplodeTransition() {
        Window window = this.getWindow();
        // Content transitions must be requested before
        // setContentView, which onCreate calls afterwards.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        window.setExitTransition(new Explode());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.applyBackTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.enableExplodeTransition();
        // Order: the window feature comes before the content view, and initViews runs before the
        // fragment is attached so subclasses can set up views first.
        this.setContentView(this.layoutRes);
        AnalyticsHelper.AnalyticsHelperCompanion analyticsHelper = AnalyticsHelper.Companion;
        analyticsHelper.initialize(this);
        this.applyStatusBarColor();

        this.initViews(savedInstanceState);
        this.attachContentFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Integer itemId = item != null ? item.getItemId() : null;
        // android.R.id.home is the action bar up button, which finishes the activity.
        if (itemId != null && itemId == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        this.applyForwardTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        this.applyForwardTransition();
    }

    /**
     * titleName and isHomeAsUp are accepted but not stored.
     */
    public BaseActivity(int layoutRes, String titleName, boolean isHomeAsUp) {
        super();
        this.layoutRes = layoutRes;
    }
}
