/*
 * Shows the items of one ItemModel.Data as rows in a RecyclerView. update stores the data and a
 * HomeViewModel, then rebinds every row, and each ReplayViewHolder fills its row from one item.
 * Row width comes from ScreenUtils, and the margins depend on where the row sits in the list.
 * Tapping a row clears the stored channel endpoint path and passes the item to the view model's
 * postPodcast. Until update has run, the item count is zero.
 */
package com.elrevio.atimemedia.component.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.component.home.HomeViewModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.utils.ImageLoader;
import com.elrevio.atimemedia.utils.ScreenUtils;

import java.util.ArrayList;

public final class ReplayAdapter extends RecyclerView.Adapter<ReplayAdapter.ReplayViewHolder> {

    /**
     * Holds the items that are shown. It stays null until update is called, and while it is null
     * getItemCount returns 0.
     */
    private ItemModel.Data replay;
    /**
     * Receives row taps through postPodcast. The click handler reads it through getListener when
     * the tap happens, so a later update changes which model a tap reaches.
     */
    private HomeViewModel listener;

    @Override
    public long getItemId(int position) {
        // The item's Integer id is reduced to its hashCode, which for an Integer is the int value
        // itself, so id 42 gives 42. A missing list, item or id gives 0. RecyclerView only uses
        // these ids when stable ids are turned on.
        Integer id;
        if (replay != null && replay.getItems() != null && replay.getItems().get(position) != null) {
            id = replay.getItems().get(position).getId();
        } else {
            id = null;
        }
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Replaces both the listener and the data, then calls notifyDataSetChanged, so every visible
     * row is rebound rather than only the items that changed.
     */
    public final void update(HomeViewModel listener, ItemModel.Data replay) {
        this.listener = listener;
        this.replay = replay;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ReplayAdapter.ReplayViewHolder holder, int position) {
        // Data whose item list is null throws NullPointerException here.
        ArrayList<ItemModel.Data.Item> items = this.replay != null ? this.replay.getItems() : null;
        if (items == null) {
            throw new NullPointerException();
        }
        ItemModel.Data.Item replay1 = items.get(position);
        holder.bind(replay1);
    }

    @Override
    public int getItemCount() {
        // Returns 0 only when replay itself is null. Once data is set, a null item list throws
        // NullPointerException instead of counting as empty.
        if (replay == null) {
            return 0;
        }
        if (replay == null) {
            throw new NullPointerException();
        }
        ArrayList<ItemModel.Data.Item> items = replay.getItems();
        Integer valueOf = items != null ? items.size() : null;
        if (valueOf == null) {
            throw new NullPointerException();
        }
        return valueOf;
    }

    @Override
    public ReplayAdapter.ReplayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_replay, parent, false);
        return new ReplayViewHolder(itemView);
    }

    public final class ReplayViewHolder extends RecyclerView.ViewHolder {

        public ReplayViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressLint("SetTextI18n")
        public final void bind(ItemModel.Data.Item replay) {
            boolean hasDescription = false;
            View replayView = itemView;
            ScreenUtils.ScreenUtilsCompanion companion = ScreenUtils.Companion;
            ImageView imvReplay = (ImageView) replayView.findViewById(R.id.imvReplay);
            Context context = imvReplay.getContext();
            // The width comes from ScreenUtils for the factor 3.5f, and the height wraps its
            // content.
            int scaledWidth = companion.getScaledWidth(context, 3.5f);
            // New params are built on every bind so a recycled row
            // never keeps the end margin from an earlier last position.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ConstraintLayout.LayoutParams(scaledWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // The first item gets a wider leading margin, the last one also a trailing margin.
            if (getAdapterPosition() == 0) {
                View itemView = this.itemView;
                marginLayoutParams.setMarginStart((int) itemView.getResources().getDimension(R.dimen.paddingMargin16));
            } else if (getAdapterPosition() == ReplayAdapter.this.getItemCount() - 1) {
                View itemView2 = itemView;
                marginLayoutParams.setMarginStart((int) itemView2.getResources().getDimension(R.dimen.paddingMargin8));
                View itemView3 = itemView;
                marginLayoutParams.setMarginEnd((int) itemView3.getResources().getDimension(R.dimen.paddingMargin16));
            } else {
                View itemView4 = itemView;
                marginLayoutParams.setMarginStart((int) itemView4.getResources().getDimension(R.dimen.paddingMargin8));
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) replayView.findViewById(R.id.itemRootReplay);
            // These params replace whatever params the row's root ConstraintLayout held before.
            constraintLayout.setLayoutParams(marginLayoutParams);

            ImageLoader.ImageLoaderCompanion companion2 = ImageLoader.Companion;
            ImageView imvReplay2 = (ImageView) replayView.findViewById(R.id.imvReplay);
            Context context2 = imvReplay2.getContext();
            String thumbnail = replay.getThumbnail();
            ImageView imvReplay3 = (ImageView) replayView.findViewById(R.id.imvReplay);
            // The thumbnail string is handed to ImageLoader together with the row's image view.
            companion2.loadImage(context2, thumbnail, imvReplay3);

            TextView tvContentName = (TextView) replayView.findViewById(R.id.tvContentName);
            tvContentName.setText(replay.getTitle());

            // A null description throws NullPointerException. An empty one hides the TextView with
            // GONE so it takes no space, and any other text is shown.
            CharSequence description = replay.getDescription();
            if (description == null) {
                throw new NullPointerException();
            }
            if (!(description.length() == 0)) {
                hasDescription = true;
            }
            TextView tvDescription = (TextView) replayView.findViewById(R.id.tvDescription);
            if (!hasDescription) {
                tvDescription.setVisibility(View.GONE);
            } else {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(replay.getDescription());
            }


            TextView tvRating = (TextView) replayView.findViewById(R.id.tvRating);
            String rating = String.valueOf(replay.getRating());
            TextView tvRating2 = (TextView) replayView.findViewById(R.id.tvRating);
            // The rating is shown as the number, a space and the localized likes string, so a
            // rating of 12 gives "12 " followed by that string.
            tvRating.setText(rating + " " + tvRating2.getContext().getString(R.string.likes));

            TextView tvView = (TextView) replayView.findViewById(R.id.tvView);
            String views = String.valueOf(replay.getView());
            TextView tvRating3 = (TextView) replayView.findViewById(R.id.tvRating);
            // The view count is formatted the same way, using the views string.
            tvView.setText(views + " " + tvRating3.getContext().getString(R.string.views));

            // A new listener replaces the old one on each bind and captures this bind's item, so a
            // recycled row posts the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PreferenceKeys.PreferenceStore store = PreferenceKeys.companion;
                    Context clickContext = ReplayViewHolder.this.itemView.getContext();
                    // The stored channel endpoint path is set to an empty string before the item
                    // is posted.
                    store.setEndpointPathChannel(clickContext, "");
                    HomeViewModel listener = getListener(ReplayAdapter.this);
                    // With a null listener, a tap still clears the path but posts nothing.
                    if (listener != null) {
                        listener.postPodcast(replay);
                    }
                }
            });
        }


    }

    /**
     * Gives the click handler the adapter's current listener at the moment of the tap.
     */
    public static final HomeViewModel getListener(ReplayAdapter adapter) {
        return adapter.listener;
    }
}
