/*
 * Screen that picks a place, either from a list of saved keywords, from a keyword search, or from
 * a map screen, and then finishes with RESULT_OK. It runs in this order: intent extras set the
 * home/company mode and the route slot, the action bar and views are wired, and the keyword list
 * is requested. The Job* wrappers launch coroutines on the main dispatcher. The
 * setSearchKeywordData and setSearchResultData methods take the JSON results and swap list and
 * no-data panes. A map pick comes back through onActivityResult and inserts a bookmark from
 * profile preferences. A list pick goes through setPoiData, which stores the item's JSON in the
 * speedometer preference slot chosen by nEditTextIndex.
 */
package kr.co.telbera.openrider.service.route.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.adapter.SearchResultListAdapter

import org.json.JSONArray
import org.json.JSONObject

/**
 * ReadMe
 * 설 명 : 검색을 통해 집, 회사 장소 저장 기능 화면 activity
 *
 */
class RouteAddBookmarkActivity : BaseAppCompatActivity() {

    private lateinit var etKeyword: EditText
    private lateinit var ibKeywordDelete: ImageButton

    private lateinit var rLayoutSearchKeyword: RelativeLayout
    private lateinit var rLayoutMap: RelativeLayout

    private lateinit var lLayoutSearchContent: LinearLayout
    private lateinit var lLayoutResultContent: LinearLayout

    private lateinit var lLayoutNodataKeyword: LinearLayout
    private lateinit var tvNodataKeyword: TextView
    private lateinit var lLayoutNodataResult: LinearLayout

    private lateinit var dlvKeywordList: DynamicListView
    /**
     * Assigned only when a successful response carries a "list" entry, so it must not be read
     * before setSearchKeywordData has parsed one.
     */
    private lateinit var resultKeywordJSONArray: JSONArray

    /**
     * Defaults to 3 when the extra is absent. It is forwarded unchanged to the map screen, and
     * setPoiData uses it to choose which course slot to write.
     */
    private var nEditTextIndex = 0

    private lateinit var dlvResultList: DynamicListView
    private lateinit var resultResultJSONArray: JSONArray

    internal var resultJSONArray = JSONArray()

    /**
     * Read from the "bookMarkHomeCompany" extra. Only 1 and 2 have meaning here; any other value
     * leaves strMessageBookmark and strBookmarkType empty and skips the insert in
     * onActivityResult.
     */
    var bookMarkIndex = 0
    var strMessageBookmark = ""
    var strBookmarkType = ""


