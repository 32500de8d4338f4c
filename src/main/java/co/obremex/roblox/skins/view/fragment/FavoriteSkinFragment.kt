/*
 * Shows the user's favourite skins in a list. They are read from Realm through RealmHelper as JSON
 * strings and parsed with Gson into Skin objects. The view is bound in onCreateView, onViewCreated
 * builds the adapter, and onResume reloads the data, so the adapter exists before each load.
 * Selecting an item opens its details in MainActivity, and removing one asks for confirmation
 * before deleting it from Realm and from the adapter. An empty-state layout is shown whenever the
 * adapter holds no items.
 */
package co.obremex.roblox.skins.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.databinding.FragmentFavoriteSkinBinding
import co.obremex.roblox.skins.ext.initWithSpan
import co.obremex.roblox.skins.helper.RealmHelper
import co.obremex.roblox.skins.model.Skin
import co.obremex.roblox.skins.view.activity.MainActivity
import co.obremex.roblox.skins.view.adapter.FavouriteSkinAdapter
import co.obremex.roblox.skins.view.dialog.ConfirmMessageDialog
import com.google.gson.Gson
import io.realm.Realm

class FavoriteSkinFragment : Fragment() {
    companion object

    private lateinit var binding: FragmentFavoriteSkinBinding

    private lateinit var helper : RealmHelper

    private lateinit var adapter : FavouriteSkinAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Reloads on every resume so that favourites changed on other screens appear when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()

        loadData()
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavoriteSkinBinding.inflate(layoutInflater,container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.headerLayout.screenTitle?.setText(getString(R.string.favorite))

        initSkinRcv()
    }

    private fun initSkinRcv() {
        val bottomPadding = this.resources.getDimension(R.dimen._55sdp).toInt()
        binding.rcvSkins.setPadding(0, 0, 0, bottomPadding)
        binding.rcvSkins.initWithSpan(2, 20)
        adapter = FavouriteSkinAdapter(requireContext())
        adapter.onSelect = { item ->
            (requireActivity() as MainActivity).viewItemDetails(item)
        }

        // Removal waits for the OK button: the Realm row is deleted first by its id, which must be
        // non-null, then the adapter entry is removed, and finally the empty state is checked
        // again.
        adapter.onRemove = { item ->
            val dialog = ConfirmMessageDialog(requireActivity())
            dialog.lblMessage.text = "Are you sure to remove " + item.title + " !"
            dialog.btnOK.setOnClickListener {

                helper.removeFavourite(item.id!!)
                adapter.removeItem(item)
                dialog.dialog?.dismiss()
                checkRemainingDataItem()
            }
            dialog.btnCancel.setOnClickListener {
                dialog.dialog?.dismiss()
            }

            dialog.create().show()
        }

        binding.rcvSkins.adapter = adapter

    }

    /**
     * Each stored favourite keeps the skin as a JSON string in its data field, and every string is
     * parsed into a Skin before the whole list replaces the adapter's contents.
     */
    private fun loadData() {

        val data = ArrayList<Skin>()

        // A new Realm instance and helper are taken on every load, replacing the previous ones,
        // and the previous instance is closed.
        if (::helper.isInitialized) helper.realm.close()
        val realm = Realm.getDefaultInstance()

        helper = RealmHelper(realm)

        val myItems = helper.feedFavoriteSkins()

        for(item in myItems) {

            data.add(
                Gson().fromJson<Skin?>(
                    item.data,
                    Skin::class.java
                )
            )
        }

        adapter.setData(data)

        checkRemainingDataItem()

        Log.d("TAG", "loadData: ${helper.feedMySkins()}" )
    }

    /**
     * Runs after each load and each removal, so the empty message follows the adapter's current
     * list.
     */
    private fun checkRemainingDataItem() {
        if(adapter.getData().isEmpty()) {
            binding.noItemLayout.noItemLayout?.visibility = View.VISIBLE
        } else {
            binding.noItemLayout.noItemLayout?.visibility = View.GONE
        }
    }
}
