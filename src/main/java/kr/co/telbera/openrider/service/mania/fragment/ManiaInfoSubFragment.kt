/*
 * Shows one of three mania info pages chosen by a tab index. newInstance stores the index in the
 * arguments bundle under "indexSub", and onCreate reads it back into nIndexSub. onCreateView then
 * picks a title, body text, background color and image for that index and applies them to the
 * inflated layout. Indexes 0, 1 and 2 each have their own set, and any other value falls back to
 * the map defaults.
 */
package kr.co.telbera.openrider.service.mania.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.fragments.BaseFragment

class ManiaInfoSubFragment : BaseFragment()
{
    companion object {
        /**
         * The index must be set here before the fragment is attached, because onCreate only reads
         * it from the arguments bundle; a fragment built with the plain constructor keeps
         * nIndexSub at 0 and shows the map page.
         */
        fun newInstance(nIndexSub : Int): ManiaInfoSubFragment {
            val fragment = ManiaInfoSubFragment()
            val args = Bundle()
            args.putInt("indexSub", nIndexSub)
            fragment.arguments = args
            return fragment
        }
    }


    override fun title(): String {
        return ""
    }

    override fun loadDataFragment() {

    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }


    /**
     * Tab Position
     */
    private var nIndexSub : Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments
        if(arguments != null) {
            // Reading the index from arguments rather than a constructor parameter lets it survive
            // the system recreating the fragment, since the arguments bundle is restored with it.
            nIndexSub = arguments!!.getInt("indexSub")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // fragment 화면 초기화
        val viewLayout : View = inflater.inflate(R.layout.fragment_mania_info_sub, container, false)

        val llInfo      = viewLayout.findViewById(R.id.mania_info_sub_llayout_info)                 as LinearLayout
        val ivInfo      = viewLayout.findViewById(R.id.mania_info_sub_iv_info)                      as ImageView
        val tvInfoTitle = viewLayout.findViewById(R.id.mania_info_sub_tv_info_title)                as TextView
        val tvInfoCont  = viewLayout.findViewById(R.id.mania_info_sub_tv_info_content)              as TextView


        /**
         * Default Parameter Value
         */
        var strInfoTitle    : String    = resources.getString(R.string.mania_map_head)
        var strInfoCont     : String    = resources.getString(R.string.mania_map_comment)

        // These defaults match case 0, so an index outside 0..2, for example 5, still produces a
        // fully filled page that is identical to the map page.
        var nInfoBgColorRes : Int       = R.color.c_ff8f1b
        var nInfoImgRes     : Int       = R.drawable.or_mania_img_sub_02


        /**
         * Parameter Value
         */
        when(nIndexSub) {
            // map
            0 -> {
                strInfoTitle    = resources.getString(R.string.mania_map_head)
                strInfoCont     = resources.getString(R.string.mania_map_comment)

                nInfoBgColorRes = R.color.c_ff8f1b
                nInfoImgRes     = R.drawable.or_mania_img_sub_02
            }

            // rank
            1 -> {
                strInfoTitle    = resources.getString(R.string.mania_rank_head)
                strInfoCont     = resources.getString(R.string.mania_rank_comment)

                nInfoBgColorRes = R.color.c_7cca0f
                nInfoImgRes     = R.drawable.or_mania_img_sub_03
            }

            // watch
            2 -> {
                strInfoTitle    = resources.getString(R.string.mania_watch_head)
                strInfoCont     = resources.getString(R.string.mania_watch_comment)

                nInfoBgColorRes = R.color.c_9796ff
                nInfoImgRes     = R.drawable.or_mania_img_sub_04
            }
        }


        /**
         * Parameter Valie Apply
         */
        llInfo.setBackgroundResource(nInfoBgColorRes)
        // The image is applied as the view background rather than its source, so it is stretched
        // to the ImageView bounds.
        ivInfo.setBackgroundResource(nInfoImgRes)

        tvInfoTitle.setText(strInfoTitle)
        tvInfoCont.setText(strInfoCont)

        /**
         * Return View
         */
        return viewLayout
    }
}
