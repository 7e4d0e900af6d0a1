/*
 * Builds the home screen list, where each HomeModel becomes one section chosen by its viewType: 0
 * is a channel grid, 1 replay, 2 podcast, 3 announcement, 4 chart, 5 report, and anything else a
 * blank view. setItems stores the list and redraws it. getItemViewType reads each section's type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * section's modelAny to ItemModel.Data and hands it to that holder. Types 0 to 4 each host a
 * nested RecyclerView whose child adapter is created once in the holder's init and refilled on
 * every bind, so recycled holders reuse it.
 */
package com.elrevio.atimemedia.component.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.ViewIds
import com.elrevio.atimemedia.component.announcement.AnnouncementAdapter
import com.elrevio.atimemedia.component.home.adapter.ChannelAdapter
import com.elrevio.atimemedia.component.home.adapter.ChartAdapter
import com.elrevio.atimemedia.component.home.adapter.PodCastAdapter
import com.elrevio.atimemedia.component.home.adapter.ReplayAdapter
import com.elrevio.atimemedia.data.model.HomeModel
import com.elrevio.atimemedia.data.model.ItemModel
import com.elrevio.atimemedia.utils.SpacingItemDecoration
import java.util.ArrayList

/**
 * The listener may be null; the adapter only passes it down to the holders and their child
 * adapters.
 */
