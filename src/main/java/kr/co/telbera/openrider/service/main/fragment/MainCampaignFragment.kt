/*
 * Shows the campaign list tab and opens a campaign's detail screen on tap. onCreateView inflates
 * the binding, attaches the row click listener and starts loadDataFragment. That method builds a
 * request from the stored uuid for page 1 and runs CampaignService.selectCampaignList on the IO
 * dispatcher. It then hands the returned "list" array to a CampaignListAdapter and shows or hides
 * the no-data layout. A tapped row is read back from the adapter as a JSONObject, and its
 * CAMPAIGN_SEQ goes to CampaignDetailActivity.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.databinding.FragmentMainCampaignBinding
import kr.co.telbera.openrider.service.campaign.activity.CampaignDetailActivity
import kr.co.telbera.openrider.service.campaign.adapter.CampaignListAdapter
import kr.co.telbera.openrider.service.campaign.service.CampaignService
import org.json.JSONArray
import org.json.JSONObject

/**
 * The campaign (challenge) tab, written from its layout (fragment_main_campaign) and CampaignListAdapter (the first
 * commit holds no class for it): the campaigns of /campaign; a tap opens CampaignDetailActivity (campaignSeq) for its
 * result.
 */
class MainCampaignFragment : BaseFragment() {

    private lateinit var binding: FragmentMainCampaignBinding

    override fun title(): String {
        return "Campaign"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainCampaignBinding.inflate(inflater, container, false)
        // The adapter is read from parent at tap time, so the click uses whichever list the latest
        // load installed.
        binding.campaignDlvCampaign.setOnItemClickListener { parent, _, position, _ ->
            val item = parent.adapter.getItem(position) as JSONObject
            // Rows for which isHasJSONData finds no CAMPAIGN_SEQ open nothing.
            if (OpenriderUtil.isHasJSONData(item, "CAMPAIGN_SEQ")) {
                // started from the activity: a campaign ridden (ridingType 6) comes back to MainActivity
                activity?.startActivityForResult(Intent(requireContext(), CampaignDetailActivity::class.java)
                    .putExtra("campaignSeq", item.getString("CAMPAIGN_SEQ")), 101)
            }
        }
        loadDataFragment()
        return binding.root
    }

    override fun loadDataFragment() {
        lifecycleScope.launch {
            val requestJSON = JSONObject()
            requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
            requestJSON.put("currentPage", 1)
            // The network call runs on the IO dispatcher; the coroutine resumes on the main thread
            // to touch the views.
            val resultJSON = withContext(Dispatchers.IO) { CampaignService(requireContext()).selectCampaignList(requestJSON) }
            // A missing "list", or one that is not an array, becomes an empty array, so the
            // no-data layout shows instead of the code failing.
            val list = resultJSON.optJSONArray("list") ?: JSONArray()
            // The answer can arrive after the fragment is detached; isAdded keeps the binding and
            // requireContext from being used then.
            if (isAdded) {
                binding.campaignDlvCampaign.adapter = CampaignListAdapter(requireContext(), list)
                // Example: 3 campaigns hide the no-data layout (GONE); 0 campaigns show it
                // (VISIBLE).
                binding.campaignLlayoutNodata.visibility = if (list.length() > 0) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Data sent from the activity is ignored by this tab.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {}

    companion object {
        fun newInstance(): MainCampaignFragment {
            return MainCampaignFragment()
        }
    }
}
