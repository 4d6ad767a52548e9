/*
 * Shows a grid of badges fetched for the uuid in PreferenceUtilProfile and opens
 * ProfileDetailFriendNewActivity when a badge is tapped. Each onResume starts JobSelectMyBadge. It
 * builds the request and calls ProfileService on Dispatchers.Default, then hands the reply to
 * setBadgeData on the main thread. setBadgeData parses the "list" array and either hides the grid
 * or installs a new BadgeGridAdapter. The adapter's getView fills recycled cells from each JSON
 * item. The fragment state is gvBadgeList, set in onCreateView, and resultJSONArray, replaced on
 * every successful load.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendNewActivity
import kr.co.telbera.openrider.service.profile.service.ProfileService

class MyBadgeFragment : BaseFragment() {

    // *******************************************************************************************************//
    //                                               Variables
    // *******************************************************************************************************//

    private var gvBadgeList: GridView? = null
    /**
     * Holds the last parsed badge list. It is reassigned on each load that has a "list" key, and
     * the adapter receives the same array.
     */
    private var resultJSONArray: org.json.JSONArray? = null

    // *******************************************************************************************************//
    //                                               Fragment Life Cycle
    // *******************************************************************************************************//

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // initView
        val view = inflater.inflate(R.layout.fragment_profile_my_badge, container, false)

        gvBadgeList = view.findViewById(R.id.my_badge_gv_badge) as GridView?

        gvBadgeList!!.overScrollMode = View.OVER_SCROLL_NEVER

        // set listener
        gvBadgeList!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            // Row clicks read the item straight from the adapter, so the clicked JSON always
            // matches the array that adapter was built with.
            override fun onItemClick(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
                try {
                    // A non-JSONObject item makes this cast throw a ClassCastException, which the
                    // catch below absorbs.
                    val resultJSON = adapterView.adapter.getItem(i) as org.json.JSONObject
                    if (OpenriderUtil.isHasJSONData(resultJSON, "SEQ")) {

                        val intent = Intent(activity, ProfileDetailFriendNewActivity::class.java)
                        intent.putExtra("seq", resultJSON.getString("SEQ"))
                        // The call goes through the host activity, so request code 13 comes back
                        // to the activity's onActivityResult and not to this fragment's.
                        activity?.startActivityForResult(intent, 13)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // The job calls requireContext, which throws when the fragment is detached. Starting it
        // only while the fragment is added avoids that in the normal case.
        if (isAdded) {
            JobSelectMyBadge().start()
        }
    }

    // *******************************************************************************************************//
    //                                               UI Functions
    // *******************************************************************************************************//

    fun setBadgeData(resultJSON: org.json.JSONObject) {
        // Every failure path sets the grid INVISIBLE, which keeps its layout space. A missing
        // "result" makes getBoolean throw, and that exception is caught. For example,
        // {"result":true,"list":"[]"} parses to length 0 and also hides the grid.
        try {
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // The "list" value is read with getString and re-parsed. This accepts either a
                    // nested JSON array or its string form.
                    resultJSONArray = org.json.JSONArray(resultJSON.getString("list"))

                    if (resultJSONArray!!.length() > 0) {
                        gvBadgeList!!.visibility = View.VISIBLE
                        setGridView(resultJSONArray!!, gvBadgeList)
                    } else {
                        gvBadgeList!!.visibility = View.INVISIBLE
                    }
                } else {
                    gvBadgeList!!.visibility = View.INVISIBLE
                }
            } else {
                gvBadgeList!!.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // set Grid view
    private fun setGridView(resultJSONArray: org.json.JSONArray, gvList: GridView?) {
        try {
            var gvBadgeGridAdapter: BadgeGridAdapter? = null

            // Each load builds a fresh adapter over the new array instead of updating the old one.
            // The adapter's constructor force-unwraps its context, so a null activity throws here
            // and the exception is caught.
            gvBadgeGridAdapter = BadgeGridAdapter(activity, resultJSONArray)

            gvList!!.adapter = gvBadgeGridAdapter

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // *******************************************************************************************************//
    //                                               Do Job
    // *******************************************************************************************************//

    fun JobSelectMyBadge(): Job = CoroutineScope(Dispatchers.Main).launch{

        // Each call launches on its own Main-dispatcher scope and returns the Job. Only the
        // withContext block runs on a background thread.
        var resultJSON = org.json.JSONObject()
        val requestJSON = org.json.JSONObject()

        // Any exception here leaves resultJSON empty. It then has no "result" key, setBadgeData is
        // skipped, and the grid keeps whatever it last showed.
        withContext(Dispatchers.Default){
            try {
                val service = ProfileService(requireContext())

                requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                resultJSON = service.selectProfileMyBadgeList(requestJSON)

            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        try {
            // Only the key's presence is checked here. The true or false value is handled inside
            // setBadgeData.
            if(OpenriderUtil.isHasJSONData(resultJSON, "result")){
                setBadgeData(resultJSON)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * These overrides are empty. The data arrives only through the onResume job.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    override fun title(): String {
        return ""
    }

    override fun loadDataFragment() {

    }

    // *******************************************************************************************************//
    //                                               Inner Class
    // *******************************************************************************************************//

    companion object {

        fun newInstance(): MyBadgeFragment {
            return MyBadgeFragment()
        }
    }

    /**
     * Wraps the badge JSONArray for the grid. The items, inflater and context come from
     * BaseJsonAdapter, and getView binds one badge per cell.
     */
    class BadgeGridAdapter : kr.co.telbera.openrider.common.adapter.BaseJsonAdapter {
        /**
         * Both arguments are force-unwrapped, so a null context or array throws before the super
         * constructor runs.
         */
        constructor(context: Context?, resultJSONArray: org.json.JSONArray?) : super(context!!, resultJSONArray!!) {
            setContext(context)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView: View
            val viewHolder: ViewHolder

            // A new cell is inflated only when there is no view to recycle. Its ViewHolder is
            // stored in the tag, so reused cells skip the findViewById lookups.
            if (convertView == null) {
                // get layout from xml file
                itemView =
                        inflater.inflate(R.layout.grid_item_badge, parent, false)

                // set viewHolder
                viewHolder = ViewHolder()
                viewHolder.ivBadge = itemView.findViewById(R.id.grid_item_badge_iv_badge) as ImageView?
                viewHolder.tvName = itemView.findViewById(R.id.grid_item_badge_tv_name) as TextView?
                viewHolder.tvDate = itemView.findViewById(R.id.grid_item_badge_tv_date) as TextView?

                itemView.tag = viewHolder
            } else {
                itemView = convertView
                viewHolder = convertView.tag as ViewHolder
            }

            // set data
            try {
                val jsonData = getItem(position)

                if (OpenriderUtil.isHasJSONData(jsonData, "BADGE_IMG_URL")) {
                    // The image path in the item is appended to the app domain to form the full
                    // URL that Glide loads.
                    GlideUtil.displayImage(
                            context,
                            OpenriderConstants.AppUrl.domain() + jsonData.getString("BADGE_IMG_URL"),
                            viewHolder.ivBadge,
                            -1
                    )
                }

                // Missing names and dates are set to an empty string rather than left as they
                // were, so a recycled cell never shows the previous badge's text.
                if (OpenriderUtil.isHasJSONData(jsonData, "NAME")) {
                    viewHolder.tvName!!.text = jsonData.getString("NAME")
                } else {
                    viewHolder.tvName!!.text = ""
                }

                if (OpenriderUtil.isHasJSONData(jsonData, "INS_DT")) {
                    viewHolder.tvDate!!.text = jsonData.getString("INS_DT")
                } else {
                    viewHolder.tvDate!!.text = ""
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return itemView
        }

        /**
         * Caches a cell's child views once, at inflation time. The fields stay nullable because
         * the casts accept null results.
         */
        private class ViewHolder {
            var ivBadge: ImageView? = null
            var tvName: TextView? = null
            var tvDate: TextView? = null

        }

    }
}
