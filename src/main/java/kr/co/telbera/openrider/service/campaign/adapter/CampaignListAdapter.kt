/*
 * Shows campaigns from a JSONArray as list rows, one row per JSON object. The ViewHolder pattern
 * keeps the child views of each inflated row in its tag, so Android's recycled rows are bound
 * without looking the views up again. Every call to getView rebinds image, type icon, title,
 * participant count, recruit end date and promoter. Each field is filled only when
 * OpenriderUtil.isHasJSONData reports it present.
 */
package kr.co.telbera.openrider.service.campaign.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ssomai.android.scalablelayout.ScalableLayout

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONArray

class CampaignListAdapter : BaseJsonAdapter {

    /**
     * Stores the context and row array in BaseJsonAdapter. getItem(position) there yields the
     * JSONObject that getView reads.
     */
    constructor(context: Context, list: JSONArray) : super(context, list)

    override fun getView(position: Int, v: View?, parent: ViewGroup?): View {
        var v = v
        var holder: ViewHolder
        // A null view means a new row: inflate it once, cache its child views in a holder and keep
        // the holder as the tag. The else branch depends on every reused row having been inflated
        // here.
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_campaign, parent, false)
            holder = ViewHolder()
            holder.ivCampaign = v!!.findViewById(R.id.list_item_campaign_iv_campaign) as ImageView
            holder.ivCampaignType = v!!.findViewById(R.id.list_item_campaign_iv_campaign_type) as ImageView
            holder.tvCampaignTitle = v!!.findViewById(R.id.list_item_campaign_tv_campaign_title) as TextView
            holder.tvParticipant = v!!.findViewById(R.id.list_item_campaign_tv_campaign_participant) as TextView
            holder.tvDate = v!!.findViewById(R.id.list_item_campaign_tv_campaign_date) as TextView
            holder.tvPromoter = v!!.findViewById(R.id.list_item_campaign_tv_campaign_promoter) as TextView

            v!!.tag = holder
        } else {
            holder = v!!.tag as ViewHolder
        }

        try {
            val o = getItem(position)

            // The stored URL is relative and is appended to the app domain; for example,
            // "/img/a.png" becomes domain() + "/img/a.png".
            if (OpenriderUtil.isHasJSONData(o, "CAMPAIGN_IMG_URL")) {
                GlideUtil.displayImage(getContext(), OpenriderConstants.AppUrl.domain() + o.getString("CAMPAIGN_IMG_URL"), holder.ivCampaign, 9)
            }
            // Set on every bind, whether or not an image URL was present.
            holder.ivCampaign.setBackgroundResource(R.color.colorBgMainYnd)


            // Without TYPE, the icon is set to GONE so the row collapses its space. Otherwise it
            // is made visible after a drawable is chosen.
            if (OpenriderUtil.isHasJSONData(o, "TYPE")) {
                val strType = o.getString("TYPE")

                // 캠페인 유형(C : 경쟁형 / P : 홍보형 / E : 이벤트성 / O : 기타)
                if (strType == null) {
                    holder.ivCampaignType.setBackgroundResource(R.drawable.or_campaign_img_type_competition)
                } else {
                    // Any unlisted code, for example "X", falls back to the competition icon, the
                    // same as "C".
                    when (strType) {
                        "C" -> holder.ivCampaignType.setBackgroundResource(R.drawable.or_campaign_img_type_competition)
                        "P" -> holder.ivCampaignType.setBackgroundResource(R.drawable.or_campaign_img_type_promotion)
                        "E" -> holder.ivCampaignType.setBackgroundResource(R.drawable.or_campaign_img_type_event)
                        "O" -> holder.ivCampaignType.setBackgroundResource(R.drawable.or_campaign_img_type_other)
                        else -> holder.ivCampaignType.setBackgroundResource(R.drawable.or_campaign_img_type_competition)
                    }
                }
                holder.ivCampaignType.visibility = View.VISIBLE
            } else {
                holder.ivCampaignType.visibility = View.GONE
            }

            if (OpenriderUtil.isHasJSONData(o, "TITLE")) {
                holder.tvCampaignTitle.text = o.getString("TITLE")
                holder.tvCampaignTitle.visibility = View.VISIBLE
            } else {
                holder.tvCampaignTitle.visibility = View.GONE
            }

            // These three texts are set to an empty string rather than hidden. A recycled row
            // therefore never shows the previous row's count, date or promoter, and the row keeps
            // its layout.
            if (OpenriderUtil.isHasJSONData(o, "CAMPAIGN_MEMBER_CNT")) {
                holder.tvParticipant.text = o.getString("CAMPAIGN_MEMBER_CNT")
            } else {
                holder.tvParticipant.text = ""
            }
            if (OpenriderUtil.isHasJSONData(o, "RECRUIT_END_DT")) {
                holder.tvDate.text = o.getString("RECRUIT_END_DT")
            } else {
                holder.tvDate.text = ""
            }
            if (OpenriderUtil.isHasJSONData(o, "PROMOTER")) {
                holder.tvPromoter.text = o.getString("PROMOTER")
            } else {
                holder.tvPromoter.text = ""
            }

        } catch (e: Exception) {
            // The failure is only logged. The row is still returned with the fields bound before
            // the exception.
            e.printStackTrace()
        }

        return v
    }


    /**
     * Holds a row's child views for reuse. sLayoutCampaign is declared here but never assigned in
     * getView.
     */
    private class ViewHolder {
        lateinit var sLayoutCampaign: ScalableLayout
        lateinit var ivCampaign: ImageView
        lateinit var ivCampaignType: ImageView
        lateinit var tvCampaignTitle: TextView
        lateinit var tvParticipant: TextView
        lateinit var tvDate: TextView
        lateinit var tvPromoter: TextView
    }

}
