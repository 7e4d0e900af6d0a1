/*
 * Shows podcast episodes in a RecyclerView, where each row has a formatted date, a line with
 * duration, views and likes, a heart rating icon and an optional web banner ad. onCreateViewHolder
 * inflates a row, and onBindViewHolder looks up the model in the list given to setPodcastList and
 * passes it to EpisodeViewHolder.bind, which also attaches the click listeners. Every listener
 * reads the callback from one static field through companion at click time, so calling setCallback
 * on any adapter instance replaces the callback for all of them. Clicks made while that callback
 * is null are dropped. A "RATING_CHANGE" payload rebinds only the heart icon.
 */
package com.elrevio.atimemedia.component.podcast.detail;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel.SubItemRerunModel;
import com.elrevio.atimemedia.utils.CompactNumberFormatter;
import com.elrevio.atimemedia.utils.DateUtils;
import com.elrevio.atimemedia.utils.SessionCache;

import java.util.List;

public final class PodcastEpisodeAdapter extends RecyclerView.Adapter<PodcastEpisodeAdapter.EpisodeViewHolder> {
    /**
     * Static, so it is shared by every adapter instance and every listener. It is read when a
     * click happens, not when a row is bound, so it can be set after binding.
     */
    private static PodcastEpisodeItemCallback callback;
    
    public static final Companion companion = new Companion();
    
    /**
     * Null until setPodcastList is called, and getItemCount treats null as an empty list. The
     * adapter keeps the caller's list reference as it is.
     */
    private List<SubItemRerunModel> podcastList;
    
    public static final class Companion {
        
        private Companion() {
        }
        
        public final PodcastEpisodeItemCallback getCallback() {
            return PodcastEpisodeAdapter.callback;
        }
    }
    
    public static final class EpisodeViewHolder extends RecyclerView.ViewHolder {
        
        public EpisodeViewHolder(View view) {
            super(view);
        }
        
        /**
         * Sets only the heart icon from the model's checkRating flag: a gradient heart when rated,
         * a gray one otherwise. Unlike bind, it does not check SessionCache.
         */
        public final void bindRating(SubItemRerunModel subItemRerunModel) {
            View view = this.itemView;
            ImageView imageView;
            int resId;
            if (subItemRerunModel.isCheckRating()) {
                imageView = (ImageView) view.findViewById(ViewIds.imvRating);
                resId = R.drawable.ic_heart_gradient;
            }
            else {
                imageView = (ImageView) view.findViewById(ViewIds.imvRating);
                resId = R.drawable.ic_heart_gray;
            }
            imageView.setImageResource(resId);
        }
        
