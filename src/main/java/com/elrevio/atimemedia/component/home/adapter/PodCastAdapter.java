/*
 * Lists podcast items in a horizontal-style RecyclerView. The items come from one ItemModel.Data
 * passed to update, together with the HomeViewModel that receives taps, and update then rebinds
 * every row. On each bind a row gets a width from ScreenUtils.getScaledWidth with factor 3.5 and
 * margins chosen by its adapter position. It is then filled with the thumbnail, title,
 * description, rating and view count, and tapping the row posts that item to the view model.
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
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.component.home.HomeViewModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.utils.ImageLoader;
import com.elrevio.atimemedia.utils.ScreenUtils;

import java.util.ArrayList;

public final class PodCastAdapter extends RecyclerView.Adapter<PodCastAdapter.PodCastViewHolder> {
    private ItemModel.Data podCast;
    private HomeViewModel listener;

    /**
     * Same id rule as the chart list: the item's id value, or 0 when the data, list or element is
     * null.
     */
    @Override
    public long getItemId(int position) {
        ItemModel.Data data = podCast;
        ArrayList<ItemModel.Data.Item> items;
        ItemModel.Data.Item item;
        Integer id = null;
        if (data != null && (items = data.getItems()) != null && (item = items.get(position)) != null) {
            id = item.getId();
        }
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Stores the click target and the data, then rebinds everything; a null podCast gives an empty
     * list.
     */
    public final void update(HomeViewModel listener, ItemModel.Data podCast) {
        this.listener = listener;
        this.podCast = podCast;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PodCastViewHolder holder, int position) {
        ArrayList<ItemModel.Data.Item> items = this.podCast.getItems();
        holder.bindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return podCast == null ? 0 : podCast.getItems().size();
    }

    @Override
    public PodCastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PodCastViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_item_pod_cast, parent, false));
    }

    public final class PodCastViewHolder extends RecyclerView.ViewHolder {
        public PodCastViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressLint("SetTextI18n")
        public final void bindItem(ItemModel.Data.Item podCast) {
            View root = this.itemView;

            ScreenUtils.ScreenUtilsCompanion companion = ScreenUtils.Companion;
            ImageView imvPodCast = root.findViewById(ViewIds.imvPodCast);
            Context context = imvPodCast.getContext();
            int width = companion.getScaledWidth(context, 3.5f);
            // New layout params are built on every bind, so a recycled row never keeps margins set
            // for a different position.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // wider margins at the outer ends of the list
            int position = getAdapterPosition();
            if (position == 0) {
                float dimension = itemView.getResources().getDimension(R.dimen.paddingMargin16);
                // getDimension returns pixels as a float, and the cast truncates any fraction.
                params.setMarginStart((int) dimension);
            } else if (position == PodCastAdapter.this.getItemCount() - 1) {
                params.setMarginStart((int) itemView.getResources().getDimension(R.dimen.paddingMargin8));
                params.setMarginEnd((int) itemView.getResources().getDimension(R.dimen.paddingMargin16));
            } else {
                float dimension = itemView.getResources().getDimension(R.dimen.paddingMargin8);
                params.setMarginStart((int) dimension);
            }

            ConstraintLayout itemRootPodCast = (ConstraintLayout) root.findViewById(ViewIds.itemRootPodCast);
            itemRootPodCast.setLayoutParams(params);

            ImageLoader.ImageLoaderCompanion imageLoader = ImageLoader.Companion;
            ImageView imageContextView = (ImageView) root.findViewById(ViewIds.imvPodCast);
            Context imageContext = imageContextView.getContext();
            String thumbnail = podCast.getThumbnail();
            ImageView imageTarget = (ImageView) root.findViewById(ViewIds.imvPodCast);
            imageLoader.loadRoundedImage(imageContext, thumbnail, imageTarget);

            TextView tvContentName = (TextView) root.findViewById(ViewIds.tvContentName);
            tvContentName.setText(podCast.getTitle());

            TextView tvDescription = (TextView) root.findViewById(ViewIds.tvDescription);
            tvDescription.setText(podCast.getDescription());

            TextView tvRating = (TextView) root.findViewById(ViewIds.tvRating);
            // The fixed English labels are appended to the numbers, which is why the SetTextI18n
            // lint warning is suppressed on this method.
            tvRating.setText(podCast.getRating() + " Like");
            TextView tvView = (TextView) root.findViewById(ViewIds.tvView);
            tvView.setText(podCast.getView() + " View");

            // Each bind replaces the row's previous click listener. The item captured is the one
            // bound here, while the listener is looked up when the click happens, and a null
            // listener makes the tap do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    HomeViewModel listener = PodCastAdapter.this.listener;
                    if (listener != null) {
                        listener.postPodcast(podCast);
                    }
                }
            });
        }
    }
}
