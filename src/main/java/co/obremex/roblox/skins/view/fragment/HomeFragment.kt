/*
 * Shows a paged, two-column grid of skins fetched from a remote API, sorted by one of four orders
 * chosen with buttons. Setup in onViewCreated builds the grid and starts page 1 through resetData;
 * later, scrolling near the end calls loadMore, which adds a loading row and requests the next
 * page. requestSkinData lets only one request run at a time through isLoading, makes the call on
 * the io scheduler and hands the answer on the main thread to processData or onError. processData
 * replaces the list for page 1 or appends to it, and only a full page of 20 moves page forward and
 * keeps hasMore true. Native ads come from MainActivity after a first page lands and are destroyed
 * when replaced or when the fragment is destroyed.
 */
package co.obremex.roblox.skins.view.fragment

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.api.ApiClient
import co.obremex.roblox.skins.api.ApiService
import co.obremex.roblox.skins.databinding.FragmentHomeBinding
import co.obremex.roblox.skins.ext.initWithSpan
import co.obremex.roblox.skins.ext.showMessage
import co.obremex.roblox.skins.model.DataRequest
import co.obremex.roblox.skins.model.DataResponse
import co.obremex.roblox.skins.view.activity.MainActivity
import co.obremex.roblox.skins.view.adapter.SkinAdapter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HomeFragment : Fragment() {

    private lateinit var binding: FragmentHomeBinding
    lateinit var gridlayoutManager: GridLayoutManager
    private var adapter: SkinAdapter? = null

    /**
     * Set when a request starts and cleared in processData or onError; the refresh, every sort
     * button and the scroll listener check it so a second request cannot start meanwhile.
     */
    private var isLoading = false
    private var lastVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    /**
     * The next page to ask for; it starts at 1 and rises only after a full page arrives.
     */
    private var page = 1
    /**
     * Sort key sent with every request; each sort button sets it just before resetData.
     */
    private var type = "most-views"
    /**
     * Loading starts once the last fully visible position is within 5 of the item count, e.g. 20
     * items with position 15 visible gives 20 <= 20 and triggers.
     */
    private var visibleThreshold = 5
    /**
     * Cleared once a page comes back with fewer than 20 items, which stops further loads until
     * resetData.
     */
    private var hasMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headerLayout.screenTitle.text = getString(R.string.explorer)
        initSkinRcv()
        updateAllButtons()
        // Popular starts selected to match the initial type "most-views".
        updateButton(binding.btnPopular)

        binding.swipeRefreshLayout.setOnRefreshListener {
            if (!isLoading) {
                resetData()
            }
            // The refresh spinner is hidden at once, also while a load runs; the request's own
            // progress bar shows the load.
            binding.swipeRefreshLayout.isRefreshing = false
        }

        // Each sort button resets all four buttons, then marks itself; a tap during a load is
        // ignored, so type cannot change while a request runs.
        binding.btnNew.setOnClickListener {
            if (isLoading) return@setOnClickListener
            updateAllButtons()
            updateButton(binding.btnNew)
            type = "new"
            resetData()
        }

        binding.btnMostLike.setOnClickListener {
            if (isLoading) return@setOnClickListener
            updateAllButtons()
            updateButton(binding.btnMostLike)
            type = "most-likes"
            resetData()
        }

        binding.btnPopular.setOnClickListener {
            if (isLoading) return@setOnClickListener
            updateAllButtons()
            updateButton(binding.btnPopular)
            type = "most-views"
            resetData()
        }

        binding.btnDownload.setOnClickListener {
            if (isLoading) return@setOnClickListener
            updateAllButtons()
            updateButton(binding.btnDownload)
            type = "most-downloads"
            resetData()
        }
    }

    private fun getNativeAds() {
        // Ads are only fetched when the host is MainActivity and it reports native ads as enabled.
        val activity = (activity as? MainActivity)
        if (activity == null || !activity.isShowNativeAds()) return
        activity.getNativeAds { nativeAds ->
            this@HomeFragment.activity?.runOnUiThread {
                this@HomeFragment.adapter?.let { skinAdapter ->
                    if (!skinAdapter.nativeAds.isNullOrEmpty()) {
                        // Ads the adapter already holds are destroyed before the new list replaces
                        // them.
                        skinAdapter.nativeAds.forEach { it.destroy() }
                    }
                    skinAdapter.nativeAds = nativeAds
                }
            }
        }
    }

    /**
     * Disabled with white text marks the selected order and keeps it from being tapped again.
     */
    private fun updateButton(btn: TextView?) {
        btn?.isEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btn?.setTextColor(resources.getColor(R.color.white, null))
        } else {
            btn?.setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * On M and later the getColor overload with a null theme is used; older versions take the
     * single-argument form.
     */
    private fun updateAllButtons() {
        binding.btnNew.isEnabled = true
        binding.btnPopular.isEnabled = true
        binding.btnDownload.isEnabled = true
        binding.btnMostLike.isEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.btnNew.setTextColor(resources.getColor(R.color.cmn_gray, null))
        } else {
            binding.btnNew.setTextColor(resources.getColor(R.color.cmn_gray))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.btnPopular.setTextColor(resources.getColor(R.color.cmn_gray, null))
        } else {
            binding.btnPopular.setTextColor(resources.getColor(R.color.cmn_gray))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.btnDownload.setTextColor(resources.getColor(R.color.cmn_gray, null))
        } else {
            binding.btnDownload.setTextColor(resources.getColor(R.color.cmn_gray))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.btnMostLike.setTextColor(resources.getColor(R.color.cmn_gray, null))
        } else {
            binding.btnMostLike.setTextColor(resources.getColor(R.color.cmn_gray))
        }
    }

    private fun initSkinRcv() {
        val bottomNavHeight = resources.getDimension(R.dimen._55sdp).toInt()
        val bottomPadding = resources.getDimension(R.dimen._30sdp).toInt()
        val headerTopPadding = resources.getDimension(R.dimen.dp_25).toInt()
        // Top padding leaves room under the header; bottom padding clears the bottom navigation
        // plus a margin.
        binding.rcvSkins.setPadding(0, headerTopPadding, 0, bottomNavHeight + bottomPadding)
        binding.rcvSkins.initWithSpan(2, 10)
        addScrollerListener()
        adapter = SkinAdapter(requireContext()).apply {
            onSelect = { skin ->
                (requireActivity() as MainActivity).viewItemDetails(skin)
            }
        }
        // This cast relies on initWithSpan having set a grid layout manager; it is assigned before
        // any scroll can reach the listener that reads it.
        gridlayoutManager = binding.rcvSkins.layoutManager as GridLayoutManager
        gridlayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter?.getItemViewType(position)
                // The loading row and ads fill the whole row, a skin takes a single cell
                return when (viewType) {
                    SkinAdapter.VIEW_TYPE_PROGRESS, SkinAdapter.VIEW_TYPE_NATIVE_AD -> gridlayoutManager.spanCount
                    SkinAdapter.VIEW_TYPE_DATA -> 1
                    else -> -1
                }
            }
        }
        binding.rcvSkins.adapter = adapter
        // Starts the first load as soon as the grid is ready.
        resetData()
    }

    private fun addScrollerListener() {
        binding.rcvSkins.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The count includes the loading row and any ad rows, not only skins.
                totalItemCount = gridlayoutManager.itemCount
                lastVisibleItem = gridlayoutManager.findLastCompletelyVisibleItemPosition()
                if (hasMore && !isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loadMore()
                }
            }
        })
    }

    private fun loadMore() {
        // Adding the row is posted to a later pass, because RecyclerView does not accept adapter
        // changes from inside a scroll callback.
        Handler().post {
            adapter?.addLoadmore()
        }
        // If requestSkinData returns early here, the loading row added above stays in the list,
        // since only the request's own answer removes it.
        requestSkinData(page)
    }

    private fun requestSkinData(page: Int) {
        if (isLoading) return
        // Later pages stop once hasMore is false; page 1 is always allowed.
        if (page > 1 && !hasMore) return
        // Only page 1 shows the full progress bar; later pages show the loading row.
        binding.progressBar.visibility = if (page == 1) View.VISIBLE else View.GONE
        isLoading = true
        // The page size is sent as "20", which matches the size checks in processData.
        val dataRequest = DataRequest(
            "items",
            page.toString(),
            "20",
            type
        )
        ApiClient.create(ApiService::class.java).getSkins(dataRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<DataResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(data: DataResponse?) {
                    if (data != null) processData(data)
                }

                override fun onError(e: Throwable) {
                    // The load ends here too: the progress bar or a later page's loading row goes.
                    isLoading = false
                    binding.progressBar.visibility = View.GONE
                    // Only later pages have a loading row to remove.
                    if (page > 1) adapter?.removeLoadmore()
                    // The message is skipped after the fragment is detached, because
                    // requireActivity would throw.
                    if (!isAdded || requireActivity().isFinishing) return
                    requireActivity().showMessage("Failed, please check network connection!")
                }
            })
    }

    private fun processData(data: DataResponse) {
        // Which branch runs is chosen by the page field, which has not yet moved for the page just
        // answered.
        activity?.runOnUiThread {
            binding.progressBar.visibility = View.GONE
            if (page == 1) {
                adapter?.setData(data.data)
                getNativeAds()
            } else {
                adapter?.removeLoadmore()
                adapter?.updateData(data.data)
            }
            // Example: 20 items move page from 2 to 3 and keep hasMore true; 13 items leave page
            // at 2 and set hasMore to false, so scrolling loads nothing more.
            if (data.data.size == 20) page++
            isLoading = false
            hasMore = (data.data.size == 20)
        }
    }

    /**
     * Scrolls to the top and resets paging; the list itself is only replaced when the page-1
     * answer reaches setData.
     */
    fun resetData() {
        binding.rcvSkins.scrollToPosition(0)
        page = 1
        hasMore = true
        requestSkinData(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ads still held by the adapter are destroyed together with the fragment.
        adapter?.let { skinAdapter ->
            if (!skinAdapter.nativeAds.isNullOrEmpty()) {
                skinAdapter.nativeAds.forEach { it.destroy() }
            }
        }
    }

    companion object
}
