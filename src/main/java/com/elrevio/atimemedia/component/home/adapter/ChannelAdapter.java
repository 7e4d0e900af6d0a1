/*
 * Shows the home channel section as cells of thumbnail and title, and sends a tapped channel to
 * HomeViewModel.postReplay. bind supplies both the view model and the data; before it is called,
 * or when the data or its item list is null, the grid is empty.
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

/**
 * Grid of the channels of the home channel section. A tap goes to HomeViewModel.postReplay, which
 * HomeFragment turns into the radio screen of that channel.
 */
public final class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    private ItemModel.Data channel;
    /**
     * May be null; a tap then does nothing.
     */
    private HomeViewModel listener;

    /**
     * Replaces the listener and the channels together and redraws every cell.
     */
    public final void bind(HomeViewModel listener, ItemModel.Data channel) {
        this.listener = listener;
        this.channel = channel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null data object and a null item list both count as no cells.
        return channel == null || channel.getItems() == null ? 0 : channel.getItems().size();
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        holder.bind(channel.getItems().get(position));
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_item_channel, parent, false));
    }

    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ChannelViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Uses the same layout as CategoryAdapter, but tvDetailChannel is not set here, so it
         * keeps what the layout gives it. The listener field is read when the tap happens, not
         * when the cell is bound, so a later bind with a new listener reaches cells already on
         * screen.
         */
        public final void bind(final ItemModel.Data.Item item) {
            ImageView imvChannel = (ImageView) itemView.findViewById(R.id.imvChannel);
            ImageLoader.Companion.loadChannelImage(imvChannel.getContext(), item.getThumbnail(), imvChannel);
            ((TextView) itemView.findViewById(R.id.tvTitleChannel)).setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.postReplay(item);
                    }
                }
            });
        }
    }
}
