/*
 * Unit tests of SkinAdapter: one places native ad rows among the skin rows and reads their
 * positions back through getItemViewType, and the other binds rows to new view holders and reads
 * the count labels.
 */
package co.obremex.roblox.skins.view.adapter

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.model.Skin
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SkinAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun skins(count: Int) = (1..count).map { Skin(id = "$it", title = "Skin $it") }

    private fun SkinAdapter.adPositions() = (0 until itemCount).filter { getItemViewType(it) == SkinAdapter.VIEW_TYPE_NATIVE_AD }

    @Test
    fun native_ads_go_at_4_and_every_11_after_in_lists_of_20_or_more_only() {
        val ads = listOf(NativeAd("Sponsored", null))
        // With 26 skins the ads sit at 4, 15 and 26, each 11 after the last, and 26 lies past the
        // last skin index of 25, so the ad rows push the skins along. With 19 skins there are
        // none.
        for ((count, positions) in mapOf(19 to emptyList(), 26 to listOf(4, 15, 26))) {
            val adapter = SkinAdapter(context)
            adapter.setData(skins(count))
            adapter.nativeAds = ads
            assertEquals("$count skins", positions, adapter.adPositions())
        }
    }

    @Test
    fun counts_are_shown_short() {
        val adapter = SkinAdapter(context)
        // 999 stays as it is, 1500 gives 1.5 k and 2 500 000 gives 2.5 M, and a Skin with no
        // counts shows 0.
        adapter.setData(listOf(Skin(views = 999, likes = 1500, downloads = 2_500_000), Skin()))
        val parent = FrameLayout(context)
        fun shown(position: Int, id: Int): String {
            val holder: RecyclerView.ViewHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            return holder.itemView.findViewById<TextView>(id).text.toString()
        }
        assertEquals("999", shown(0, R.id.lblView))
        assertEquals("1.5 k", shown(0, R.id.lblLike))
        assertEquals("2.5 M", shown(0, R.id.lblDownload))
        assertEquals("0", shown(1, R.id.lblView))
    }
}
