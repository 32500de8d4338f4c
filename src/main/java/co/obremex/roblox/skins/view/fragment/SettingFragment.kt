/*
 * Runs the settings tab: sets the header title and wires the rows to their actions, such as the
 * how-to screen, the paywall, an in-app review, a share chooser, links and support mails. The
 * add-ons row shows only when remote config enables it.
 */
package co.obremex.roblox.skins.view.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.obremex.roblox.skins.BuildConfig
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.databinding.FragmentSettingBinding
import co.obremex.roblox.skins.ext.launchActivity
import co.obremex.roblox.skins.helper.PaywallHelper
import co.obremex.roblox.skins.helper.RemoteConfigHelper
import co.obremex.roblox.skins.helper.ReviewHelper
import co.obremex.roblox.skins.helper.getAppName
import co.obremex.roblox.skins.view.activity.HowToActivity

class SettingFragment : Fragment() {

    private lateinit var binding: FragmentSettingBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater argument and
        // does not attach to container, since the fragment manager adds the returned root; the
        // binding is replaced on each view creation.
        binding = FragmentSettingBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headerLayout.screenTitle.text = getString(R.string.setting)
        binding.btnHowTo.setOnClickListener {
            launchActivity(Intent(requireContext(), HowToActivity::class.java))
        }
        binding.btnRemoveAds.setOnClickListener { PaywallHelper.show() }
        binding.btnReviewApp.setOnClickListener { ReviewHelper.showInAppReview(requireActivity()) }
        binding.btnInvite.setOnClickListener {
            // store_link is formatted with the package id, then invite_text with the app label and
            // that link; the share intent goes through a chooser titled with the invite string.
            val storeLink = getString(R.string.store_link, BuildConfig.APPLICATION_ID)
            val text = getString(R.string.invite_text, requireContext().getAppName(), storeLink)
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            launchActivity(Intent.createChooser(share, getString(R.string.invite)))
        }
        binding.btnMore.setOnClickListener { openLink(getString(R.string.more_apps_link)) }
        binding.btnReport.setOnClickListener { sendMail(getString(R.string.report_subject)) }
        binding.btnSendFeedBack.setOnClickListener { sendMail(getString(R.string.feedback_subject)) }
        // Read once per view creation, so a remote config change shows only after the view is
        // recreated.
        binding.addonsItem.visibility = if (RemoteConfigHelper.showAddonsAd()) View.VISIBLE else View.GONE
        binding.addonsItem.setOnClickListener { openLink(getString(R.string.addons_link)) }
    }

    private fun openLink(link: String) {
        launchActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    private fun sendMail(subject: String) {
        // ACTION_SENDTO with a mailto URI leaves the choice to mail apps; the subject is the app
        // label, a space, the version name, a colon and the given subject, so reports and feedback
        // differ only in that last part.
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)))
            .putExtra(Intent.EXTRA_SUBJECT, "${requireContext().getAppName()} ${BuildConfig.VERSION_NAME}: $subject")
        launchActivity(mail)
    }
}
