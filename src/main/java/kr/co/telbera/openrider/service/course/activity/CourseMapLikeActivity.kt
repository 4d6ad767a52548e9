/*
 * Shows a paged list of people, each with a profile image, level and nickname, for one course,
 * fetched through CourseService.selectCourseLikesList. onCreate reads courseSeq from the intent,
 * builds the toolbar and list, sets page 1 and starts JobSelectCourseLikeList, which runs the
 * request off the main thread and hands the JSON reply to setLikesData. The first page builds the
 * adapter over resultJSONArray, and later pages are appended to that same array before the adapter
 * is notified. The scroll listener asks for the next page when the list comes to rest at its end
 * and the last reply carried lastPageYn "N". Tapping a row opens that person's profile for result,
 * and an OK result from it is passed back and closes this screen.
 */
package kr.co.telbera.openrider.service.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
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
import kr.co.telbera.openrider.service.course.service.CourseService
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity

import org.json.JSONArray
import org.json.JSONObject

class CourseMapLikeActivity : BaseAppCompatActivity() {

    private lateinit var lLayoutNodata: LinearLayout
    private lateinit var dlvLikeList: DynamicListView
    /**
     * Updated on every onScroll and reset to false after each fetch, so a value left over from
     * before a reply cannot trigger another page by itself.
     */
    private var isLastitemVisible = false
    /**
     * Starts as "Y" so no scroll can request a page before the first reply sets it; only the exact
     * value "N" allows paging.
     */
    private var strLastPageYn = "Y"
    /**
     * Holds every row loaded so far; null until the first successful page that has a list.
     */
    private var resultJSONArray: JSONArray? = null

