/*
 * Runs a search screen that sends the typed query to the skin search API and shows the matching
 * skins in a two-column grid, fetching further pages of 20 as the user scrolls. The editor's
 * search action and the close icon call resetData, which cancels any running request, resets the
 * paging fields and asks for page 1. The scroll listener asks for later pages through loadMore.
 * Each response goes to processData, which replaces or appends adapter data and updates page and
 * hasMore. After a first page, native ads are fetched and swapped into the adapter, and the old
 * ones are destroyed.
 */
package co.obremex.roblox.skins.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.api.ApiClient
import co.obremex.roblox.skins.api.ApiService
import co.obremex.roblox.skins.databinding.FragmentSearchBinding
import co.obremex.roblox.skins.ext.initWithSpan
import co.obremex.roblox.skins.ext.showMessage
import co.obremex.roblox.skins.model.DataResponse
import co.obremex.roblox.skins.model.SearchRequest
import co.obremex.roblox.skins.model.Skin
import co.obremex.roblox.skins.view.activity.MainActivity
import co.obremex.roblox.skins.view.adapter.SkinAdapter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchFragment : Fragment() {
    private lateinit var binding: FragmentSearchBinding
    /**
     * Null or empty makes requestSkinData clear the grid instead of sending a request.
     */
    private var searchKey: String? = null
    private var adapter: SkinAdapter? = null
    /**
     * Only the scroll listener writes this and totalItemCount, as snapshots of the layout manager.
     */
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    lateinit var gridlayoutManager: GridLayoutManager
    /**
     * Blocks overlapping requests; it is cleared by processData, onError and resetData.
     */
    private var isLoading = false
    /**
     * Next page to request; it only advances when a full page of 20 arrives.
     */
    private var page = 1
    /**
     * How many items from the end the last fully visible item may be before the next page is
     * fetched.
     */
    private var visibleThreshold = 5
    /**
     * False once a page comes back with fewer than 20 skins, which stops further page loads until
     * resetData.
     */
    private var hasMore = true
    /**
     * Latest subscription, kept so resetData can dispose of it.
     */
    private var request: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Does nothing unless the host is MainActivity and it allows native ads. If the adapter is
     * null when the ads arrive, they are not stored.
     */
    private fun getNativeAds() {
        val mainActivity = (activity as? MainActivity) ?: return
        if (mainActivity.isShowNativeAds()) {
            mainActivity.getNativeAds { ads ->
                this@SearchFragment.activity?.runOnUiThread {
                    if (adapter != null) {
                        if (adapter?.nativeAds != null && adapter?.nativeAds!!.isNotEmpty()) {
                            for (ad in adapter?.nativeAds!!) {
                                ad.destroy()
                            }
                        }
                        adapter?.nativeAds = ads
                    }
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //set screen title
        binding.headerLayout.screenTitle?.let {
            it.text = getString(R.string.search)
        }
        initSearchView()
        initSkinRcv()
    }

    private fun initSearchView() {
        // Clearing is posted, so it runs after the work already queued for the view.
        binding.searchEdt.post {
            binding.searchEdt.setText("")
        }
        // Only gaining focus is handled, so the hint and close icon stay as they are after focus
        // is lost.
        binding.searchEdt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.searchIcon.visibility = View.GONE
                binding.searchCloseIcon.visibility = View.VISIBLE
                binding.textHint.visibility = View.GONE
            }
        }
        binding.searchIcon.visibility = View.VISIBLE
        binding.searchEdt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && isVisible) {
                // A blank query trims to empty, so resetData ends up clearing the grid.
                searchKey = binding.searchEdt.text.toString().trim()
                // Call search function here
                resetData()
                binding.searchEdt.clearFocus()
                hideKeyboardFrom(
                    requireContext(),
                    binding.searchEdt
                )
                return@setOnEditorActionListener true
            }
            false
        }
        // Clearing the key to empty makes resetData empty the grid without a network call.
        binding.searchCloseIcon.setOnClickListener {
            binding.searchEdt.setText("")
            binding.searchEdt.requestFocus()
            searchKey = ""
            resetData()

        }
    }

    fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun initSkinRcv() {
        // Bottom padding is the sum of two dimensions, leaving room below the last row.
        val bottomMargin =
            resources.getDimension(R.dimen._55sdp).toInt() + resources.getDimension(R.dimen._30sdp).toInt()
        binding.rcvSkins.setPadding(0, resources.getDimension(R.dimen.dp_10).toInt(), 0, bottomMargin)
        binding.rcvSkins.initWithSpan(2, 10)
        addScrollerListener()
        adapter = SkinAdapter(requireContext()).apply {
            onSelect = {
                (requireActivity() as MainActivity).viewItemDetails(it)
            }
        }
        // The cast depends on initWithSpan having installed a GridLayoutManager; any other manager
        // throws ClassCastException here.
        gridlayoutManager = (binding.rcvSkins.layoutManager as GridLayoutManager).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Ad rows take the full width, content rows a single span
                    return when (adapter?.getItemViewType(position)) {
                        // The loading row and ads fill the whole row, a skin takes one of the two
                        // spans.
                        SkinAdapter.VIEW_TYPE_PROGRESS, SkinAdapter.VIEW_TYPE_NATIVE_AD -> spanCount
                        SkinAdapter.VIEW_TYPE_DATA -> 1
                        else -> -1
                    }
                }
            }
        }
        binding.rcvSkins.adapter = adapter
    }

    private fun addScrollerListener() {
        binding.rcvSkins.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = gridlayoutManager.itemCount
                lastVisibleItem = gridlayoutManager.findLastCompletelyVisibleItemPosition()
                // Example: with 40 items and the last fully visible at position 35, 40 <= 35 + 5
                // holds and a load is considered.
                if (hasMore && !isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // End has been reached; the native ads and the loading row are no skins.
                    val skinCount = adapter?.getData()?.size ?: 0
                    // Only a multiple of 20 loaded skins triggers a load, e.g. 40 skins ask for
                    // the next page, 35 do not. loadMore runs before isLoading is set, so
                    // requestSkinData's own guard does not stop it.
                    if (skinCount % 20 == 0 && skinCount > 0) {
                        loadMore()
                        isLoading = true
                    }
                }
            }
        })
    }

    private fun loadMore() {
        // Adding the loading row is posted, so the adapter changes after the scroll callback has
        // returned.
        Handler(Looper.getMainLooper()).post {
            adapter?.addLoadmore()
        }
        requestSkinData(page)
    }

    private fun requestSkinData(page: Int) {
        // Stops while a load is running, or for a later page once hasMore is false.
        if (isLoading || page > 1 && !hasMore) {
            return
        }
        if (searchKey.isNullOrEmpty()) {
            adapter?.clearAllData()
            isLoading = false
            return
        }
        // Only the first page uses the full-screen spinner; later pages show the adapter's loading
        // row.
        if (page <= 1){
            binding.progressBar.visibility = View.VISIBLE
        }
        // The page size "20" here matches the 20 checked in processData and the scroll listener.
        val searchRequest = SearchRequest("search",page.toString(), "20", searchKey!!)
        // The request runs on the io scheduler and the result is observed on the main thread.
        ApiClient.create(ApiService::class.java).searchSkins(searchRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<DataResponse> {
                override fun onSubscribe(d: Disposable) {
                    request = d
                }

                override fun onError(e: Throwable) {
                    // The load ends here too, and a later page's loading row goes.
                    isLoading = false
                    if (page > 1) adapter?.removeLoadmore()
                    // Returns before touching views or the activity once the fragment is detached
                    // or the activity is finishing.
                    if (!isAdded || requireActivity().isFinishing) return
                    binding.progressBar.post {
                        binding.progressBar.visibility = View.GONE
                    }
                    requireActivity().showMessage("Failed, please check network connection!")
                }

                override fun onSuccess(response: DataResponse?) {
                    binding.progressBar.post {
                        binding.progressBar.visibility = View.GONE
                    }
                    // A null response or null data is handled as no results, so on page 1 it shows
                    // the empty state.
                    val searchResults = response?.data ?: ArrayList<Skin>()
                    processData(searchResults)
                }
            })
    }

    /**
     * Page 1 replaces the list, updates the empty state and fetches ads. A later page removes the
     * loading row and appends. The callback is already on the main thread.
     */
    private fun processData(skins: List<Skin>) {
        if (page == 1) {
            activity?.runOnUiThread {
                adapter?.setData(skins)
                checkDataItems()
            }
            getNativeAds()
        } else {
            activity?.runOnUiThread {
                adapter?.removeLoadmore()
                adapter?.updateData(skins)
            }
        }


        // Example: page 1 returns 20 skins, so page becomes 2 and hasMore is true. If it returns
        // 12, page stays 1 and hasMore becomes false.
        if (skins.size == 20) {
            page++
        }
        isLoading = false
        hasMore = skins.size == 20
    }

    /**
     * Public, so other code can rerun the current query from page 1.
     */
    fun resetData() {
        // Scrolls to the top before the list is reloaded with page 1; a load still running is
        // cancelled, so that its page is not shown as the new first page.
        binding.rcvSkins.scrollToPosition(0)
        request?.dispose()
        isLoading = false
        page = 1
        hasMore = true
        requestSkinData(1)
    }

    /**
     * Ads are destroyed here because the adapter holds them past the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (adapter?.nativeAds != null) {
            for (ad in adapter?.nativeAds ?: arrayListOf()) {
                ad.destroy()
            }
        }
    }

    private fun checkDataItems() {
        // A null adapter counts as not empty, so the empty layout stays hidden.
        val isEmptyItem = adapter != null && adapter!!.getData().isEmpty()
        binding.noItemLayout.noItemLayout.visibility =
            if (isEmptyItem) View.VISIBLE else View.GONE
        if (isEmptyItem) {
            requireActivity().showMessage(getString(R.string.no_item_found))
        }
    }

    companion object
}
