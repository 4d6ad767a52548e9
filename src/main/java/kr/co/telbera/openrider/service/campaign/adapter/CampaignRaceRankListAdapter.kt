/*
 * Builds and fills one list row per campaign race participant from the JSON rows passed to
 * BaseJsonAdapter. getView inflates a row once, stores its child views in a ViewHolder kept in the
 * view's tag, and reuses that holder when the list recycles the row. Each bind reads the item's
 * keys one by one. Rank picks the trophy and colour scheme, DEGREE picks the movement arrow, and
 * GlideUtil loads the profile and flag images. The badge, decrypted nickname, level and formatted
 * distance follow. The only adapter state besides the base data is strCampaignParticipantViewType,
 * which getView reads on every bind to choose the distance formatter.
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

/**
 * Rows come from the JSONArray given to BaseJsonAdapter. getView treats getItem(position) as a
 * JSON object and reads its values with getString.
 */
class CampaignRaceRankListAdapter(context: Context, list: JSONArray, strCampaignParticipantViewType: String?) : BaseJsonAdapter(context, list) {
    /**
     * A var, so changing it, directly or through the re-initialising function below, affects only
     * rows bound afterwards. Rows already on screen keep their text until the list rebinds them.
     */
    var strCampaignParticipantViewType: String? = strCampaignParticipantViewType

    // Re-initialises the adapter with a new context and view type
    fun CampaignRaceRankListAdapter(context: Context, list: JSONArray, strCampaignParticipantViewType: String?) {
        this.context = context
        this.strCampaignParticipantViewType = strCampaignParticipantViewType
    }