    /**
     * One-based page number sent as currentPage; it is raised before a scroll-triggered fetch and
     * lowered again when that page fails.
     */
    var nCurrentPage = 0
    var strCourseSeq: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_map_like)
        getIntentData(this.intent)
        setLayoutActionbar()
        setLayoutActivity()

        // Must be 1 before the first job, because setLikesData treats any page at or below 1 as a
        // fresh list that replaces the rows.
        nCurrentPage = 1
        JobSelectCourseLikeList().start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 13 is the request code used when a row opens a profile; an OK result is forwarded
        // with the same data and this screen finishes, while any other result leaves it open.
        when (requestCode) {
            13 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }
            }
        }
    }

    fun setLayoutActionbar() {
        val toolbar: Toolbar = findViewById(R.id.actionbar_toolbar)
        val ibtnBack: ImageButton = toolbar.findViewById(R.id.toolbar_back)
        ibtnBack.setOnClickListener { finish() }
        val tvTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        tvTitle.text = getString(R.string.common_ab_like)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // The title is shown by the toolbar's own TextView, so the action bar's built-in title and
        // up arrow are turned off.
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        lLayoutNodata = findViewById(R.id.course_map_like_llayout_nodata)

        dlvLikeList = findViewById(R.id.course_map_like_dlv_like) as DynamicListView
        dlvLikeList.setOverScrollMode(View.OVER_SCROLL_NEVER)

        dlvLikeList.setOnItemClickListener { adapterView, view, position, id ->
            try {
                // Rows without TARGET_SEQ do nothing on tap; a failed cast or read is caught and
                // only logged.
                val jsonObjectList = adapterView.adapter.getItem(position) as JSONObject

                if (OpenriderUtil.isHasJSONData(jsonObjectList, "TARGET_SEQ")) {
                    var intent = Intent(this@CourseMapLikeActivity, ProfileDetailFriendActivity::class.java)
                    intent.putExtra("seq", jsonObjectList.getString("TARGET_SEQ"))
                    startActivityForResult(intent, 13)
                }

            } catch (e:Exception)
            {
                e.printStackTrace()
            }
        }

        dlvLikeList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // For example, firstVisibleItem 5 and visibleItemCount 10 with 15 rows gives 15 >=
                // 15, so true; an empty list always gives false.
                isLastitemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastitemVisible && strLastPageYn == "N") {
                    nCurrentPage++
                    JobSelectCourseLikeList().start()
                }
            }
        })
    }

    private fun getIntentData(intent: Intent) {
        try {
            if (intent.hasExtra("courseSeq")) {
                strCourseSeq = intent.getStringExtra("courseSeq")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The reply's lastPageYn is stored even when result is false. A false result or a missing list
     * keeps the rows already shown and switches to the no-data view only when nothing has been
     * loaded yet.
     */
    private fun setLikesData(resultJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            val result = resultJSON.getBoolean("result")
            if (result) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {

                    // A first page replaces the array and builds a new adapter; with zero items
                    // the list is hidden and the no-data layout is shown instead.
                    if (this.nCurrentPage <= 1) {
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
                        // A later page with an empty list changes nothing, and a non-empty one is
                        // copied row by row into resultJSONArray.
                        val tempJSONArray = JSONArray(resultJSON.getString("list"))
                        if (tempJSONArray.length() > 0) {
                            dlvLikeList.visibility = View.VISIBLE
                            lLayoutNodata.visibility = View.GONE

                            for (i in 0 until tempJSONArray.length()) {
                                resultJSONArray!!.put(tempJSONArray.getJSONObject(i))
                            }

                            (dlvLikeList.adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }
                } else {
                    if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                        dlvLikeList.visibility = View.GONE
                        lLayoutNodata.visibility = View.VISIBLE
                    }
                }
            } else {
                if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                    dlvLikeList.visibility = View.GONE
                    lLayoutNodata.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The fade-in adapter wraps the row adapter and is bound to this list view before it is set,
     * so rows animate as they appear.
     */
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        val mAdapter = CourseLikeListAdapter(this, resultJSONArray)
        val alphaInAnimationAdapter = AlphaInAnimationAdapter(mAdapter)
        alphaInAnimationAdapter.setAbsListView(dlvListView)

        dlvListView.setAdapter(alphaInAnimationAdapter)
    }

    /**
     * Runs in its own scope on the main dispatcher, so the progress dialog and all view updates
     * stay on the UI thread while the request itself runs on Dispatchers.Default.
     */
    fun JobSelectCourseLikeList(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val progress = DialogProgress(this@CourseMapLikeActivity)
            progress.show()

            val service = CourseService(this@CourseMapLikeActivity)
            val jsonObjectInput = JSONObject()
            // Starts empty, so if the request throws, the reply has no "result" key: setLikesData
            // is skipped and optBoolean below reads false.
            var resultJSON = JSONObject()

            withContext(Dispatchers.Default) {
                try {
                    // With org.json, putting a null value removes the key, so courseSeq is left
                    // out when the intent had no such extra.
                    jsonObjectInput.put("courseSeq", strCourseSeq)
                    jsonObjectInput.put("uuid", PreferenceUtilProfile(this@CourseMapLikeActivity).uuid)
                    jsonObjectInput.put("currentPage", nCurrentPage)

                    resultJSON = service.selectCourseLikesList(jsonObjectInput)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            isLastitemVisible = false

            try {
                // Only a reply that has a result key is applied to the list.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    setLikesData(resultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A page that failed to load is requested again on the next idle scroll.
            if (nCurrentPage > 1 && !resultJSON.optBoolean("result", false)) {
                nCurrentPage--
            }

            try {
                // Dismissal is guarded and wrapped so that a dialog that is no longer showing does
                // not throw here.
                if (progress.isShowing) {
                    progress.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class CourseLikeListAdapter/**
     * 생성자
     * @param context
     * @param list
     */
    (context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {
        // Rows are recycled: a new view is inflated only when convertView is null, and its child
        // views are kept in a ViewHolder stored as the view's tag.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val viewHolder: ViewHolder
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_friend_like, parent, false)
                viewHolder = ViewHolder()
                viewHolder.ivProfile = convertView.findViewById<View>(R.id.list_item_friend_iv_profile) as ImageView
                viewHolder.tvLevel = convertView.findViewById<View>(R.id.list_item_friend_tv_level) as TextView
                viewHolder.tvNickName = convertView.findViewById<View>(R.id.list_item_friend_tv_nick_name) as TextView

                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }

            try {
                val jsonObjectItem = getItem(position)

                if (OpenriderUtil.isHasJSONData(jsonObjectItem, "PROFILE_URL")) {
                    // PROFILE_URL is a path relative to the app domain. When it is absent, the
                    // recycled view's image is cleared.
                    GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + jsonObjectItem.getString("PROFILE_URL"), viewHolder.ivProfile, 1)
                } else {
                    viewHolder.ivProfile.setImageDrawable(null)
                }

                if (OpenriderUtil.isHasJSONData(jsonObjectItem, "NICK_NAME")) {
                    // The NICK_NAME value is passed through AesssUtil.decrypt before it is shown.
                    // Missing fields set empty text so that a recycled row does not keep the
                    // previous person's values.
                    viewHolder.tvNickName.text = AesssUtil.decrypt(jsonObjectItem.getString("NICK_NAME"))
                } else {
                    viewHolder.tvNickName.text = ""
                }
                if (OpenriderUtil.isHasJSONData(jsonObjectItem, "LEVEL")) {
                    viewHolder.tvLevel.text = jsonObjectItem.getString("LEVEL")
                } else {
                    viewHolder.tvLevel.text = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return convertView!!
        }

        // Filled once when a row is inflated and reused for every later bind of that view.
        private inner class ViewHolder
        /**
         * 생성자
         */
        {
            lateinit var ivProfile: ImageView
            lateinit var tvLevel: TextView
            lateinit var tvNickName: TextView
        }
    }
}
