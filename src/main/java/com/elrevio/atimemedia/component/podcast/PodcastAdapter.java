/*
 * Shows podcast sections in a RecyclerView, one row per display model, each row holding a titled
 * banner item, up to two smaller items and a show-all link. The adapter inflates the same layout
 * for every row, and its holder fills the slots from the model's item list, choosing which slots
 * are visible from the list size. Taps are handled by separate listener classes that log analytics
 * and then call one static SubPodcastCallback, which setCallbackListener writes and
 * Companion.getCallbackListener reads. Because that callback is static, every adapter instance
 * shares it and the last value set wins.
 */
package com.elrevio.atimemedia.component.podcast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel;
import com.elrevio.atimemedia.utils.CompactNumberFormatter;
import com.elrevio.atimemedia.utils.ImageLoader;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public final class PodcastAdapter extends RecyclerView.Adapter<PodcastAdapter.PodcastViewHolder> {
    /**
     * May be null; every listener checks for that before calling it, so taps made before a
     * callback is set are not delivered.
     */
    private static SubPodcastCallback callbackListener;
    public static final Companion Companion = new Companion();
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private ArrayList<SubPodcastDisplayModel> items = new ArrayList<>();

    public static final class Companion {
        private Companion() {
        }

        public final SubPodcastCallback getCallbackListener() {
            return PodcastAdapter.callbackListener;
        }
    }

    /**
     * An instance method writing static state: calling it on one adapter changes what taps on rows
     * of every adapter deliver, and passing null stops delivery everywhere.
     */
    public final void setCallbackListener(SubPodcastCallback subPodcastCallback) {
        callbackListener = subPodcastCallback;
    }

    @Override
    public PodcastViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type gets the same row layout; attachToRoot is false because the RecyclerView
        // adds the view to its parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_replay_first_info, viewGroup, false);
        return new PodcastViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PodcastViewHolder podcastViewHolder, int i) {
        // Position i indexes straight into items, so the list must not shrink between getItemCount
        // and this call; i is passed on to bind but not used there.
        SubPodcastDisplayModel subPodcastDisplayModel = this.items.get(i);
        podcastViewHolder.bind(subPodcastDisplayModel, i);
    }

    public final void setItems(ArrayList<SubPodcastDisplayModel> arrayList) {
        // Keeps the caller's list itself, not a copy, so later changes the caller makes to it show
        // up when rows are next bound.
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class PodcastViewHolder extends RecyclerView.ViewHolder {
        public PodcastViewHolder(View view) {
            super(view);
        }

        /**
         * Fills the banner slot with a center-cropped thumbnail, the title and a stats line. The
         * image view is found through itemView while the texts and root come from the view
         * argument; bind passes itemView as both. With a duration of 12 the line reads "<rating>
         * Likes | 12 Mins | <views> Views", both counts abbreviated with zero decimals.
         */
        private final Unit bindBannerItem(View view, SubPodcastDisplayModel.SubItemRerunModel subItemRerunModel) {
            View view2 = this.itemView;
            ImageLoader.ImageLoaderCompanion companion = ImageLoader.Companion;
            ImageView imageView = (ImageView) view2.findViewById(ViewIds.imvBanner);
            Context context = imageView.getContext();
            String thumbnail = subItemRerunModel.getThumbnail();
            ImageView imageView2 = (ImageView) view2.findViewById(ViewIds.imvBanner);
            companion.loadCenterCropImage(context, thumbnail, imageView2);
            TextView textView = (TextView) view.findViewById(ViewIds.tvTitleHeadContent);
            textView.setText(subItemRerunModel.getTitle());
            TextView textView2 = (TextView) view.findViewById(ViewIds.tvLikeViewsHead);
            StringBuilder sb = new StringBuilder();
            CompactNumberFormatter.CompactNumberFormatterCompanion companion2 = CompactNumberFormatter.Companion;
            sb.append(companion2.abbreviate(subItemRerunModel.getRating(), 0));
            sb.append(" Likes | ");
            sb.append(subItemRerunModel.getDuration());
            sb.append(" Mins | ");
            sb.append(companion2.abbreviate(subItemRerunModel.getView(), 0));
            sb.append(" Views");
            textView2.setText(sb.toString());
            LinearLayout linearLayout = (LinearLayout) view.findViewById(ViewIds.llRootItemBanner);
            // Returns Unit only when the slot root exists and gets its listener, null otherwise;
            // bind ignores either result.
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new BannerItemClickListener(view2, subItemRerunModel, view));
                return Unit.INSTANCE;
            }
            return null;
        }

        /**
         * Same steps as the banner for the first small slot, but with a rounded thumbnail and a
         * stats line without duration, such as "<rating> Likes | <views> Views"; a tap goes to
         * FirstItemClickListener.
         */
        private final Unit bindFirstItem(View view, SubPodcastDisplayModel.SubItemRerunModel subItemRerunModel) {
            View view2 = this.itemView;
            ImageLoader.ImageLoaderCompanion companion = ImageLoader.Companion;
            ImageView imageView = (ImageView) view2.findViewById(ViewIds.imvReplayContent);
            Context context = imageView.getContext();
            String thumbnail = subItemRerunModel.getThumbnail();
            ImageView imageView2 = (ImageView) view2.findViewById(ViewIds.imvReplayContent);
            companion.loadRoundedImage(context, thumbnail, imageView2);
            TextView textView = (TextView) view.findViewById(ViewIds.tvTitleContent);
            textView.setText(subItemRerunModel.getTitle());
            TextView textView2 = (TextView) view.findViewById(ViewIds.tvLikeViews);
            StringBuilder sb = new StringBuilder();
            CompactNumberFormatter.CompactNumberFormatterCompanion companion2 = CompactNumberFormatter.Companion;
            sb.append(companion2.abbreviate(subItemRerunModel.getRating(), 0));
            sb.append(" Likes | ");
            sb.append(companion2.abbreviate(subItemRerunModel.getView(), 0));
            sb.append(" Views");
            textView2.setText(sb.toString());
            LinearLayout linearLayout = (LinearLayout) view.findViewById(ViewIds.llRootItem1);
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new FirstItemClickListener(view2, subItemRerunModel, view));
                return Unit.INSTANCE;
            }
            return null;
        }

        /**
         * Mirrors bindFirstItem for the second small slot, using the views suffixed 2 and
         * SecondItemClickListener.
         */
        private final Unit bindSecondItem(View view, SubPodcastDisplayModel.SubItemRerunModel subItemRerunModel) {
            View view2 = this.itemView;
            ImageLoader.ImageLoaderCompanion companion = ImageLoader.Companion;
            ImageView imageView = (ImageView) view2.findViewById(ViewIds.imvReplayContent2);
            Context context = imageView.getContext();
            String thumbnail = subItemRerunModel.getThumbnail();
            ImageView imageView2 = (ImageView) view2.findViewById(ViewIds.imvReplayContent2);
            companion.loadRoundedImage(context, thumbnail, imageView2);
            TextView textView = (TextView) view.findViewById(ViewIds.tvTitleContent2);
            textView.setText(subItemRerunModel.getTitle());
            TextView textView2 = (TextView) view.findViewById(ViewIds.tvLikeViews2);
            StringBuilder sb = new StringBuilder();
            CompactNumberFormatter.CompactNumberFormatterCompanion companion2 = CompactNumberFormatter.Companion;
            sb.append(companion2.abbreviate(subItemRerunModel.getRating(), 0));
            sb.append(" Likes | ");
            sb.append(companion2.abbreviate(subItemRerunModel.getView(), 0));
            sb.append(" Views");
            textView2.setText(sb.toString());
            LinearLayout linearLayout = (LinearLayout) view.findViewById(ViewIds.llRootItem2);
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new SecondItemClickListener(view2, subItemRerunModel, view));
                return Unit.INSTANCE;
            }
            return null;
        }

        // Binds the banner item and, depending on the item count, up to two further items.
        public final Unit bind(SubPodcastDisplayModel subPodcastDisplayModel, int i) {
            // Rows are recycled, so each size branch sets both small slots' visibility explicitly;
            // when data is null, or its item list is null or empty, nothing is touched and the
            // slots keep whatever an earlier model left.
            View view = this.itemView;
            SubPodcastDisplayModel.Data data = subPodcastDisplayModel.getData();
            Unit result = null;
            if (data != null) {
                TextView textView = (TextView) view.findViewById(ViewIds.tvTitleBanner);
                textView.setVisibility(View.VISIBLE);
                TextView textView2 = (TextView) view.findViewById(ViewIds.tvTitleBanner);
                textView2.setText(data.getTitle());
                SubPodcastDisplayModel.Data data2 = subPodcastDisplayModel.getData();
                if (data2 != null) {
                    List<SubPodcastDisplayModel.SubItemRerunModel> items = data2.getItems();
                    // Items are assigned by position: index 0 goes to the banner, 1 and 2 to the
                    // small slots.
                    if (items != null && !items.isEmpty()) {
                        int size = items.size();
                        // By size: 1 binds only the banner and hides both small slots; 2 hides
                        // slot two; 3 or more shows both and binds indices 0 to 2, so items after
                        // the third are not shown.
                        if (size != 1) {
                            if (size != 2) {
                                LinearLayout linearLayout = (LinearLayout) view.findViewById(ViewIds.llRootItem1);
                                linearLayout.setVisibility(View.VISIBLE);
                                LinearLayout linearLayout2 = (LinearLayout) view.findViewById(ViewIds.llRootItem2);
                                linearLayout2.setVisibility(View.VISIBLE);
                                bindBannerItem(view, items.get(0));
                                bindFirstItem(view, items.get(1));
                                bindSecondItem(view, items.get(2));
                            } else {
                                LinearLayout linearLayout3 = (LinearLayout) view.findViewById(ViewIds.llRootItem1);
                                linearLayout3.setVisibility(View.VISIBLE);
                                LinearLayout linearLayout4 = (LinearLayout) view.findViewById(ViewIds.llRootItem2);
                                // Exactly two items: the second slot is hidden.
                                linearLayout4.setVisibility(View.GONE);
                                bindBannerItem(view, items.get(0));
                                bindFirstItem(view, items.get(1));
                            }
                        } else {
                            bindBannerItem(view, items.get(0));
                            LinearLayout linearLayout5 = (LinearLayout) view.findViewById(ViewIds.llRootItem1);
                            linearLayout5.setVisibility(View.GONE);
                            LinearLayout linearLayout6 = (LinearLayout) view.findViewById(ViewIds.llRootItem2);
                            linearLayout6.setVisibility(View.GONE);
                        }
                    }
                }
                // The show-all listener is attached whenever data is present, even when the item
                // list is empty, and it carries the whole display model; result becomes Unit only
                // if tvShowAll exists.
                TextView textView3 = (TextView) view.findViewById(ViewIds.tvShowAll);
                if (textView3 != null) {
                    textView3.setOnClickListener(new ShowAllClickListener(view, this, subPodcastDisplayModel));
                    result = Unit.INSTANCE;
                }
            }
            return result;
        }
    }
}
