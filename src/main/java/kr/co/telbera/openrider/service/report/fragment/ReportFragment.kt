/*
 * Shows a paged, sortable list of reports loaded from ReportService. It also wires a sort dialog,
 * a toggle to the user's own posts, a search box that opens a results screen, and a button that
 * opens the write screen. Every load goes through SelectReportListAsync, which sends the shared
 * nCurrentPage and strType with stored profile and last-location values, then hands the reply to
 * setReportData. Page 1 replaces resultReportJSONArray and installs a new adapter, while later
 * pages append to that same array and only notify the adapter. The like button in each row runs
 * LikeAsync, which edits the matching row of resultReportJSONArray in place and refreshes the
 * list.
 */
package kr.co.telbera.openrider.service.report.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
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
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.report.activity.ReportDetailActivity
import kr.co.telbera.openrider.service.report.activity.ReportSearchResultListActivity
import kr.co.telbera.openrider.service.report.activity.ReportWriteActivity
import kr.co.telbera.openrider.service.report.service.ReportService

import org.json.JSONArray
import org.json.JSONObject

class ReportFragment : BaseFragment() {
    companion object {
        /**
         * Takes no arguments, so every instance starts from the field defaults until
         * onActivityCreated resets the page and sort.
         */
        fun newInstance() : ReportFragment {
            return ReportFragment()
        }
    }

    /***********
     * member
     ***********/
    private var ivSearchCancel: ImageView? = null
    /**
     * The view fields are assigned in onCreateView and later read with !!, so using them before
     * the view exists throws.
     */
    private var etSearchKeyword: EditText? = null
    private var ivSearch: ImageView? = null
    private var tvReportFilter: TextView? = null
    private var tvReportMy: TextView? = null
    private var dlvReportList: DynamicListView? = null
    private var lLayoutNodata: LinearLayout? = null
    private var lLayoutWrite: LinearLayout? = null

    /**
     * Sort codes sent as the "type" value of the list request. TYPE_I, TYPE_D and TYPE_R come from
     * the filter dialog, and TYPE_M replaces them while the own-posts toggle is on.
     */
    val TYPE_I = "I" // 최신 등록순
    val TYPE_D = "D" // 거리순
    val TYPE_R = "R" // 공감순

    val TYPE_M = "M" // 내가 작성한 글 보기(My)

    /**
     * Page number sent as "currentPage". Each reset sets it to 1 and the scroll listener adds 1.
     * setReportData treats any value <= 1 as a first page, so the initial 0 also replaces the
     * list.
     */
    var nCurrentPage = 0
    /**
     * Matches the sort that onActivityCreated and every reset choose, so the first request is by
     * distance.
     */
    var strType = TYPE_D
    /**
     * Only "N" lets the scroll listener request another page. It is overwritten from each reply's
     * "lastPageYn", so a reply without that key keeps the previous value.
     */
    private var strLastPageYn = "Y"
    /**
     * Recomputed on every onScroll and cleared when a list reply arrives, so loading the next page
     * needs a fresh scroll after each load.
     */
    private var isLastitemVisible = false // for last item visible
    /**
     * Holds the last "seq" returned by the search or detail screen, which is then forwarded to a
     * new detail screen.
     */
    private var strSeq: String? = null
    /**
     * The one backing array behind the list adapter. Page 1 replaces it, later pages append to it,
     * and LikeAsync edits its rows by position. It stays null until a first-page reply carries a
     * "list".
     */
    private var resultReportJSONArray: JSONArray? = null

