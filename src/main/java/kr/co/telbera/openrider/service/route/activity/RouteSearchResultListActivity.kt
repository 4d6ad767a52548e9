/*
 * Lets the user pick a place for one route slot (start, first via, second via or destination) or
 * for the saved home or company entry. The place can come from a keyword search, the
 * recent-keyword list, the bookmark list, the current location, or the centre of a map. onCreate
 * reads the intent flags first, because the labels, the visible rows and the save target all
 * depend on them. The toolbar is built before the activity layout, because the activity layout
 * focuses the search field. Each coroutine job starts on the main thread, does its database or
 * service call on Dispatchers.Default, and then updates the views. Every chosen place is written
 * as JSON into PreferenceUtilSpeedometer temp course fields or PreferenceUtilProfile home/company
 * fields, and the screen then finishes with RESULT_OK and no data Intent.
 */
package kr.co.telbera.openrider.service.route.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.ssomai.android.scalablelayout.ScalableLayout

import java.util.Objects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import kr.co.telbera.openrider.service.route.adapter.SearchResultListAdapter
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import kr.co.telbera.openrider.service.route.service.RouteService

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

/**
 * The screen returns no data Intent on success; the chosen place reaches the caller only through
 * the preference fields written before setResult(Activity.RESULT_OK).
 */
class RouteSearchResultListActivity : BaseAppCompatActivity() {

    private lateinit var rLayoutMap                       : RelativeLayout
    private lateinit var rLayoutLocation                  : RelativeLayout
    private lateinit var rLayoutMapContent                : RelativeLayout

    private lateinit var lLayoutEditKeyword               : LinearLayout
    private lateinit var lLayoutKeywordContent            : LinearLayout
    private lateinit var lLayoutNodataKeyword             : LinearLayout
    private lateinit var lLayoutResultContent             : LinearLayout
    private lateinit var lLayoutNodataResult              : LinearLayout
    private lateinit var lLayoutsKeywordTitle               : LinearLayout

    private lateinit var rLayoutSearchKeyword                   : RelativeLayout
    private lateinit var rLayoutBookmark                        : RelativeLayout

    private lateinit var lLayoutBookmark                        : LinearLayout
    private lateinit var sLayoutHome                            : ScalableLayout
    private lateinit var sLayoutCompany                         : ScalableLayout

    private lateinit var lvKeywordList                          : ListView
    private lateinit var lvResultList                           : ListView


    private lateinit var etKeyword                              : EditText
    private lateinit var ibKeywordDelete                        : ImageButton

    private lateinit var btEditKeyword                          : Button
    private var btPoi                               : Button? = null

    private var ivPosition                          : ImageView? = null

    private var ibMyLocation                        : ImageButton? = null // 현위치로

    /**
     * Current tab: 0 is recent keywords, 1 is bookmarks, 2 is the map. It drives setLayoutTab,
     * chooses the data source in JobSelectSearchKeywordList, and is read again by the row adapter
     * each time a row is bound.
     */
    var nIndexTab = 0

    /**
     * Holds the most recent keyword or bookmark list parsed by setSearchKeywordData; the next
     * field holds the most recent POI search list parsed by setSearchResultData.
     */
    private var resultKeywordJSONArray     : JSONArray? = null
    private var resultResultJSONArray      : JSONArray? = null

    /**
     * Set only by setMyCurrentLocation, from the saved last location.
     */
    private var dLat = 0.toDouble()
    private var dLon = 0.toDouble()

    /**
     * Map camera centre. The idle listener installed in setLayoutTab(2) updates it, and
     * getGeocoding saves it. It stays 0.0 until that listener has fired at least once.
     */
    private var dLatMove = 0.0
    private var dLonMove = 0.0


    private var mapGoogle: GoogleMap? = null
    private var supportMapFragment: SupportMapFragment? = null
    /**
     * Stays -1 until setMyCurrentLocation replaces it with the saved bearing.
     */
    private var fCBearing = -1.0f
    /**
     * Fixed zoom shared by the map-tab camera move and the current-location animation.
     */
    private val nZoom = 17.0f


    private lateinit var  tvBookmarkHome                            : TextView
    private lateinit var tvBookmarkCompany                         : TextView

    /**
     * Dialog message for the home/company confirmation. getIntentData sets it only when
     * bookMarkIndex is 1 or 2; otherwise it stays empty.
     */
    private var strMessageBookmark = ""

    /**
     * When true, a tapped place is confirmed and saved as home or company instead of filling a
     * route slot. It also hides the current-location row and the home/company shortcuts.
     */
    var isAddHomeCompany = false

    /**
     * Read only to decide whether the current-location row is shown.
     */
    var isRouteActivity = false
    /**
     * Target route slot: 0 start, 1 first via, 2 second via, 3 destination. The location row and
     * getGeocoding treat any other value as the destination, but setPoiData writes no slot for it.
     */
    var nEditTextIndex = 0
    /**
     * "H" or "C" from getIntentData in add mode. Rows bookmarked with the list star use "N"
     * instead.
     */
    var strBookmarkType = ""

    var resultJSONArray: JSONArray = JSONArray()

    /**
     * Filled by setPoi from the saved temp course fields.
     */
    private var poiFromJSON                         : JSONObject? = null
    private var poiToJSON                           : JSONObject? = null
    private var poiViaJSON1                         : JSONObject? = null
    private var poiViaJSON2                         : JSONObject? = null


    /**
     * 0 by default, 1 for home, 2 for company. It is read from the intent only when
     * isAddHomeCompany is true.
     */
    private var bookMarkIndex = 0

    private lateinit var tvNodataKeyword                        : TextView


