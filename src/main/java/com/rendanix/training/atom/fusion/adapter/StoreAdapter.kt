/*
 * Shows store items in a RecyclerView and reports taps through a StoreClickListener. Each row is
 * inflated once per holder, along with a click handler that looks up its item only when tapped.
 * Binding fills the title, price and icon, and either sets or clears the icon background so a
 * recycled row doesn't carry it over. updateItems replaces the whole list and redraws every row.
 */
package com.rendanix.training.atom.fusion.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rendanix.training.atom.fusion.R
import com.rendanix.training.atom.fusion.model.Element
import com.rendanix.training.atom.fusion.model.StoreItem
import com.rendanix.training.atom.fusion.ui.AddPulseDrawable
import org.jetbrains.anko.find
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class StoreAdapter(private var items: List<StoreItem>,
                   private val listener: StoreClickListener) : RecyclerView.Adapter<StoreAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_store, parent, false)
        val holder = ViewHolder(view)
        // The position is read at tap time rather than captured here, because the holder is
        // rebound to other positions as the list scrolls or is replaced.
        holder.itemView.onClick { listener.onClick(items[holder.adapterPosition]) }
        return holder
    }

    override fun onBindViewHolder(holder: StoreAdapter.ViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(item: StoreItem) {
            itemView.find<TextView>(R.id.title).text = item.title
            itemView.find<TextView>(R.id.price).text = item.price
            val icon = itemView.find<ImageView>(R.id.image)
            icon.imageResource = item.iconRes
            // The accelerator item gets a pulsing background, which a recycled row drops
            if (item.iconRes == R.drawable.accelerator_icon) {
                icon.background = AddPulseDrawable(ContextCompat.getColor(itemView.context, Element.MO.color))
            } else {
                icon.background = null
            }

        }
    }

    fun updateItems(items: List<StoreItem>) {
        this.items = items
        // No diff is computed, so every visible row is rebound even if only one item changed.
        notifyDataSetChanged()
    }

    interface StoreClickListener {
        fun onClick(item: StoreItem)
    }
}
