/*
 * Sets up the main screen: inflates its layout, points PaywallHelper's static callback at this
 * activity so a loaded paywall opens as a fragment over the content, then asks PaywallHelper to
 * load the paywall whose id remote config gives. Bottom navigation selections swap the tab
 * fragment in the container. List screens call back into it to open a skin's preview behind an
 * interstitial and to get native ads when ads are on.
 */
package co.obremex.roblox.skins.view.activity

import android.content.Intent
import android.os.Bundle
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.databinding.ActivityMainBinding
import co.obremex.roblox.skins.ext.replaceFragmentInActivity
import co.obremex.roblox.skins.helper.AlarmManagerHelper
import co.obremex.roblox.skins.helper.PaywallHelper
import co.obremex.roblox.skins.helper.RemoteConfigHelper
import co.obremex.roblox.skins.helper.ReviewHelper
import co.obremex.roblox.skins.model.Skin
import co.obremex.roblox.skins.view.fragment.FavoriteSkinFragment
import co.obremex.roblox.skins.view.fragment.HomeFragment
import co.obremex.roblox.skins.view.fragment.PaywallUiFragment
import co.obremex.roblox.skins.view.fragment.SearchFragment
import co.obremex.roblox.skins.view.fragment.SettingFragment
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyViewConfiguration
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Hosts the four tabs (Explore, Search, Favourites, Settings) above the bottom navigation, and
 * the paywall when it is asked for.
 */
class MainActivity : AdActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        PaywallHelper(this)
        PaywallHelper.onCallBack = object : PaywallHelper.OnActionListener {
            override fun onShowUI(
                fragment: AdaptyPaywall,
                products: List<AdaptyPaywallProduct>,
                viewConfiguration: AdaptyViewConfiguration
            ) {
                // The paywall is added over android.R.id.content rather than swapped into the tab
                // container, and put on the back stack so Back removes it and leaves the tab in
                // place.
                supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, PaywallUiFragment.newInstance(fragment, products, viewConfiguration))
                    .addToBackStack(null)
                    .commit()
            }
        }
        PaywallHelper.load(RemoteConfigHelper.getPaywallId())

        binding.bottomNavigatinView.setOnItemSelectedListener { item ->
            replaceFragmentInActivity(
                when (item.itemId) {
                    R.id.nav_search -> SearchFragment()
                    R.id.nav_favorite -> FavoriteSkinFragment()
                    R.id.nav_setting -> SettingFragment()
                    else -> HomeFragment()
                }, R.id.container
            )
            true
        }
        // Only on a fresh start: selecting the item fires the listener above, which puts
        // HomeFragment in the container, and the alarm and review run once; after a recreation the
        // fragment manager restores the container's fragment itself.
        if (savedInstanceState == null) {
            binding.bottomNavigatinView.selectedItemId = R.id.nav_explore
            AlarmManagerHelper().setAlarmNextDay(this)
            ReviewHelper.showReviewIfNeeded(this)
        }
    }

    fun viewItemDetails(skin: Skin) {
        showInterstitial {
            // The skin goes under the key _skin, the same key AppTest.openPreview uses to open the
            // preview.
            startActivity(Intent(this, SkinViewActivity::class.java).putExtra("_skin", skin))
        }
    }

    fun isShowNativeAds(): Boolean = !PaywallHelper.isPurchased && RemoteConfigHelper.getAdmobEnabled()

    /**
     * Loads one AdMob native ad (the adapter shows only the first) and hands it on when it loads.
     */
    fun getNativeAds(callback: (List<NativeAd>) -> Unit) {
        AdLoader.Builder(this, getString(R.string.native_ad_unit_id))
            .forNativeAd { ad -> callback(listOf(ad)) }
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
