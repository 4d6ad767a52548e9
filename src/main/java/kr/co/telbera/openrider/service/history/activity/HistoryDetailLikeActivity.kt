/*
 * Shows a paged list of the users who liked one history record, named by the recordTm and
 * targetSeq extras from the launching intent. onCreate reads the extras, builds the toolbar and
 * list, sets page 1 and starts a coroutine job. The job fetches a page through HistoryService off
 * the main thread, then passes the JSON to setLikesData on the main thread. The first page creates
 * the adapter over a JSONArray, and later pages append into that same array. A scroll listener
 * requests the next page when scrolling stops on the last row and the server reported lastPageYn
 * as "N". Tapping a row opens that user's profile, and an OK result from it is forwarded to this
 * activity's caller.
 */
package kr.co.telbera.openrider.service.history.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.history.service.HistoryService
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity

import org.json.JSONArray
import org.json.JSONObject

class HistoryDetailLikeActivity : BaseAppCompatActivity() {
    /**
     * Sent as the recordTm request parameter; stays null when the intent has no such extra.
     */
    var strRecordTm: String? = null
    /**
     * Sent as the targetSeq request parameter; stays null when the extra is absent.
     */
    var strTargetSeq: String? = null
    /**
     * One-based page number sent with each request; raised before a next-page request and lowered
     * again if the response lacks "result".
     */
    var nCurrentPage = 0
    /**
     * Starts as "Y" so no further page is requested until a response sets it to "N".
     */
    private var strLastPageYn = "Y"
    /**
     * The same array the adapter reads from, so rows appended here show up after
     * notifyDataSetChanged.
     */
    private var resultJSONArray: JSONArray? = null
    /**
     * Set by onScroll and cleared after every fetch, so only a fresh scroll to the end can trigger
     * the next page.
     */
    private var isLastitemVisible = false
    private lateinit var lLayoutNodata: LinearLayout
    private lateinit var dlvLikeList: DynamicListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_detail_like)
        val intent = intent
        getIntentData(intent)

        setLayoutActionbar()
        setLayoutActivity()

        // Page 1 makes setLikesData replace the list and build a new adapter instead of appending.
        nCurrentPage = 1
        JobSelectHistoryLikeList().start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pass the friend profile's result back to the caller and close
        if (OpenriderConstants.ActivityRequestCode.PROFILE_DETAIL_FRIEND == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        toolbar.findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener { finish() }
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.common_ab_like)

        setSupportActionBar(toolbar)
        // The toolbar's own TextView carries the title, so the default title and up arrow are
        // turned off.
        var supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        lLayoutNodata = findViewById(R.id.history_detail_like_llayout_nodata)
        dlvLikeList = findViewById(R.id.history_detail_like_dlv_like)
        dlvLikeList.overScrollMode = View.OVER_SCROLL_NEVER

        dlvLikeList.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                try {
                    // The parent's adapter is the animation wrapper; a row that is not a
                    // JSONObject throws and is only logged.
                    val item  = parent!!.adapter.getItem(position) as JSONObject
                    if (OpenriderUtil.isHasJSONData(item, "TARGET_SEQ")) {
                        val intent = Intent(this@HistoryDetailLikeActivity, ProfileDetailFriendActivity::class.java)
                        intent.putExtra("seq", item.getString("TARGET_SEQ"))
                        // The request code is what onActivityResult checks before forwarding the
                        // result.
                        startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.PROFILE_DETAIL_FRIEND)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        dlvLikeList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // For example, first 5, visible 5 and total 10 gives true; a total of 0 always
                // gives false, so an empty list never asks for more.
                isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Load the next page once scrolling stops at the end of the list
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isLastitemVisible) {
                        if ("N" == strLastPageYn) {
                            // If this page's response lacks "result", the job rolls this increment
                            // back.
                            nCurrentPage += 1
                            JobSelectHistoryLikeList().start()
                        }
                    }
                }
            }
        })
    }

    private fun getIntentData(intent: Intent) {
        try {
            // Only present extras are read, and a failure while reading them is logged without
            // stopping the activity.
            if (intent.hasExtra("recordTm")) {
                strRecordTm = intent.getStringExtra("recordTm")
            }

            if (intent.hasExtra("targetSeq")) {
                strTargetSeq = intent.getStringExtra("targetSeq")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setLikesData(resultJSON: JSONObject) {
        try {
            // Read before the result check, so even a failed result updates the paging state.
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // First page: replace the array and adapter, or show the no-data layout when
                    // the list is empty.
                    if (nCurrentPage <= 1) {
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if (resultJSONArray!!.length() > 0) {
                            dlvLikeList.visibility = View.VISIBLE
                            lLayoutNodata.visibility = View.GONE
                            setListView(resultJSONArray!!, dlvLikeList)
                        } else {
                            dlvLikeList.visibility = View.GONE
                            lLayoutNodata.visibility = View.VISIBLE
                        }
                    } else {
                        // Later pages append each object into the existing array and notify the
                        // wrapper; an empty later page leaves the list as it was.
                        val list = JSONArray(resultJSON.getString("list"))
                        if (list.length() > 0) {
                            dlvLikeList.visibility = View.VISIBLE
                            lLayoutNodata.visibility = View.GONE

                            for (i in 0 until list.length()) {
                                resultJSONArray!!.put(list.getJSONObject(i))
                            }
                            (dlvLikeList.adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }
                } else if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                    // With no "list" key, the no-data layout appears only if nothing was loaded
                    // before; earlier rows stay visible.
                    dlvLikeList.visibility = View.GONE
                    lLayoutNodata.visibility = View.VISIBLE
                }
            } else if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                // A false result likewise keeps rows that are already shown and only falls back to
                // no-data when none exist.
                dlvLikeList.visibility = View.GONE
                lLayoutNodata.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each row fades in through AlphaInAnimationAdapter, and setAbsListView tells the wrapper
     * which list to animate.
     */
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        val adapter = HistoryLikeListAdapter(this@HistoryDetailLikeActivity, resultJSONArray)
        val animationAdapter: AnimationAdapter = AlphaInAnimationAdapter(adapter)
        animationAdapter.setAbsListView(dlvListView)
        dlvListView.adapter = animationAdapter
    }

    /**
     * Builds rows from the JSONArray given to BaseJsonAdapter, showing a profile image, a nickname
     * and a level per entry.
     */
    inner class HistoryLikeListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ViewHolder
            // A row view is inflated only when there is none to recycle, and its holder is kept in
            // the tag for reuse.
            if (convertView == null) {
                convertView = inflater!!.inflate(R.layout.list_item_friend_like, parent, false)
                holder = ViewHolder()
                holder.ivProfile = convertView.findViewById(R.id.list_item_friend_iv_profile)
                holder.tvLevel = convertView.findViewById(R.id.list_item_friend_tv_level)
                holder.tvNickName = convertView.findViewById(R.id.list_item_friend_tv_nick_name)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            try {
                val item = getItem(position)
                // The profile URL is appended to the app domain; without one the image is cleared
                // so a recycled row does not keep the previous picture.
                if (OpenriderUtil.isHasJSONData(item, "PROFILE_URL")) {
                    GlideUtil.displayImage(
                        context!!, OpenriderConstants.AppUrl.domain() + item.getString("PROFILE_URL"),
                        holder.ivProfile, 1
                    )
                } else {
                    holder.ivProfile.setImageDrawable(null)
                }
                // The nickname goes through AesssUtil.decrypt; missing fields become empty text so
                // recycled rows are overwritten.
                holder.tvNickName.text = if (OpenriderUtil.isHasJSONData(item, "NICK_NAME")) AesssUtil.decrypt(item.getString("NICK_NAME")) else ""
                holder.tvLevel.text = if (OpenriderUtil.isHasJSONData(item, "LEVEL")) item.getString("LEVEL") else ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return convertView!!
        }

        private inner class ViewHolder {
            lateinit var ivProfile: ImageView
            lateinit var tvNickName: TextView
            lateinit var tvLevel: TextView
        }
    }

    /**
     * Runs on the main dispatcher: it shows a progress dialog, makes the request on
     * Dispatchers.Default, then updates the list back on the main thread.
     */
    fun JobSelectHistoryLikeList(): Job = CoroutineScope(Dispatchers.Main).launch {
        val progressDialog = DialogProgress(this@HistoryDetailLikeActivity)
        progressDialog.show()
        val historyService = HistoryService(this@HistoryDetailLikeActivity)
        val params = JSONObject()
        // Starts empty, so a thrown request leaves no "result" key and takes the rollback branch
        // below.
        var result = JSONObject()
        withContext(Dispatchers.Default) {
            try {
                params.put("recordTm", strRecordTm)
                params.put("targetSeq", strTargetSeq)
                params.put("uuid", PreferenceUtilProfile(this@HistoryDetailLikeActivity).uuid)
                params.put("currentPage", nCurrentPage)
                result = historyService.selectHistoryLikesList(params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // Cleared so the listener needs a new onScroll at the end before it fetches again.
            isLastitemVisible = false
            if (OpenriderUtil.isHasJSONData(result, "result")) {
                setLikesData(result)
            } else if (nCurrentPage > 1) {
                // For example, if page 3 fails, the page goes back to 2, so the next stop at the
                // end asks for page 3 again.
                nCurrentPage -= 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The dialog is dismissed only if still showing, and any failure here is caught and
            // logged.
            if (progressDialog.isShowing) progressDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
