/*
 * Binds each rider object of a ranking JSONArray into a list_item_rank row, inflating a row only
 * when none is recycled and caching its child views in a ViewHolder kept in the row's tag. getView
 * reads the item's optional keys: RANK, DEGREE, PROFILE_URL, NICK_NAME, LEVEL, and a metric key.
 * It sets trophy, badges, colors and text from them. How a DISTANCE value is formatted depends on
 * the view type passed to setCampaignParticipantViewType, which getView reads each time a row is
 * bound. Any failure while binding is caught and printed, leaving that row partly updated.
 */
package kr.co.telbera.openrider.service.rank.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONArray

class RankListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {

    /**
     * Only the exact value "CM" changes output: DISTANCE is then formatted with
     * convertMeterToTCTWithUnit, while null or any other value uses convertMeterToMileWithUnit.
     */
    var strCampaignParticipantViewType: String? = null

    /**
     * Same effect as assigning the property directly; rows already on screen keep their old format
     * until the adapter rebinds them.
     */
    fun setCampaignParticipantViewType(strCampaignParticipantViewType: String?) {
        this.strCampaignParticipantViewType = strCampaignParticipantViewType
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        var view = view
        val holder: ViewHolder
        // A null view means there is no recycled row, so one is inflated with attachToRoot false
        // and the list attaches it itself.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_rank, parent, false)

            holder = ViewHolder()
            holder.ivTrophy = view!!.findViewById(R.id.list_item_rank_iv_trophy) as ImageView
            holder.tvRank = view.findViewById(R.id.list_item_rank_tv_rank) as TextView
            holder.ivDegreeNo = view.findViewById(R.id.list_item_rank_iv_degree_no) as ImageView
            holder.ivDegreeUpDown = view.findViewById(R.id.list_item_rank_iv_degree_up_down) as ImageView
            holder.tvDegreeUpDown = view.findViewById(R.id.list_item_rank_tv_degree_up_down) as TextView
            holder.ivDegreeNew = view.findViewById(R.id.list_item_rank_iv_degree_new) as ImageView
            holder.ivProfile = view.findViewById(R.id.list_item_rank_iv_profile) as ImageView
            holder.tvLevel = view.findViewById(R.id.list_item_rank_tv_level) as TextView
            holder.ivLevelCircle = view.findViewById(R.id.list_item_rank_iv_level_circle) as ImageView
            holder.tvNickName = view.findViewById(R.id.list_item_rank_tv_nick_name) as TextView
            holder.tvValue = view.findViewById(R.id.list_item_rank_tv_value) as TextView

            view.tag = holder
        } else {
            // A recycled row already carries the holder stored in its tag when it was inflated, so
            // no lookups are repeated.
            holder = view.tag as ViewHolder
        }

