/*
 * Lists rerun sections. Each row takes one SubRerunModel, shows its title, fills a banner and up
 * to two smaller entries from the section's items, and wires a show-all action. Entry and show-all
 * clicks go to one RerunCallback kept in a static field and read through the companion at click
 * time, so every adapter instance shares it and the listener current at the moment of the click
 * gets the event. setCallbackListener sets it and clearCallbackListener drops it. setRerunList
 * replaces the whole list and does not notify the RecyclerView itself.
 */
package com.elrevio.atimemedia.component.rerun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.data.model.SubRerunModel;
import com.elrevio.atimemedia.utils.CompactNumberFormatter;
import com.elrevio.atimemedia.utils.ImageLoader;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class RerunAdapter extends RecyclerView.Adapter<RerunAdapter.RerunViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setRerunList is called.
     */
    private ArrayList<SubRerunModel> rerunList = new ArrayList<>();

    @Override
    public void onBindViewHolder(RerunViewHolder rerunViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(rerunViewHolder, "holder");
        SubRerunModel model = rerunList.get(position);
        Intrinsics.checkExpressionValueIsNotNull(model, "rerunList[position]");
        // Each row renders one whole section, not one item.
        rerunViewHolder.bindSection(model, position);
    }

    /**
     * Keeps the caller's list by reference; rows refresh only after the adapter is notified.
     */
    public void setRerunList(ArrayList<SubRerunModel> rerunList) {
        Intrinsics.checkParameterIsNotNull(rerunList, "rerunList");
        this.rerunList = rerunList;
    }

    @Override
    public int getItemCount() {
        return rerunList.size();
    }

    @Override
    public RerunViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Every row uses this one layout, which must contain all the banner, entry-slot and
        // show-all views looked up by id below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_replay_first_info, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026irst_info, parent, false)");
        return new RerunViewHolder(view);
    }

    public static final class RerunViewHolder extends RecyclerView.ViewHolder {

        public RerunViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");

        }

        /**
         * Fills the banner slot from one item: a center-cropped image, the title and a stats line.
         * For a duration of 45 the line reads "<likes> Likes | 45 Mins | <views> Views", with both
         * counts abbreviated by CompactNumberFormatter. Returns Unit.INSTANCE when the banner root
         * exists and gets a click listener, and null otherwise.
         */
        private Unit bindBannerItem(View view, final SubRerunModel.SubItemRerunModel model) {

            ImageView imvBanner = (ImageView) itemView.findViewById(ViewIds.imvBanner);
            ImageLoader.Companion.loadCenterCropImage(imvBanner.getContext(), model.getThumbnail(), imvBanner);
            TextView titleView = (TextView) view.findViewById(ViewIds.tvTitleHeadContent);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "view.tvTitleHeadContent");
            titleView.setText(model.getTitle());
            TextView likeViewsText = (TextView) view.findViewById(ViewIds.tvLikeViewsHead);
            Intrinsics.checkExpressionValueIsNotNull(likeViewsText, "view.tvLikeViewsHead");

            String textLike = CompactNumberFormatter.Companion.abbreviate(model.getRating(), 0);
            String textView = CompactNumberFormatter.Companion.abbreviate(model.getView(), 0);

            StringBuilder sb = new StringBuilder();
            sb.append(textLike);
            sb.append(" Likes");
            sb.append(" | ");
            sb.append(model.getDuration());
            sb.append(" Mins");
            sb.append(" | ");
            sb.append(textView);
            sb.append(" Views");

            likeViewsText.setText(sb.toString());
            Unit result = null;
            LinearLayout adapterReplayFirstItem = (LinearLayout) view.findViewById(ViewIds.llRootItemBanner);
            if (adapterReplayFirstItem != null) {
                // Reads the callback when the click happens, not at bind time, so a listener set
                // or cleared later still applies; with no callback the click does nothing.
                adapterReplayFirstItem.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        RerunCallback rerunCallback = RerunAdapter.companion.getCallbackListener();
                        if (rerunCallback != null) {
                            rerunCallback.onItemClick(model);
                        }
                    }
                });
                result = Unit.INSTANCE;
            }
            return result;
        }

        /**
         * Same steps as the banner but for the first small slot: a rounded image and a stats line
         * without duration, such as "<likes> Likes | <views> Views".
         */
        private Unit bindFirstItem(View view, final SubRerunModel.SubItemRerunModel model) {
            ImageView imvReplayContent = (ImageView) itemView.findViewById(ViewIds.imvReplayContent);
            ImageLoader.Companion.loadRoundedImage(imvReplayContent.getContext(), model.getThumbnail(), imvReplayContent);
            TextView titleView = (TextView) view.findViewById(ViewIds.tvTitleContent);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "view.tvTitleContent");
            titleView.setText(model.getTitle());
            TextView likeViewsText = (TextView) view.findViewById(ViewIds.tvLikeViews);
            Intrinsics.checkExpressionValueIsNotNull(likeViewsText, "view.tvLikeViews");

            String textLike = CompactNumberFormatter.Companion.abbreviate(model.getRating(), 0);
            String textView = CompactNumberFormatter.Companion.abbreviate(model.getView(), 0);

            StringBuilder sb = new StringBuilder();
            sb.append(textLike);
            sb.append(" Likes");
            sb.append(" | ");
            sb.append(textView);
            sb.append(" Views");

            likeViewsText.setText(sb.toString());
            Unit result = null;
            LinearLayout adapterReplayFirstItem = (LinearLayout) view.findViewById(ViewIds.llRootItem1);
            if (adapterReplayFirstItem != null) {
                adapterReplayFirstItem.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        RerunCallback rerunCallback = RerunAdapter.companion.getCallbackListener();
                        if (rerunCallback != null) {
                            rerunCallback.onItemClick(model);
                        }
                    }
                });
                result = Unit.INSTANCE;
            }
            return result;
        }

        /**
         * Mirrors bindFirstItem, using the second slot's views.
         */
        private Unit bindSecondItem(View view, final SubRerunModel.SubItemRerunModel model) {
            ImageView imvReplayContent2 = (ImageView) itemView.findViewById(ViewIds.imvReplayContent2);
            ImageLoader.Companion.loadRoundedImage(imvReplayContent2.getContext(), model.getThumbnail(), imvReplayContent2);
            TextView titleView = (TextView) view.findViewById(ViewIds.tvTitleContent2);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "view.tvTitleContent2");
            titleView.setText(model.getTitle());
            TextView likeViewsText = (TextView) view.findViewById(ViewIds.tvLikeViews2);
            Intrinsics.checkExpressionValueIsNotNull(likeViewsText, "view.tvLikeViews2");

            String textLike = CompactNumberFormatter.Companion.abbreviate(model.getRating(), 0);
            String textView = CompactNumberFormatter.Companion.abbreviate(model.getView(), 0);

            StringBuilder sb = new StringBuilder();
            sb.append(textLike);
            sb.append(" Likes");
            sb.append(" | ");
            sb.append(textView);
            sb.append(" Views");

            likeViewsText.setText(sb.toString());
            Unit result = null;
            LinearLayout adapterReplaySecondItem = (LinearLayout) view.findViewById(ViewIds.llRootItem2);
            if (adapterReplaySecondItem != null) {
                adapterReplaySecondItem.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        RerunCallback rerunCallback = RerunAdapter.companion.getCallbackListener();
                        if (rerunCallback != null) {
                            rerunCallback.onItemClick(model);
                        }
                    }
                });
                result = Unit.INSTANCE;
            }
            return result;
        }

        /**
         * Binds one section. Returns Unit.INSTANCE when the show-all view exists and gets its
         * listener, and null when the section has no data or no show-all view.
         */
        public Unit bindSection(final SubRerunModel subRerunModel, int position) {
            Intrinsics.checkParameterIsNotNull(subRerunModel, "subRerunModel");

            Unit result = null;

            SubRerunModel.Data subRerunData = subRerunModel.getData();
            // A section with null data changes nothing, so a recycled holder keeps whatever title
            // and slots it last showed.
            if (subRerunData != null) {
                TextView tvTitleBanner = (TextView) itemView.findViewById(ViewIds.tvTitleBanner);
                Intrinsics.checkExpressionValueIsNotNull(tvTitleBanner, "tvTitleBanner");
                tvTitleBanner.setVisibility(View.VISIBLE);

                TextView titleBannerText = (TextView) itemView.findViewById(ViewIds.tvTitleBanner);
                Intrinsics.checkExpressionValueIsNotNull(titleBannerText, "tvTitleBanner");
                titleBannerText.setText(subRerunData.getTitle());

                SubRerunModel.Data data = subRerunModel.getData();
                if (data != null) {
                    List<SubRerunModel.SubItemRerunModel> items = data.getItems();
                    // With null or empty items, no slot is bound and no slot visibility changes.
                    if (items != null && !items.isEmpty()) {
                        switch (items.size()) {
                            case 0:
                                LinearLayout adapter_replay = (LinearLayout) itemView.findViewById(ViewIds.llRootAdapterReplay);
                                Intrinsics.checkExpressionValueIsNotNull(adapter_replay, "llRootAdapterReplay");
                                adapter_replay.setVisibility(View.GONE);
                                break;
                            // One item fills the banner, and both small slots are hidden.
                            case 1:
                                Intrinsics.checkExpressionValueIsNotNull(itemView, "this");
                                bindBannerItem(itemView, items.get(0));
                                LinearLayout adapterReplayFirstItem3 = (LinearLayout) itemView.findViewById(ViewIds.llRootItem1);
                                Intrinsics.checkExpressionValueIsNotNull(adapterReplayFirstItem3, "llRootItem1");
                                adapterReplayFirstItem3.setVisibility(View.GONE);
                                LinearLayout adapterReplaySecondItem3 = (LinearLayout) itemView.findViewById(ViewIds.llRootItem2);

                                Intrinsics.checkExpressionValueIsNotNull(adapterReplaySecondItem3, "llRootItem2");
                                adapterReplaySecondItem3.setVisibility(View.GONE);
                                break;
                            // Two items fill the banner and the first slot, and the second slot is
                            // hidden. Visibility is set on every bind because a recycled holder
                            // may still show a larger section's layout.
                            case 2:
                                LinearLayout adapterReplayFirstItem1 = (LinearLayout) itemView.findViewById(ViewIds.llRootItem1);
                                Intrinsics.checkExpressionValueIsNotNull(adapterReplayFirstItem1, "llRootItem1");
                                adapterReplayFirstItem1.setVisibility(View.VISIBLE);
                                LinearLayout llRootItem = (LinearLayout) itemView.findViewById(ViewIds.llRootItem2);
                                Intrinsics.checkExpressionValueIsNotNull(llRootItem, "llRootItem2");
                                llRootItem.setVisibility(View.GONE);

                                Intrinsics.checkExpressionValueIsNotNull(itemView, "this");
                                bindBannerItem(itemView, items.get(0));
                                bindFirstItem(itemView, items.get(1));
                                break;
                            // Three or more items fill the banner and both slots with items 0, 1
                            // and 2; any further items are not shown in this row.
                            default:
                                LinearLayout adapterReplayFirstItem5 = (LinearLayout) itemView.findViewById(ViewIds.llRootItem1);
                                Intrinsics.checkExpressionValueIsNotNull(adapterReplayFirstItem5, "llRootItem1");
                                adapterReplayFirstItem5.setVisibility(View.VISIBLE);

                                LinearLayout adapterReplaySecondItem5 = (LinearLayout) itemView.findViewById(ViewIds.llRootItem2);
                                Intrinsics.checkExpressionValueIsNotNull(adapterReplaySecondItem5, "llRootItem2");
                                adapterReplaySecondItem5.setVisibility(View.VISIBLE);
                                Intrinsics.checkExpressionValueIsNotNull(itemView, "this");
                                bindBannerItem(itemView, items.get(0));
                                bindFirstItem(itemView, items.get(1));
                                bindSecondItem(itemView, items.get(2));
                                break;
                        }
                    }
                }
                // Show-all hands the whole section, not a single item, to the callback.
                TextView textView = (TextView) itemView.findViewById(ViewIds.tvShowAll);
                if (textView != null) {

                    textView.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            RerunCallback rerunCallback = RerunAdapter.companion.getCallbackListener();
                            if (rerunCallback != null) {
                                rerunCallback.onShowAllClick(subRerunModel);
                            }
                        }
                    });
                    result = Unit.INSTANCE;
                }
            }
            return result;
        }
    }

    /**
     * Lets click handlers reach the static listener through the companion instance.
     */
    public static final class RerunAdapterCompanion {

        /**
         * Forwards to the static getter, so it returns null when no listener is set.
         */
        public final RerunCallback getCallbackListener() {
            return RerunAdapter.getCallbackListener();
        }

        private RerunAdapterCompanion() {
        }

        public RerunAdapterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Shared by every RerunAdapter, so setting it through one instance replaces it for all of
     * them.
     */
    private static RerunCallback callbackListener;
    public static final RerunAdapterCompanion companion = new RerunAdapterCompanion(null);

    public static final RerunCallback getCallbackListener() {
        return callbackListener;
    }

    /**
     * An instance method that writes the static field, so the last caller wins across instances.
     * Rejects null; clearCallbackListener is the way to unset it.
     */
    public final void setCallbackListener(RerunCallback rerunCallbackListener) {
        Intrinsics.checkParameterIsNotNull(rerunCallbackListener, "rerunCallbackListener");
        callbackListener = rerunCallbackListener;
    }

    /**
     * Drops the listener if it is still the given one, so the static field does not keep a
     * screen whose view is gone.
     */
    public final void clearCallbackListener(RerunCallback rerunCallbackListener) {
        // Compares references: if screen A sets a listener and screen B then sets its own, A's
        // clear leaves B's listener in place.
        if (callbackListener == rerunCallbackListener) {
            callbackListener = null;
        }
    }
}