class HomeAdapter(private val listener: HomeViewModel?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds fragment_blank for unknown or null view types; onBindViewHolder never binds it, so it
     * shows exactly as inflated.
     */
    class BlankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Its layout must contain rvChannel, tvTitleCategory and tvViewAllChannel, because none of the
     * lookups here check for null.
     */
    class ChannelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // With a fixed size, changes to the inner adapter don't resize the inner list, and the
            // cache keeps up to 20 off-screen child views before they are recycled.
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).setHasFixedSize(true)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).setItemViewCacheSize(20)
            // Nested scrolling is off so the outer home list handles vertical scrolling instead of
            // the inner list taking it.
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).isNestedScrollingEnabled = false
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).addItemDecoration(SpacingItemDecoration(3))
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter?.setHasStableIds(true)
            // The adapter is made once per holder, and bind casts it back to ChannelAdapter, which
            // depends on this assignment.
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter = ChannelAdapter()
        }

        /**
         * Runs on every bind, including rebinds of recycled holders. It fills the grid with this
         * section and installs a new click listener, so "view all" opens the current section's
         * items rather than those of the section bound before.
         */
        fun bind(listener: HomeViewModel?, channel: ItemModel.Data) {
            itemView.findViewById<TextView>(ViewIds.tvTitleCategory).text = channel.title
            (itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter as ChannelAdapter).bind(listener, channel)
            itemView.findViewById<TextView>(ViewIds.tvViewAllChannel).setOnClickListener(
                ViewAllListener(channel, listener))
            // A null item list counts as empty; with 7 items rows is 2 and remainder is 1.
            val rows = (channel.items?.size ?: 0) / 3
            val remainder = (channel.items?.size ?: 0) % 3
            for (item in channel.items.orEmpty()) {

            }
        }

        /**
         * Captures the section data at bind time. On click it posts the section's items to the
         * listener, and does nothing when the items or the listener are null.
         */
        class ViewAllListener(private val data: ItemModel.Data, private val listener: HomeViewModel?) : View.OnClickListener {
            override fun onClick(v: View?) {
                data.items?.let { listener?.postCategories(it) }
            }
        }
    }

    /**
     * Same setup as ChannelHolder but with a ReplayAdapter and no spacing decoration; it shares
     * adapter_horizontal_home with PodCastHolder.
     */
    class ReplayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).setHasFixedSize(true)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).setItemViewCacheSize(20)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).isNestedScrollingEnabled = false
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter?.setHasStableIds(true)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter = ReplayAdapter()
        }

        /**
         * Data reaches the child adapter through update rather than bind, unlike the channel and
         * announcement holders.
         */
        fun bind(listener: HomeViewModel?, replay: ItemModel.Data) {
            itemView.findViewById<TextView>(ViewIds.tvTitleCategory).text = replay.title

            (itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter as ReplayAdapter).update(listener, replay)
        }
    }

    /**
     * Built like ReplayHolder, with only the child adapter type different, so the cast in bind has
     * to match the adapter set in init.
     */
    class PodCastHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).setHasFixedSize(true)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).setItemViewCacheSize(20)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).isNestedScrollingEnabled = false
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter?.setHasStableIds(true)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter = PodCastAdapter()
        }

        fun bind(listener: HomeViewModel?, podCast: ItemModel.Data) {
            itemView.findViewById<TextView>(ViewIds.tvTitleCategory).text = podCast.title

            (itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter as PodCastAdapter).update(listener, podCast)
        }
    }

    /**
     * Uses adapter_vertical_home, which it shares with ChartHolder, with an AnnouncementAdapter as
     * the child.
     */
    class AnnouncementHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).setHasFixedSize(true)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).setItemViewCacheSize(20)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).isNestedScrollingEnabled = false
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter?.setHasStableIds(true)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter = AnnouncementAdapter()
        }

        fun bind(listener: HomeViewModel?, announcement: ItemModel.Data) {
            itemView.findViewById<TextView>(ViewIds.tvTitleCategory).text = announcement.title
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).isNestedScrollingEnabled = false
            (itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter as AnnouncementAdapter).bind(
                listener,
                announcement
            )
        }
    }

    /**
     * Chart sections share the vertical layout with announcements and pass their data to
     * ChartAdapter through update.
     */
    class ChartHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).setHasFixedSize(true)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).setItemViewCacheSize(20)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).isNestedScrollingEnabled = false
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter?.setHasStableIds(true)
            itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter = ChartAdapter()
        }

        fun bind(listener: HomeViewModel?, chart: ItemModel.Data) {
            itemView.findViewById<TextView>(ViewIds.tvTitleCategory).text = chart.title

            (itemView.findViewById<RecyclerView>(ViewIds.rvChannel).adapter as ChartAdapter).update(listener, chart)
        }
    }

    /**
     * Only inflates adapter_report; onBindViewHolder has no case for type 5, so no model data
     * reaches this view.
     */
    class ReportHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Null until setItems is first called; getItemCount treats null the same as an empty list.
     */
    private var items : ArrayList<HomeModel>? = null

    /**
     * The id is the hash of the section's viewType, and an Int hashes to itself, so a chart
     * section gets 4. A null viewType or a null list gives 0 through Kotlin's null-safe hashCode.
     */
    override fun getItemId(position: Int): Long {
        return items?.get(position)?.viewType.hashCode().toLong()
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list appear
     * on the next redraw.
     */
    fun setItems(items: ArrayList<HomeModel>?) {
        val oldItems = this.items
        this.items = items
        if (oldItems == null) {
            notifyDataSetChanged()
        }
        notifyDataSetChanged()
    }

    /**
     * A null or empty list both give 0; otherwise the count is the list size.
     */
    override fun getItemCount(): Int = if (items != null && items?.size != 0) items?.size ?: 0 else 0

    override fun getItemViewType(position: Int): Int {
        // Only called for positions below getItemCount, so items is non-null here. A null viewType
        // becomes -1, which onCreateViewHolder sends to the blank layout.
        return items!![position].viewType ?: -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Layouts are grouped by shape: types 1 and 2 use the horizontal layout and types 3 and 4
        // the vertical one, so one layout serves two holder types.
        return when (viewType) {
            0 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_grid_channel, parent, false)
                ChannelHolder(v)
            }
            1 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_horizontal_home, parent, false)
                ReplayHolder(v)
            }
            2 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_horizontal_home, parent, false)
                PodCastHolder(v)
            }
            3 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_vertical_home, parent, false)
                AnnouncementHolder(v)
            }
            4 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_vertical_home, parent, false)
                ChartHolder(v)
            }
            5 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_report, parent, false)
                ReportHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_blank, parent, false)
                BlankHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's own view type matches the type it was created for, so each cast to a holder
        // class succeeds. For types 0 to 4, modelAny must be a non-null ItemModel.Data or the cast
        // throws. Type 5 and unknown types match no branch and stay unbound.
        when (holder.itemViewType) {
            0 -> (holder as ChannelHolder).bind(listener, items?.get(position)?.modelAny as ItemModel.Data)
            1 -> (holder as ReplayHolder).bind(listener, items?.get(position)?.modelAny as ItemModel.Data)
            2 -> (holder as PodCastHolder).bind(listener, items?.get(position)?.modelAny as ItemModel.Data)
            3 -> (holder as AnnouncementHolder).bind(listener, items?.get(position)?.modelAny as ItemModel.Data)
            4 -> (holder as ChartHolder).bind(listener, items?.get(position)?.modelAny as ItemModel.Data)
        }
    }
}