        @SuppressLint("SetJavaScriptEnabled")
        public final void bind(SubItemRerunModel subItemRerunModel, int position) {
            View view = this.itemView;
            TextView textView = (TextView) view.findViewById(ViewIds.txtName);
            DateUtils.DateUtilsCompanion companion = DateUtils.Companion;
            TextView textView2 = (TextView) view.findViewById(ViewIds.txtName);
            Context context = textView2.getContext();
            // The date is converted to a string before formatting, and the context is taken from
            // the name text view.
            final String format = companion.formatTimestamp(context, String.valueOf(subItemRerunModel.getDate()));
            textView.setText((CharSequence) format);
            // Joins localized labels into one detail line. For example, duration 45 and rating 12
            // give "45 <mins> : <abbreviated views> <views> : 12 <likes>". The view count is
            // abbreviated with 0 as the second argument, while duration and rating are printed
            // unchanged.
            final String durationText = String.valueOf(subItemRerunModel.getDuration()) + " " + view.getResources().getString(R.string.mins) + " : ";
            final String viewsText = CompactNumberFormatter.Companion.abbreviate(subItemRerunModel.getView(), 0) + " " + view.getResources().getString(R.string.views) + " : ";
            String likesText = String.valueOf(subItemRerunModel.getRating()) + " " + view.getResources().getString(R.string.likes);
            final String detailText = durationText + viewsText + likesText;
            TextView textView3 = (TextView) view.findViewById(ViewIds.tvDetail);
            textView3.setText((CharSequence) detailText);
            int resId;
            ImageView imageView2;
            // An unrated item is shown gray first. If its urlApi is found in SessionCache, the
            // model itself is marked as rated, so later binds and bindRating also show it as
            // rated. A null urlApi keeps the gray icon.
            if (!subItemRerunModel.isCheckRating()) {
                ImageView imageView1 = (ImageView) view.findViewById(ViewIds.imvRating);
                resId = R.drawable.ic_heart_gray;
                imageView1.setImageResource(R.drawable.ic_heart_gray);
                String urlApi = subItemRerunModel.getUrlApi();
                if (urlApi != null) {
                    boolean cached = SessionCache.Companion.containsId(urlApi);
                    if (!cached) {
                        imageView2 = (ImageView) view.findViewById(ViewIds.imvRating);
                    }
                    else {
                        subItemRerunModel.setCheckRating(true);
                        imageView2 = (ImageView) view.findViewById(ViewIds.imvRating);
                        resId = R.drawable.ic_heart_gradient;
                    }
                    imageView2.setImageResource(resId);
                }
            }
            else {
                imageView2 = (ImageView) view.findViewById(ViewIds.imvRating);
                resId = R.drawable.ic_heart_gradient;
                imageView2.setImageResource(resId);
            }
            
            AdModel ad = subItemRerunModel.getAd();
            // With no ad model the banner container is hidden, as for a disabled ad.
            if (ad != null) {
                if (ad.getEnable()) {
                    LinearLayout linearLayout2 = (LinearLayout) view.findViewById(ViewIds.llRootAd);
                    linearLayout2.setVisibility(View.VISIBLE);
                    WebView webView = (WebView) view.findViewById(ViewIds.wvBanner);
                    // A plain WebViewClient keeps the ad page's own loads inside the banner. The
                    // first tap swaps in the forwarding client. Because each bind sets a fresh
                    // plain client, the banner starts in the non-forwarding state again.
                    webView.setWebViewClient(new WebViewClient());
                    ((WebView) view.findViewById(ViewIds.wvBanner)).setBackgroundColor(0);
                    WebView webView3 = (WebView) view.findViewById(ViewIds.wvBanner);
                    WebSettings webSettings = webView3.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    WebSettings wvBanner = ((WebView) view.findViewById(ViewIds.wvBanner)).getSettings();
                    // Overview mode together with a wide viewport makes the page fit its width to
                    // the banner.
                    wvBanner.setLoadWithOverviewMode(true);
                    WebSettings wvBanner2 = ((WebView) view.findViewById(ViewIds.wvBanner)).getSettings();
                    wvBanner2.setUseWideViewPort(true);
                    String s = ad.getUrl();
                    ((WebView) view.findViewById(ViewIds.wvBanner)).loadUrl(s);
                    View view2 = (View) ((WebView) view.findViewById(ViewIds.wvBanner));
                    // Holds the row view so that the listener can find the banner again when a
                    // touch ends.
                    WebViewTouchListener webViewTouchListener2 = new EpisodeViewHolder.WebViewTouchListener(view);
                    view2.setOnTouchListener((View.OnTouchListener) webViewTouchListener2);
                }
                else {
                    LinearLayout wvBanner3 = (LinearLayout) view.findViewById(ViewIds.llRootAd);
                    wvBanner3.setVisibility(View.GONE);
                }
            } else {
                ((LinearLayout) view.findViewById(ViewIds.llRootAd)).setVisibility(View.GONE);
            }
            // The listeners are rebuilt on every bind so that they capture this row's model and
            // position. The stored position is the one at bind time and changes only when the row
            // is bound again.
            ItemClickListener itemClickListener = new EpisodeViewHolder.ItemClickListener(subItemRerunModel, position);
            ((RelativeLayout) view.findViewById(ViewIds.rlRootItem)).setOnClickListener((View.OnClickListener) itemClickListener);
            VideoClickListener videoClickListener = new EpisodeViewHolder.VideoClickListener(subItemRerunModel, position);
            ((ImageView) view.findViewById(ViewIds.imvVideo)).setOnClickListener((View.OnClickListener) videoClickListener);
            AudioClickListener audioClickListener = new EpisodeViewHolder.AudioClickListener(subItemRerunModel, position);
            ((ImageView) view.findViewById(ViewIds.imvAudio)).setOnClickListener((View.OnClickListener) audioClickListener);
            RatingClickListener ratingClickListener = new EpisodeViewHolder.RatingClickListener(subItemRerunModel, position);
            ((ImageView) view.findViewById(ViewIds.imvRating)).setOnClickListener((View.OnClickListener) ratingClickListener);
        }
        
        /**
         * Takes a position argument but does not keep it.
         */
        private static final class AudioClickListener implements View.OnClickListener {
            
            final SubItemRerunModel subPodcastItem;
            
            AudioClickListener(SubItemRerunModel subItemRerunModel, int position) {
                this.subPodcastItem = subItemRerunModel;
            }
            
            public final void onClick(View view) {
                PodcastEpisodeItemCallback callback;
                if ((callback = PodcastEpisodeAdapter.companion.getCallback()) != null) {
                    callback.onAudioClick(this.subPodcastItem);
                }
            }
        }
        
        /**
         * A tap on the row body reports the item through onVideoClick, the same callback that the
         * video icon uses.
         */
        private static final class ItemClickListener implements View.OnClickListener {
            
