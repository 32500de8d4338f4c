/*
 * Feeds a RecyclerView with Skin rows showing a title and an image loaded from a URL. Callers
 * replace the list with setData, append with updateData and drop one entry with removeItem. Taps
 * on a row or its remove button go to the owner-set onSelect and onRemove callbacks.
 */
package co.obremex.roblox.skins.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.obremex.roblox.skins.databinding.ItemMySkinBinding
import co.obremex.roblox.skins.ext.loadImageFromUrl
import co.obremex.roblox.skins.model.Skin

class FavouriteSkinAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows map one-to-one to this list's positions, so each change to it is followed by a notify
     * call.
     */
    private val itemLists = arrayListOf<Skin>()

    var onSelect: ((skin: Skin) -> Unit)? = null
    var onRemove: ((skin: Skin) -> Unit)? = null

    fun setData(skins: List<Skin>) {
        itemLists.clear()
        itemLists.addAll(skins)
        notifyDataSetChanged()
    }

    fun clearAllData() {
        itemLists.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMySkinBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemLists.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            val skin = itemLists[position]
            skin?.let { holder.bindData(it) }
        }
    }

    /**
     * Appends without clearing, so passing skins already shown duplicates them.
     */
    fun updateData(data: List<Skin>) {
        itemLists.addAll(data)
        notifyDataSetChanged()
    }

    fun removeItem(skin: Skin) {
        // Finds the first skin equal to the given one; if none matches, nothing changes.
        val pos = itemLists.indexOf(skin)
        if (pos != -1) {
            itemLists.removeAt(pos)
            notifyItemRemoved(pos)
        }
    }

    /**
     * Hands out the live list, so edits made through it skip notification.
     */
    fun getData(): ArrayList<Skin> {
        return itemLists
    }

    inner class ItemHolder(private val binding: ItemMySkinBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(
            skin: Skin,
        ) {
            binding.apply {
                lblName.text = skin.title
                imgSkin.loadImageFromUrl(skin.image)
                // Listeners are set again on each bind, so a recycled row reports the skin it now
                // shows.
                root.setOnClickListener {
                    onSelect?.invoke(skin)
                }
                btnRemove.setOnClickListener {
                    onRemove?.invoke(skin)
                }
            }
        }
    }

    class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