    /**
     * 화면 생성 설정
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_add_bookmark)

        // setLayoutActionbar must run before setLayoutActivity, because it creates etKeyword and
        // ibKeywordDelete; setLayoutActivity would throw UninitializedPropertyAccessException on
        // those lateinit fields otherwise.
        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()
        // launch already starts the coroutine with the default start mode, so start() on the
        // returned Job has no further effect.
        JobSelectSearchKeywordList().start()
    }

    private fun getIntentData(intent: Intent) {
        try {
            // The try block catches any failure while reading the extras, prints it and keeps
            // whatever values were set before the failure.
            nEditTextIndex = intent.getIntExtra("etIndex", 3)
            // 0 from, 1 via1, 2 via2, 3 to

            // 1 집, 2 회사
            bookMarkIndex = intent.getIntExtra("bookMarkHomeCompany", 0)
            // For example, bookMarkHomeCompany=2 gives the company label and type "C", while 0 or
            // 5 leaves both strings empty.
            if (bookMarkIndex == 1) {
                strMessageBookmark = getString(R.string.route_popup_home)
                strBookmarkType = "H"
            } else if (bookMarkIndex == 2) {
                strMessageBookmark = getString(R.string.route_popup_company)
                strBookmarkType = "C"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 액션바 설정
     */
    fun setLayoutActionbar() {
        // 타이틀바를 설정합니다.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The custom view is inflated with a null parent, so it takes its layout params from
        // setCustomView below.
        val mInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val vwActionBar = mInflater.inflate(R.layout.actionbar_route_search_result_list, null)

        etKeyword = vwActionBar.findViewById(R.id.route_search_result_list_et_search)
        ibKeywordDelete = vwActionBar.findViewById(R.id.route_search_result_list_ib_keyword_delete)

        etKeyword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard search action triggers a search, and only when the language
                // preference equals "ko"; for other languages the key does nothing here. The
                // search passes no latitude or longitude.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 키보드의 "돋보기"를 클릭한 경우
                    val currentLanguage = PreferenceUtilSetting(this@RouteAddBookmarkActivity).language
                    if ("ko" == currentLanguage) {
                        // 한국어의 경우 검색 API 호출
                        JobSelectSearchResultList(etKeyword.text.toString(), null, null)
                    }
                }
                // Returning false lets the default editor handling also run after this listener.
                return false
            }
        })

        supportActionBar?.setCustomView(vwActionBar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar Up arrow, enabled in setLayoutActionbar, simply closes the screen
            // without setting a result.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * 화면 설정
     */
    fun setLayoutActivity() {
        ibKeywordDelete.setOnClickListener {
            etKeyword.setText("")
        }

        rLayoutSearchKeyword = this.findViewById(R.id.route_search_result_list_rlayout_tab_search_keyword)
        // Tapping the keyword tab re-requests the saved keyword list.
        rLayoutSearchKeyword.setOnClickListener(View.OnClickListener { JobSelectSearchKeywordList().start() })
        rLayoutMap = this.findViewById(R.id.route_search_result_list_rlayout_map)
        rLayoutMap.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, RouteSearchCurrentPositionActivity::class.java)
            intent.putExtra("etIndex", nEditTextIndex)
            intent.putExtra("bookMarkHomeCompany", bookMarkIndex)
            // Request code 39 is the value onActivityResult checks to recognise the map screen's
            // reply.
            startActivityForResult(intent, 39)
        })

        lLayoutSearchContent = this.findViewById(R.id.route_search_result_list_llayout_keyword_content)
        lLayoutResultContent = this.findViewById(R.id.route_search_result_list_llayout_result_content)

        lLayoutNodataKeyword = this.findViewById(R.id.route_search_result_list_llayout_nodata_search_keyword)
        tvNodataKeyword = this.findViewById(R.id.route_search_result_list_tv_nodata_search_keyword)
        lLayoutNodataResult = this.findViewById(R.id.route_search_result_list_llayout_nodata_search_result)

        dlvKeywordList = this.findViewById(R.id.route_search_result_list_dlv_search_keyword)
        // Both lists disable the overscroll glow and route item taps to their own click listeners:
        // the keyword list to the POI listener, the result list to the JSON listener.
        dlvKeywordList.overScrollMode = View.OVER_SCROLL_NEVER
        dlvKeywordList.onItemClickListener = BookmarkPoiClickListener(this)
        dlvResultList = this.findViewById(R.id.route_search_result_list_dlv_search_result)
        dlvResultList.overScrollMode = View.OVER_SCROLL_NEVER
        dlvResultList.onItemClickListener = BookmarkJsonClickListener(this)

        etKeyword.requestFocus()
        JobSelectSearchKeywordList().start()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or a non-OK result leaves this screen open and unchanged.
        if (requestCode == 39) {
            if (resultCode == Activity.RESULT_OK) {

                // The name and coordinates come from the home or company entries of
                // PreferenceUtilProfile, not from the returned Intent. The place id is null and
                // the type is fixed to "H" or "C".
                if (bookMarkIndex == 1) {
                    JobInsertBookmark(PreferenceUtilProfile(this).homeName, PreferenceUtilProfile(this).homeLat, PreferenceUtilProfile(this).homeLon, null, "H")
                } else if (bookMarkIndex == 2) {
                    JobInsertBookmark(PreferenceUtilProfile(this).companyName, PreferenceUtilProfile(this).companyLat, PreferenceUtilProfile(this).companyLon, null, "C")
                }

                // The insert coroutine is launched and not awaited, so the result is set and the
                // activity finishes right after the launch.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Every failed case shows the same recent-nodata message: result false, no "list" entry, or an
     * empty array. A missing "result" key or unparsable list throws, is printed, and leaves the
     * views as they were.
     */
    fun setSearchKeywordData(resultJSON: JSONObject) {
        try {
            val strMessage: String

            strMessage = getString(R.string.route_recent_nodata)
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // The list is read as a string and parsed again into a JSONArray, so "list"
                    // must hold JSON array text or an array value.
                    resultKeywordJSONArray = JSONArray(resultJSON.getString("list"))
                    if (resultKeywordJSONArray.length() > 0) {
                        // 키워드 저장 데이터가 있는 경우
                        lLayoutNodataKeyword.visibility = View.INVISIBLE;
                        dlvKeywordList.visibility = View.VISIBLE;

                        setKeywordListView(resultKeywordJSONArray, dlvKeywordList);
                    } else {
                        // 키워드 저장 데이터가 없는 경우
                        tvNodataKeyword.text = strMessage;
                        lLayoutNodataKeyword.visibility = View.VISIBLE;
                        dlvKeywordList.visibility = View.INVISIBLE;
                    }
                } else {
                    // 키워드 저장 데이터가 없는 경우
                    tvNodataKeyword.text = strMessage;
                    lLayoutNodataKeyword.visibility = View.VISIBLE;
                    dlvKeywordList.visibility = View.INVISIBLE;
                }
            } else {
                // 키워드 저장 데이터가 없는 경우
                tvNodataKeyword.text = strMessage;
                lLayoutNodataKeyword.visibility = View.VISIBLE;
                dlvKeywordList.visibility = View.INVISIBLE;
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The animation adapter is given the target list view before it becomes that view's adapter.
     * Each call builds a new adapter over the given array.
     */
    private fun setKeywordListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        val adapter = SearchKeywordListAdapter(this@RouteAddBookmarkActivity, resultJSONArray)
        val animAdapter = AlphaInAnimationAdapter(adapter)
        animAdapter.setAbsListView(dlvListView)

        dlvListView.adapter = animAdapter
    }

    fun setPoiData(itemJSON: JSONObject) {
        // Index 0 to 3 maps to from, via1, via2 and to. Any other value stores nothing, but the
        // screen still finishes with RESULT_OK.
        when (nEditTextIndex) {
            0 -> PreferenceUtilSpeedometer(this).courseInfoTempFrom = itemJSON.toString()
            1 -> PreferenceUtilSpeedometer(this).courseInfoTempVia1 = itemJSON.toString()
            2 -> PreferenceUtilSpeedometer(this).courseInfoTempVia2 = itemJSON.toString()
            3 -> PreferenceUtilSpeedometer(this).courseInfoTempTo = itemJSON.toString()
        }
        try {
            setResult(Activity.RESULT_OK)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The keyword pane is hidden and the result pane shown before the response is checked, so even
     * a failed search switches panes. Unlike the keyword case, no message text is set for empty
     * results.
     */
    fun setSearchResultData(resultJSON: JSONObject) {
        try {
            lLayoutSearchContent.visibility = View.GONE
            lLayoutResultContent.visibility = View.VISIBLE

            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "poiList")) {
                    // Same parse pattern as the keyword list, using the "poiList" key.
                    resultResultJSONArray = JSONArray(resultJSON.getString("poiList"))
                    if (resultResultJSONArray.length() > 0) {
                        // 검색 결과 데이터가 있는 경우
                        lLayoutNodataResult.visibility = View.INVISIBLE
                        dlvResultList.visibility = View.VISIBLE

                        setResultListView(resultResultJSONArray, dlvResultList)
                    } else {
                        // 검색 결과가 없는 경우
                        lLayoutNodataResult.visibility = View.VISIBLE
                        dlvResultList.visibility = View.INVISIBLE
                    }
                } else {
                    // 검색 결과가 없는 경우
                    lLayoutNodataResult.visibility = View.VISIBLE
                    dlvResultList.visibility = View.INVISIBLE
                }
            } else {
                // 검색 결과가 없는 경우
                lLayoutNodataResult.visibility = View.VISIBLE
                dlvResultList.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Uses SearchResultListAdapter instead of the inner keyword adapter, wrapped in the same
     * fade-in animation.
     */
    private fun setResultListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        val adapter = SearchResultListAdapter(this@RouteAddBookmarkActivity, resultJSONArray)
        val animAdapter = AlphaInAnimationAdapter(adapter)
        animAdapter.setAbsListView(dlvListView)

        dlvListView.adapter = animAdapter
    }

    fun JobSelectSearchKeywordList(): Job {
        // The scope is created per call and dispatches on the main thread, so
        // jobSelectSearchKeywordList can touch views directly.
        return CoroutineScope(Dispatchers.Main).launch { jobSelectSearchKeywordList() }
    }

    fun JobInsertBookmark(strBookmark: String, strLat: String, strLon: String, strPlaceId: String?, strBookmarkType: String): Job {
        return CoroutineScope(Dispatchers.Main).launch { jobInsertBookmark(strBookmark, strLat, strLon, strPlaceId, strBookmarkType) }
    }

    fun JobDeleteBookmark(strBookmark: String, strBookmarkType: String): Job {
        return CoroutineScope(Dispatchers.Main).launch { jobDeleteBookmark(strBookmark, strBookmarkType) }
    }

    fun JobDeleteKeyword(strKeyword: String): Job {
        return CoroutineScope(Dispatchers.Main).launch { jobDeleteKeyword(strKeyword) }
    }

    fun JobSelectSearchResultList(strKeyword: String, strPlaceLat: String?, strPlaceLon: String?): Job {
        return CoroutineScope(Dispatchers.Main).launch { jobSelectSearchResultList(strKeyword, strPlaceLat, strPlaceLon) }
    }

    /**
     * Adapter over the saved keyword JSON array, built through BaseJsonAdapter, which supplies
     * inflater and getItem.
     */
    inner class SearchKeywordListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {
        val activity get() = this@RouteAddBookmarkActivity

        private inner class ViewHolder {
            var tvKeywordName: TextView? = null
            var ibBookmark: ImageButton? = null
            var ibDelete: ImageButton? = null
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ViewHolder?

            if (convertView == null) {
                // A fresh row is inflated and its child views are cached in a ViewHolder stored as
                // the tag. Recycled rows reuse that holder, which saves repeated findViewById
                // calls.
                convertView = inflater.inflate(R.layout.list_item_route_keyword, parent, false)

                holder = ViewHolder()
                holder.tvKeywordName = convertView.findViewById(R.id.list_item_route_keyword_tv_keyword)
                holder.ibBookmark = convertView.findViewById(R.id.list_item_route_keyword_ib_bookmark)
                holder.ibDelete = convertView.findViewById(R.id.list_item_route_keyword_ib_delete)

                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            try {
                // Everything below runs for both new and recycled rows, so text, selection and
                // listeners are always rebound to the item at this position.
                val item = getItem(position)
                if (OpenriderUtil.isHasJSONData(item, "POI_POINT_NAME")) {
                    holder.tvKeywordName?.text = item.getString("POI_POINT_NAME")
                } else {
                    // The text is cleared explicitly so that a recycled row does not keep the
                    // previous item's name.
                    holder.tvKeywordName?.text = ""
                }

                // The bookmark button shows as selected only when the item has POI_BOOKMARK_NAME
                // data.
                holder.ibBookmark?.isSelected = OpenriderUtil.isHasJSONData(item, "POI_BOOKMARK_NAME")
                holder.ibBookmark?.setOnClickListener(SearchKeywordItemClickListener(this@SearchKeywordListAdapter, item))

                // 삭제 버튼을 노출
                holder.ibDelete?.visibility = View.VISIBLE
                holder.ibDelete?.setOnClickListener(SearchKeywordDeleteClickListener(this@SearchKeywordListAdapter, item))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // convertView is non-null here because it was either passed in or inflated above.
            return convertView!!
        }
    }


}
