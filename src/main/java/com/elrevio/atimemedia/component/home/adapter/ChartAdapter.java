/*
 * Shows a ranked chart in a RecyclerView built from one ItemModel.Data. The data arrives through
 * update, which also stores the HomeViewModel used for clicks and then redraws the whole list.
 * Every row inflates the same layout, which holds two alternative blocks, and onBindViewHolder
 * chooses the binder by position. Row 0 gets the highlighted block, headed by the chart's own
 * description; other rows get the compact block with a 1-based rank, and the last row also gets a
 * full-chart link that hands the whole chart back to the view model. Each binder sets the
 * visibility of every shared view, because a recycled row keeps whatever its previous binding
 * left.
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

import java.util.ArrayList;

public final class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ChartViewHolder> {
    private ItemModel.Data chart;
    private HomeViewModel listener;

    /**
     * The stable id is the item's id hash, and Integer.hashCode is the int value itself, so an
     * item with id 42 gives 42. A null chart, item list or list element gives 0 instead.
     */
    @Override
    public long getItemId(int position) {
        ItemModel.Data charts = chart;
        ArrayList<ItemModel.Data.Item> items;
        ItemModel.Data.Item item;
        Integer id = null;
        if (charts != null && (items = charts.getItems()) != null && (item = items.get(position)) != null) {
            id = item.getId();
        }
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Replaces the callback target and the data together, then rebinds every row; passing a null
     * chart empties the list because getItemCount then returns 0.
     */
    public final void update(HomeViewModel listener, ItemModel.Data chart) {
        this.listener = listener;
        this.chart = chart;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ChartViewHolder holder, int position) {
        // The first-row check comes before the last-row check, so in a one-item chart the single
        // row is bound as the highlighted first row and gets no full-chart link.
        ItemModel.Data charts = this.chart;
        // the first entry uses the highlighted layout, the last one also gets the full-chart link
        if (position == 0) {
            holder.bindFirstItem(charts.getItems().get(position), charts == null ? null : charts.getDescription());
        } else if (position == (charts != null ? charts.getItems().size() : null) - 1) {
            // The displayed rank is position + 1, so the row at position 2 shows "3 ".
            holder.bindItem(charts.getItems().get(position), position + 1);
            // Must run after bindItem, which hides the link, so that only the last row ends up
            // with it visible.
            holder.bindFullChartLink(chart);
        } else {
            holder.bindItem(charts.getItems().get(position), position + 1);
        }
    }

    @Override
    public int getItemCount() {
        return chart == null ? 0 : chart.getItems().size();
    }

    @Override
    public ChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChartViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_item_chart, parent, false));
    }

    /**
     * An inner (non-static) class, so the binders and click handler can read the adapter's current
     * chart and listener fields.
     */
    public final class ChartViewHolder extends RecyclerView.ViewHolder {
        @SuppressLint("SetTextI18n")
        public final void bindItem(ItemModel.Data.Item chart, int position) {
            View root = this.itemView;

            ConstraintLayout clItemOtherChart = (ConstraintLayout) root.findViewById(ViewIds.clItemOtherChart);
            clItemOtherChart.setVisibility(View.VISIBLE);
            ConstraintLayout clFirstPositionChart = (ConstraintLayout) root.findViewById(ViewIds.clFirstPositionChart);
            clFirstPositionChart.setVisibility(View.GONE);

            ImageLoader.ImageLoaderCompanion cp = ImageLoader.Companion;
            ImageView imvChart = (ImageView) root.findViewById(ViewIds.imvChartOther);
            Context context = imvChart.getContext();
            String thumbnail = chart.getThumbnail();
            ImageView imvChartOther = (ImageView) root.findViewById(ViewIds.imvChartOther);
            cp.loadRoundedImage(context, thumbnail, imvChartOther);

            TextView tvIndexChart = (TextView) root.findViewById(ViewIds.tvIndexChart);
            // The trailing space is part of the displayed text, e.g. "3 " for the third entry.
            tvIndexChart.setText(position + " ");

            TextView tvSongNameOther = (TextView) root.findViewById(ViewIds.tvSongNameOther);
            tvSongNameOther.setText(chart.getTitle());
            tvSongNameOther = (TextView) root.findViewById(ViewIds.tvSongNameOther);
            // Marks the view selected, which a TextView needs before it will marquee-scroll, if
            // its layout uses that ellipsize mode.
            tvSongNameOther.setSelected(true);

            TextView tvSongArtistOther = (TextView) root.findViewById(ViewIds.tvSongArtistOther);
            tvSongArtistOther.setText(chart.getDescription());
            tvSongArtistOther = (TextView) root.findViewById(ViewIds.tvSongArtistOther);
            tvSongArtistOther.setSelected(true);

            TextView tvViewFullChart = (TextView) root.findViewById(ViewIds.tvViewFullChart);
            // Hidden on every compact row so that a recycled former last row loses its link;
            // bindFullChartLink shows it again afterwards for the real last row.
            tvViewFullChart.setVisibility(View.GONE);

            View vLine1 = root.findViewById(ViewIds.vLine1);
            vLine1.setVisibility(View.GONE);

            ItemModel.Data charts = ChartAdapter.this.chart;
            // The rank is compared with the item count to find the last row. With 10 items, rank
            // 10 hides the lower divider while ranks 2 to 9 show it; a null chart or list also
            // shows it.
            if (charts == null || charts.getItems() == null || charts.getItems().size() != position) {
                View vLine2 = root.findViewById(ViewIds.vLine2);
                vLine2.setVisibility(View.VISIBLE);
            } else {
                View vLine2 = root.findViewById(ViewIds.vLine2);
                vLine2.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the inverse block set; description is the chart-level text used as the heading,
         * while the item's own description goes under the song name.
         */
        public final void bindFirstItem(ItemModel.Data.Item chart, String description) {
            View root = this.itemView;

            ConstraintLayout clItemOtherChart = (ConstraintLayout) root.findViewById(ViewIds.clItemOtherChart);
            clItemOtherChart.setVisibility(View.GONE);
            ConstraintLayout clFirstPositionChart = (ConstraintLayout) root.findViewById(ViewIds.clFirstPositionChart);
            clFirstPositionChart.setVisibility(View.VISIBLE);

            ImageLoader.ImageLoaderCompanion cp = ImageLoader.Companion;
            ImageView imvChart = (ImageView) root.findViewById(ViewIds.imvChart);
            Context context = imvChart.getContext();
            String thumbnail = chart.getThumbnail();
            ImageView imvChartTarget = (ImageView) root.findViewById(ViewIds.imvChart);
            cp.loadRoundedImage(context, thumbnail, imvChartTarget);

            TextView titleTopChart = (TextView) root.findViewById(ViewIds.titleTopChart);
            titleTopChart.setText(description);
            titleTopChart = (TextView) root.findViewById(ViewIds.titleTopChart);
            titleTopChart.setSelected(true);

            TextView tvSongName = (TextView) root.findViewById(ViewIds.tvSongName);
            tvSongName.setText(chart.getTitle());
            tvSongName = (TextView) root.findViewById(ViewIds.tvSongName);
            tvSongName.setSelected(true);

            TextView tvSongArtist = (TextView) root.findViewById(ViewIds.tvSongArtist);
            tvSongArtist.setText(chart.getDescription());
            tvSongArtist = (TextView) root.findViewById(ViewIds.tvSongArtist);
            tvSongArtist.setSelected(true);

            TextView tvViewFullChart = (TextView) root.findViewById(ViewIds.tvViewFullChart);
            tvViewFullChart.setVisibility(View.GONE);

            View vLine1 = root.findViewById(ViewIds.vLine1);
            // The first row shows only the upper divider, and both the link and the lower divider
            // stay hidden.
            vLine1.setVisibility(View.VISIBLE);

            View vLine2 = root.findViewById(ViewIds.vLine2);
            vLine2.setVisibility(View.GONE);
        }

        public final void bindFullChartLink(ItemModel.Data chart) {
            View root = this.itemView;

            TextView tvViewFullChart = (TextView) root.findViewById(ViewIds.tvViewFullChart);
            tvViewFullChart.setVisibility(View.VISIBLE);

            ((TextView) root.findViewById(ViewIds.tvViewFullChart)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The listener is read when the click happens, not at bind time, so a later
                    // update with another view model takes effect; if none is set the click does
                    // nothing. The chart posted is the one captured at bind time.
                    HomeViewModel listener = ChartAdapter.this.listener;
                    if (listener != null) {
                        listener.postItems(chart);
                    }
                }
            });
        }

        public ChartViewHolder(View itemView) {
            super(itemView);
        }
    }
}