    /**
     * Binds one participant into a new or recycled row view. Each optional key is read only after
     * OpenriderUtil.isHasJSONData reports it present.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        // Inflates with attachToRoot false, as an AdapterView row must be, and looks up the child
        // views once. The holder goes into the view's tag so later binds of this view skip
        // findViewById.
        val view = if (convertView == null) {
            inflater.inflate(R.layout.list_item_campaign_participant_rank, parent, false).apply {

                holder = ViewHolder().apply {
                    sLayoutParticipant = findViewById(R.id.list_item_campaign_participant_rank_slayout_participant)
                    ivTrophy = findViewById(R.id.list_item_campaign_participant_rank_iv_trophy)
                    ivDegree = findViewById(R.id.list_item_campaign_participant_rank_iv_degree)
                    ivProfile = findViewById(R.id.list_item_campaign_participant_rank_iv_profile)
                    ivProfileCircle = findViewById(R.id.list_item_campaign_participant_rank_iv_profile_circle)
                    ivBadge = findViewById(R.id.list_item_campaign_participant_rank_iv_badge)
                    ivLevelCircle = findViewById(R.id.list_item_campaign_participant_rank_iv_level_circle)
                    ivCountry = findViewById(R.id.list_item_campaign_participant_rank_iv_country)
                    tvRank = findViewById(R.id.list_item_campaign_participant_rank_tv_rank)
                    tvDegree = findViewById(R.id.list_item_campaign_participant_rank_tv_degree)
                    tvLevel = findViewById(R.id.list_item_campaign_participant_rank_tv_level)
                    tvNickName = findViewById(R.id.list_item_campaign_participant_rank_tv_nick_name)
                    tvValue = findViewById(R.id.list_item_campaign_participant_rank_tv_value)
                }
                tag = holder
            }
        } else {
            // The cast holds because every view this adapter returns was created in the branch
            // above with a ViewHolder tag.
            holder = (convertView.tag as ViewHolder)
            convertView
        }
        // Any exception while binding, such as a RANK or DEGREE that does not parse as an integer,
        // is printed. The view is then returned with only the fields set before the failure.
        try {
            val item = getItem(position)
            // Set visible on each bind, so earlier state on a recycled view cannot leave the
            // participant layout hidden.
            holder.sLayoutParticipant.visibility = View.VISIBLE
            if (OpenriderUtil.isHasJSONData(item, "RANK")) {
                val nRank = Integer.parseInt(item.getString("RANK"))
                // Ranks above 3 use the plain style with the number shown, while ranks up to 3
                // show a trophy instead. Example: RANK "4" shows the text 4 in colour a5a5a5, and
                // RANK "2" shows the silver trophy with tvRank hidden.
                if (nRank > 3) {
                    holder.ivTrophy.visibility = View.INVISIBLE
                    holder.tvRank.visibility = View.VISIBLE
                    holder.ivProfileCircle.setBackgroundResource(R.drawable.or_rank_img_profile_circle_basic)
                    holder.ivLevelCircle.setBackgroundResource(R.drawable.or_rank_img_level_basic)
                    holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.c_a5a5a5))
                    holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.c_a5a5a5))
                } else {
                    if (nRank == 1) {
                        holder.ivTrophy.setBackgroundResource(R.drawable.or_rank_img_trophy_gold)
                        holder.ivProfileCircle.setBackgroundResource(R.drawable.or_rank_img_profile_circle_gold)
                        holder.ivLevelCircle.setBackgroundResource(R.drawable.or_rank_img_level_gold)
                        holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.c_ffca3a))
                        holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.c_ffca3a))
                    }
                    if (nRank == 2) {
                        holder.ivTrophy.setBackgroundResource(R.drawable.or_rank_img_trophy_silver)
                        holder.ivProfileCircle.setBackgroundResource(R.drawable.or_rank_img_profile_circle_silver)
                        holder.ivLevelCircle.setBackgroundResource(R.drawable.or_rank_img_level_silver)
                        holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.c_c5c5c5))
                        holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.c_c5c5c5))
                    }
                    if (nRank == 3) {
                        holder.ivTrophy.setBackgroundResource(R.drawable.or_rank_img_trophy_bronze)
                        holder.ivProfileCircle.setBackgroundResource(R.drawable.or_rank_img_profile_circle_bronze)
                        holder.ivLevelCircle.setBackgroundResource(R.drawable.or_rank_img_level_bronze)
                        holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.c_dc9463))
                        holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.c_dc9463))
                    }
                    // Trophy and rank text swap visibility here, the reverse of the above-3
                    // branch.
                    holder.ivTrophy.visibility = View.VISIBLE
                    holder.tvRank.visibility = View.INVISIBLE
                }
                // The text is set from the raw RANK string even when tvRank is invisible, so it is
                // ready if the row later shows it.
                holder.tvRank.text = item.getString("RANK")
            } else {
                // Without RANK the trophy is hidden, both circles return to the basic drawables
                // and the rank text is emptied.
                holder.ivTrophy.visibility = View.INVISIBLE
                holder.ivProfileCircle.setBackgroundResource(R.drawable.or_rank_img_profile_circle_basic)
                holder.ivLevelCircle.setBackgroundResource(R.drawable.or_rank_img_level_basic)
                holder.tvRank.text = ""
            }
            // The sign of DEGREE picks the arrow, and its absolute value is the label. Example: -3
            // gives the down arrow with text 3, while 0 gives the normal icon and hides the label.
            if (OpenriderUtil.isHasJSONData(item, "DEGREE")) {
                holder.ivDegree.visibility = View.VISIBLE
                var nDegree = Integer.parseInt(item.getString("DEGREE"))
                if (nDegree > 0) {
                    holder.ivDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                } else if (nDegree < 0) {
                    holder.ivDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                } else {
                    holder.ivDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                }
                if (nDegree == 0) {
                    holder.tvDegree.visibility = View.GONE
                } else {
                    holder.tvDegree.visibility = View.VISIBLE
                    nDegree = Math.abs(nDegree)
                    holder.tvDegree.text = "" + nDegree
                }
            } else {
                // A missing DEGREE shows the "new" icon with no number beside it.
                holder.ivDegree.visibility = View.VISIBLE
                holder.tvDegree.visibility = View.GONE
                holder.ivDegree.setBackgroundResource(R.drawable.or_rank_img_degree_new)
            }
            // The profile image is only loaded when PROFILE_URL is present; otherwise ivProfile
            // gets the default picture through Glide, which also drops a load still pending for
            // the recycled view's previous participant.
            if (OpenriderUtil.isHasJSONData(item, "PROFILE_URL")) {
                GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + item.getString("PROFILE_URL"), holder.ivProfile, 1)
            } else {
                GlideUtil.displayImage(context, null, holder.ivProfile, 1)
            }
            // MANIA takes priority over SPONSOR, so when both are "Y" only the mania badge
            // appears. A key present with any other value hides the badge, and INVISIBLE keeps its
            // space in the layout.
            if (OpenriderUtil.isHasJSONData(item, "MANIA") || OpenriderUtil.isHasJSONData(item, "SPONSOR")) {
                //매니아 인 경우, 매니아 아닌 경우, 스폰서 인경우, 스폰서가 아닌경우
                if (OpenriderUtil.isHasJSONData(item, "MANIA") && "Y" == item.getString("MANIA")) {
                    holder.ivBadge.setBackgroundResource(R.drawable.or_common_img_badge_mania_l)
                    holder.ivBadge.visibility = View.VISIBLE
                } else if (OpenriderUtil.isHasJSONData(item, "SPONSOR") && "Y" == item.getString("SPONSOR")) {
                    holder.ivBadge.setBackgroundResource(R.drawable.or_common_img_badge_sponsor_l)
                    holder.ivBadge.visibility = View.VISIBLE
                } else {
                    holder.ivBadge.visibility = View.INVISIBLE
                }
            } else {
                holder.ivBadge.visibility = View.INVISIBLE
            }

            // The country code is used verbatim as the asset file name. A missing COUNTRY falls
            // back to the 00.png flag.
            var strTmpCountryCode = "00"
            if (OpenriderUtil.isHasJSONData(item, "COUNTRY")) {
                strTmpCountryCode = item.getString("COUNTRY")
            }
            // The flag is loaded on every bind, which replaces the image a recycled row held for
            // its previous participant.
            GlideUtil.displayImage(
                context, "file:///android_asset/flags_iso/" + strTmpCountryCode + ".png", holder.ivCountry,
                15
            )

            if (OpenriderUtil.isHasJSONData(item, "NICK_NAME")) {
                // The stored NICK_NAME is shown only after passing through AesssUtil.decrypt. A
                // missing key empties the text.
                holder.tvNickName.text = AesssUtil.decrypt(item.getString("NICK_NAME"))
            } else {
                holder.tvNickName.text = ""
            }
            if (OpenriderUtil.isHasJSONData(item, "LEVEL")) {
                // LEVEL is shown as the raw string, without parsing.
                holder.tvLevel.text = item.getString("LEVEL")
            } else {
                holder.tvLevel.text = ""
            }
            // When DISTANCE is missing tvValue is cleared, so a recycled row does not keep its
            // previous value.
            if (OpenriderUtil.isHasJSONData(item, "DISTANCE")) {
                // Only view type "CM" sends the DISTANCE string to convertMeterToTCTWithUnit. Null
                // and every other type use convertMeterToMileWithUnit.
                if (strCampaignParticipantViewType != null && strCampaignParticipantViewType == "CM") {
                    holder.tvValue.text = OpenriderUtil.convertMeterToTCTWithUnit(
                        context,
                        item.getString("DISTANCE")
                    )
                } else {
                    holder.tvValue.text = OpenriderUtil.convertMeterToMileWithUnit(
                        context,
                        item.getString("DISTANCE")
                    )
                }
            } else {
                holder.tvValue.text = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returns the view whose holder was bound, whether or not binding ran to the end.
        return view
    }

    /**
     * Caches the row's child views. All fields are lateinit and assigned together in getView's
     * inflate branch, so reading one from a holder made any other way would throw.
     */
    private class ViewHolder {
        lateinit var sLayoutParticipant: ScalableLayout
        lateinit var ivTrophy: ImageView
        lateinit var ivDegree: ImageView
        lateinit var ivProfile: ImageView
        lateinit var ivProfileCircle: ImageView
        lateinit var ivBadge: ImageView
        lateinit var ivLevelCircle: ImageView
        lateinit var ivCountry: ImageView
        lateinit var tvRank: TextView
        lateinit var tvNickName: TextView
        lateinit var tvLevel: TextView
        lateinit var tvDegree: TextView
        lateinit var tvValue: TextView
    }
}
