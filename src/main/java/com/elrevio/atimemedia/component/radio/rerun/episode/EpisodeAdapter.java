/*
 * Shows rerun episodes in a RecyclerView. setRerunList supplies the list and a flag that picks
 * title or formatted date for each row. Each bind fills the text, the heart icon, an optional web
 * banner and the click handlers. All row clicks and banner links go to one static EpisodeCallback
 * shared by every adapter, which is read at the moment of each event. A partial bind with the
 * "RATING_CHANGE" payload refreshes only the heart icon.
 */
package com.elrevio.atimemedia.component.radio.rerun.episode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.data.model.AdModel;
import com.elrevio.atimemedia.data.model.SubRerunModel.SubItemRerunModel;
import com.elrevio.atimemedia.utils.CompactNumberFormatter;
import com.elrevio.atimemedia.utils.DateUtils;
import com.elrevio.atimemedia.utils.SessionCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {
    /**
     * Stays null until setRerunList is called; getItemCount reports 0 in that state, so no bind
     * runs on a null list.
     */
    private List<SubItemRerunModel> rerunList;

    /**
     * Looks up every child view by id on each bind rather than caching references, so each bind
     * reads the current layout of the recycled item.
     */
    public final class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public EpisodeViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        /**
         * Used only by the payload path in onBindViewHolder. It swaps the heart drawable from the
         * model's isCheckRating flag and leaves the text and banner as they are, so a rating
         * change does not reload the web banner.
         */
        public final void bindRating(SubItemRerunModel rerunModel) {
            Intrinsics.checkParameterIsNotNull(rerunModel, "rerunModel");

            View root = this.itemView;

            if (rerunModel.isCheckRating())
                ((ImageView) root.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gradient);
            else
                ((ImageView) root.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gray);
        }

        @SuppressLint("SetJavaScriptEnabled")
        public final void bind(SubItemRerunModel rerunModel, int position) {
            Intrinsics.checkParameterIsNotNull(rerunModel, "rerunModel");
            View root = this.itemView;
            // showTitle is adapter-wide: either every row shows its title, or every row shows its
            // date passed as a string to formatTimestamp with the text view's context.
            if (EpisodeAdapter.this.showTitle) {
                TextView nameView = (TextView) root.findViewById(ViewIds.txtName);
                Intrinsics.checkExpressionValueIsNotNull(nameView, "txtName");
                nameView.setText(rerunModel.getTitle());
            } else {
                TextView nameView = (TextView) root.findViewById(ViewIds.txtName);
                Intrinsics.checkExpressionValueIsNotNull(nameView, "txtName");
                DateUtils.DateUtilsCompanion companion = DateUtils.Companion;
                TextView contextView = (TextView) root.findViewById(ViewIds.txtName);
                Intrinsics.checkExpressionValueIsNotNull(contextView, "txtName");
                Context context = contextView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "txtName.context");
                String stringDate = companion.formatTimestamp(context, String.valueOf(rerunModel.getDate()));
                nameView.setText(stringDate);
            }// : if-else

            // Builds one detail line from three parts joined with " : ", for example duration 45,
            // views V and rating 7 give "45 <mins> : <abbreviate(V, 0)> <views> : 7 <likes>", with
            // the words taken from string resources.
            String durationText = String.valueOf(rerunModel.getDuration()) + " " + root.getResources().getString(R.string.mins) + " : ";
            String viewsText = CompactNumberFormatter.Companion.abbreviate(rerunModel.getView(), 0) + " " + root.getResources().getString(R.string.views) + " : ";
            String likesText = String.valueOf(rerunModel.getRating()) + " " + root.getResources().getString(R.string.likes);
            String detailText = durationText + viewsText + likesText;
            TextView detailView = (TextView) root.findViewById(ViewIds.tvDetail);
            Intrinsics.checkExpressionValueIsNotNull(detailView, "tvDetail");
            detailView.setText(detailText);
            // The icon is first set to gray so a recycled view drops a previous row's gradient
            // heart. If the episode's urlApi is in SessionCache, the model is marked rated, so
            // later binds of the same model take the rated branch without the lookup. A null
            // urlApi leaves the heart gray.
            if (!rerunModel.isCheckRating()) {
                ((ImageView) root.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gray);
                String urlApi = rerunModel.getUrlApi();
                if (urlApi != null) {
                    if (!SessionCache.Companion.containsId(urlApi))
                        ((ImageView) root.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gray);
                    else {
                        rerunModel.setCheckRating(true);
                        ((ImageView) root.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gradient);
                    }// else
                }
            } else
                ((ImageView) root.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gradient);

            // With no ad model the ad layout is hidden, whatever a recycled view had before.
            AdModel ad = rerunModel.getAd();
            // A disabled ad hides the ad layout the same way as a missing one, so recycled views
            // never keep a stale banner visible.
            if (ad != null) {
                if (ad.getEnable()) {
                    LinearLayout adLayout = (LinearLayout) root.findViewById(ViewIds.llRootAd);
                    Intrinsics.checkExpressionValueIsNotNull(adLayout, "llRootAd");
                    adLayout.setVisibility(View.VISIBLE);
                    WebView bannerView = (WebView) root.findViewById(ViewIds.wvBanner);
                    Intrinsics.checkExpressionValueIsNotNull(bannerView, "wvBanner");
                    // A plain WebViewClient keeps page loads inside the WebView. Rebinding also
                    // replaces any intercepting client that BannerTouchListener installed for a
                    // previous row.
                    bannerView.setWebViewClient(new WebViewClient());
                    ((WebView) root.findViewById(ViewIds.wvBanner)).setBackgroundColor(0);
                    WebView jsBannerView = (WebView) root.findViewById(ViewIds.wvBanner);
                    Intrinsics.checkExpressionValueIsNotNull(jsBannerView, "wvBanner");
                    WebSettings jsSettings = jsBannerView.getSettings();
                    Intrinsics.checkExpressionValueIsNotNull(jsSettings, "wvBanner.settings");
                    // JavaScript, overview mode and wide viewport are set before loadUrl so the
                    // banner page runs its scripts and is scaled to the banner width.
                    jsSettings.setJavaScriptEnabled(true);
                    WebView overviewBannerView = (WebView) root.findViewById(ViewIds.wvBanner);
                    Intrinsics.checkExpressionValueIsNotNull(overviewBannerView, "wvBanner");
                    WebSettings overviewSettings = overviewBannerView.getSettings();
                    Intrinsics.checkExpressionValueIsNotNull(overviewSettings, "wvBanner.settings");
                    overviewSettings.setLoadWithOverviewMode(true);
                    WebView viewportBannerView = (WebView) root.findViewById(ViewIds.wvBanner);
                    Intrinsics.checkExpressionValueIsNotNull(viewportBannerView, "wvBanner");
                    WebSettings viewportSettings = viewportBannerView.getSettings();
                    Intrinsics.checkExpressionValueIsNotNull(viewportSettings, "wvBanner.settings");
                    viewportSettings.setUseWideViewPort(true);
                    ((WebView) root.findViewById(ViewIds.wvBanner)).loadUrl(ad.getUrl());
                    ((WebView) root.findViewById(ViewIds.wvBanner)).setOnTouchListener(new BannerTouchListener(root));
                } else {
                    LinearLayout adLayout = (LinearLayout) root.findViewById(ViewIds.llRootAd);
                    Intrinsics.checkExpressionValueIsNotNull(adLayout, "llRootAd");
                    adLayout.setVisibility(View.GONE);
                }//: else
            } else {
                ((LinearLayout) root.findViewById(ViewIds.llRootAd)).setVisibility(View.GONE);
            }//: AdModel

            ((ImageView) root.findViewById(ViewIds.imvVideo)).setOnClickListener(new View.OnClickListener() {
                // The callback is fetched when the click happens, not at bind time, so a callback
                // set or cleared later still applies; with none registered the click is ignored.
                public final void onClick(View it) {
                    EpisodeCallback callback = EpisodeAdapter.Companion.getCallback();
                    if (callback != null)
                        callback.onVideoClick(rerunModel);
                }
            });
            ((RelativeLayout) root.findViewById(ViewIds.rlRootItem)).setOnClickListener(new View.OnClickListener() {
                // Tapping anywhere on the row does the same as tapping the video icon.
                public final void onClick(View it) {
                    EpisodeCallback callback = EpisodeAdapter.Companion.getCallback();
                    if (callback != null)
                        callback.onVideoClick(rerunModel);
                }
            });
            ((ImageView) root.findViewById(ViewIds.imvAudio)).setOnClickListener(new View.OnClickListener() {
                // Same lookup as the video click, but reports the audio action for this row's
                // model.
                public final void onClick(View it) {
                    EpisodeCallback callback = EpisodeAdapter.Companion.getCallback();
                    if (callback != null)
                        callback.onAudioClick(rerunModel);
                }
            });

        }// : bind()

        /**
         * Installed on the banner so that after the first finger-up, navigations the banner starts
         * are handed to the callback instead of loading in the WebView. It keeps the row's root so
         * it can find the WebView again.
         */
        final class BannerTouchListener implements View.OnTouchListener {
            final View root;

            BannerTouchListener(View  root) {
                this.root = root;
            }

            public final boolean onTouch(View view, MotionEvent event) {
                Intrinsics.checkExpressionValueIsNotNull(event, "event");
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    WebView bannerView = (WebView) this.root.findViewById(ViewIds.wvBanner);
                    Intrinsics.checkExpressionValueIsNotNull(bannerView, "wvBanner");
                    // After a tap, links opened by the banner go to the callback instead of the WebView
                    bannerView.setWebViewClient(new WebViewClient() {
                        // Returning true cancels the load in the WebView whether or not a callback
                        // is registered, so after a tap the banner never navigates itself.
                        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                            EpisodeCallback callback = EpisodeAdapter.Companion.getCallback();
                            if (callback != null) {
                                // A null request turns into the string "null" through
                                // String.valueOf before it reaches onUrlClick.
                                Uri url = request != null ? request.getUrl() : null;
                                callback.onUrlClick(String.valueOf(url));
                            }

                            return true;
                        }
                    });
                }
                // Returning false leaves the touch unconsumed, so the WebView still handles the
                // tap and the link click that follows reaches the new client.
                return false;
            }
        }//: BannerTouchListener

    }//:

    /**
     * Stores the given list and flag without notifying the RecyclerView, so rows already on screen
     * change only after a notify call elsewhere.
     */
    public final void setRerunList(List<SubItemRerunModel> rerunList, boolean showTitle) {
        Intrinsics.checkParameterIsNotNull(rerunList, "rerunList");
        this.rerunList = rerunList;
        this.showTitle = showTitle;
    }

    /**
     * A null list here throws NullPointerException through throwNpe. With a non-null list,
     * position is below getItemCount, so get stays in range.
     */
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        List<SubItemRerunModel> items = this.rerunList;
        SubItemRerunModel model = items != null ? items.get(position) : null;
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        holder.bind(model, position);
    }

    /**
     * Only the first payload is inspected. "RATING_CHANGE" refreshes the heart alone, other
     * non-empty payloads change nothing, and an empty list goes to the superclass, which runs the
     * full two-argument bind.
     */
    public void onBindViewHolder(EpisodeViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(payloads, "payloads");

        if (!payloads.isEmpty()) {
            if (Intrinsics.areEqual(payloads.get(0), "RATING_CHANGE")) {
                List<SubItemRerunModel> items = this.rerunList;
                SubItemRerunModel model = items != null ? items.get(position) : null;
                if (model == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                holder.bindRating(model);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Null list counts as 0 rows; otherwise the list size.
     */
    public int getItemCount() {
        int count;
        if (this.rerunList == null)
            count = 0;
        else {
            List<SubItemRerunModel> items = this.rerunList;
            if (items == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            count = items.size();
        }// : if-else
        return count;
    }

    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the item view itself; parent is
        // passed only for layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_rerun_episode, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…n_episode, parent, false)");

        return new EpisodeViewHolder(view);
    }

    private boolean showTitle;

    /**
     * Gives the view holder's listeners static access to the callback through getCallback.
     */
    public static final CallbackHolder Companion = new CallbackHolder(null);

    /**
     * Static, so one callback serves every adapter instance, and setCallback on any adapter
     * replaces it for all of them.
     */
    private static EpisodeCallback callback;

    public static final class CallbackHolder {
        private CallbackHolder() {}

        // Used only to create the static instance
        public CallbackHolder(DefaultConstructorMarker marker) {
            this();
        }

        public final EpisodeCallback getCallback() {
            return EpisodeAdapter.callback;
        }

    }

    /**
     * Overwrites whatever callback any adapter set before; pair with clearCallback when the
     * registering screen goes away.
     */
    public final void setCallback(EpisodeCallback rerunEpisodeItemCallbackListener) {
        Intrinsics.checkParameterIsNotNull(rerunEpisodeItemCallbackListener, "rerunEpisodeItemCallbackListener");
        callback = rerunEpisodeItemCallbackListener;
    }

    /**
     * Drops the callback if it is still the given one, so the static field does not keep a
     * screen whose view is gone.
     */
    public final void clearCallback(EpisodeCallback rerunEpisodeItemCallbackListener) {
        // Uses reference comparison, so a screen clearing its own listener does not remove one
        // registered later by another screen.
        if (callback == rerunEpisodeItemCallbackListener) {
            callback = null;
        }
    }

}
