/*
 * Shows a single scrolling list that mixes skins, native ads and a trailing loading row, all
 * stored in one list of Skin, NativeAd or null entries. getItemViewType maps each entry's runtime
 * type to a view type, and onCreateViewHolder and onBindViewHolder turn that into a holder and
 * bind it. Ads are placed among the skins by applyNativeAdsToItems, which the nativeAds setter and
 * updateData both use, and both hand the change to RecyclerView through DiffUtil. Because setData
 * clears the stored ads, nativeAds must be set again after each setData for ads to appear.
 */
package co.obremex.roblox.skins.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.databinding.ItemSkinBinding
import co.obremex.roblox.skins.databinding.NativeAdsItemBinding
import co.obremex.roblox.skins.databinding.ProgressbarBinding
import co.obremex.roblox.skins.ext.loadImageFromUrl
import co.obremex.roblox.skins.model.Skin
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.math.pow

class SkinAdapter(private val mContext: Context):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Read at click time, not at bind time, so it can be assigned after rows are shown; while it is
   * null, taps on a skin do nothing.
   */
  var onSelect: ((Skin) -> Unit)? = null

  /**
   * The adapter positions are the indexes of this list: a Skin is a skin row, a NativeAd is an ad
   * row and null is the loading row.
   */
  private val itemLists:ArrayList<Any?> = arrayListOf()
  /**
   * Only the first ad is ever placed in the list; the rest are kept and returned by the getter.
   */
  private var nativeAdList : ArrayList<NativeAd> = arrayListOf()

  /**
   * getItemViewType returns these values and onCreateViewHolder matches on them.
   */
  companion object {
    const val VIEW_TYPE_DATA = 0
    const val VIEW_TYPE_PROGRESS = 1
    const val VIEW_TYPE_NATIVE_AD = 2
  }
  /**
   * Replaces everything and drops the stored ads, so skins appear without ads until nativeAds is
   * set again; the whole list rebinds without an animated diff.
   */
  fun setData(skins : List<Skin>){
    this.itemLists.clear()
    this.nativeAdList.clear()

    this.itemLists.addAll(skins)
    this.notifyDataSetChanged()
  }

  /**
   * Reads the adapter's own list of ads; setting it places the new ads among the skins.
   */
  var nativeAds: List<NativeAd>
    get() = this.nativeAdList
    set(nativeAdList) {
    this.nativeAdList.clear()
    this.nativeAdList.addAll(nativeAdList)
    // Returns null when there are no items or no ads, and then the list is left as it is.
    val adListModified = applyNativeAdsToItems(this.itemLists)
    if (!adListModified.isNullOrEmpty()){
      // A copy is needed because itemLists is rewritten before DiffUtil compares the old and new
      // lists.
      val oldList = ArrayList<Any?>(this.itemLists)
      val diff = ItemDiffCallback(oldList, adListModified)
      this.itemLists.clear()
      itemLists.addAll(adListModified)
      val result = DiffUtil.calculateDiff(diff)
      result.dispatchUpdatesTo(this)
    }
  }

  // Keeps only the skins and inserts an ad at position 4 and every 11 positions after it
  private fun applyNativeAdsToItems(itemList: List<Any?>): List<Any?>?{
    if (itemList.isNotEmpty()){
      if (nativeAdList.isNotEmpty()){
          val modifiedList: MutableList<Any?> = mutableListOf()
          modifiedList.addAll(itemList.filterIsInstance<Skin>())
          // The size counts every entry passed in, including earlier ads or a null loading row,
          // although only the skins are kept.
          if (itemList.size >= 20){
            // Worked example with 25 skins: ads go in at 4 and then at 15, and 26 ends the loop,
            // so the result has 27 entries with 10 skins between the two ads.
            var index = 4
            while (index <= itemList.size){
              modifiedList.add(index,nativeAdList.first())
              index +=  11
            }
          }
          return modifiedList
        }else{
        return null
      }
    }else{
      return null
    }
  }

  /**
   * Unlike setData, this keeps the stored ads.
   */
  fun clearAllData(){
    this.itemLists.clear()
    this.notifyDataSetChanged()
  }

  /**
   * Appends the null that getItemViewType turns into the progress row.
   */
  fun addLoadmore(){
    this.itemLists.add(null)
    this.notifyItemInserted(this.itemLists.size - 1)
  }

  fun removeLoadmore(){
    if (this.itemLists.isEmpty()) return
    // Expects the last entry to be the null added by addLoadmore. After the removal, size equals
    // the old last index, which is why notifyItemRemoved gets it.
    this.itemLists.removeAt(itemLists.size - 1)
    this.notifyItemRemoved(itemLists.size)
  }

  override fun getItemViewType(position: Int): Int {
    return when (itemLists[position]) {
      null -> VIEW_TYPE_PROGRESS
      is NativeAd -> VIEW_TYPE_NATIVE_AD
      else -> VIEW_TYPE_DATA
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when(viewType){
      VIEW_TYPE_DATA -> {
        val binding = ItemSkinBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ItemHolder(binding)
      }
      VIEW_TYPE_PROGRESS -> {
        val binding = ProgressbarBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ProgressViewHolder(binding)
      }
      VIEW_TYPE_NATIVE_AD ->{
        val binding = NativeAdsItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return NativeAdsViewHolder(binding)
      }
      else ->{
        // Only reached if getItemViewType returns a value outside the three constants.
        throw IllegalArgumentException("Different View type")
      }
    }
  }

  override fun getItemCount(): Int {
    return this.itemLists.size
  }

  /**
   * Progress holders have nothing to bind.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is ItemHolder -> {
        val skinItem = itemLists[position] as Skin?
        skinItem?.let { item -> holder.bindData(item) }
      }
      is NativeAdsViewHolder -> {
        val nativeAd  = itemLists[position] as NativeAd?
        holder.bindData(nativeAd)
      }
    }
  }

  inner class ItemHolder(val itemSkinBinding: ItemSkinBinding):RecyclerView.ViewHolder(itemSkinBinding.root){
    fun bindData(item: Skin) = with(itemSkinBinding){
      lblName.text = item.title
      lblDownload.text = getFormattedNumber(item.downloads)
      lblView.text = getFormattedNumber(item.views)
      lblLike.text = getFormattedNumber(item.likes)
      imgSkin.loadImageFromUrl(item.image)
      // The listener is set again on every bind, so a recycled row reports the skin it shows now,
      // not the one it showed before.
      root.setOnClickListener {
        onSelect?.invoke(item)
      }
    }
  }

  class ProgressViewHolder(val progressbarBinding: ProgressbarBinding):RecyclerView.ViewHolder(progressbarBinding.root)

  inner class NativeAdsViewHolder(val nativeAdsItemBinding: NativeAdsItemBinding):RecyclerView.ViewHolder(nativeAdsItemBinding.root){

    var adView: NativeAdView? = null
    fun bindData(nativeAd: NativeAd?) = with(nativeAdsItemBinding){
      // The asset views are looked up again on every bind rather than once when the holder is
      // created.
      adView = itemView.findViewById(R.id.native_ad_view)
      if (nativeAd != null && adView != null){
        // Set the ad asset views.
        adView?.mediaView = adView?.findViewById<View>(R.id.ad_media) as? MediaView
        adView?.headlineView = adView?.findViewById(R.id.ad_headline)
        adView?.bodyView = adView?.findViewById(R.id.ad_body)
        adView?.callToActionView = adView?.findViewById(R.id.ad_call_to_action)
        adView?.iconView = adView?.findViewById(R.id.ad_app_icon)
        adView?.priceView = adView?.findViewById(R.id.ad_price)
        adView?.storeView = adView?.findViewById(R.id.ad_store)

        // The headline is guaranteed to be in every NativeAd.
        (adView?.headlineView as TextView).text = nativeAd.headline

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null) {
          adView?.mediaView?.mediaContent = mediaContent
        }
        if (nativeAd.body == null) {
          // Missing text assets use INVISIBLE, so their space stays reserved, while a missing icon
          // below uses GONE and gives its space up.
          adView?.bodyView?.visibility = View.INVISIBLE
        } else {
          adView?.bodyView?.visibility = View.VISIBLE
          (adView?.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
          adView?.callToActionView?.visibility = View.INVISIBLE
        } else {
          adView?.callToActionView?.visibility = View.VISIBLE
          (adView?.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
          adView?.iconView?.visibility = View.GONE
        } else {
          (adView?.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
          adView?.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
          adView?.priceView?.visibility = View.INVISIBLE
        } else {
          adView?.priceView?.visibility = View.VISIBLE
          (adView?.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
          adView?.storeView?.visibility = View.INVISIBLE
        } else {
          adView?.storeView?.visibility = View.VISIBLE
          (adView?.storeView as TextView).text = nativeAd.store
        }

        // Called last, so the view gets the ad only after each asset view has been registered and
        // filled.
        adView?.setNativeAd(nativeAd)
      }
    }
  }

  /**
   * Example: 1500 gives exp 1 and "1.5 k", and 2500000 gives exp 2 and "2.5 M". Values under 1000
   * are printed as they are, and null gives "0".
   */
  private fun getFormattedNumber(count: Long?): String {
    count?.let {
      if (it < 1000) return "" + it
      val exp = (Math.log(it.toDouble()) / Math.log(1000.0)).toInt()
      if (exp > 6){
        return "" + it
      }
      // String.format without a locale uses the device default, so the decimal mark may be a
      // comma.
      return String.format("%.1f %c", it / 1000.0.pow(exp.toDouble()), "kMGTPE"[exp - 1])
    }?:return "0"
  }

  /**
   * Appends after the existing entries and does not replace them. When ads exist, ads are placed
   * by positions within this batch only; otherwise the skins are appended unchanged.
   */
  fun updateData(data:List<Skin>){

    val adListModified = applyNativeAdsToItems(data)

    val oldList = ArrayList<Any?>(itemLists)
    if (!adListModified.isNullOrEmpty()){
      itemLists.addAll(adListModified)
    }else{
      itemLists.addAll(data)
    }
    // oldList was copied before the append, so DiffUtil sees the appended entries as insertions.
    val diff = ItemDiffCallback(oldList, itemLists)
    val result = DiffUtil.calculateDiff(diff)
    result.dispatchUpdatesTo(this)
  }

  /**
   * Returns a new list of the skins only, leaving out ads and the loading row.
   */
  fun getData(): ArrayList<Skin>{
    return ArrayList(itemLists.filterIsInstance<Skin>())
  }

  /**
   * Entries match only as skins with the same id, so ads and loading rows always count as removed
   * and inserted.
   */
  class ItemDiffCallback(private val oldItems: List<Any?>, private val newItems: List<Any?>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldItem = oldItems[oldItemPosition]
      val newItem = newItems[newItemPosition]
      return if (oldItem is Skin && newItem is Skin) {
        oldItem.id == newItem.id
      } else {
        false
      }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldItem = oldItems[oldItemPosition]
      val newItem = newItems[newItemPosition]
      return if (oldItem is Skin && newItem is Skin) {
        oldItem == newItem
      } else {
        false
      }
    }

    /**
     * Uses the default payload, so a changed skin rebinds in full.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = super.getChangePayload(oldItemPosition, newItemPosition)

  }

}
