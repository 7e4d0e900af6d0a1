/*
 * Shows a full-screen dialog whose view holds a WebView that loads the URL stored in the fragment
 * arguments, plus a skip button that does nothing while a five-step countdown runs. The Factory
 * puts the URL into the arguments under the key from AdsConfig, and loadWebContent reads it back
 * under the same key. onViewCreated removes the skip listener and then loadWebContent posts the
 * countdown on the shared handler. The last countdown run attaches the click listener, and a click
 * on skip dismisses the dialog. Back presses go through exitOnDoubleBack, and onDestroyView drops
 * pending handler work and the view cache.
 */
package com.elrevio.atimemedia.splash;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.AdsConfig;

import java.util.HashMap;

/**
 Full-screen dialog that shows a web banner with a skip countdown
 */
public final class BannerDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Shared by the countdown and onDestroyView, which clears every callback on it so no countdown
     * step runs after the view is gone.
     */
    private final Handler handler = new Handler();
    /**
     * One instance per dialog whose counter is never reset, so posting it again after it reached
     * zero enables the skip button on its first run.
     */
    private SkipCountdown countdownTask = new SkipCountdown();
    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    private boolean exitPending;
    /**
     * Maps view ids to found views; emptied in onDestroyView so views from a destroyed layout are
     * not returned.
     */
    private HashMap viewCache;

    /** counts down on the skip button, then makes it clickable */
    class SkipCountdown implements Runnable {
        /**
         * Each run above zero reschedules itself one second later, so the label reads (5) down to
         * (1) and the button is enabled on the sixth run, about five seconds after the first.
         */
        private int secondsLeft = 5;

        @Override
        public void run() {
            try {
                if (this.secondsLeft <= 0) {
                    TextView skipButton = (TextView) BannerDialog.this.findCachedView(ViewIds.btnSkip);
                    skipButton.setText(BannerDialog.this.getString(R.string.skip));
                    BannerDialog.enableSkip(BannerDialog.this);
                } else {
                    // Rescheduled before the label update, so a failure while setting the text,
                    // which is caught and ignored below, does not stop the countdown.
                    BannerDialog.this.getHandler().postDelayed(this, 1000L);
                    String label = BannerDialog.this.getString(R.string.skip) + " (" + this.secondsLeft + ")";
                    TextView skipButton = (TextView) BannerDialog.this.findCachedView(ViewIds.btnSkip);
                    skipButton.setText(label);
                }

                // Also runs in the zero branch, leaving the counter at -1; that branch posts
                // nothing more, which ends the countdown.
                --this.secondsLeft;
            } catch (Exception ignored) {
            }

        }
    }

    /**
     *
     * [LOAD FROM ARGUMENTS]
     * */
    private final void readUrlFromState(Bundle savedInstance) {
        if (savedInstance != null) {
            savedInstance.getString(AdsConfig.instance.getSplashAdsUrl());
        }
    }

    /**
     * [LOAD FROM SAVED INSTANCE] *
     */
    private final void restoreUrl(Bundle savedInstance) {
        if (savedInstance != null) {
            savedInstance.getString(savedInstance.getString(AdsConfig.instance.getSplashAdsUrl()));
        }
    }
    /**
     * The countdown calls this through enableSkip once it reaches zero; only then does a tap on
     * skip reach onClick.
     */
    private final void enableSkipButton() {
        ((TextView) this.findCachedView(ViewIds.btnSkip)).setOnClickListener(this);
    }

    /**
     * Runs before the countdown starts, so taps during the countdown do nothing.
     */
    private final void disableSkipButton() {
        ((TextView) this.findCachedView(ViewIds.btnSkip)).setOnClickListener(null);
    }

    /**
     * Posts the first step with no delay, so the (5) label appears as soon as the main looper
     * handles it.
     */
    private final void startCountdown() {
        this.handler.post(this.countdownTask);
    }

    /**
     * Returns null while the fragment has no view; otherwise an id is looked up once and later
     * calls are served from the map.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A missing id stores null, so the next call searches the layout again instead of
            // using the cache.
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public void onClick(View view) {
        int clickedId = view.getId();
        TextView skipButton = (TextView) this.findCachedView(ViewIds.btnSkip);
        if (clickedId == skipButton.getId()) {
            this.dismiss();
        }
    }

    /**
     *
     * [ON CREATE]
     * */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);

        if (savedInstance == null) {
            readUrlFromState(getArguments());
        } else {
            restoreUrl(savedInstance);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = this.getActivity();
        final int theme = this.getTheme();
        return new Dialog(activity, theme) {
            @Override
            public void onBackPressed() {
                BannerDialog.this.exitOnDoubleBack();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_dialog_banner, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.handler.removeCallbacks(new Runnable() {
            @Override
            public final void run() {
                BannerDialog.getCountdownTask(BannerDialog.this);
            }
        });
        // Removes every pending runnable and message on the handler, including the countdown, so
        // no step touches the destroyed views.
        this.handler.removeCallbacksAndMessages(null);
        this.clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Sizes the window to its content and clears the window background, so only the
                // inflated layout is visible.
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }

    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private final void loadWebContent(View view) {
        // The countdown starts before the page load is requested, so the skip delay does not
        // depend on how long loading takes.
        this.startCountdown();
        final WebSettings settings = ((WebView) this.findCachedView(ViewIds.webView)).getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);

        WebView webView =  ((WebView) this.findCachedView(ViewIds.webView));
        Bundle arguments  = getArguments();

        // Reads the URL under the same AdsConfig key that the Factory used when it built the
        // arguments.
        webView.loadUrl(String.valueOf(arguments != null ? arguments.get(AdsConfig.instance.getSplashAdsUrl()) : null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);

        disableSkipButton();
        loadWebContent(view);
    }

    /** * handle back button pressed: a second press within two seconds exits*/
    private final void exitOnDoubleBack() {
        // A second press while the flag is set forwards the back press to the hosting activity.
        if (this.exitPending) {
            FragmentActivity currentActivity = this.getActivity();
            currentActivity.onBackPressed();
            return;
        }
        // Example: presses at 0 s and 1.5 s forward to the activity; presses at 0 s and 2.5 s each
        // show the toast, because the flag was cleared at 2 s.
        this.exitPending = true;
        FragmentActivity activity = this.getActivity();
        Toast.makeText(activity, this.getString(R.string.back_to_exit), Toast.LENGTH_SHORT).show();
        (new Handler()).postDelayed(
                new Runnable() {
                    @Override
                    public final void run() {
                        BannerDialog.this.exitPending = false;
                    }
                    }, 2000L);
    }


    /**
     * [FACTORY - OBJECTIFIED] *
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * creates the banner dialog with the url to load
         *
         * @param url page to show in the dialog
         * @return BannerDialog
         */
        public final BannerDialog newInstance(String url) {
            BannerDialog fragment = new BannerDialog();
            Bundle bundle = new Bundle();
            // loadWebContent later looks the URL up under this same key.
            bundle.putString(AdsConfig.instance.getSplashAdsUrl(), url);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * [FACTORY REFERENCE] *
     */
    public static final Factory FACTORY = new Factory();

    /**
     * These static bridges give inner and anonymous classes access to private members; each one
     * only forwards to the given instance.
     */
    public static final void enableSkip(BannerDialog dialog) {
        dialog.enableSkipButton();
    }

    public static final void setExitPending(BannerDialog dialog, boolean pending) {
        dialog.exitPending = pending;
    }

    public static final void handleBack(BannerDialog dialog) {
        dialog.exitOnDoubleBack();
    }

    public static final SkipCountdown getCountdownTask(BannerDialog dialog) {
        return dialog.countdownTask;
    }
}