    /**
     * Order matters. getIntentData sets the flags that setLayoutActivity and setPoi read,
     * setLayoutActionbar assigns etKeyword before setLayoutActivity focuses it, and setMap runs
     * last, so mapGoogle is still null during the first list load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_search_result_list)

        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()
        setPoi()
        setMap()
    }

    /**
     * After the keyword editor returns OK, the screen switches back to the recent tab and reloads
     * it, so edits show up. Any other result leaves the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OpenriderConstants.ActivityRequestCode.ROUTE_EDIT_KEYWORD_ACTIVITY && resultCode == Activity.RESULT_OK) {
            nIndexTab = 0
            JobSelectSearchKeywordList().start()
        }
    }



    /**
     * Wires the toolbar: a back button, a clear button and the search field. Its text listener
     * switches between the tab panels and the search-result panel.
     */
    fun setLayoutActionbar() {
        // Actionbar
        val actionbarToolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        // Back button
        val toolbarBack = actionbarToolbar.findViewById<ImageButton>(R.id.toolbar_back)
        // Finishes without setResult, so the caller receives the default RESULT_CANCELED and no
        // preference field is changed.
        toolbarBack.setOnClickListener { view -> finish() }


        ibKeywordDelete = actionbarToolbar.findViewById(R.id.toolbar_ib_keyword_delete)
        // Clearing the text fires onTextChanged with an empty string, which hides this button and
        // restores the panels of the current tab.
        ibKeywordDelete.setOnClickListener { view -> etKeyword.text.clear() }


        // Keyword search
        etKeyword = actionbarToolbar.findViewById<EditText>(R.id.toolbar_et_keyword)
        // Reacts only to the keyboard search action. Other actions fall through unhandled.
        etKeyword.setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // launch starts the job at once, so no start() call is needed. The search
                    // passes only the keyword, with null place coordinates.
                    JobSelectSearchResultList(etKeyword.text.toString(), null, null)
                }
                // Returns false, so the action is reported as not consumed.
                return false
            }
        })
        etKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Any non-empty text shows the search-result panel; empty text goes back to the panels
            // of the current tab.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    ibKeywordDelete.visibility = View.VISIBLE

                    // Hides an earlier "no result" notice while the user types; the next search
                    // decides whether it shows again.
                    lLayoutNodataResult.visibility = View.INVISIBLE


                    // Panels switch only when the result panel is hidden, so later keystrokes do
                    // not repeat the switch.
                    if (lLayoutResultContent.visibility == View.GONE) {
                        lLayoutKeywordContent.visibility = View.GONE
                        lLayoutResultContent.visibility = View.VISIBLE
                        rLayoutMapContent.visibility = View.GONE
                    }
                } else {
                    ibKeywordDelete.visibility = View.INVISIBLE

                    // For tab 2 this also moves the map back to the last location and resets the
                    // idle listener.
                    setLayoutTab(nIndexTab)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Activity actionbar
        setSupportActionBar(actionbarToolbar)
        // The toolbar supplies its own back button and search field, so the default up arrow and
        // title are turned off.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowTitleEnabled(false)
        }

    }

    /**
     * Finds and wires the tabs, home/company shortcuts, lists, map controls and current-location
     * row. It then focuses the search field and starts the first list load for tab 0.
     */
    fun setLayoutActivity() {
        // Tab

        rLayoutSearchKeyword = findViewById(R.id.route_search_result_list_rlayout_tab_search_keyword)
        // A tab reloads only when it changes. Tabs 0 and 1 both go through
        // JobSelectSearchKeywordList, which calls setLayoutTab itself.
        rLayoutSearchKeyword.setOnClickListener {
            if (nIndexTab != 0) {
                nIndexTab = 0
                JobSelectSearchKeywordList().start()
            }
        }
        rLayoutBookmark = findViewById(R.id.route_search_result_list_rlayout_tab_bookmark)
        rLayoutBookmark.setOnClickListener {
            if (nIndexTab != 1) {
                nIndexTab = 1
                JobSelectSearchKeywordList().start()
            }
        }

        // Bookmark Home, Company
        lLayoutBookmark = findViewById(R.id.route_llayout_bookmark)



        sLayoutHome = findViewById(R.id.route_llayout_bookmark_home)
        sLayoutCompany = findViewById(R.id.route_llayout_bookmark_company)


        tvBookmarkHome = findViewById(R.id.route_tv_bookmark_home)
        tvBookmarkCompany = findViewById(R.id.route_tv_bookmark_company)


        // The built JSON has name, lat and lon but no "id". setPoiData's getString("id") therefore
        // throws, and its catch saves the slot and finishes without inserting a recent keyword.
        // Nothing happens when the home name is empty.
        sLayoutHome.setOnClickListener{
            val itemJSON = JSONObject()
            if (PreferenceUtilProfile(this).homeName.isNotEmpty()) {
                itemJSON.put("name", PreferenceUtilProfile(this).homeName)
                itemJSON.put("lat", PreferenceUtilProfile(this).homeLat)
                itemJSON.put("lon", PreferenceUtilProfile(this).homeLon)

                setPoiData(itemJSON)
            }


        }
        // Same as the home shortcut, using the company fields from the profile.
        sLayoutCompany.setOnClickListener{
            val itemJSON = JSONObject()
            if (PreferenceUtilProfile(this).companyName.isNotEmpty()) {
                itemJSON.put("name", PreferenceUtilProfile(this).companyName)
                itemJSON.put("lat", PreferenceUtilProfile(this).companyLat)
                itemJSON.put("lon", PreferenceUtilProfile(this).companyLon)

                setPoiData(itemJSON)
            }


        }
        // nIndexTab is still 0 here, so this only hides the bookmark header.
        setLayoutHomeCompany()

        // Map

        rLayoutMap = findViewById(R.id.route_search_result_list_rlayout_map)
        // Changes only the layout; the map tab reloads no list.
        rLayoutMap.setOnClickListener {
            if (nIndexTab != 2) {
                nIndexTab = 2
                setLayoutTab(nIndexTab)
            }
        }



        // Location
        rLayoutLocation = findViewById<RelativeLayout>(R.id.route_search_result_list_rlayout_location)
        // Saves the last known location under the current-location label. Slots 0 to 2 go to their
        // own fields and every other index goes to the destination. setPoiData is skipped, so no
        // recent keyword is added.
        rLayoutLocation.setOnClickListener {
            try {
                val item = JSONObject()
                item.put("name", getString(R.string.route_here_content))
                item.put("lat", PreferenceUtilSpeedometer(this).lastLocationLat)
                item.put("lon", PreferenceUtilSpeedometer(this).lastLocationLon)

                if (nEditTextIndex == 0) {
                    PreferenceUtilSpeedometer(this).courseInfoTempFrom = item.toString()
                } else if (nEditTextIndex == 1) {
                    PreferenceUtilSpeedometer(this).courseInfoTempVia1 = item.toString()
                } else if (nEditTextIndex == 2) {
                    PreferenceUtilSpeedometer(this).courseInfoTempVia2 = item.toString()
                } else if (nEditTextIndex == 3) {
                    PreferenceUtilSpeedometer(this).courseInfoTempTo = item.toString()
                } else
                    PreferenceUtilSpeedometer(this).courseInfoTempTo = item.toString()


                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Hidden when the screen was opened by the route screen or to set home/company.
        if (isRouteActivity || isAddHomeCompany)
            rLayoutLocation.visibility = View.INVISIBLE
        else
            rLayoutLocation.visibility = View.VISIBLE


        // Keyword Layout
        lLayoutKeywordContent = findViewById(R.id.route_search_result_list_llayout_keyword_content)
        lLayoutNodataKeyword = findViewById(R.id.route_search_result_list_llayout_nodata_search_keyword)
        tvNodataKeyword = findViewById(R.id.route_search_result_list_tv_nodata_search_keyword)

        // Result Layout
        lLayoutResultContent = findViewById(R.id.route_search_result_list_llayout_result_content)
        lLayoutNodataResult = findViewById(R.id.route_search_result_list_llayout_nodata_search_result)

        // Keyword list
        lvKeywordList = findViewById(R.id.route_search_result_list_lv_search_keyword)
        lvKeywordList.overScrollMode = View.OVER_SCROLL_NEVER
        // A row needs a point name or a bookmark name. Tab 0 takes POI_POINT_NAME, tab 1 takes
        // POI_BOOKMARK_NAME. LATITUDE, LONGITUDE and POI_PLACE_ID are copied to the lat, lon and
        // id keys that setPoiData reads. For example, a tab-0 row with only POI_BOOKMARK_NAME
        // throws on getString and is ignored through the catch.
        lvKeywordList.setOnItemClickListener { parent, view, position, id ->
            try {


                val itemJSON = parent.adapter.getItem(position) as JSONObject
                if (OpenriderUtil.isHasJSONData(itemJSON, "POI_POINT_NAME") ||
                        OpenriderUtil.isHasJSONData(itemJSON, "POI_BOOKMARK_NAME")) {
                    val item = JSONObject()
                    if (!isAddHomeCompany) {
                        if (nIndexTab == 0) {
                            item.put("name", itemJSON.getString("POI_POINT_NAME"))
                        }
                        else if (nIndexTab == 1) {
                            item.put("name", itemJSON.getString("POI_BOOKMARK_NAME"))
                        }
                        else {
                            item.put("name", itemJSON.getString("POI_POINT_NAME"))
                        }
                        item.put("lat", itemJSON.getString("LATITUDE"))
                        item.put("lon", itemJSON.getString("LONGITUDE"))
                        item.put("id", itemJSON.getString("POI_PLACE_ID"))
                        setPoiData(item)
                    } else {
                        // In add mode the row is not used for a route. The second button confirms,
                        // and the place is stored as a bookmark of type strBookmarkType.
                        DialogUtil.showDialogAnswerTwo(this,
                                "",
                                strMessageBookmark,
                                getString(R.string.common_btn_cancle),
                                getString(R.string.common_btn_ok),
                                object : InterfaceDialogAnswerTwo {
                                    override fun onClickOne() {
                                    }

                                    override fun onClickTwo() {
                                        try {
                                            // Prefers the point name and falls back to the
                                            // bookmark name. At least one of them exists because
                                            // of the check above.
                                            val strName = if (OpenriderUtil.isHasJSONData(itemJSON, "POI_POINT_NAME"))
                                                itemJSON.getString("POI_POINT_NAME")
                                            else
                                                itemJSON.getString("POI_BOOKMARK_NAME")
                                            JobInsertBookmark(strName,
                                                    itemJSON.getString("LATITUDE"),
                                                    itemJSON.getString("LONGITUDE"),
                                                    itemJSON.getString("POI_PLACE_ID"),
                                                    strBookmarkType)
                                                    .start()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                })
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Result List
        lvResultList = findViewById(R.id.route_search_result_list_lv_search_result)
        lvResultList.overScrollMode = View.OVER_SCROLL_NEVER
        // Search results already use the name, lat and lon keys. A row missing lat or lon is
        // ignored. A row without "id" is still saved to the slot, but the screen finishes without
        // a recent keyword because of setPoiData's catch.
        lvResultList.setOnItemClickListener{parent, view, position, id ->
            try {
                val itemJSON = parent.adapter.getItem(position) as JSONObject
                if (!isAddHomeCompany) {
                    if (OpenriderUtil.isHasJSONData(itemJSON, "lat") &&
                            OpenriderUtil.isHasJSONData(itemJSON, "lon")) {
                        setPoiData(itemJSON)
                    }
                } else {
                    // Here "id" is required. If it is missing, getString throws inside onClickTwo,
                    // the exception is printed, and no bookmark is inserted.
                    DialogUtil.showDialogAnswerTwo(this,
                            "",
                            strMessageBookmark,
                            getString(R.string.common_btn_cancle),
                            getString(R.string.common_btn_ok),
                            object : InterfaceDialogAnswerTwo {
                                override fun onClickOne() {
                                }

                                override fun onClickTwo() {
                                    try {
                                        JobInsertBookmark(itemJSON.getString("name"),
                                                itemJSON.getString("lat"),
                                                itemJSON.getString("lon"),
                                                itemJSON.getString("id"),
                                                strBookmarkType)
                                                .start()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Map Layout
        rLayoutMapContent = findViewById(R.id.route_search_result_list_rlayout_map_content)
        lLayoutEditKeyword = findViewById(R.id.route_search_result_list_llayout_edit_keyword)
        btEditKeyword = findViewById(R.id.route_search_result_list_bt_edit_keyword)
        // Opens the keyword editor; onActivityResult handles its return.
        btEditKeyword.setOnClickListener {
            val intent = Intent(this, RouteEditKeywordActivity::class.java)
            startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_EDIT_KEYWORD_ACTIVITY)
        }

        ivPosition = findViewById(R.id.route_search_result_list_iv_current_position)

        btPoi = findViewById(R.id.route_search_result_list_bt_poi)
        // With bookMarkIndex 0 the map centre is saved at once. For 1 or 2 a confirmation dialog
        // comes first. Any other value does nothing.
        btPoi?.setOnClickListener {
            if (bookMarkIndex == 0) {
                getGeocoding(nEditTextIndex)
            } else if (bookMarkIndex == 1 || bookMarkIndex == 2) {
                DialogUtil.showDialogAnswerTwo(this,
                        "",
                        strMessageBookmark,
                        getString(R.string.common_btn_cancle),
                        getString(R.string.common_btn_ok),
                        object : InterfaceDialogAnswerTwo {
                            override fun onClickOne() {
                            }

                            override fun onClickTwo() {
                                getGeocoding(nEditTextIndex)
                            }
                        })
            }
        }


        // Sets the button label and the centre pin image by mode and slot. Slot values outside 0
        // to 3 get the start-slot label and pin.
        if (isAddHomeCompany) {
            if (bookMarkIndex == 1) {
                btPoi?.text = "우리집으로 지정"
                ivPosition?.setBackgroundResource(R.drawable.or_ic_mp_dtic_center)
            } else if (bookMarkIndex == 2) {
                btPoi?.text = "회사/학교로 지정"
                ivPosition?.setBackgroundResource(R.drawable.or_ic_mp_dtic_center)
            }
        } else {
            if (nEditTextIndex == 0) {
                btPoi?.text = "출발지로 지정"
                ivPosition?.setBackgroundResource(R.drawable.or_ic_mp_stic_center)
            } else if (nEditTextIndex == 1) {
                btPoi?.text = "경유지로 지정"
                ivPosition?.setBackgroundResource(R.drawable.or_ic_mp_thr_center)
            } else if (nEditTextIndex == 2) {
                btPoi?.text = "경유지로 지정"
                ivPosition?.setBackgroundResource(R.drawable.or_ic_mp_thr_center)
            } else if (nEditTextIndex == 3) {
                btPoi?.text = "목적지로 지정"
                ivPosition?.setBackgroundResource(R.drawable.or_ic_mp_dtic_center)
            } else {
                btPoi?.text = "출발지로 지정"
                ivPosition?.setBackgroundResource(R.drawable.or_ic_mp_stic_center)
            }
        }


        ibMyLocation = findViewById(R.id.route_search_result_list_ib_my_location)
        ibMyLocation?.setOnClickListener {
            setMyCurrentLocation()
        }

        // Clearing and then requesting focus, followed by showSoftInput, opens the keyboard on the
        // search field so typing can start at once.
        etKeyword.clearFocus()
        etKeyword.requestFocus()

        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        Objects.requireNonNull(manager).showSoftInput(etKeyword, 0)


        // First load of the recent-keyword tab, since nIndexTab starts at 0.
        JobSelectSearchKeywordList().start()
    }

    /**
     * Tab 0 hides the bookmark header. Tab 1 shows it, and shows each home/company shortcut only
     * outside add mode and only when its saved name is non-empty. Tab 2 leaves everything as it
     * is.
     */
    fun setLayoutHomeCompany() {

        if (nIndexTab == 0) {
            if (lLayoutBookmark.visibility == View.VISIBLE) {
                lLayoutBookmark.visibility = View.GONE
            }
        } else if (nIndexTab == 1) {
            lLayoutBookmark.visibility = View.VISIBLE
            if (isAddHomeCompany) {
                sLayoutHome.visibility = View.GONE
                sLayoutCompany.visibility = View.GONE
            } else {
                if (PreferenceUtilProfile(this).homeName.isNotEmpty()) {
                    sLayoutHome.visibility = View.VISIBLE
                    tvBookmarkHome.text = PreferenceUtilProfile(this).homeName
                } else {
                    sLayoutHome.visibility = View.GONE
                }
                if (PreferenceUtilProfile(this).companyName.isNotEmpty()) {
                    sLayoutCompany.visibility = View.VISIBLE
                    tvBookmarkCompany.text = PreferenceUtilProfile(this).companyName
                } else {
                    sLayoutCompany.visibility = View.GONE
                }
            }
        }
    }


    /**
     * Extras: "etIndex" defaults to 0, and both flags default to false. "bookMarkHomeCompany" is
     * read only in add mode. Only the values 1 and 2 set the dialog message and the type.
     */
    private fun getIntentData(intent: Intent) {
        try {
            nEditTextIndex = intent.getIntExtra("etIndex", 0)
            isRouteActivity = if (intent.hasExtra("isRouteActivity")) {
                intent.getBooleanExtra("isRouteActivity", false)
            } else
                false

            isAddHomeCompany = if (intent.hasExtra("isAddHomeCompany")) {
                intent.getBooleanExtra("isAddHomeCompany", false)
            } else
                false

            if (isAddHomeCompany) {
                bookMarkIndex = intent.getIntExtra("bookMarkHomeCompany", 0)
                if (bookMarkIndex == 1) {
                    strMessageBookmark = getString(R.string.route_popup_home)
                    strBookmarkType = "H"
                } else if (bookMarkIndex == 2) {
                    strMessageBookmark = getString(R.string.route_popup_company)
                    strBookmarkType = "C"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks exactly one tab as selected. Tabs 0 and 1 show the keyword panel only. Tab 2 keeps the
     * keyword panel visible, hides the result panel and shows the map panel.
     */
    fun setLayoutTab(nPosition: Int) {
        rLayoutSearchKeyword.isSelected = (nPosition == 0)
        rLayoutBookmark.isSelected = (nPosition == 1)
        rLayoutMap.isSelected = (nPosition == 2)

        if (nPosition == 0 || nPosition == 1) {
            if (lLayoutKeywordContent.visibility == View.GONE) {
                lLayoutKeywordContent.visibility = View.VISIBLE
            }
            if (lLayoutResultContent.visibility == View.VISIBLE) {
                lLayoutResultContent.visibility = View.GONE
            }
            if (rLayoutMapContent.visibility == View.VISIBLE) {
                rLayoutMapContent.visibility = View.GONE
            }
        } else if (nPosition == 2) {
            lLayoutKeywordContent.visibility = View.VISIBLE
            if (lLayoutResultContent.visibility == View.VISIBLE) {
                lLayoutResultContent.visibility = View.GONE
            }
            if (rLayoutMapContent.visibility == View.GONE) {
                rLayoutMapContent.visibility = View.VISIBLE
            }
            // The map comes from getMapAsync. If tab 2 opens before it is ready, the camera is not
            // moved and no idle listener is set, so dLatMove and dLonMove stay 0.0 until
            // setLayoutTab(2) runs again with the map ready.
            if (mapGoogle != null) {
                // The saved last location must parse as a Double; no try block surrounds this
                // parse.
                val lng = LatLng(PreferenceUtilSpeedometer(this).lastLocationLat.toDouble(), PreferenceUtilSpeedometer(this).lastLocationLon.toDouble())
                // The listener is installed before moveCamera, so the idle event after this move
                // already records the start centre in dLatMove and dLonMove.
                mapGoogle!!.setOnCameraIdleListener {
                    dLatMove = mapGoogle!!.getCameraPosition().target.latitude
                    dLonMove = mapGoogle!!.getCameraPosition().target.longitude
                }
                mapGoogle!!.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, nZoom))
                val uiSettings = mapGoogle!!.uiSettings
                // The built-in controls are off; ibMyLocation handles recentring instead.
                uiSettings.isMyLocationButtonEnabled = false
                uiSettings.isZoomControlsEnabled = false
                uiSettings.isCompassEnabled = false
            }
        }
    }

    /**
     * Skipped in add mode. Each saved slot string is parsed into its JSONObject. An empty start
     * slot defaults to the current location with the last saved coordinates. A parse error stops
     * the remaining slots and is printed.
     */
    private fun setPoi() {
        try {
            if (!isAddHomeCompany) {
                // FROM
                val strFromJSON = PreferenceUtilSpeedometer(this).courseInfoTempFrom

                if (!strFromJSON.isNullOrEmpty()) {
                    poiFromJSON = JSONObject(strFromJSON)
                }
                else {
                    poiFromJSON = JSONObject()
                    poiFromJSON?.put("name", getString(R.string.route_here_content))
                    poiFromJSON?.put("lat", PreferenceUtilSpeedometer(this).lastLocationLat)
                    poiFromJSON?.put("lon", PreferenceUtilSpeedometer(this).lastLocationLon)
                }

                // TO
                val strToJSON = PreferenceUtilSpeedometer(this).courseInfoTempTo
                if (!strToJSON.isNullOrEmpty()) {
                    poiToJSON = JSONObject(strToJSON)
                }

                // VIA1
                val strViaJSON1 = PreferenceUtilSpeedometer(this).courseInfoTempVia1
                if (!strViaJSON1.isNullOrEmpty()) {
                    poiViaJSON1 = JSONObject(strViaJSON1)
                }

                // VIA2
                val strViaJSON2 = PreferenceUtilSpeedometer(this).courseInfoTempVia2
                if (!strViaJSON2.isNullOrEmpty()) {
                    poiViaJSON2 = JSONObject(strViaJSON2)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * mapGoogle stays null until the callback runs. setLayoutTab and setMyCurrentLocation both
     * check for null. The fragment must exist in the layout for the !! to succeed.
     */
    private fun setMap() {
        supportMapFragment =
            supportFragmentManager.findFragmentById(R.id.route_search_result_list_fragment_map) as SupportMapFragment?

        supportMapFragment!!.getMapAsync { mapGoogle = it }
    }

    /**
     * The camera keeps the last saved bearing with zero tilt at the fixed zoom. Nothing moves
     * until mapGoogle is set.
     */
    private fun setMyCurrentLocation() {
        // When the idle listener is installed, the camera idles after this animation, so dLatMove
        // and dLonMove become this location.
        dLat =  PreferenceUtilSpeedometer(this).lastLocationLat.toDouble()
        dLon = PreferenceUtilSpeedometer(this).lastLocationLon.toDouble()
        fCBearing = PreferenceUtilSpeedometer(this).lastLocationBearing.toFloat()
        val lng = LatLng(dLat, dLon)

        val cameraPosition = CameraPosition(lng, nZoom, 0f, fCBearing)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        mapGoogle?.animateCamera(cameraUpdate)
    }

    /**
     * Saves the map centre. When reverse geocoding returns null, the name falls back to a hint for
     * the slot. In add mode it writes the profile and finishes with OK at once. Otherwise it
     * writes the slot and then finishes only when all required location permissions are granted;
     * without them a dialog shows, the screen stays open, and the slot is already written.
     */
    fun getGeocoding(nEditTextIndex: Int) {
        try {
            var strAddress = OpenriderUtil.getAddressLocale(this, dLatMove, dLonMove)
            if (strAddress == null) {
                // Index 0 uses the start hint, 1 or 2 the via hint, and any other value the
                // destination hint.
                if (nEditTextIndex == 0) strAddress = getString(R.string.route_from_hint) else if (nEditTextIndex == 1 || nEditTextIndex == 2) strAddress = getString(R.string.route_via_hint) else strAddress = getString(R.string.route_to_hint)
            }
            val itemJSON = JSONObject()
            itemJSON.put("name", strAddress)
            // Coordinates are stored as strings, in the same form as the other slot entries.
            itemJSON.put("lat", dLatMove.toString())
            itemJSON.put("lon", dLonMove.toString())
            if (isAddHomeCompany) {
                if (bookMarkIndex == 1) {
                    // strAddress cannot be null here, because the fallback above always assigns
                    // it.
                    PreferenceUtilProfile(this).homeName = strAddress!!
                    PreferenceUtilProfile(this).homeLat = dLatMove.toString()
                    PreferenceUtilProfile(this).homeLon = dLonMove.toString()
                } else if (bookMarkIndex == 2) {
                    PreferenceUtilProfile(this).companyName = strAddress!!
                    PreferenceUtilProfile(this).companyLat = dLatMove.toString()
                    PreferenceUtilProfile(this).companyLon = dLonMove.toString()
                }
                setResult(Activity.RESULT_OK)
                finish()
                return
            }

            // Unlike setPoiData, this adds no "id" key and no recent keyword.
            if (nEditTextIndex == 0) {
                PreferenceUtilSpeedometer(this).courseInfoTempFrom = itemJSON.toString()
            }
            else if (nEditTextIndex == 1) {
                PreferenceUtilSpeedometer(this).courseInfoTempVia1 = itemJSON.toString()
            }
            else if (nEditTextIndex == 2) {
                PreferenceUtilSpeedometer(this).courseInfoTempVia2 = itemJSON.toString()
            }
            else {
                PreferenceUtilSpeedometer(this).courseInfoTempTo = itemJSON.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning here skips the permission check, so a failed save leaves the screen open.
            return
        }
        try {
            var requestFineFlag = PermissionUtil.checkPermissionAccessFineLocation(this)
            var requestCorseFlag = PermissionUtil.checkPermissionAccessCoarseLocation(this)
            var requestBackFlag = true

            // The background permission is checked only on API level 29; on every other level it
            // counts as granted. For example, on level 30 with fine and coarse granted, the screen
            // finishes.
            if (Build.VERSION.SDK_INT == 29) {
                requestBackFlag = PermissionUtil.checkPermissionAccessBackgroundLocation(this)
            }


            if (requestFineFlag && requestCorseFlag && requestBackFlag) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                DialogUtil.showDialogAnswerOne(this,
                        getString(R.string.permission_gps_title),
                        getString(R.string.permission_gps_content),
                        getString(R.string.common_btn_ok),
                        object : InterfaceDialogAnswerOne {
                            override fun onClick() {
                            }
                        })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The "no data" text depends on the tab: the recent text for tab 0 and other tabs, the
     * favourite text for tab 1. A false result, a missing "list", and an empty list all give the
     * same view: the list and edit row hidden and the notice shown.
     */
    private fun setSearchKeywordData(resultJSON: JSONObject) {
        try {
            var strNodataContent = getString(R.string.route_recent_nodata)
            if (nIndexTab == 0) {
                strNodataContent = getString(R.string.route_recent_nodata)
            } else if (nIndexTab == 1) {
                strNodataContent = getString(R.string.route_favorite_nodata)
            }

            val isResult = resultJSON.getBoolean("result")
            if (isResult) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // getString also returns an array value as text, which is then parsed back
                    // into a JSONArray.
                    resultKeywordJSONArray = JSONArray(resultJSON.getString("list"))
                    if (resultKeywordJSONArray!!.length() > 0) {
                        lvKeywordList.visibility = View.VISIBLE
                        // The keyword-edit row appears only on the recent tab when it has rows.
                        if (nIndexTab == 0) {
                            lLayoutEditKeyword.visibility = View.VISIBLE
                        } else {
                            lLayoutEditKeyword.visibility = View.GONE

                        }

                        lLayoutNodataKeyword.visibility = View.INVISIBLE
                        setKeywordListView(resultKeywordJSONArray!!, lvKeywordList)
                    } else {
                        lvKeywordList.visibility = View.GONE
                        lLayoutEditKeyword.visibility = View.GONE
                        tvNodataKeyword.text = strNodataContent
                        lLayoutNodataKeyword.visibility = View.VISIBLE
                    }
                } else {
                    lvKeywordList.visibility = View.GONE
                    lLayoutEditKeyword.visibility = View.GONE
                    tvNodataKeyword.text = strNodataContent
                    lLayoutNodataKeyword.visibility = View.VISIBLE
                }
            } else {
                lvKeywordList.visibility = View.GONE
                lLayoutEditKeyword.visibility = View.GONE
                tvNodataKeyword.text = strNodataContent
                lLayoutNodataKeyword.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always switches to the result panel first, so the result panel is shown even when there are
     * no results. Rows come from "poiList". A false result, a missing list and an empty list all
     * show the "no result" notice.
     */
    private fun setSearchResultData(resultJSON: JSONObject) {
        try {
            lLayoutKeywordContent.visibility = View.GONE
            lLayoutResultContent.visibility = View.VISIBLE
            rLayoutMapContent.visibility = View.GONE


            var isResult = resultJSON.getBoolean("result")
            if (isResult) {
                if (OpenriderUtil.isHasJSONData(resultJSON,"poiList")) {
                    resultResultJSONArray = JSONArray(resultJSON.getString("poiList"))
                    if (resultResultJSONArray!!.length() > 0) {
                        lLayoutNodataResult.visibility = View.INVISIBLE
                        lvResultList.visibility = View.VISIBLE
                        setResultListView(resultResultJSONArray!!, lvResultList)
                    } else {
                        lLayoutNodataResult.visibility = View.VISIBLE
                        lvResultList.visibility = View.INVISIBLE
                    }
                } else {
                    lLayoutNodataResult.visibility = View.VISIBLE
                    lvResultList.visibility = View.INVISIBLE
                }
            } else {

                lLayoutNodataResult.visibility = View.VISIBLE
                lvResultList.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Builds a new adapter on every load, replacing the previous one.
     */
    private fun setKeywordListView(resultJSONArray: JSONArray, lvListView: ListView) {
        val myAdapter = SearchKeywordListAdapter(this, resultJSONArray)
        lvListView.adapter = myAdapter
    }

    private fun setResultListView(resultJSONArray: JSONArray, lvListView: ListView) {
        val myAdapter = SearchResultListAdapter(this, resultJSONArray);
        lvListView.adapter = myAdapter;
    }

    /**
     * Writes the slot for indexes 0 to 3 only. It then records the place as a recent keyword, and
     * that job finishes the screen. If name, lat, lon or id is missing, the screen finishes right
     * away with OK and no keyword is added.
     */
    private fun setPoiData(itemJSON: JSONObject) {
        if (nEditTextIndex == 0) {
            PreferenceUtilSpeedometer(this).courseInfoTempFrom = itemJSON.toString()
        } else if (nEditTextIndex == 1) {
            PreferenceUtilSpeedometer(this).courseInfoTempVia1 = itemJSON.toString()
        } else if (nEditTextIndex == 2) {
            PreferenceUtilSpeedometer(this).courseInfoTempVia2 = itemJSON.toString()
        } else if (nEditTextIndex == 3) {
            PreferenceUtilSpeedometer(this).courseInfoTempTo = itemJSON.toString()
        }

        try {
            val strKeyword = itemJSON.getString("name")
            val strLat = itemJSON.getString("lat")
            val strLon = itemJSON.getString("lon")
            val strPlaceId = itemJSON.getString("id")
            JobInsertSearchKeyword(strKeyword, strLat, strLon, strPlaceId)
                    .start()
        } catch (e: Exception){
            e.printStackTrace()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Refreshes the list for the current tab. The layout switch runs first on the main thread. Tab
     * 0 reads local recent keywords; any other tab asks RouteService for bookmarks with empty
     * params. On an exception resultJSON stays empty, its missing "result" key skips
     * setSearchKeywordData, and the old list stays shown.
     */
    fun JobSelectSearchKeywordList()= CoroutineScope(Dispatchers.Main).launch {
        setLayoutTab(nIndexTab)
        val selectDAO = RouteDAO(this@RouteSearchResultListActivity)
        val params = JSONObject()

        var resultJSON = JSONObject()
        val  routeService = RouteService(this@RouteSearchResultListActivity)
        /** Background Thread 사용 */

            withContext(Dispatchers.Default) {
                try {
                    resultJSON = if (nIndexTab == 0) {
                        selectDAO.selectSearchKeywordList()
                    } else {
                        routeService.selectBookmarkList(params)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }




        try {
           // Runs after the load, so the home/company shortcuts match the tab that was just
           // loaded.
           setLayoutHomeCompany()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setSearchKeywordData(resultJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inserts the keyword on a background thread, then finishes with OK once the insert returns.
     */
    fun JobInsertSearchKeyword(strKeyword: String, strLat: String, strLon: String, strPlaceId: String)= CoroutineScope(Dispatchers.Main).launch {
        val selectDAO = RouteDAO(this@RouteSearchResultListActivity)

        /** Background Thread 사용 */

            withContext(Dispatchers.Default) {
                selectDAO.insertSearchKeyword(strKeyword, strLat, strLon, strPlaceId)
            }


        try {
            setResult(Activity.RESULT_OK)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The server is asked first. The local bookmark copy is written only when the server's
     * "result" is true.
     */
    fun JobInsertBookmark(strBookmark: String, strLat: String, strLon: String, strPlaceId: String?, strBookmarkType: String)= CoroutineScope(Dispatchers.Main).launch {
        val selectDAO = RouteDAO(this@RouteSearchResultListActivity)
        val params = JSONObject()
        var resultJSON = JSONObject()
        val  routeService = RouteService(this@RouteSearchResultListActivity)
        /** Background Thread 사용 */

            withContext(Dispatchers.Default) {
                try {
                    // Sends the profile uuid with the name, coordinates, place id and type; the
                    // place id may be null.
                    resultJSON = routeService.insertBookmark(params.put("uuid", PreferenceUtilProfile(this@RouteSearchResultListActivity).uuid).put("poiName", strBookmark).put("lat", strLat).put("lon", strLon).put("poiId", strPlaceId).put("type", strBookmarkType))
                    if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                        selectDAO.insertBookmark(strBookmark, strLat, strLon, strPlaceId, strBookmarkType)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }




        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                // Type "N" marks a bookmark toggled from a list row, so even in add mode such a
                // toggle only reloads the list. Home and company types save to the profile and
                // close the screen.
                if (isAddHomeCompany && (strBookmarkType != "N")) {
                    if (bookMarkIndex == 1) {
                        PreferenceUtilProfile(this@RouteSearchResultListActivity).homeName = strBookmark
                        PreferenceUtilProfile(this@RouteSearchResultListActivity).homeLat = strLat
                        PreferenceUtilProfile(this@RouteSearchResultListActivity).homeLon = strLon
                    } else if (bookMarkIndex == 2) {
                        PreferenceUtilProfile(this@RouteSearchResultListActivity).companyName = strBookmark
                        PreferenceUtilProfile(this@RouteSearchResultListActivity).companyLat = strLat
                        PreferenceUtilProfile(this@RouteSearchResultListActivity).companyLon = strLon
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                } else{
                    JobSelectSearchKeywordList()
                            .start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes on the server, and deletes locally only when the server returns a true result. The
     * list reloads whenever the response has a "result" key.
     */
    fun JobDeleteBookmark(strBookmark: String, strBookmarkType: String)= CoroutineScope(Dispatchers.Main).launch {
        val selectDAO = RouteDAO(this@RouteSearchResultListActivity)
        val params = JSONObject()
        var resultJSON = JSONObject()
        val  routeService = RouteService(this@RouteSearchResultListActivity)
        /** Background Thread 사용 */

            withContext(Dispatchers.Default) {
                try {
                    resultJSON = routeService.deleteBookmark(params.put("uuid", PreferenceUtilProfile(this@RouteSearchResultListActivity).uuid).put("poiName", strBookmark).put("type", strBookmarkType))
                    if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                        selectDAO.deleteBookmark(strBookmark, strBookmarkType)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }




        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                JobSelectSearchKeywordList()
                        .start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The progress dialog opens on the main thread before the request and is dismissed at the end,
     * whether or not a result arrived.
     */
    fun JobSelectSearchResultList(strKeyword: String, strPlaceLat: String?, strPlaceLon: String?)= CoroutineScope(Dispatchers.Main).launch {
        val progress = DialogProgress(this@RouteSearchResultListActivity)
        progress.show()
        val routeService = RouteService(this@RouteSearchResultListActivity)
        val params = JSONObject()
        var resultJSON = JSONObject()

        /** Background Thread 사용 */

            withContext(Dispatchers.Default) {
                try {
                    // Passes a holder that starts with the empty resultJSON to
                    // selectSearchResultListJob, then reads its element back. resultJSON becomes
                    // whatever that call leaves in the holder.
                    resultJSON = Ref.ObjectRef<JSONObject>().apply { element = resultJSON }.also { selectSearchResultListJob(params, strKeyword, strPlaceLat, strPlaceLon, it, routeService) }.element
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                    // A response without "result" leaves the panels unchanged.
                    if (OpenriderUtil.isHasJSONData(resultJSON, "result") ) {
                        setSearchResultData(resultJSON)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    if (progress.isShowing)
                        progress.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
    }


    /**
     * An inner class, so each bind reads the activity's current nIndexTab and uses the activity's
     * coroutine jobs.
     */
    inner class SearchKeywordListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {
        /**
         * Caches row views in the view tag, so recycled rows skip findViewById.
         */
        private inner class ViewHolder {
            var tvKeywordName : TextView? = null //키워드 명
            var ibDelete : ImageButton? = null  // 키워드 삭제
            var ibBookmark : ImageButton? = null    // 즐겨찾기 등록/ 삭제
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view :View
            val holder : ViewHolder

            // A new row is inflated only when there is no view to recycle; a recycled view must
            // carry its ViewHolder in the tag.
            if(null == convertView){
                view = inflater.inflate(R.layout.list_item_route_keyword,parent,false)

                holder = ViewHolder()
                holder.tvKeywordName = view.findViewById<TextView>(R.id.list_item_route_keyword_tv_keyword)
                holder.ibBookmark = view.findViewById<ImageButton>(R.id.list_item_route_keyword_ib_bookmark)
                view.tag = holder
            }else{
                view = convertView

                holder = Objects.requireNonNull(convertView.tag) as ViewHolder

            }

            // Recent rows show the point name, or an empty text when it is missing.
            if (nIndexTab == 0) {
                try {
                    val itemJSON = getItem(position)

                    // 최근검색 "키워드" 처리
                    if (OpenriderUtil.isHasJSONData(itemJSON, "POI_POINT_NAME")) {
                        holder.tvKeywordName?.setText(itemJSON.getString("POI_POINT_NAME"))
                    } else {
                        holder.tvKeywordName?.setText("")
                    }


                    // 즐겨찾기 버튼
                    // 최근검색에는 즐겨찾기가 포함될 있음.
                    if (OpenriderUtil.isHasJSONData(itemJSON, "POI_BOOKMARK_NAME")) {
                        // The star is selected when the recent row is also a bookmark.
                        holder.ibBookmark?.isSelected = true
                    } else {
                        holder.ibBookmark?.isSelected = false
                    }
                    // The listener is set on every bind, so a recycled row acts on its current
                    // item. A bookmarked row is deleted with type "N"; any other row is bookmarked
                    // with type "N" using its point name, coordinates and place id.
                    holder.ibBookmark?.setOnClickListener {
                        try {
                            if (OpenriderUtil.isHasJSONData(itemJSON, "POI_BOOKMARK_NAME")) {
                                val strName = itemJSON.getString("POI_BOOKMARK_NAME")
                                JobDeleteBookmark(strName, "N")
                                        .start()
                            } else {
                                val strName = itemJSON.getString("POI_POINT_NAME")
                                val strLat = itemJSON.getString("LATITUDE")
                                val strLon = itemJSON.getString("LONGITUDE")
                                val strPlaceId = itemJSON.getString("POI_PLACE_ID")
                                JobInsertBookmark(strName, strLat, strLon, strPlaceId, "N")
                                        .start()

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (nIndexTab == 1) {
                try {
                    val itemJSON = getItem(position)

                    // TYPE이 HOME,COMPANY 이면 삭제 버튼 제거
                    view.findViewById<ScalableLayout>(R.id.list_item_route_keyword_slayout).visibility = View.VISIBLE
                    // A row without TYPE keeps the control visible. Only the exact values "H" and
                    // "C" hide it.
                    if (OpenriderUtil.isHasJSONData(itemJSON, "TYPE")) {
                        if (itemJSON.getString("TYPE") == "H" || itemJSON.getString("TYPE") == "C")
                            // The control is set back to VISIBLE above for every row, so a recycled
                            // view does not keep this GONE setting for a row of another type.
                            view.findViewById<ScalableLayout>(R.id.list_item_route_keyword_slayout).visibility = View.GONE
                    }

                    // 즐겨찾기 "키워드" 처리
                    if (OpenriderUtil.isHasJSONData(itemJSON, "POI_BOOKMARK_NAME")) {
                        holder.tvKeywordName?.setText(itemJSON.getString("POI_BOOKMARK_NAME"))
                    } else {
                        holder.tvKeywordName?.setText("")
                    }


                    // 즐겨찾기이므로 즐겨찾기 버튼은 항상 활성화
                    holder.ibBookmark?.isSelected = true
                    // Deletes using the row's own TYPE. A row without TYPE or a bookmark name
                    // throws in getString, and nothing is deleted.
                    holder.ibBookmark?.setOnClickListener {
                        try {
                            var strName = itemJSON.getString("POI_BOOKMARK_NAME")
                            var strType = itemJSON.getString("TYPE")
                            JobDeleteBookmark(strName, strType)
                                    .start()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    holder.ibDelete?.visibility = View.INVISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // For a tab value other than 0 or 1, the view is returned without new data bound to
            // it.
            return view
        }
    }


}
