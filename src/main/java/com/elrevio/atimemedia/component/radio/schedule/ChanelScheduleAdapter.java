/*
 * Shows a channel's schedule as a list. Each row binds one ChanelScheduleModel and shows the DJ
 * image, names, a formatted count with the likes label, start and end times, and a bell reflecting
 * the alert flag. Tapping the bell hands the model and its position to the listener given at
 * construction. An "ALERT_CHANGE" payload repaints only the bell from the model at that position,
 * so the alert flag in the shared list must be updated before that change is notified.
 */
package com.elrevio.atimemedia.component.radio.schedule;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.data.model.ChanelScheduleModel;
import com.elrevio.atimemedia.utils.DateUtils;
import com.elrevio.atimemedia.utils.ImageLoader;
import com.elrevio.atimemedia.utils.NumberFormatUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel schedule adapter
 */
public final class ChanelScheduleAdapter extends RecyclerView.Adapter<ChanelScheduleAdapter.ChanelScheduleViewHolder> {

    /**
     * Not null-checked here; if it is null, a bell tap throws a NullPointerException from the
     * click handler.
     */
    private final ChanelScheduleAlertListener alertListener;
    /**
     * Stored by reference, so changes the caller makes to this list appear once the adapter is
     * notified.
     */
    private final ArrayList<ChanelScheduleModel> scheduleList;

    // Creates the companion instance
    static {
        new ChanelScheduleAdapterCompanion(null);
    }

    public ChanelScheduleAdapter(ChanelScheduleAlertListener alertListener, ArrayList<ChanelScheduleModel> scheduleList) {
        Intrinsics.checkParameterIsNotNull(scheduleList, "scheduleList");

        this.alertListener = alertListener;
        this.scheduleList = scheduleList;
    }

    /**
     * Full bind: passes the listener, the row's model and its position, which decides the big or
     * small image.
     */
    @Override
    public void onBindViewHolder(ChanelScheduleViewHolder scheduleViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(scheduleViewHolder, "holder");
        ChanelScheduleAlertListener alertListener = this.alertListener;
        ChanelScheduleModel chanelScheduleModel = this.scheduleList.get(position);
        Intrinsics.checkExpressionValueIsNotNull(chanelScheduleModel, "scheduleList[position]");
        scheduleViewHolder.bind(alertListener, chanelScheduleModel, position);
    }

    /**
     * Partial bind: a first payload of "ALERT_CHANGE" repaints only the bell, and any other
     * non-empty payload leaves the row untouched. An empty payload list goes to the base
     * implementation, which performs a full bind.
     */
    @Override
    public void onBindViewHolder(ChanelScheduleViewHolder scheduleViewHolder, int position, List<Object> payload) {
        Intrinsics.checkParameterIsNotNull(scheduleViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(payload, "payloads");
        if (!payload.isEmpty()) {
            // Only the first payload is examined; later entries are ignored.
            Object ob = payload.get(0);
            if (Intrinsics.areEqual(ob, "ALERT_CHANGE")) {
                ChanelScheduleModel model = scheduleList.get(position);
                Intrinsics.checkExpressionValueIsNotNull(model, "scheduleList[position]");
                scheduleViewHolder.updateBellIcon(model);
            }
        } else {
            super.onBindViewHolder(scheduleViewHolder, position, payload);
        }
    }

    @Override
    public int getItemCount() {
        return this.scheduleList.size();
    }

    @Override
    public ChanelScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_chanel_schedule, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026_schedule, parent, false)");
        return new ChanelScheduleViewHolder(view);
    }


    public static final class ChanelScheduleViewHolder extends RecyclerView.ViewHolder {

        public ChanelScheduleViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");

        }

        /**
         * Sets every field on each call because holders are reused between rows. The position
         * handed to the listener is the one given at bind time.
         */
        public void bind(final ChanelScheduleAlertListener listener, final ChanelScheduleModel chanelScheduleModel, final int pos) {
            Intrinsics.checkParameterIsNotNull(chanelScheduleModel, "chanelScheduleModel");

            View view = itemView;
            // The count is formatted and then joined to the likes string with a single space.
            String views = NumberFormatUtils.Companion.formatNumber(chanelScheduleModel.getViews())
                    + " " + view.getResources().getString(R.string.likes);

            ImageView imvDjProfileBigSize = (ImageView) view.findViewById(ViewIds.imvDjProfileBigSize);
            ImageView imvDjProfileSmallSize = (ImageView) view.findViewById(ViewIds.imvDjProfileSmallSize);

            // Position 0 loads into the big image and hides the small one; every other position
            // does the reverse, so the image lands only in the visible view.
            ImageLoader.Companion.loadImage(
                    imvDjProfileBigSize.getContext(),
                    Uri.parse(chanelScheduleModel.getImagePath()),
                    pos == 0 ? imvDjProfileBigSize : imvDjProfileSmallSize);

            imvDjProfileBigSize.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
            imvDjProfileSmallSize.setVisibility(pos != 0 ? View.VISIBLE : View.GONE);

            TextView tvNickname = (TextView) view.findViewById(ViewIds.tvNickname);
            tvNickname.setText(chanelScheduleModel.getNickName());
            TextView tvFullname = (TextView) view.findViewById(ViewIds.tvFullname);
            tvFullname.setText(chanelScheduleModel.getFullName());
            TextView tvRating = (TextView) view.findViewById(ViewIds.tvRating);
            tvRating.setText(views);
            TextView tvStartTime = (TextView) view.findViewById(ViewIds.tvStartTime);
            tvStartTime.setText(DateUtils.Companion.formatTime(chanelScheduleModel.getStartTime()));
            TextView tvEndTime = (TextView) view.findViewById(ViewIds.tvEndTime);
            tvEndTime.setText(DateUtils.Companion.formatTime(chanelScheduleModel.getEndTime()));
            ImageView imvBell = (ImageView) view.findViewById(ViewIds.imvBell);
            // Gradient bell when an alert is set, white otherwise; updateBellIcon applies the same
            // rule for payload updates.
            imvBell.setImageResource(chanelScheduleModel.isAlert()
                    ? R.drawable.ic_bell_gradient
                    : R.drawable.ic_bell_white);

            // Each bind replaces the previous click listener, so a recycled row reports its
            // current model.
            imvBell.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    if (listener == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    listener.onAlertClick(chanelScheduleModel, pos);
                }
            });
        }

        /**
         * Changes only the bell, leaving the image and text as they were bound.
         */
        public void updateBellIcon(ChanelScheduleModel channelScheduleModel) {
            Intrinsics.checkParameterIsNotNull(channelScheduleModel, "chanelScheduleModel");
            ImageView imvBell = (ImageView) itemView.findViewById(ViewIds.imvBell);
            imvBell.setImageResource(channelScheduleModel.isAlert()
                    ? R.drawable.ic_bell_gradient
                    : R.drawable.ic_bell_white);
        }
    }

    /**
     * Holds no state; its only members are the two constructors.
     */
    public static final class ChanelScheduleAdapterCompanion {
        private ChanelScheduleAdapterCompanion() {
        }

        public ChanelScheduleAdapterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
