/*
 * Shows announcement rows in a RecyclerView. Each row gets a center-cropped thumbnail, the title
 * and a formatted date, plus a web banner when the item's ad is enabled. The adapter's list comes
 * from the constructor or later from bind, setItems or addItems, and onBindViewHolder hands each
 * item to AnnouncementViewHolder.bind. A row tap goes to homeListener once bind has set it, and
 * otherwise to the view model from the constructor. BannerTouchListener handles banner taps and
 * sends the banner's link loads out of the row.
 */
package com.elrevio.atimemedia.component.announcement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.component.home.HomeViewModel;
import com.elrevio.atimemedia.data.model.AdModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.utils.DateUtils;
import com.elrevio.atimemedia.utils.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * This list adapter shows announcements. Each row forwards taps to the shared view model, or, in
 * the home announcement section (no-argument constructor and bind), to the HomeViewModel.
 */
public final class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementViewHolder> {

    /**
     * Null when the adapter is built with the no-argument constructor, so taps then rely on
     * homeListener.
     */
    private final AnnouncementViewModel viewModel;
    /**
     * The list being shown; setItems stores the caller's list object itself rather than a copy.
     */
    private ArrayList<ItemModel.Data.Item> items;
    /**
     * Stays null until bind is called; once set, it receives row taps instead of the view model.
     */
    private HomeViewModel homeListener;
    public final AnnouncementViewModel getViewModel() {
        return this.viewModel;
    }




    /**
     * Both arguments must be non-null, since Intrinsics throws at once otherwise.
     */
    public AnnouncementAdapter(AnnouncementViewModel announcementViewModel, ArrayList<ItemModel.Data.Item> arrayList) {
        Intrinsics.checkParameterIsNotNull(announcementViewModel, "viewModel");
        Intrinsics.checkParameterIsNotNull(arrayList, "announcementModel");
        this.viewModel = announcementViewModel;
        this.items = arrayList;
    }

    /**
     * Starts with an empty list and no view model, to be filled through bind.
     */
    public AnnouncementAdapter() {
        this.viewModel = null;
        this.items = new ArrayList<>();
    }

    /**
     * Home section: shows the section's announcements, taps go to the listener.
     */
    public final void bind(HomeViewModel listener, ItemModel.Data announcement) {
        this.homeListener = listener;
        // A null item list leaves the current rows in place, because setItems ignores null.
        setItems(announcement.getItems());
    }

    @Override
    public void onBindViewHolder(AnnouncementViewHolder announcementViewHolder, int index) {
        Intrinsics.checkParameterIsNotNull(announcementViewHolder, "holder");
        ArrayList<ItemModel.Data.Item> arrayList = this.items;
        // RecyclerView passes a position below getItemCount, so get stays within the list.
        ItemModel.Data.Item item = arrayList.get(index);
        Intrinsics.checkExpressionValueIsNotNull(item, "announcementModel[position]");
        announcementViewHolder.bind(item);

    }

