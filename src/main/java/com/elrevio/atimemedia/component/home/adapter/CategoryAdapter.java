/*
 * Shows a category's channels as rows of thumbnail, title and description, and sends a tapped
 * channel to the HomeViewModel given at construction. The list arrives through setChannelList,
 * which may come before or after the RecyclerView asks for items; until it arrives the count is 0.
 */
package com.elrevio.atimemedia.component.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.component.home.HomeViewModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.utils.ImageLoader;

import java.util.ArrayList;

/**
 * List of the channels of one category. A tap goes to HomeViewModel.postChannel, which
 * ChannelCategoryFragment turns into the radio screen of that channel.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private final HomeViewModel viewModel;
    /**
     * Null until setChannelList is called; the caller's list is kept by reference, so later
     * changes to it show up at the next bind.
     */
    private ArrayList<ItemModel.Data.Item> channels;

    public CategoryAdapter(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void setChannelList(ArrayList<ItemModel.Data.Item> channels) {
        this.channels = channels;
        // Redraws every row, since no finer change is known.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // position is always below getItemCount, so channels is non-null here.
        holder.bind(channels.get(position));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_item_channel, parent, false));
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Views are looked up on each bind, and a new click listener captures this item, so a
         * recycled holder opens the item it shows now.
         */
        public final void bind(final ItemModel.Data.Item item) {
            ImageView imvChannel = (ImageView) itemView.findViewById(R.id.imvChannel);
            ImageLoader.Companion.loadChannelImage(imvChannel.getContext(), item.getThumbnail(), imvChannel);
            ((TextView) itemView.findViewById(R.id.tvTitleChannel)).setText(item.getTitle());
            ((TextView) itemView.findViewById(R.id.tvDetailChannel)).setText(item.getDescription());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    viewModel.postChannel(item);
                }
            });
        }
    }
}