    /***********
     * common
     ***********/
    override fun title(): String { return "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(false)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_report, container, false)

        //*****************
        // 액션바 메뉴설정
        //*****************
        val includeActionbarMenu = v.findViewById<View>(R.id.actionbar_menu)
        // The menu button only works when the host is a MainActivity; with any other host the cast
        // throws, and the error is logged and ignored.
        val ibMenu = includeActionbarMenu.findViewById<ImageButton>(R.id.actionbar_fragment_ib_menu)
        ibMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    (activity as MainActivity<*>).openMenu()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        //****************
        // 통합검색 결과 View
        //****************
        etSearchKeyword = v.findViewById<EditText>(R.id.report_et_search_keyword)
        ivSearchCancel = v.findViewById<ImageView>(R.id.report_iv_search_cancel)
        // Clearing the keyword only empties the box; the list is not reloaded.
        ivSearchCancel!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                etSearchKeyword!!.setText("")
            }
        })

        ivSearch = v.findViewById<ImageView>(R.id.report_iv_search)
        ivSearch!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, ReportSearchResultListActivity::class.java)
                // trim with it <= ' ' strips spaces and control characters from both ends before
                // the keyword is handed to the search screen.
                intent.putExtra("searchKeyword", etSearchKeyword!!.text.toString().trim { it <= ' ' })
                // Request code 151 comes back through onActivityResult, which handles it the same
                // way as 152.
                activity!!.startActivityForResult(intent, 151)
            }
        })

        //****************
        // 필터링(Tab)
        //****************
        tvReportFilter = v.findViewById<TextView>(R.id.report_tv_report_filter)
        tvReportFilter!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The order of these labels fixes the mapping below: index 0 maps to TYPE_D, 1 to
                // TYPE_I and 2 to TYPE_R.
                val items = arrayOf<CharSequence>("가까 거리순", "최신 등록순", "공감순")
                try {
                    val alertDialog = AlertDialog.Builder(activity)
                        .setTitle("정렬 및 필터")
                        .setItems(items, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                // Choosing any sort while TYPE_M is active leaves own-posts mode,
                                // because strType is overwritten next, so the toggle label is
                                // restored first.
                                if(strType.equals(TYPE_M)) {
                                    tvReportMy!!.setText("내가 작성한 글")
                                }
                                if(which == 0) {
                                    strType = TYPE_D
                                    tvReportFilter!!.setText("가까운 거리순")
                                } else if(which == 1) {
                                    strType = TYPE_I
                                    tvReportFilter!!.setText("최신 등록순")
                                } else if(which == 2) {
                                    strType = TYPE_R
                                    tvReportFilter!!.setText("공감순")
                                } else {
                                    strType = TYPE_D
                                    tvReportFilter!!.setText("가까운 거리순")
                                }
                                // A new sort starts again at page 1, so setReportData replaces the
                                // list instead of appending to it.
                                nCurrentPage = 1

                                SelectReportListAsync().execute(strType)
                                return
                            }
                        })
                        .setOnKeyListener(object : DialogInterface.OnKeyListener {
                            // Returning false leaves every key, including back, to the dialog's
                            // default handling.
                            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                                return false
                            }
                        })
                        .create()

                    alertDialog.show()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        tvReportMy = v.findViewById<TextView>(R.id.report_tv_report_my)
        tvReportMy!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Flips between TYPE_M and TYPE_D and always restarts at page 1. The toggle label
                // shows the other mode, and the sort label is reset to distance in both
                // directions.
                nCurrentPage = 1
                tvReportFilter!!.setText("가까운 거리순")

                if(strType.equals(TYPE_M)) {
                    tvReportMy!!.setText("내가 작성한 글")
                    strType = TYPE_D
                    SelectReportListAsync().execute(strType)
                } else {
                    tvReportMy!!.setText("전체보기")
                    strType = TYPE_M
                    SelectReportListAsync().execute(strType)
                }
            }
        })

        //***************
        // 게시물 리스트
        //***************
        lLayoutNodata = v.findViewById<LinearLayout>(R.id.report_llayout_nodata)
        dlvReportList = v.findViewById<DynamicListView>(R.id.report_dlv_report)
        dlvReportList!!.overScrollMode = View.OVER_SCROLL_NEVER
        dlvReportList!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
                // The cast relies on the wrapped ReportListAdapter returning JSONObject rows;
                // moveDetail ignores rows without "SEQ".
                val jsonObj = parent.adapter.getItem(position) as JSONObject
                moveDetail(jsonObj)
            }
        })
        dlvReportList!!.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // 0 is SCROLL_STATE_IDLE. The next page is requested only once scrolling stops
                // with the last row visible and the last reply said more pages exist. For example,
                // a page-2 reply with lastPageYn "Y" stops any further loads.
                if(scrollState == 0) {
                    // for last item visible
                    if(isLastitemVisible) {
                        if(strLastPageYn.equals("N")) {
                            nCurrentPage += 1
                            SelectReportListAsync().execute(strType)
                        }
                    }
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // for last item visible
                isLastitemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount)
            }
        })

        lLayoutWrite = v.findViewById<LinearLayout>(R.id.report_llayout_bottom)
        lLayoutWrite!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val preferenceUtilProfile = PreferenceUtilProfile(requireContext())
                preferenceUtilProfile.mate

                // Request code 153 comes back to onActivityResult; an OK result reloads the first
                // page by distance.
                val intent: Intent = Intent(activity, ReportWriteActivity::class.java)
                activity!!.startActivityForResult(intent, 153)
            }
        })

        return v
    }

    /**
     * The first load runs here, after onCreateView has assigned the views that setReportData
     * touches, with page and sort reset explicitly.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        nCurrentPage = 1
        strType = TYPE_D

        SelectReportListAsync().execute(strType)
    }

    override fun loadDataFragment() { }

    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    /**
     * Code 151 comes back from the search screen and 152 from the detail screen. If the result
     * carries "seq", a detail screen is opened again under 152, so the chain can repeat. Whether
     * or not "seq" is present, an OK result resets page, sort and both labels and reloads. The
     * isAdded check keeps views and context from being used after the fragment has detached.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // 게시글 본문 이동
            152, 151 -> {
                if(resultCode == Activity.RESULT_OK) {
                    if(isAdded) {
                        if(data != null && data.hasExtra("seq")) {
                            strSeq = data.getStringExtra("seq")

                            val intent = Intent(activity, ReportDetailActivity::class.java)
                            intent.putExtra("seq", strSeq)
                            activity!!.startActivityForResult(intent, 152)
                        }

                        nCurrentPage = 1
                        strType = TYPE_D
                        tvReportMy!!.setText("내가 작성한 글")
                        tvReportFilter!!.setText("가까운 거리순")
                        SelectReportListAsync().execute(strType)
                    }
                }
            }

            // 게시글 작성 FINISH
            153 -> {
                if(resultCode == Activity.RESULT_OK) {
                    if(isAdded) {
                        nCurrentPage = 1
                        strType = TYPE_D
                        tvReportMy!!.setText("내가 작성한 글")
                        tvReportFilter!!.setText("가까운 거리순")

                        SelectReportListAsync().execute(strType)
                    }
                }
            }
        }

        // The base class sees every result after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Launches the named package when it is installed, or otherwise opens its listing through a
     * market: URI.
     */
    private fun doReportParking() {
        val check = DeviceUtil.chkPackageInstalled(requireContext(), "kr.go.seoul.seoulSmartReport")
        if(check) {
            val appName = "kr.go.seoul.seoulSmartReport" // 앱이름

            val appIntent = activity!!.packageManager.getLaunchIntentForPackage(appName)
            // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task instead of on top of
            // this one.
            appIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(appIntent)
        } else {
            val databaseUrl = "market://details?id=" + "kr.go.seoul.seoulSmartReport"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(databaseUrl))
            startActivity(intent)
        }
    }

    /**
     * Applies a list reply to the screen. With result true and a "list" present, a first page
     * replaces the data and a later page appends to it. With no "list", or with result false, the
     * no-data view appears only if nothing has been loaded yet, so rows already on screen stay.
     * Any parse error is logged and the screen is left as it was.
     */
    private fun setReportData(resultJSON: JSONObject) {
        try {
            // lastPageYn is read before "result" is checked, so even a failed reply can stop or
            // allow further paging.
            if(OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            // getBoolean throws if "result" is not a boolean; the catch below absorbs that.
            if(resultJSON.getBoolean("result")) {
                if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // Both the initial 0 and a reset to 1 take this branch. An empty first page
                    // shows the no-data view instead of the list.
                    if(nCurrentPage <= 1) {
                        resultReportJSONArray = JSONArray(resultJSON.getString("list"))
                        if(resultReportJSONArray!!.length() > 0) {
                            dlvReportList!!.visibility = View.VISIBLE
                            lLayoutNodata!!.visibility = View.GONE

                            // A new adapter is built around the new array; later pages reuse it by
                            // mutating the same array.
                            setListView(resultReportJSONArray!!, dlvReportList)
                        } else {
                            dlvReportList!!.visibility = View.GONE
                            lLayoutNodata!!.visibility = View.VISIBLE
                        }
                    } else {
                        var resultJSONArray: JSONArray? = null
                        if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                            resultJSONArray = JSONArray(resultJSON.getString("list"))
                        }

                        if(resultJSONArray != null && resultJSONArray.length() > 0) {
                            dlvReportList!!.visibility = View.VISIBLE
                            lLayoutNodata!!.visibility = View.GONE

                            // Appends in place, so the adapter's array grows; for example, 20
                            // loaded rows plus 10 new ones gives 30. A later page with an empty
                            // list changes nothing.
                            for(i in 0 until resultJSONArray.length()) {
                                resultReportJSONArray!!.put(resultJSONArray.getJSONObject(i))
                            }

                            (dlvReportList!!.adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }
                } else {
                    // A later reply without a list keeps the rows already shown. The no-data view
                    // appears only when nothing has been loaded.
                    if(resultReportJSONArray == null || resultReportJSONArray!!.length() < 1) {
                        dlvReportList!!.visibility = View.GONE
                        lLayoutNodata!!.visibility = View.VISIBLE
                    }
                }
            } else {
                if(resultReportJSONArray == null || resultReportJSONArray!!.length() < 1) {
                    dlvReportList!!.visibility = View.GONE
                    lLayoutNodata!!.visibility = View.VISIBLE
                }
            }

        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps ReportListAdapter in AlphaInAnimationAdapter so rows fade in, and binds it to the list
     * view. setReportData and LikeAsync cast the list adapter back to AnimationAdapter in order to
     * notify it.
     */
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView?) {
        try {
            // The ReportListAdapter constructor applies !! to the context and list, so a detached
            // fragment throws here, and the error is only logged.
            val reportListAdapter = ReportListAdapter(activity, resultJSONArray)
            val alphaInAnimationAdapter: AnimationAdapter = AlphaInAnimationAdapter(reportListAdapter)
            alphaInAnimationAdapter.setAbsListView(dlvListView!!)
            dlvListView.adapter = alphaInAnimationAdapter
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by row clicks and image taps in the pager. It ignores null rows and rows without
     * "SEQ" and opens the detail screen under request code 152.
     */
    fun moveDetail(jsonObj: JSONObject?) {
        try {
            if(jsonObj != null && OpenriderUtil.isHasJSONData(jsonObj, "SEQ")) {
                val intent = Intent(activity, ReportDetailActivity::class.java)
                intent.putExtra("seq", jsonObj.getString("SEQ"))
                activity!!.startActivityForResult(intent, 152)
            }
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /***********
     * inner class
     ***********/
//*********************************************************************************************************************************
// ListView(ReportListAdapter)
//*********************************************************************************************************************************
    inner class ReportListAdapter(context: Context?, list: JSONArray?) : BaseJsonAdapter(context!!, list!!) {
        /**
         * Caches the row's child views in row.tag so recycled rows skip findViewById.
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
         * Rows are recycled, so each field is set on every branch, including an explicit clear, or
         * a row would show the previous item's values.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val row: View
            val viewHolder: ViewHolder

            // A new row is inflated only when there is nothing to recycle; its holder goes into
            // the tag so the else branch can reuse it.
            if(convertView == null) {
                row = inflater.inflate(R.layout.list_item_report, parent, false)
                viewHolder = ViewHolder()
                viewHolder.vpReportImg = row.findViewById<ViewPager>(R.id.list_item_report_vp_image)
                viewHolder.lLayoutDot = row.findViewById<LinearLayout>(R.id.list_item_report_llayout_dot)

                viewHolder.tvAddress = row.findViewById<TextView>(R.id.list_item_report_tv_address)
                viewHolder.tvReportStatus = row.findViewById<TextView>(R.id.list_item_report_tv_report_status)
                viewHolder.tvDate = row.findViewById<TextView>(R.id.list_item_report_tv_date)

                viewHolder.ibLike = row.findViewById<ImageButton>(R.id.list_item_report_ib_like)
                viewHolder.tvCountLike = row.findViewById<TextView>(R.id.list_item_report_tv_like_count)

                row.tag = viewHolder
            } else {
                row = convertView
                viewHolder = row.tag as ViewHolder
            }

            try {
                val jsonObj = getItem(position)
                //////////////////////////////////
                // image
                //////////////////////////////////
                if(OpenriderUtil.isHasJSONData(jsonObj, "MEDIA_URI")) {
                    val mediaUriStr = jsonObj.getString("MEDIA_URI")
                    val mediaJSONArray = JSONArray(mediaUriStr)
                    if(mediaJSONArray.length() > 0) {
                        // Dots appear only for more than one image, and old dots are removed first
                        // because the row may be recycled. Example: 3 images give 3 dots with the
                        // first selected, while 1 image hides the dot bar.
                        if(mediaJSONArray.length() > 1) {
                            viewHolder.lLayoutDot!!.visibility = View.VISIBLE
                            viewHolder.lLayoutDot!!.removeAllViews() // 로컬 dot removeAll
                        } else {
                            viewHolder.lLayoutDot!!.visibility = View.GONE
                        }

                        // One slot per image. The slots are filled with dot views only when there
                        // is more than one image.
                        val ivTopDots = arrayOfNulls<ImageView>(mediaJSONArray.length())
                        for(i in 0 until mediaJSONArray.length()) {
                            if(mediaJSONArray.length() > 1) {
                                // 상세 dot
                                ivTopDots[i] = ImageView(activity)
                                ivTopDots[i]!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                val layoutParams = ViewGroup.MarginLayoutParams(ivTopDots[i]!!.layoutParams)
                                // Margins are raw pixels, 10 on the left and 10 on the right, with
                                // none on top or bottom.
                                layoutParams.setMargins(10, 0, 10, 0)
                                ivTopDots[i]!!.layoutParams = LinearLayout.LayoutParams(layoutParams)
                                ivTopDots[i]!!.setBackgroundResource(R.drawable.selector_course_img_dot)

                                // 로컬 dot set
                                viewHolder.lLayoutDot!!.addView(ivTopDots[i])
                            }
                        }

                        // Keeps the dots in step with the pager: selecting page 2 selects dot 2
                        // and clears the rest.
                        viewHolder.vpReportImg!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {
                            }

                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            }

                            override fun onPageSelected(position: Int) {
                                try {
                                    for(i in ivTopDots.indices) {
                                        if(i == position) {
                                            ivTopDots[i]!!.isSelected = true
                                        } else {
                                            ivTopDots[i]!!.isSelected = false
                                        }
                                    }
                                } catch(e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })

                        viewHolder.vpReportImg!!.overScrollMode = View.OVER_SCROLL_NEVER
                        // Keeps up to 3 pages on each side of the current one in memory.
                        viewHolder.vpReportImg!!.offscreenPageLimit = 3
                        // A new pager adapter is made on every bind. It holds this row's JSON so
                        // image taps open the right detail.
                        val viewPagerAdapter  = ViewPagerAdapter(requireContext(), jsonObj, mediaJSONArray)
                        viewHolder.vpReportImg!!.adapter = viewPagerAdapter

                        // The pager starts at page 0, so the first dot is selected to match.
                        if(mediaJSONArray.length() > 1) {
                            ivTopDots[0]!!.isSelected = true
                        }
                    } else {
                        // 예외 case
                        viewHolder.lLayoutDot!!.visibility = View.GONE
                        // Removing the adapter clears any images left over from the recycled row.
                        viewHolder.vpReportImg!!.adapter = null
                    }
                } else {
                    // 예외 case
                    viewHolder.lLayoutDot!!.visibility = View.GONE
                    viewHolder.vpReportImg!!.adapter = null
                }

                //////////////////////////////////
                // 장소(주소)
                //////////////////////////////////
                if(OpenriderUtil.isHasJSONData(jsonObj, "ADDRESS")) {
                    viewHolder.tvAddress!!.text = jsonObj.getString("ADDRESS") // 주소
                } else {
                    viewHolder.tvAddress!!.text = "" // 주소
                }

                //////////////////////////////////
                // 처리 상태
                //////////////////////////////////
                if(OpenriderUtil.isHasJSONData(jsonObj, "REPORT_STATUS")) {
                    // Maps the server's status codes to labels; an unknown code gives an empty
                    // label.
                    val REPORT_STATUS = jsonObj.getString("REPORT_STATUS")
                    var strViewText = ""
                    when(REPORT_STATUS) {
                        "RS01" -> {
                            strViewText = "제안" // 제안
                        }
                        "RS02" -> {
                            strViewText = "접수" // 접수
                        }
                        "RS03" -> {
                            strViewText = "처리중" // 처리중
                        }
                        "RS04" -> {
                            strViewText = "즉시처리" // 즉시처리
                        }
                        "RS05" -> {
                            strViewText = "대안처리" // 대안처리
                        }
                        "RS06" -> {
                            strViewText = "중장기 검토" // 중장기 검토
                        }
                        "RS00" -> {
                            strViewText = "삭제" // 삭제
                        }
                        else -> { strViewText = "" }
                    }
                    viewHolder.tvReportStatus!!.text = strViewText // 처리 상태
                } else {
                    viewHolder.tvReportStatus!!.text = "" // 처리 상태
                }

                //////////////////////////////////
                // 등록일시, 등록자 set
                //////////////////////////////////
                var buff = StringBuffer()
                if(OpenriderUtil.isHasJSONData(jsonObj, "INS_DT")) {
                    buff.append(jsonObj.getString("INS_DT"))
                }
                if(OpenriderUtil.isHasJSONData(jsonObj, "NAME")) {
                    buff.append("   l   ")
                    buff.append(jsonObj.getString("NAME"))
                }
                if(buff.toString().length > 0) {
                    viewHolder.tvDate!!.text = buff.toString()
                } else {
                    viewHolder.tvDate!!.text = ""
                }

                //////////////////////////////////
                // 좋아요 숫자, 좋아요 check
                //////////////////////////////////
                if(OpenriderUtil.isHasJSONData(jsonObj, "LIKED")) {
                    // Only the value 1 marks the row as liked; any other value, or a missing key,
                    // clears it.
                    if(jsonObj.getInt("LIKED") == 1) {
                        viewHolder.ibLike!!.isSelected = true
                    } else {
                        viewHolder.ibLike!!.isSelected = false
                    }
                } else {
                    viewHolder.ibLike!!.isSelected = false
                }

                if(OpenriderUtil.isHasJSONData(jsonObj, "LIKE_CNT")) {
                    viewHolder.tvCountLike!!.text = jsonObj.getString("LIKE_CNT")
                } else {
                    viewHolder.tvCountLike!!.text = ""
                }
                // The listener is replaced on each bind, so it uses the current position and row.
                // LikeAsync parses the position back and indexes resultReportJSONArray, the array
                // this adapter was built from.
                viewHolder.ibLike!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        try {
                            if(OpenriderUtil.isHasJSONData(jsonObj, "SEQ")) {
                                LikeAsync().execute(position.toString(), jsonObj.getString("SEQ"))
                            }
                        } catch(e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

            } catch(e: Exception) {
                e.printStackTrace()
            }

            return row
        }

        /**
         * One page per image path. instantiateItem returns the page view itself, so
         * isViewFromObject compares by identity and destroyItem removes that same view.
         */
        inner class ViewPagerAdapter(private val mContext: Context, val itemJSONObject: JSONObject, private val imageJSONArray: JSONArray) : PagerAdapter() {
            override fun getCount(): Int { return imageJSONArray.length() }
            override fun isViewFromObject(v: View, `object`: Any): Boolean { return v === `object` }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val localInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated without a parent and then added to the container by hand; the same view
                // is returned as the page key.
                val view = localInflater.inflate(R.layout.view_report_list_image, null)
                var ivPhoto = view.findViewById<ImageView>(R.id.report_list_image_iv_image)

                ivPhoto.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        moveDetail(itemJSONObject) // 상세보기 이동
                    }
                })

                try {
                    val imgUrl = imageJSONArray.get(position).toString()
                    // The URL is the app domain plus the relative path taken from the media array.
                    GlideUtil.displayImage(requireContext(), OpenriderConstants.AppUrl.domain() + imgUrl, ivPhoto, 11)
                } catch(e: Exception) {
                    e.printStackTrace()
                }

                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
    }

//*********************************************************************************************************************************
// SelectReportListAsync
//*********************************************************************************************************************************
    inner class SelectReportListAsync() : AsyncTask<String, Void, JSONObject>() {
        /**
         * Each task owns its progress dialog and closes it in onPostExecute.
         */
        private var dialogProgress: DialogProgress? = null

        override fun onPreExecute() {
            try {
                // A failure to create or show the dialog is logged and does not stop the request.
                dialogProgress = DialogProgress(activity)
                dialogProgress!!.show()
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * params[0] is the sort code, and it shadows the fragment's strType. nCurrentPage is read
         * when the task runs, not when it is created. On any exception, including a detached
         * fragment in requireContext, an empty JSONObject is returned; it has no "result", so
         * onPostExecute skips setReportData.
         */
        override fun doInBackground(vararg params: String): JSONObject {
            val strType = params[0]
            val mCallJSONObject = JSONObject()
            var resultJSONObject = JSONObject()
            try {
                val preferenceUtilProfile = PreferenceUtilProfile(requireContext())
                val preferenceUtilSpeedometer =  PreferenceUtilSpeedometer(requireContext())
                val service = ReportService(requireContext())

                mCallJSONObject.put("uuid", preferenceUtilProfile.uuid)
                mCallJSONObject.put("memberSeq", preferenceUtilProfile.seq)
                mCallJSONObject.put("currentPage", nCurrentPage)
                mCallJSONObject.put("type", strType)
                // The last stored location goes with every request, which the distance sort can
                // use.
                mCallJSONObject.put("lat", preferenceUtilSpeedometer.lastLocationLat)
                mCallJSONObject.put("lon", preferenceUtilSpeedometer.lastLocationLon)

                resultJSONObject = service.selectReportList(mCallJSONObject)
            } catch(e: Exception) {
                e.printStackTrace()
            }

            return resultJSONObject
        }

        override fun onPostExecute(resultJSON: JSONObject) {

            // 게시물 list set
            try {
                // Cleared so the stale flag from before the load cannot trigger another page until
                // the list is scrolled again.
                isLastitemVisible = false

                // Views are touched only while the fragment is attached and the reply has
                // "result". Dismissing the dialog sits in its own try, so it runs even if applying
                // the data fails.
                if(isAdded) {
                    if(OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                        setReportData(resultJSON)
                    }
                }
            } catch(e: Exception) {
                e.printStackTrace()
            }

            try {
                if(dialogProgress != null && dialogProgress!!.isShowing) {
                    dialogProgress!!.dismiss()
                }
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends a like toggle for one report. params[0] is the row position, kept in nPosition for
     * onPostExecute, and params[1] is the report's SEQ.
     */
    inner class LikeAsync() : AsyncTask<String, Void, JSONObject>() {
        private var dialogProgress: DialogProgress? = null

        private var nPosition = 0

        override fun onPreExecute() {
            try {
                dialogProgress = DialogProgress(activity)
                dialogProgress!!.show()
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }

        override fun doInBackground(vararg params: String): JSONObject {
            val mCallJSONObject = JSONObject()
            var resultJSONObject = JSONObject()

            try {
                // A non-numeric position throws here; the error is caught, no request is sent, and
                // an empty reply comes back.
                nPosition = params[0].toInt()
                val reportSeq = params[1]

                val service = ReportService(requireContext())
                val preferenceUtilProfile = PreferenceUtilProfile(requireContext())

                mCallJSONObject.put("uuid", preferenceUtilProfile.uuid)
                mCallJSONObject.put("memberSeq", preferenceUtilProfile.seq)
                mCallJSONObject.put("reportSeq", reportSeq)

                resultJSONObject = service.likeReport(mCallJSONObject)
            } catch(e: Exception) {
                e.printStackTrace()
            }

            return resultJSONObject
        }

        /**
         * The dialog is closed first so it goes away whether or not the reply can be applied.
         */
        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                if(dialogProgress != null && dialogProgress!!.isShowing) {
                    dialogProgress!!.dismiss()
                }
            } catch(e: Exception) {
                e.printStackTrace()
            }

            try {
                // "count" is a change added to LIKE_CNT. Example: LIKE_CNT 5 with count 1 gives 6
                // and LIKED 1; with count -1 it gives 4 and LIKED 0. The result is clamped at 0,
                // and a missing count adds 0 and sets LIKED to 0.
                if(OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    var count = 0
                    if(OpenriderUtil.isHasJSONData(resultJSON, "count")) {
                        count = resultJSON.getString("count").toInt()
                    }

                    var likeCount = resultReportJSONArray!!.getJSONObject(nPosition).getInt("LIKE_CNT") + count
                    if(likeCount < 0) { likeCount = 0 }

                    if(count > 0) {
                        resultReportJSONArray!!.getJSONObject(nPosition).put("LIKED", 1)
                    } else {
                        resultReportJSONArray!!.getJSONObject(nPosition).put("LIKED", 0)
                    }

                    resultReportJSONArray!!.getJSONObject(nPosition).put("LIKE_CNT", likeCount)

                    (dlvReportList!!.adapter as AnimationAdapter).notifyDataSetChanged()
                } else if(OpenriderUtil.isHasJSONData(resultJSON, "message")) {
                    // A failed reply that carries "message" shows that text in a long toast;
                    // otherwise nothing is shown.
                    CustomToast(requireContext(), Toast.LENGTH_LONG).showToast(resultJSON.getString("message"), 0)
                }
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