        try {
            val item = getItem(position)

            // RANK arrives as a string and parseInt throws on non-numeric text; that exception
            // jumps to the catch below and skips the rest of this row's binding.
            if (OpenriderUtil.isHasJSONData(item, "RANK")) {
                val rank = Integer.parseInt(item.getString("RANK"))

                // Ranks up to 3 show a trophy instead of the number, and ranks 1 to 3 each get
                // their own colors, e.g. rank 2 gets ic_ranking_2 and colorRank2 on the level
                // circle, nickname and value.
                if (rank <= 3) {
                    if (rank == 1) {
                        holder.ivTrophy.setBackgroundResource(R.drawable.ic_ranking_1)
                        holder.ivLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_1)
                        holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.colorRank1))
                        holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.colorRank1))
                    }
                    if (rank == 2) {
                        holder.ivTrophy.setBackgroundResource(R.drawable.ic_ranking_2)
                        holder.ivLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_2)
                        holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.colorRank2))
                        holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.colorRank2))
                    }
                    if (rank == 3) {
                        holder.ivTrophy.setBackgroundResource(R.drawable.ic_ranking_3)
                        holder.ivLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_3)
                        holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.colorRank3))
                        holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.colorRank3))
                    }

                    holder.ivTrophy.visibility = View.VISIBLE
                    holder.tvRank.visibility = View.GONE
                } else {
                    holder.ivTrophy.visibility = View.GONE
                    holder.tvRank.visibility = View.VISIBLE

                    holder.ivLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                    holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.colorRankNomal))
                    holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.colorRankNomal))
                }

                // The number is written even for the top three, where tvRank is hidden, so the
                // view holds the right text if it is shown again.
                holder.tvRank.text = item.getString("RANK")
            } else {
                // Without RANK the row gets the normal circle and colors and an empty rank text.
                holder.ivTrophy.visibility = View.GONE

                holder.ivLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                holder.tvNickName.setTextColor(ContextCompat.getColor(context, R.color.colorRankNomal))
                holder.tvValue.setTextColor(ContextCompat.getColor(context, R.color.colorRankNomal))

                holder.tvRank.text = ""
            }

            // DEGREE is a signed integer; whenever it is present the NEW badge is hidden and one
            // of two layouts follows.
            if (OpenriderUtil.isHasJSONData(item, "DEGREE")) {
                holder.ivDegreeNew.visibility = View.GONE

                val degree = Integer.parseInt(item.getString("DEGREE"))

                // Zero shows only the no-change icon and hides both the arrow and its count.
                if (degree == 0) {
                    holder.ivDegreeUpDown.visibility = View.GONE
                    holder.tvDegreeUpDown.visibility = View.GONE

                    holder.ivDegreeNo.visibility = View.VISIBLE
                } else {
                    // The sign picks the arrow image, and the count below always shows the
                    // magnitude.
                    if (degree > 0) {
                        holder.ivDegreeUpDown.setBackgroundResource(R.drawable.ic_ranking_up)
                    } else if (degree < 0) {
                        holder.ivDegreeUpDown.setBackgroundResource(R.drawable.ic_ranking_down)
                    }

                    holder.ivDegreeUpDown.visibility = View.VISIBLE
                    holder.tvDegreeUpDown.visibility = View.VISIBLE

                    // Counts are capped for display: -42 shows a down arrow with "42", 999 shows
                    // "999", and -1500 shows a down arrow with "999+".
                    val degreeAbs = Math.abs(degree)
                    val strDegree: String

                    if (degreeAbs >= 1000) {
                        strDegree = "999+"
                    } else {
                        strDegree = degreeAbs.toString()
                    }

                    holder.tvDegreeUpDown.text = strDegree

                    holder.ivDegreeNo.visibility = View.GONE
                }
            } else {
                // Without DEGREE the row shows only the NEW badge and hides the other three change
                // views.
                holder.ivDegreeNew.visibility = View.VISIBLE
                holder.ivDegreeUpDown.visibility = View.GONE
                holder.tvDegreeUpDown.visibility = View.GONE
                holder.ivDegreeNo.visibility = View.GONE
            }

            // With no PROFILE_URL the image is cleared, so a recycled row does not show the
            // previous rider's picture.
            if (OpenriderUtil.isHasJSONData(item, "PROFILE_URL")) {
                val strUrl = OpenriderConstants.AppUrl.domain() + item.getString("PROFILE_URL")
                GlideUtil.displayImage(context, strUrl, holder.ivProfile, 1)
            } else {
                holder.ivProfile.setImageDrawable(null)
            }

            if (OpenriderUtil.isHasJSONData(item, "NICK_NAME")) {
                // NICK_NAME is stored encrypted in the item and is decrypted by AesssUtil before
                // display; a decrypt failure lands in the catch.
                holder.tvNickName.text = AesssUtil.decrypt(item.getString("NICK_NAME"))
            } else {
                holder.tvNickName.text = ""
            }

            if (OpenriderUtil.isHasJSONData(item, "LEVEL")) {
                holder.tvLevel.text = item.getString("LEVEL")
            } else {
                holder.tvLevel.text = ""
            }

            // The metric keys are checked in the order DISTANCE, DURATION, SPEED_MAX, SPEED_AVG,
            // and each one present overwrites tvValue, so the last present key wins: an item with
            // both DISTANCE and SPEED_AVG shows the average speed.
            val isHasJSONDataDistance = OpenriderUtil.isHasJSONData(item, "DISTANCE")
            if (isHasJSONDataDistance) {
                if (strCampaignParticipantViewType != null && strCampaignParticipantViewType == "CM") {
                    holder.tvValue.text = OpenriderUtil.convertMeterToTCTWithUnit(context, item.getString("DISTANCE"))
                } else {
                    holder.tvValue.text = OpenriderUtil.convertMeterToMileWithUnit(context, item.getString("DISTANCE"))
                }
            }

            if (OpenriderUtil.isHasJSONData(item, "DURATION")) {
                // DURATION holds seconds and is turned into formatted time text.
                holder.tvValue.text = OpenriderUtil.convertSecondToTimeWithStringFormat(item.getString("DURATION"))
            }

            if (OpenriderUtil.isHasJSONData(item, "SPEED_MAX")) {
                // The label is kph unless the saved unit setting equals "I", in which case it is
                // mph; the number itself comes from convertKmToMile.
                var unit = context.getString(R.string.unit_kph)
                if ("I" == PreferenceUtilSetting(context).unit) {
                    unit = context.getString(R.string.unit_mph)
                }
                holder.tvValue.text = OpenriderUtil.convertKmToMile(context, item.getString("SPEED_MAX")) + unit
            }

            // Same unit choice as SPEED_MAX; a new PreferenceUtilSetting is built for each key
            // that is present.
            if (OpenriderUtil.isHasJSONData(item, "SPEED_AVG")) {
                var unit = context.getString(R.string.unit_kph)
                if ("I" == PreferenceUtilSetting(context).unit) {
                    unit = context.getString(R.string.unit_mph)
                }
                holder.tvValue.text = OpenriderUtil.convertKmToMile(context, item.getString("SPEED_AVG")) + unit
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Either the fresh or the recycled view is returned; by this point both are non-null.
        return view
    }

    /**
     * Holds each child view of the row; every lateinit field is assigned right after inflation,
     * before the holder is stored in the tag, so reading a holder from a tag never meets an
     * unassigned field.
     */
    private inner class ViewHolder {
        lateinit var ivTrophy: ImageView
        lateinit var tvRank: TextView
        lateinit var ivDegreeNo: ImageView
        lateinit var ivDegreeUpDown: ImageView
        lateinit var tvDegreeUpDown: TextView
        lateinit var ivDegreeNew: ImageView
        lateinit var ivProfile: ImageView
        lateinit var tvLevel: TextView
        lateinit var ivLevelCircle: ImageView
        lateinit var tvNickName: TextView
        lateinit var tvValue: TextView
    }
}
