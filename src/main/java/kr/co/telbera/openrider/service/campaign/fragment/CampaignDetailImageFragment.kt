/*
 * Displays a single campaign image in a fragment. newInstance puts the image path into the
 * arguments under "courseUrl", and onCreate reads it back. onCreateView inflates the layout and
 * binds ivImage. onActivityCreated then loads the image through Glide, so ivImage is already set
 * before it is used. The title is empty and the data hooks do nothing.
 */
package kr.co.telbera.openrider.service.campaign.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.utils.GlideUtil

class CampaignDetailImageFragment : BaseFragment() {

    private var strImageUrl: String? = null

    private  lateinit var ivImage: ImageView

    override fun title(): String {
        return ""
    }

    override fun loadDataFragment() {

    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment was not built through newInstance. strImageUrl then
        // stays null and no image is loaded.
        if (arguments != null) {
            strImageUrl = arguments!!.getString("courseUrl")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val root = inflater.inflate(R.layout.fragment_campaign_detail_image, container, false)
        ivImage = root.findViewById(R.id.campaign_detail_image_iv_image)


        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            // A null path skips loading. Otherwise the relative path is joined to the app domain
            // the same way as in the list adapter.
            if (strImageUrl != null) {
                GlideUtil.displayImage(requireContext(), OpenriderConstants.AppUrl.domain()+strImageUrl, ivImage,8);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Use this instead of the constructor so that the path survives fragment recreation inside
         * the arguments bundle.
         */
        fun newInstance(strImageUrl: String?): CampaignDetailImageFragment {
            val fragment = CampaignDetailImageFragment()
            val args = Bundle()
            args.putString("courseUrl", strImageUrl)
            fragment.arguments = args
            return fragment
        }
    }
}
