/*
 * Binds rerun episode rows in a RecyclerView. Each row shows a title or a formatted date, a line
 * with duration, views and likes, a rating heart and an optional web banner ad. updateList
 * supplies the list and the title flag. A full bind runs through bindItem, while a RATING_CHANGE
 * payload redraws only the heart. Taps on the row, video, audio, heart and banner all go to one
 * static RerunEpisodeCallback, read through the companion accessor at tap time; a screen registers
 * it with setCallbackListener and drops it with clearCallbackListener.
 */
package com.elrevio.atimemedia.component.rerun.episode;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.data.model.AdModel;
import com.elrevio.atimemedia.data.model.SubRerunModel.SubItemRerunModel;
import com.elrevio.atimemedia.utils.CompactNumberFormatter;
import com.elrevio.atimemedia.utils.DateUtils;
import com.elrevio.atimemedia.utils.SessionCache;

import java.util.List;

public final class RerunEpisodeAdapter extends RecyclerView.Adapter<RerunEpisodeAdapter.RerunEpisodeViewHolder> {

    /**
     * Set by each updateList call: true shows each episode's title in txtName, false shows its
     * date formatted by DateUtils instead.
     */
    private boolean showTitle;
    /**
     * Held by reference, not copied, so it is the caller's list; null until updateList runs, which
     * getItemCount reports as zero rows.
     */
    private List<SubItemRerunModel> rerunList;

