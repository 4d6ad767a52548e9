/*
 * Shows a paged, searchable list of reports fetched through ReportService, and lets the user open
 * a report's detail screen or like a report. onCreate reads the starting keyword from the intent.
 * setLayoutActivity then wires the views and requests page 1 through SelectSearchResultListAsync.
 * Later pages are requested when the list stops scrolling at its end while the server's lastPageYn
 * is "N". Every fetched item goes into resultReportJSONArray, which ReportListAdapter renders and
 * LikeAsync edits in place before refreshing the AnimationAdapter wrapper. Detail screens open
 * with request code 152, and a "seq" they return is passed on to this activity's caller before it
 * finishes.
 */
package kr.co.telbera.openrider.service.report.activity

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.report.fragment.ReportFragment
import kr.co.telbera.openrider.service.report.service.ReportService

import org.json.JSONArray
import org.json.JSONObject

/**
 * Search screen state lives in these fields and is shared by the click and scroll listeners, the
 * two AsyncTasks and the adapter, all of which run on the main thread except doInBackground.
 */
class ReportSearchResultListActivity : BaseAppCompatActivity() {
    private var ivSearchCancel: ImageView? = null
    private var ivSearch: ImageView? = null
    private var etSearchKeyword: EditText? = null
    private var lLayoutNodataResult: LinearLayout? = null
    private var dlvReportSearchResultList: DynamicListView? = null
    /**
     * Holds every row loaded so far. It stays null until a page-1 response with a "list" arrives,
     * and page-1 responses replace it while later pages append to it.
     */
    private var resultReportJSONArray: JSONArray? = null
    /**
     * Set by onScroll and read when scrolling goes idle. Each list response resets it, so an
     * earlier end-of-list position cannot trigger another page by itself.
     */
    private var isLastitemVisible: Boolean = false
    private var strKeyword: String? = null
    /**
     * Starts as "Y", so scrolling loads no extra page until a response reports "N".
     */
    private var strLastPageYn: String = "Y"
    /**
     * 1-based page number sent as currentPage; a value of 1 or less tells setSearchResultData to
     * replace the list rather than append to it.
     */
    private var nCurrentPage: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_search_result_list)

        val intent = intent
        // getIntentData must run before setLayoutActivity, because the layout step copies
        // strKeyword into the search box and sends it with the first request.
        getIntentData(intent)
        setLayoutActivity()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    /*
     * 제보 목록 결과 액티비티
     * Request Code : 152
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only a successful detail result that carries "seq" is forwarded to this activity's own
        // caller, after which the search screen closes; any other result leaves the list as it is.
        if (requestCode == 152) { // 제보 상세보기 결과
            if (resultCode == RESULT_OK && data != null && data.hasExtra("seq")) {
                val returnSeq = data.getStringExtra("seq")
                setResult(RESULT_OK, Intent().putExtra("seq", returnSeq))
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setLayoutActivity() {
        etSearchKeyword = findViewById<View>(R.id.report_search_result_et_search_keyword) as EditText
        // Only a non-empty keyword is written into the box; null or an empty string leaves the
        // layout's default text.
        if (strKeyword != null) {
            if (strKeyword!!.length > 0) {
                etSearchKeyword!!.setText(strKeyword)
            }
        }
        ivSearchCancel = findViewById<View>(R.id.report_search_result_iv_search_cancel) as ImageView
        ivSearchCancel!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clearing the box does not search again, and strKeyword keeps its previous value
                // until the search icon is tapped.
                etSearchKeyword!!.setText("")
            }
        })
        ivSearch = findViewById<View>(R.id.report_search_result_iv_search) as ImageView
        ivSearch!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var str = etSearchKeyword!!.getText().toString()
                // strip leading and trailing whitespace and control characters
                str = str.trim { it <= ' ' }
                // If trimming leaves an empty string, it is stored as is, and doInBackground then
                // leaves "keyword" out, so the search runs without a keyword filter.
                strKeyword = str
                // Resetting to page 1 makes the response replace the shown list instead of
                // appending to it.
                nCurrentPage = 1
                SelectSearchResultListAsync().execute()
            }
        })

        lLayoutNodataResult = findViewById<View>(R.id.report_search_result_llayout_nodata) as LinearLayout
        dlvReportSearchResultList = findViewById<View>(R.id.report_search_result_dlv_report) as DynamicListView
        dlvReportSearchResultList!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
        dlvReportSearchResultList!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                try {
                    // The parent's adapter is the animation wrapper, and its item is the row's
                    // JSONObject; a failed cast or a missing SEQ is only logged, and nothing
                    // opens.
                    val itemJSONObject = parent.adapter.getItem(position) as JSONObject
                    if (OpenriderUtil.isHasJSONData(itemJSONObject, "SEQ")) {
                        val intent = Intent(this@ReportSearchResultListActivity, ReportDetailActivity::class.java)
                        intent.putExtra("seq", itemJSONObject.getString("SEQ"))
                        startActivityForResult(intent, 152)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        dlvReportSearchResultList!!.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // True when the last row is at least partly on screen. For example, first 8 plus 5
                // visible is 13, which reaches a total of 13; an empty list never counts as being
                // at the end.
                isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // A new page is requested only once scrolling settles, and only while the last
                    // response marked more pages as remaining.
                    if (isLastitemVisible && strLastPageYn == "N") {
                        // The page counter moves forward before the request is made; onPostExecute
                        // moves it back if the server reports failure.
                        nCurrentPage++
                        SelectSearchResultListAsync().execute()
                    }
                }
            }

        })


        // The first load always runs, with page 1 and whatever keyword came from the intent,
        // including none.
        etSearchKeyword!!.requestFocus()
        nCurrentPage = 1
        SelectSearchResultListAsync().execute()
    }

    private fun getIntentData(intent: Intent) {
        try {
            // A missing extra leaves strKeyword null, so the first request goes out without
            // "keyword".
            strKeyword = intent.getStringExtra("searchKeyword")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 검색 결과 데이터 설정
     */
    private fun setSearchResultData(resultJSON: JSONObject) {
        try {
            // lastPageYn is read before "result" is checked, so even a failed response can change
            // whether scrolling loads more pages.
            if (OpenriderUtil.isHasJSONData(
                    resultJSON,
                    "lastPageYn"
                )
            ) strLastPageYn = resultJSON.getString("lastPageYn")

            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // A first page rebuilds the adapter from a new array. Later pages keep the
                    // current adapter and add their items to resultReportJSONArray.
                    if (nCurrentPage <= 1) {
                        resultReportJSONArray = JSONArray(resultJSON.getString("list"))
                        if (resultReportJSONArray!!.length() > 0) {
                            dlvReportSearchResultList!!.visibility = View.VISIBLE
                            lLayoutNodataResult!!.visibility = View.GONE
                            setResultListView(resultReportJSONArray!!, dlvReportSearchResultList!!)
                        } else {
                            // An empty first page hides the list and shows the no-data layout.
                            dlvReportSearchResultList!!.visibility = View.GONE
                            lLayoutNodataResult!!.visibility = View.VISIBLE
                        }
                    } else {
                        var itemJSONArray: JSONArray? = null
                        if (OpenriderUtil.isHasJSONData(resultJSON, "list")) itemJSONArray =
                            JSONArray(resultJSON.getString("list"))
                        if (itemJSONArray != null && itemJSONArray!!.length() > 0) {
                            dlvReportSearchResultList!!.visibility = View.VISIBLE
                            lLayoutNodataResult!!.visibility = View.GONE
                            val nCount = itemJSONArray!!.length()
                            // New items are appended to the existing backing array one object at a
                            // time. A later page with an empty or missing list changes nothing on
                            // screen.
                            for (i in 0 until nCount) resultReportJSONArray!!.put(
                                itemJSONArray.getJSONObject(
                                    i
                                )
                            )
                            // The list's adapter is the AnimationAdapter that setResultListView
                            // installed, so notifying it redraws the rows.
                            val adapterWrapper = dlvReportSearchResultList!!.adapter as AnimationAdapter
                            adapterWrapper.notifyDataSetChanged()
                        }
                    }
                } else {
                    // A missing "list" hides the list only when nothing has been loaded yet, so
                    // rows from earlier pages stay visible.
                    if (resultReportJSONArray == null || resultReportJSONArray!!.length() < 1) {
                        dlvReportSearchResultList!!.visibility = View.GONE
                        lLayoutNodataResult!!.visibility = View.VISIBLE
                    }
                }
            } else {
                // The same rule holds for a false "result": existing rows remain and the no-data
                // layout appears only for an empty screen.
                if (resultReportJSONArray == null || resultReportJSONArray!!.length() < 1) {
                    dlvReportSearchResultList!!.visibility = View.GONE
                    lLayoutNodataResult!!.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the JSON adapter in a fade-in animation adapter. setAbsListView hands the list to the
     * wrapper before the wrapper becomes the list's adapter.
     */
    private fun setResultListView(resultJSON: JSONArray, dlvListView: DynamicListView) {
        try {
            val adapter = ReportListAdapter(this, resultJSON)
            val animationAdapter: AnimationAdapter = AlphaInAnimationAdapter(adapter)
            animationAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = animationAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Loads one page of search results for the current strKeyword and nCurrentPage, showing a
     * progress dialog from onPreExecute until onPostExecute finishes.
     */
    inner class SelectSearchResultListAsync : AsyncTask<Void, Void, JSONObject>() {
        var dialogProgress: DialogProgress? = null

        override fun onPreExecute() {
            try {
                dialogProgress = DialogProgress(this@ReportSearchResultListActivity)
                dialogProgress!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun doInBackground(vararg params: Void): JSONObject? {
            // If building the request or the service call throws, this empty object is returned.
            // It has no "result", so no list update happens, and a page above 1 is stepped back.
            var result: JSONObject? = JSONObject()
            try {
                val reportService = ReportService(this@ReportSearchResultListActivity)

                val requestJSON = JSONObject()
                // The request carries the profile's uuid and member seq, the page number, a type
                // from ReportFragment, an optional keyword and the last stored location.
                requestJSON.put("uuid", PreferenceUtilProfile(this@ReportSearchResultListActivity).uuid)
                requestJSON.put("memberSeq", PreferenceUtilProfile(this@ReportSearchResultListActivity).seq)
                requestJSON.put("currentPage", nCurrentPage)
                requestJSON.put("type", ReportFragment.newInstance().TYPE_D)
                // A null or empty keyword leaves the key out of the request entirely, rather than
                // sending an empty value.
                if (strKeyword != null && strKeyword!!.length > 0)
                    requestJSON.put("keyword", strKeyword)

                // Latitude and longitude come from the speedometer preferences' last stored
                // location and are sent with every page.
                requestJSON.put("lat", PreferenceUtilSpeedometer(this@ReportSearchResultListActivity).lastLocationLat)
                requestJSON.put("lon", PreferenceUtilSpeedometer(this@ReportSearchResultListActivity).lastLocationLon)

                result = reportService.selectReportList(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                // Cleared so the next page is requested only after a later scroll reaches the end
                // again.
                isLastitemVisible = false
                // A response without a "result" key skips every list and visibility update.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result"))
                    setSearchResultData(resultJSON)
                // A failed next-page request steps the counter back so the same page is requested again.
                if (nCurrentPage > 1 && !resultJSON.optBoolean("result", false))
                    // For example, if page 3 fails, the counter drops back to 2, and the next idle
                    // scroll at the end asks for page 3 again.
                    nCurrentPage--
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // Dismissal sits in its own try block, so an error while applying the data still
                // closes the dialog.
                if (dialogProgress != null && dialogProgress!!.isShowing)
                    dialogProgress!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Sends a like request for one report, then changes that row's LIKED flag and LIKE_CNT from
     * the count the server returns. It takes the row position and the report SEQ as its two string
     * parameters.
     */
    inner class LikeAsync : AsyncTask<String, Void, JSONObject>() {
        private var dialogProgress: DialogProgress? = null

        private var nPosition: Int = 0

        override fun onPreExecute() {
            try {
                dialogProgress = DialogProgress(this@ReportSearchResultListActivity)
                dialogProgress!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun doInBackground(vararg params: String?): JSONObject? {
            var result: JSONObject? = JSONObject()
            try {
                // params[0] is the row position as text. It is kept in nPosition so onPostExecute
                // can find the same entry in resultReportJSONArray, and params[1] is the report
                // SEQ.
                nPosition = Integer.parseInt(params[0])
                val reportSeq = params[1]
                val reportService = ReportService(this@ReportSearchResultListActivity)

                val requestJSON = JSONObject()
                requestJSON.put("uuid", PreferenceUtilProfile(this@ReportSearchResultListActivity).uuid)
                requestJSON.put("memberSeq", PreferenceUtilProfile(this@ReportSearchResultListActivity).seq)
                requestJSON.put("reportSeq", reportSeq)

                result = reportService.likeReport(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                // The dialog is closed before the result is applied, so it closes whether the like
                // succeeded or not.
                if (dialogProgress != null && dialogProgress!!.isShowing)
                    dialogProgress!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    var count = 0
                    if (OpenriderUtil.isHasJSONData(resultJSON, "count"))
                        // "count" is treated as a signed change added to the row's current
                        // LIKE_CNT. For example, a count of -1 on a LIKE_CNT of 0 gives -1, which
                        // is clamped to 0; a missing count adds 0.
                        count = Integer.parseInt(resultJSON.getString("count"))
                    var likeCnt = count + resultReportJSONArray!!.getJSONObject(nPosition).getInt("LIKE_CNT")
                    if (likeCnt < 0) {
                        likeCnt = 0
                    }
                    // A positive change marks the row as liked, and zero or a negative change
                    // marks it as not liked.
                    if (count > 0) {
                        resultReportJSONArray!!.getJSONObject(nPosition).put("LIKED", 1)
                    } else {
                        resultReportJSONArray!!.getJSONObject(nPosition).put("LIKED", 0)
                    }
                    resultReportJSONArray!!.getJSONObject(nPosition).put("LIKE_CNT", likeCnt)
                    // Redrawing through the wrapper updates the row's heart state and count from
                    // the edited JSON.
                    val adapterWrapper = dlvReportSearchResultList!!.adapter as AnimationAdapter
                    adapterWrapper.notifyDataSetChanged()
                } else {
                    // A failed like shows the server's message as a toast when there is one;
                    // without a message, nothing is shown.
                    if (OpenriderUtil.isHasJSONData(resultJSON, "message"))
                        CustomToast(this@ReportSearchResultListActivity, 1).showToast(
                            resultJSON.getString("message"),
                            Toast.LENGTH_SHORT
                        )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Binds each report JSONObject to a list_item_report row: an image pager with page dots,
     * address, status label, date and name line, and a like button. Inflated rows are reused
     * through a ViewHolder kept in the view's tag.
     */
    inner class ReportListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var v: View? = convertView
            var holder: ViewHolder? = null
            // Only a fresh row is inflated and looked up; a recycled row takes its views from the
            // tag.
            if (v == null) {
                v = inflater.inflate(R.layout.list_item_report, parent, false)
                holder = ViewHolder()
                holder.vpReportImg = v!!.findViewById<View>(R.id.list_item_report_vp_image) as ViewPager
                holder.lLayoutDot = v.findViewById<View>(R.id.list_item_report_llayout_dot) as LinearLayout
                holder.tvAddress = v.findViewById<View>(R.id.list_item_report_tv_address) as TextView
                holder.tvReportStatus = v.findViewById<View>(R.id.list_item_report_tv_report_status) as TextView
                holder.tvDate = v.findViewById<View>(R.id.list_item_report_tv_date) as TextView
                holder.ibLike = v.findViewById<View>(R.id.list_item_report_ib_like) as ImageButton
                holder.tvCountLike = v.findViewById<View>(R.id.list_item_report_tv_like_count) as TextView

                v.tag = holder
            } else {
                holder = v.tag as ViewHolder
            }

            try {
                // Any exception while binding is only logged, and the row is returned with
                // whatever fields were already set.
                val itemJSONObject = getItem(position) as JSONObject
                if (OpenriderUtil.isHasJSONData(itemJSONObject, "MEDIA_URI")) {
                    // MEDIA_URI holds a JSON array of image paths as a string, and each path
                    // becomes one page of the row's pager.
                    val mediaJSONArray = JSONArray(itemJSONObject.getString("MEDIA_URI"))
                    if (mediaJSONArray.length() > 0) {
                        /* DOT LAYOUT */
                        if (mediaJSONArray.length() > 1) {
                            holder.lLayoutDot!!.visibility = View.VISIBLE
                            holder.lLayoutDot!!.removeAllViews()
                        } else {
                            holder.lLayoutDot!!.visibility = View.GONE
                        }
                        val ivDot = arrayOfNulls<ImageView>(mediaJSONArray.length())
                        for (i in 0 until mediaJSONArray.length()) {
                            if (mediaJSONArray.length() > 1) {
                                ivDot[i] = ImageView(this@ReportSearchResultListActivity)
                                ivDot[i]!!.layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                // The wrap-content params are copied into margin params with 10 on
                                // the left and right, then turned back into LinearLayout params,
                                // which spaces the dots apart.
                                val param = ViewGroup.MarginLayoutParams(ivDot[i]!!.layoutParams)
                                param.setMargins(10, 0, 10, 0)
                                ivDot[i]!!.layoutParams = LinearLayout.LayoutParams(param)
                                ivDot[i]!!.setBackgroundResource(R.drawable.selector_course_img_dot)
                                holder.lLayoutDot!!.addView(ivDot[i])
                            }
                        }


                        /* VIEW PAGER */
                        holder.vpReportImg!!.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                try {
                                    if (OpenriderUtil.isHasJSONData(itemJSONObject, "SEQ")) {
                                        val intent = Intent(this@ReportSearchResultListActivity, ReportDetailActivity::class.java)
                                        intent.putExtra("seq", itemJSONObject.getString("SEQ"))
                                        startActivityForResult(intent, 152)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        })

                        // Selecting a page marks only that page's dot. For example, page 1 of 3
                        // images selects ivDot[1] and clears ivDot[0] and ivDot[2].
                        holder.vpReportImg!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {

                            }

                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                            }

                            override fun onPageSelected(position: Int) {
                                try {
                                    for (i in ivDot.indices) {
                                        if (i == position)
                                            ivDot[i]!!.isSelected = true
                                        else
                                            ivDot[i]!!.isSelected = false
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        })

                        holder.vpReportImg!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
                        // The pager keeps up to three pages on each side of the current one
                        // instead of destroying them.
                        holder.vpReportImg!!.setOffscreenPageLimit(3)
                        holder.vpReportImg!!.adapter =
                            ViewPagerAdapter(this@ReportSearchResultListActivity, itemJSONObject, mediaJSONArray)

                        if (mediaJSONArray.length() > 1)
                            // The first dot starts selected to match page 0, which the pager shows
                            // first.
                            ivDot[0]!!.isSelected = true
                    } else {
                        // With no images, the pager's adapter is cleared, so a recycled row does
                        // not show the previous item's pictures.
                        holder.lLayoutDot!!.visibility = View.GONE
                        holder.vpReportImg!!.adapter = null
                    }
                } else {
                    holder.lLayoutDot!!.visibility = View.GONE
                    holder.vpReportImg!!.adapter = null
                }


                /* ADDRESS */
                if (OpenriderUtil.isHasJSONData(itemJSONObject, "ADDRESS"))
                    holder.tvAddress!!.text = itemJSONObject.getString("ADDRESS")
                else
                    holder.tvAddress!!.text = ""

                /* STATUS */
                if (OpenriderUtil.isHasJSONData(itemJSONObject, "REPORT_STATUS")) {
                    val status = itemJSONObject.getString("REPORT_STATUS")
                    var strStatus = ""
                    // Known status codes map to fixed display labels; any other code leaves the
                    // status text empty.
                    when (status) {
                        "RS01" -> strStatus = "제안"
                        "RS02" -> strStatus = "접수"
                        "RS03" -> strStatus = "처리중"
                        "RS04" -> strStatus = "즉시처리"
                        "RS05" -> strStatus = "대안처리"
                        "RS06" -> strStatus = "중장기 검토"
                        "RS00" -> strStatus = "삭제"
                    }

                    holder.tvReportStatus!!.text = strStatus
                } else {
                    holder.tvReportStatus!!.text = ""
                }

                /* DATE AND NAME */
                val strInfo = StringBuffer()
                if (OpenriderUtil.isHasJSONData(itemJSONObject, "INS_DT"))
                    strInfo.append(itemJSONObject.getString("INS_DT"))
                if (OpenriderUtil.isHasJSONData(itemJSONObject, "NAME")) {
                    strInfo.append("   l   ")
                    strInfo.append(itemJSONObject.getString("NAME"))
                }
                if (strInfo.toString().length > 0)
                    holder.tvDate!!.text = strInfo.toString()
                else
                    holder.tvDate!!.text = ""

                /* LIKE */
                if (OpenriderUtil.isHasJSONData(itemJSONObject, "LIKED")) {
                    // Only a LIKED value of exactly 1 selects the like button; any other value, or
                    // a missing key, shows it unselected.
                    if (itemJSONObject.getInt("LIKED") == 1) {
                        holder.ibLike!!.isSelected = true
                    } else {
                        holder.ibLike!!.isSelected = false
                    }
                } else {
                    holder.ibLike!!.isSelected = false
                }

                // LIKE_CNT is shown as returned and is blank when the key is missing; LikeAsync
                // later writes adjusted counts back into the same item.
                if (OpenriderUtil.isHasJSONData(itemJSONObject, "LIKE_CNT")) {
                    holder.tvCountLike!!.text = itemJSONObject.getString("LIKE_CNT")
                } else {
                    holder.tvCountLike!!.text = ""
                }

                holder.ibLike!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        try {
                            if (OpenriderUtil.isHasJSONData(itemJSONObject, "SEQ")) {
                                // The row position is passed as text, so LikeAsync updates the
                                // entry at that index of resultReportJSONArray; a row without SEQ
                                // sends nothing.
                                LikeAsync().execute(position.toString(), itemJSONObject.getString("SEQ"))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return v
        }

        /**
         * Caches one row's child views, so a recycled row skips the findViewById lookups.
         */
        private inner class ViewHolder {
            var vpReportImg: ViewPager? = null
            var lLayoutDot: LinearLayout? = null
            var tvAddress: TextView? = null
            var tvReportStatus: TextView? = null
            var tvDate: TextView? = null
            var ibLike: ImageButton? = null
            var tvCountLike: TextView? = null
        }

        /**
         * Supplies one page for each image path of a single report. Each page's image opens that
         * report's detail screen through moveDetail.
         */
        inner class ViewPagerAdapter(private val mContext: Context, val itemJSONObject: JSONObject, private val imageJSONArray: JSONArray) : PagerAdapter() {


            override fun instantiateItem(container: ViewGroup, position: Int): Any {

                val inflater = mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                // Inflated without a parent and added to the container by hand. The returned view
                // itself is the page key that isViewFromObject compares by identity.
                val vLayoutItemImg = inflater.inflate(R.layout.view_report_list_image, null)
                val ivImg = vLayoutItemImg.findViewById<View>(R.id.report_list_image_iv_image) as ImageView
                ivImg.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        moveDetail(itemJSONObject)
                    }
                })

                try {
                    // Each entry is a relative path appended to the app domain before Glide loads
                    // it. A load error is only logged, and the page stays without an image.
                    val imageURL = imageJSONArray.get(position).toString()
                    GlideUtil.displayImage(
                        this@ReportSearchResultListActivity, OpenriderConstants.AppUrl.domain() + imageURL,
                        ivImg, 11
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                container.addView(vLayoutItemImg)

                return vLayoutItemImg
            }

            override fun getCount(): Int {

                // One page per entry in the media array, so the page count matches the number of
                // dots created in getView.
                return imageJSONArray.length()
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removes the page view when the pager drops it, which matches the view added in
                // instantiateItem.
                container.removeView(`object` as View)
            }
        }
    }

    /**
     * Opens ReportDetailActivity with request code 152 for an item that has a SEQ, so its result
     * reaches onActivityResult; an item without a SEQ is ignored. Row clicks, pager clicks and
     * image clicks all follow this same path.
     */
    fun moveDetail(itemJSONObject: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(itemJSONObject, "SEQ")) {
                val intent = Intent(this@ReportSearchResultListActivity, ReportDetailActivity::class.java)
                intent.putExtra("seq", itemJSONObject.getString("SEQ"))
                startActivityForResult(intent, 152)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
