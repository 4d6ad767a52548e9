/*
 * Turns a JSONArray of campaign participants into rows of a ranking list, one JSON object per row.
 * getView inflates the row layout once, caches its child views in a ViewHolder stored as the
 * view's tag, then fills the row from keys such as RANK, DEGREE, PROFILE_URL, MANIA, SPONSOR,
 * COUNTRY, NICK_NAME, LEVEL and DISTANCE. Rows are recycled, so each section sets visibility and
 * drawables on both the present and absent branches to clear values left from an earlier row. The
 * view type passed at construction decides which unit converter formats DISTANCE.
 */
package kr.co.telbera.openrider.service.campaign.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ssomai.android.scalablelayout.ScalableLayout

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONArray

import kotlin.math.abs

/**
 * The view type is nullable. Only the exact value "CM" changes behaviour, in the DISTANCE section
 * of getView.
 */
class CampaignParticipantRankListAdapter(context: Context, list: JSONArray, strCampaignParticipantViewType: String?) :
    BaseJsonAdapter(context, list) {

    /**
     * Mutable, so the second binding function can change the distance format without building a
     * new adapter.
     */
    var strCampaignParticipantViewType: String? = null

    init {
        this.strCampaignParticipantViewType = strCampaignParticipantViewType
    }

    // Rebinds the context and view type of this adapter; the list argument is ignored
    fun CampaignParticipantRankListAdapter(context: Context, list: JSONArray, strCampaignParticipantViewType: String?) {
        setContext(context)
        this.strCampaignParticipantViewType = strCampaignParticipantViewType
    }

    /**
     * Binds one row. Each JSON key is handled in its own section, and every section checks
     * OpenriderUtil.isHasJSONData before reading the key.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        var mView: View? = convertView
        // A null convertView means no row can be recycled. The layout is inflated and every child
        // is looked up once here, so later calls skip findViewById.
        if (mView == null) {
            mView = inflater.inflate(R.layout.list_item_campaign_participant_rank, parent, false)
            holder = ViewHolder()
            holder.sLayoutParticipant =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_slayout_participant) as ScalableLayout
            holder.ivTrophy =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_iv_trophy) as ImageView
            holder.ivDegree =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_iv_degree) as ImageView
            holder.ivProfile =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_iv_profile) as ImageView
            holder.ivProfileCircle =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_iv_profile_circle) as ImageView
            holder.ivBadge =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_iv_badge) as ImageView
            holder.ivLevelCircle =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_iv_level_circle) as ImageView
            holder.ivCountry =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_iv_country) as ImageView

            holder.tvRank =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_tv_rank) as TextView
            holder.tvDegree =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_tv_degree) as TextView
            holder.tvLevel =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_tv_level) as TextView
            holder.tvNickName =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_tv_nick_name) as TextView
            holder.tvValue =
                mView.findViewById<View>(R.id.list_item_campaign_participant_rank_tv_value) as TextView
            // Storing the holder as the tag is what lets the else branch recover it when Android
            // hands this row back for reuse.
            mView.tag = holder
        } else {
            holder = mView.tag as ViewHolder
        }

        // Any exception, such as a non-numeric RANK or DEGREE, goes to the catch below. The row is
        // still returned, keeping whatever was bound before the failure.
        try {
            val javaData = getItem(position)

            //ScalableLayout
            holder.sLayoutParticipant.visibility = View.VISIBLE

            //TROPHY
            if (OpenriderUtil.isHasJSONData(javaData, "RANK")) {
                val strRank = javaData.getString("RANK")
                // RANK arrives as a string and is parsed for the comparisons. The original string
                // is what gets displayed further down.
                val nNum = strRank.toInt()

                // Ranks 1 to 3 get a trophy with gold, silver or bronze frames and text colours.
                // The numeric rank text is hidden but keeps its space, because INVISIBLE rather
                // than GONE is used.
                if (nNum <= 3) {
                    if (nNum == 1) {
                        holder.ivTrophy.setBackgroundResource(R.drawable.or_rank_img_trophy_gold)
                        holder.ivProfileCircle.setBackgroundResource(R.drawable.or_rank_img_profile_circle_gold)
                        holder.ivLevelCircle.setBackgroundResource(R.drawable.or_rank_img_level_gold)
                        holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.c_ffca3a))
                        holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.c_ffca3a))
                    }

                    if (nNum == 2) {
                        holder.ivTrophy.setBackgroundResource(R.drawable.or_rank_img_trophy_silver)
                        holder.ivProfileCircle.setBackgroundResource(R.drawable.or_rank_img_profile_circle_silver)
                        holder.ivLevelCircle.setBackgroundResource(R.drawable.or_rank_img_level_silver)
                        holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.c_c5c5c5))
                        holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.c_c5c5c5))
                    }

                    if (nNum == 3) {
                        holder.ivTrophy.setBackgroundResource(R.drawable.or_rank_img_trophy_bronze)
                        holder.ivProfileCircle.setBackgroundResource(R.drawable.or_rank_img_profile_circle_bronze)
                        holder.ivLevelCircle.setBackgroundResource(R.drawable.or_rank_img_level_bronze)
                        holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.c_dc9463))
                        holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.c_dc9463))
                    }

                    holder.ivTrophy.visibility = View.VISIBLE
                    holder.tvRank.visibility = View.INVISIBLE
                } else {
                    // For ranks above 3 the trophy is hidden and the rank number shown, with basic
                    // frames and a grey text colour. For example, rank 12 shows "12" in c_a5a5a5.
                    holder.ivTrophy.visibility = View.INVISIBLE
                    holder.tvRank.visibility = View.VISIBLE
                    holder.ivProfileCircle.setBackgroundResource(R.drawable.or_rank_img_profile_circle_basic)
                    holder.ivLevelCircle.setBackgroundResource(R.drawable.or_rank_img_level_basic)
                    holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.c_a5a5a5))
                    holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.c_a5a5a5))
                }

                holder.tvRank.text = javaData.getString("RANK")
            } else {
                // With no RANK the trophy is hidden and the rank text is emptied, so no stale
                // value from a recycled row is shown.
                holder.ivTrophy.visibility = View.INVISIBLE
                holder.ivProfileCircle.setBackgroundResource(R.drawable.or_rank_img_profile_circle_basic)
                holder.ivLevelCircle.setBackgroundResource(R.drawable.or_rank_img_level_basic)
                holder.tvRank.text = ""
            }

            //DEGREE
            if (OpenriderUtil.isHasJSONData(javaData, "DEGREE")) {
                holder.ivDegree.visibility = View.VISIBLE

                val strDegree = javaData.getString("DEGREE")
                // DEGREE is a signed change in position. Its sign picks the arrow drawable and its
                // absolute value is the number shown.
                val nNum = strDegree.toInt()

                if (nNum > 0) {
                    //상승
                    holder.ivDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                } else if (nNum < 0) {
                    //하강
                    holder.ivDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                } else {
                    //현상유지
                    holder.ivDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                }

                // An unchanged position shows only the neutral icon. For example, DEGREE "-4"
                // shows the down arrow with "4", and "0" shows the normal icon with the text
                // removed from the layout.
                if (nNum == 0) {
                    holder.tvDegree.visibility = View.GONE
                } else {
                    holder.tvDegree.visibility = View.VISIBLE
                    holder.tvDegree.text = abs(nNum).toString()
                }
            } else {
                // A participant with no DEGREE gets the "new" icon and no number.
                holder.ivDegree.visibility = View.VISIBLE
                holder.tvDegree.visibility = View.GONE
                holder.ivDegree.setBackgroundResource(R.drawable.or_rank_img_degree_new)
            }

            //PROFILE_URL
            if (OpenriderUtil.isHasJSONData(javaData, "PROFILE_URL")) {
                //프로필 이미지
                GlideUtil.displayImage(
                    context,
                    OpenriderConstants.AppUrl.domain() + javaData.getString("PROFILE_URL"),
                    holder.ivProfile,
                    1
                )
            } else {
                // Clearing the image stops a recycled row from showing the previous participant's
                // photo.
                holder.ivProfile.setImageDrawable(null)
            }

            //MANIA_CLUB or SPONSOR CLUB
            val bVisible: Boolean = (OpenriderUtil.isHasJSONData(javaData, "MANIA")
                    || OpenriderUtil.isHasJSONData(javaData, "SPONSOR"))
            // MANIA is checked before SPONSOR, so a participant with both set to "Y" shows only
            // the mania badge. If a key is present with any value other than "Y", the badge is
            // hidden.
            if (bVisible) {
                if (OpenriderUtil.isHasJSONData(javaData, "MANIA")
                    && "Y" == javaData.getString("MANIA")
                ) {
                    //mania club 노출
                    holder.ivBadge.setBackgroundResource(R.drawable.or_common_img_badge_mania_l)
                    holder.ivBadge.visibility = View.VISIBLE
                } else if (OpenriderUtil.isHasJSONData(javaData, "SPONSOR")
                    && "Y" == javaData.getString("SPONSOR")
                ) {
                    //sponser club 노출
                    holder.ivBadge.setBackgroundResource(R.drawable.or_common_img_badge_sponsor_l)
                    holder.ivBadge.visibility = View.VISIBLE
                } else {
                    holder.ivBadge.visibility = View.INVISIBLE
                }
            } else {
                holder.ivBadge.visibility = View.INVISIBLE
            }

            //COUNTRY
            val strCountryPath =
                "file:///android_asset/flags_iso/" + (if (OpenriderUtil.isHasJSONData(javaData, "COUNTRY")) javaData.getString(
                    "COUNTRY"
                ) else "00") + ".png"
            GlideUtil.displayImage(context, strCountryPath, holder.ivCountry, 15)

            //NICK_NAME
            if (OpenriderUtil.isHasJSONData(javaData, "NICK_NAME")) {
                // NICK_NAME is stored encoded and is passed through AesssUtil.decrypt before
                // display.
                holder.tvNickName.text = AesssUtil.decrypt(javaData.getString("NICK_NAME"))
            } else {
                holder.tvNickName.text = ""
            }

            //LEVEL
            if (OpenriderUtil.isHasJSONData(javaData, "LEVEL")) {
                val tmp: String = javaData.getString("LEVEL")
                holder.tvLevel.text = tmp
            } else {
                holder.tvLevel.text = ""
            }

            //DISTANCE
            if (OpenriderUtil.isHasJSONData(javaData, "DISTANCE")) {
                // The "CM" view type formats the metre value with convertMeterToTCTWithUnit. Every
                // other value, including null, uses convertMeterToMileWithUnit.
                if (strCampaignParticipantViewType != null && (strCampaignParticipantViewType == "CM")
                ) {
                    holder.tvValue.text =
                        OpenriderUtil.convertMeterToTCTWithUnit(context, javaData.getString("DISTANCE"))
                } else {
                    holder.tvValue.text =
                        OpenriderUtil.convertMeterToMileWithUnit(context, javaData.getString("DISTANCE"))
                }
            } else {
                holder.tvValue.text = ""
            }
        } catch (e: Exception) {
            // The error is only logged, so a bad row never stops the list from drawing.
            e.printStackTrace()
        }
        // mView is non-null here, because it is either the recycled view or the one just inflated.
        return mView!!
    }

    /**
     * Caches one row's child views, filled once when the layout is inflated. The lateinit fields
     * are safe to read only on holders built by getView.
     */
    private class ViewHolder {
        lateinit var ivTrophy: ImageView
        lateinit var ivProfileCircle: ImageView
        lateinit var ivProfile: ImageView
        lateinit var ivLevelCircle: ImageView
        lateinit var ivBadge: ImageView
        lateinit var ivCountry: ImageView
        lateinit var ivDegree: ImageView

        lateinit var tvRank: TextView
        lateinit var tvNickName: TextView
        lateinit var tvLevel: TextView
        lateinit var tvDegree: TextView
        lateinit var tvValue: TextView
        lateinit var sLayoutParticipant: ScalableLayout
    }
}