            final SubItemRerunModel subPodcastItem;
            
            ItemClickListener(SubItemRerunModel subItemRerunModel, int position) {
                subPodcastItem = subItemRerunModel;
            }
            
            public final void onClick(View view) {
                PodcastEpisodeItemCallback callback;
                if ((callback = PodcastEpisodeAdapter.companion.getCallback()) != null) {
                    callback.onVideoClick(subPodcastItem);
                }
            }
        }
        
        private static final class RatingClickListener implements View.OnClickListener {
            
            final SubItemRerunModel subPodcastItem;

            /**
             * Bind-time position, passed to the callback together with the model.
             */
            private final int position;
            
            RatingClickListener(SubItemRerunModel subItemRerunModel, int position) {
                subPodcastItem = subItemRerunModel;
                this.position = position;
            }
            
            public final void onClick(View view) {
                PodcastEpisodeItemCallback callback = PodcastEpisodeAdapter.companion.getCallback();
                if (callback != null) {
                    callback.onRatingClick(subPodcastItem, position);
                }
            }
        }
        
        private static final class VideoClickListener implements View.OnClickListener {
            
            final SubItemRerunModel subPodcastItem;
            
            VideoClickListener(SubItemRerunModel subItemRerunModel, int position) {
                this.subPodcastItem = subItemRerunModel;
            }
            
            public final void onClick(View view) {
                PodcastEpisodeItemCallback callback;
                if ((callback = PodcastEpisodeAdapter.companion.getCallback()) != null) {
                    callback.onVideoClick(this.subPodcastItem);
                }
            }
        }
        
        // Once the banner is tapped, further page loads are forwarded to the callback instead of opening in the banner.
        private static final class WebViewTouchListener implements View.OnTouchListener {
            
            final View itemView;
            
            WebViewTouchListener(View view) {
                this.itemView = view;
            }
            
            /**
             * Acts only on finger-up and returns false, so the WebView still receives the touch.
             * The tap that ends here can then follow a link through the newly set client.
             */
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    WebView wv = (WebView) this.itemView.findViewById(ViewIds.wvBanner);
                    wv.setWebViewClient((WebViewClient) new UrlForwardingWebViewClient());
                }
                return false;
            }
        }
        
        /**
         * Returning true stops the WebView from loading any URL itself, even when no callback is
         * set. A null request is passed on as the string "null".
         */
        private static final class UrlForwardingWebViewClient extends WebViewClient {
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                PodcastEpisodeItemCallback callback;
                if ((callback = PodcastEpisodeAdapter.companion.getCallback()) != null) {
                    callback.onUrlClick(String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null));
                }
                return true;
            }
        }
    }
    
    /**
     * Throws NullPointerException if no list has been set. An out-of-range position throws from
     * List.get.
     */
    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        List<SubItemRerunModel> list = this.podcastList;
        SubItemRerunModel subPodcastItem = list != null ? list.get(position) : null;
        if (subPodcastItem == null) {
            throw new NullPointerException();
        }
        holder.bind(subPodcastItem, position);
    }
    
    /**
     * Checks only the first payload. An empty payload list falls back to a full bind through
     * super. A first payload equal to "RATING_CHANGE" refreshes only the heart icon. Any other
     * non-empty payload leaves the row unchanged.
     */
    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if ("RATING_CHANGE".equals(payloads.get(0))) {
                final List<SubItemRerunModel> podcastList = this.podcastList;
                final SubItemRerunModel subPodcastItem = (podcastList != null) ? podcastList.get(position) : null;
                if (subPodcastItem == null) {
                    throw new NullPointerException();
                }
                holder.bindRating(subPodcastItem);
            }
        }
        else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
    
    /**
     * Sends no change notification from here.
     */
    public final void setPodcastList(List<SubItemRerunModel> podcastList) {
        this.podcastList = podcastList;
    }
    
    /**
     * Writes the static field, so the new callback is used by every adapter instance and by
     * listeners already attached.
     */
    public final void setCallback(PodcastEpisodeItemCallback podcastEpisodeItemCallback) {
        PodcastEpisodeAdapter.callback = podcastEpisodeItemCallback;
    }
    
    /**
     * Returns zero when no list is set.
     */
    @Override
    public int getItemCount() {
        final List<SubItemRerunModel> podcastList = this.podcastList;
        int size;
        if (podcastList == null) {
            size = 0;
        }
        else {
            if (podcastList == null) {
                throw new NullPointerException();
            }
            size = podcastList.size();
        }
        return size;
    }
    
    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
     */
    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_podcast_episode, viewGroup, false);
        return new EpisodeViewHolder(inflate);
    }
}