    /**
     * This appends the list and notifies a range change. The start index is the new size minus the
     * added count, the first new row. For example, with 3 items plus 2 added, the size is 5 and the
     * range is reported as (3, 2). A null list is ignored.
     */
    public final void addItems(ArrayList<ItemModel.Data.Item> list) {
        if (list != null) {
            items.addAll(list);
            notifyItemRangeInserted(getItemCount() - list.size(), list.size());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size() != 0 ? this.items.size() : 0;
    }

    @Override
    public AnnouncementViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_announcement, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare\u2026ouncement, parent, false)");
        return new AnnouncementViewHolder(inflate);
    }


    public final void setItems(ArrayList<ItemModel.Data.Item> arrayList) {
        // A null list is ignored; otherwise every row is redrawn, since no finer change is known.
        if (arrayList != null) {
            this.items = arrayList;
            notifyDataSetChanged();
        }
    }

    public final class AnnouncementViewHolder extends RecyclerView.ViewHolder {



        public AnnouncementViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }


        @SuppressLint("SetJavaScriptEnabled")
        private final void bindAd(AdModel announcementAdModel) {
            View view = this.itemView;
            boolean enable = announcementAdModel.getEnable();
            // The banner view is recycled along with the row, so both branches set its visibility.
            // A row without an enabled ad must hide a banner left visible by an earlier item.
            if (enable) {
                WebView webView = (WebView) view.findViewById(ViewIds.wvBanner);
                Intrinsics.checkExpressionValueIsNotNull(webView, "wvBanner");
                webView.setVisibility(View.VISIBLE);
                WebView wvBanner = (WebView) view.findViewById(ViewIds.wvBanner);
                Intrinsics.checkExpressionValueIsNotNull(wvBanner, "wvBanner");
                // A plain WebViewClient keeps page loads inside the banner. BannerTouchListener
                // later swaps it for a client that opens links in a custom tab.
                wvBanner.setWebViewClient(new WebViewClient());
                ((WebView) view.findViewById(ViewIds.wvBanner)).setBackgroundColor(Color.TRANSPARENT);
                WebView wvBanner2 = (WebView) view.findViewById(ViewIds.wvBanner);
                Intrinsics.checkExpressionValueIsNotNull(wvBanner2, "wvBanner");
                WebSettings settings = wvBanner2.getSettings();
                Intrinsics.checkExpressionValueIsNotNull(settings, "wvBanner.settings");
                // JavaScript, overview mode and a wide viewport let the banner page run its
                // scripts, lay out at its own viewport width and zoom out to fit.
                settings.setJavaScriptEnabled(true);
                WebView wvBanner3 = (WebView) view.findViewById(ViewIds.wvBanner);
                Intrinsics.checkExpressionValueIsNotNull(wvBanner3, "wvBanner");
                WebSettings settings2 = wvBanner3.getSettings();
                Intrinsics.checkExpressionValueIsNotNull(settings2, "wvBanner.settings");
                settings2.setLoadWithOverviewMode(true);
                WebView wvBanner4 = (WebView) view.findViewById(ViewIds.wvBanner);
                Intrinsics.checkExpressionValueIsNotNull(wvBanner4, "wvBanner");
                WebSettings settings3 = wvBanner4.getSettings();
                Intrinsics.checkExpressionValueIsNotNull(settings3, "wvBanner.settings");
                settings3.setUseWideViewPort(true);
                ((WebView) view.findViewById(ViewIds.wvBanner)).loadUrl(announcementAdModel.getUrl());
                ((WebView) view.findViewById(ViewIds.wvBanner)).setOnTouchListener(new BannerTouchListener(view));
                return;
            } else if (!enable) {
                WebView wvBanner5 = (WebView) view.findViewById(ViewIds.wvBanner);
                Intrinsics.checkExpressionValueIsNotNull(wvBanner5, "wvBanner");
                wvBanner5.setVisibility(View.GONE);
            }
        }

        @SuppressLint("SetTextI18n")
        public final void bind(ItemModel.Data.Item item) {
            // The item must be non-null.
            Intrinsics.checkParameterIsNotNull(item, "announcementModel");
            View view = this.itemView;
            ImageLoader.ImageLoaderCompanion companion = ImageLoader.Companion;
            ImageView imageView = (ImageView) view.findViewById(ViewIds.imvAnnouncement);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "imvAnnouncement");
            Context context = imageView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "imvAnnouncement.context");
            String thumbnail = item.getThumbnail();
            ImageView imageView2 = (ImageView) view.findViewById(ViewIds.imvAnnouncement);
            Intrinsics.checkExpressionValueIsNotNull(imageView2, "imvAnnouncement");
            // The thumbnail is loaded center-cropped into the image view, using that view's
            // context.
            companion.loadCenterCropImage(context, thumbnail, imageView2);
            TextView textView = (TextView) view.findViewById(ViewIds.tvAnnouncementDetail);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvAnnouncementDetail");
            textView.setText(item.getTitle());
            TextView textView2 = (TextView) view.findViewById(ViewIds.tvAnnouncementDate);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tvAnnouncementDate");
            DateUtils.DateUtilsCompanion companion2 = DateUtils.Companion;
            Context context2 = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "context");
            // DateUtils turns the item's raw date into display text, using the row's context.
            textView2.setText(companion2.formatTimestamp(context2, item.getDate()));
            AdModel ad = item.getAd();
            // Each item must carry an ad. The banner and the tap listener are set only on this
            // branch, and a null ad ends the bind by throwing a NullPointerException.
            if (ad != null) {
                bindAd(ad);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // homeListener is read at tap time, so a bind call made after the row was
                        // drawn still redirects its taps. Without it, the constructor's view model
                        // gets the item.
                        if (homeListener != null) {
                            homeListener.postAnnouncement(item);
                        } else {
                            AnnouncementAdapter.this.getViewModel().selectItem(item);
                        }
                    }
                });
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