    public final class RerunEpisodeViewHolder extends RecyclerView.ViewHolder {
        public RerunEpisodeViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressLint("SetJavaScriptEnabled")
        public final void bindItem(final SubItemRerunModel rerunModel, final int position) {
            SubItemRerunModel subItemRerunModel = rerunModel;
            final View itemView = this.itemView;


            // txtName gets either the raw title or the date; the date goes to DateUtils in string
            // form, formatted with the TextView's context.
            if (showTitle){
                ((TextView) itemView.findViewById(ViewIds.txtName)).setText(subItemRerunModel.getTitle());
            }else {
                ((TextView) itemView.findViewById(ViewIds.txtName)).setText(
                        DateUtils.Companion
                                .formatTimestamp(((TextView) itemView.findViewById(ViewIds.txtName)).getContext(), String.valueOf(subItemRerunModel.getDate()))
                );
            }
            // The detail line joins duration, views and likes, each a number plus a localized
            // word: duration 45 and rating 12 give "45 " + mins + " : " + abbreviated views + " "
            // + views + " : 12 " + likes.
            String min = String.valueOf(subItemRerunModel.getDuration());
            String minSuffix = itemView.getResources().getString(R.string.mins);
            String time = min + " " + minSuffix + " : ";

            // The view count is abbreviated by CompactNumberFormatter rather than printed in full.
            String view = CompactNumberFormatter.Companion
                    .abbreviate(subItemRerunModel.getView(), 0);
            String views = itemView.getResources().getString(R.string.views);
            String viewer = view + " " + views + " : ";

            String rating = String.valueOf(subItemRerunModel.getRating());
            String likes = itemView.getResources().getString(R.string.likes);
            String rate = rating + " " + likes;

            String desc = time + viewer + rate;
            ((TextView) itemView.findViewById(ViewIds.tvDetail)).setText(desc);

            // The heart starts gray when the model is not marked rated. If urlApi is non-null and
            // found in SessionCache, the model itself is flipped to rated and the heart turns
            // gradient, so later binds and bindRatingIcon take the rated branch directly. A null
            // urlApi leaves the heart gray.
            if (!subItemRerunModel.isCheckRating()) {
                ((ImageView) itemView.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gray);
                if (subItemRerunModel.getUrlApi() != null) {

                    if (!SessionCache.Companion.containsId(subItemRerunModel.getUrlApi())) {
                        ((ImageView) itemView.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gray);
                    } else {
                        subItemRerunModel.setCheckRating(true);
                        ((ImageView) itemView.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gradient);
                    }
                }

            } else {
                ((ImageView) itemView.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gradient);
            }

            // With no ad model the ad container is hidden, whatever a recycled row left it with.
            AdModel ad = rerunModel.getAd();
            if (ad != null) {

                // A true enable flag shows llRootAd and loads the banner; false hides the
                // container the same as a missing ad.
                if (ad.getEnable()) {
                  ((LinearLayout) itemView.findViewById(ViewIds.llRootAd)).setVisibility(View.VISIBLE);
                    //Banner
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).setWebViewClient(new WebViewClient());
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).setBackgroundColor(0x00000000);
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).getSettings().setJavaScriptEnabled(true);
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).getSettings().setLoadWithOverviewMode(true);
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).getSettings().setUseWideViewPort(true);
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).loadUrl(ad.getUrl());

                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).setOnTouchListener(new View.OnTouchListener() {
                        // Returning false leaves the touch to the WebView as well, so the tap
                        // still reaches the ad page; each ACTION_UP installs a fresh
                        // BannerUrlClient.
                        @Override
                        public final boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // after a tap, further banner navigation goes to the callback
                                ((WebView) itemView.findViewById(ViewIds.wvBanner)).setWebViewClient(new BannerUrlClient());
                            }
                            return false;
                        }

                        // Sends every navigation request to the registered callback instead of
                        // loading it in the banner.
                        final class BannerUrlClient extends WebViewClient {
                            BannerUrlClient() {
                            }

                            @Override
                            public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                RerunEpisodeCallback callback = RerunEpisodeAdapter.companion.getCallbackListener();
                                if (callback != null) {
                                    // With a null request the callback gets the text "null", since
                                    // String.valueOf turns a null object into that string.
                                    callback.onUrlClick(String.valueOf(request != null ? request.getUrl() : null));
                                }

                                // Returning true keeps the WebView from loading the URL itself,
                                // even when no callback is registered and the click is dropped.
                                return true;
                            }
                        }
                    });
                }else{
                    ((LinearLayout) itemView.findViewById(ViewIds.llRootAd)).setVisibility(View.GONE);
                }
            } else {
                ((LinearLayout) itemView.findViewById(ViewIds.llRootAd)).setVisibility(View.GONE);
            }


            ((ImageView) itemView.findViewById(ViewIds.imvVideo)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up when tapped, not at bind time, so a listener
                    // registered after the row was bound still gets the click; with none, the tap
                    // does nothing.
                    RerunEpisodeCallback callback = companion.getCallbackListener();
                    if (callback != null) {
                        callback.onItemClick(rerunModel);
                    }
                }
            });

            ((RelativeLayout) itemView.findViewById(ViewIds.rlRootItem)).setOnClickListener(new View.OnClickListener() {
                // The whole row and the video image both report onItemClick with the same episode.
                public final void onClick(View v) {
                    RerunEpisodeCallback callback = companion.getCallbackListener();
                    if (callback != null) {
                        callback.onItemClick(rerunModel);
                    }
                }
            });

            ((ImageView) itemView.findViewById(ViewIds.imvAudio)).setOnClickListener(new View.OnClickListener() {
                // The audio image is the only control that reports onAudioClick.
                public final void onClick(View v) {
                    RerunEpisodeCallback callback = companion.getCallbackListener();
                    if (callback != null) {
                        callback.onAudioClick(rerunModel);
                    }

                }
            });

            ((ImageView) itemView.findViewById(ViewIds.imvRating)).setOnClickListener(new View.OnClickListener() {

                public final void onClick(View v) {
                    RerunEpisodeCallback callback = companion.getCallbackListener();
                    if (callback != null) {
                        // The rating callback receives the bind-time position, the same index
                        // onBindViewHolder uses to read rerunList for a RATING_CHANGE payload.
                        callback.onRatingClick(rerunModel, position);
                    }

                }
            });
        }

        /**
         * Redraws only the heart from the model's checkRating flag for partial updates; unlike
         * bindItem, it does not consult SessionCache.
         */
        public final void bindRatingIcon(SubItemRerunModel rerunModel) {
            if (rerunModel.isCheckRating()) {
                ((ImageView) this.itemView.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gradient);
            } else {
                ((ImageView) this.itemView.findViewById(ViewIds.imvRating)).setImageResource(R.drawable.ic_heart_gray);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RerunEpisodeViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked. If it equals RATING_CHANGE, just the heart is redrawn
        // from rerunList, and any other non-empty payload leaves the row as it is. An empty list
        // falls to the superclass, which performs the full two-argument bind.
        if (!payloads.isEmpty()) {
            if ("RATING_CHANGE".equals(payloads.get(0))) {
                SubItemRerunModel rerunModel = rerunList.get(position);
                holder.bindRatingIcon(rerunModel);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RerunEpisodeViewHolder holder, int position) {
        SubItemRerunModel rerunModel = rerunList.get(position);
        holder.bindItem(rerunModel, position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (rerunList != null) {
            count = rerunList.size();
        }
        return count;
    }

    /**
     * Stores the list and flag without notifying RecyclerView, so the caller must call a notify
     * method afterwards for the change to show.
     */
    public final void updateList(@NonNull List<SubItemRerunModel> rerunList, boolean showTitle) {
        this.rerunList = rerunList;
        this.showTitle = showTitle;
    }

    @NonNull
    @Override
    public RerunEpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_rerun_episode, parent, false);
        return new RerunEpisodeViewHolder(itemView);
    }

    //**************************************************************************************************//
    //************************************ START STATIC VARIABLE AND FUNCTION **************************//
    //**************************************************************************************************//


    private static RerunEpisodeCallback callbackListener;

    /**
     * Replaces the one listener shared by every RerunEpisodeAdapter, since the field is static;
     * the latest screen to call this receives all taps.
     */
    public final void setCallbackListener(@NonNull RerunEpisodeCallback rerunEpisodeItemCallbackListener) {
        this.callbackListener = rerunEpisodeItemCallbackListener;
    }

    /**
     * Drops the listener if it is still the given one, so the static field does not keep a
     * screen whose view is gone.
     */
    public final void clearCallbackListener(RerunEpisodeCallback rerunEpisodeItemCallbackListener) {
        // The identity check keeps a screen from removing a listener another screen set later:
        // with A set and then B, clearing with A leaves B in place.
        if (callbackListener == rerunEpisodeItemCallbackListener) {
            callbackListener = null;
        }
    }

    /**
     * Gives the inner click handlers and holders read access to the private static listener;
     * companion is the single instance they all call on each tap.
     */
    public final static class CallbackAccessor {
        private CallbackAccessor() {
        }

        public final RerunEpisodeCallback getCallbackListener() {
            return callbackListener;
        }
    }

    public final static CallbackAccessor companion = new CallbackAccessor();


    //**************************************************************************************************//
    //************************************ END STATIC VARIABLE AND FUNCTION ****************************//
    //**************************************************************************************************//

}
