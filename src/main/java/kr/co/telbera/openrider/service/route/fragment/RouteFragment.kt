/*
 * Lets the rider choose a destination and start route guidance from a tab of the main activity. It
 * offers recent searches or saved bookmarks in a list, fixed home and company slots, the current
 * location, a map picker, POI category screens, GPX follow and voice commands. Each choice is
 * written as a JSON string into the PreferenceUtilSpeedometer courseInfoTemp fields (start, two
 * vias, destination), which the poi*JSON fields mirror in memory, and then RouteSearchMapActivity
 * is opened with request 32. onActivityResult refreshes the home and company labels, resets the
 * route points, or asks MainActivity to start riding, depending on request code and result.
 */
package kr.co.telbera.openrider.service.route.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtil
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.route.activity.RouteAddBookmarkActivity
import kr.co.telbera.openrider.service.route.activity.RouteGpxFollowActivity
import kr.co.telbera.openrider.service.route.activity.RoutePoiBrandListActivity
import kr.co.telbera.openrider.service.route.activity.RoutePoiCertificationMapActivity
import kr.co.telbera.openrider.service.route.activity.RoutePoiFacilityMapActivity
import kr.co.telbera.openrider.service.route.activity.RoutePoiPublicBikeListActivity
import kr.co.telbera.openrider.service.route.activity.RouteSearchCurrentPositionActivity
import kr.co.telbera.openrider.service.route.activity.RouteSearchMapActivity
import kr.co.telbera.openrider.service.route.activity.RouteSearchResultListActivity

import org.json.JSONArray
import org.json.JSONObject

/**
 * Hosted by MainActivity, to which it is cast for the menu and for starting a ride; title,
 * loadDataFragment and sendDataFromActivity are the BaseFragment hooks it fills in.
 */
class RouteFragment : BaseFragment() {

    /**
     * Read both by the coroutine loader, which selects the matching tab, and by the adapter's
     * getView, which picks the row layout from it at draw time. The tab must be set before a
     * reload is started.
     */
    var nIndexTab = 0 // 0 : 최근 검색 리스트 / 1 : 즐겨 찾기 리스트

    /**
     * Slot indices for start, the two vias and the destination; only INDEX_TO is sent, as the
     * "etIndex" extra, so the search screens know they are filling the destination.
     */
    private var INDEX_FROM = 0
    private val INDEX_VIA_1 = 1
    private val INDEX_VIA_2 = 2
    private val INDEX_TO = 3

    private val isFirstRequestPermission = true

    /**
     * In-memory copies of the four route points, each a JSON object with at least name, lat and
     * lon. changePoiData refills them from the stored strings and setPoi resets them together with
     * the stored strings.
     */
    var poiFromJSON = JSONObject()
    private var poiViaJSON1 = JSONObject()
    private var poiViaJSON2 = JSONObject()
    var poiToJSON = JSONObject()

    private lateinit var rLayoutKeyword: RelativeLayout
    private lateinit var rLayoutSearchKeyword: RelativeLayout
    private lateinit var rLayoutBookmark: RelativeLayout
    private lateinit var rLayoutLocation: RelativeLayout
    private lateinit var rLayoutMap: RelativeLayout

    private lateinit var lLayoutPoi: LinearLayout
    private lateinit var lLayoutPoiBrand: LinearLayout
    private lateinit var lLayoutPoiPublicBike: LinearLayout
    private lateinit var lLayoutPoiFacility: LinearLayout
    private lateinit var lLayoutPoiCertification: LinearLayout

    lateinit var lLayoutBookmark: LinearLayout
    private lateinit var lLayoutHome: LinearLayout
    private lateinit var lLayoutCompany: LinearLayout
    lateinit var tvBookmarkHome: TextView
    lateinit var tvBookmarkCompany: TextView
    lateinit var ibDeleteBookmarkHome: ImageButton
    lateinit var ibDeleteBookmarkCompany: ImageButton

    private lateinit var lLayoutNodata: LinearLayout
    private lateinit var tvNodata: TextView
    private lateinit var dlvKeywordList: DynamicListView
    /**
     * Last list parsed by setSearchKeywordData; it is replaced only when a response actually
     * carries a "list" entry.
     */
    var resultJSONArray: JSONArray = JSONArray()

    companion object {
        fun newInstance() = RouteFragment()
    }

    override fun title(): String {
        return "Route"
    }

    /**
     * Inflates the layout and wires every click handler. Nothing is loaded here; the first list
     * load happens in onActivityCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_route, container, false)

        view.findViewById<View>(R.id.actionbar_menu_route).let {

            val ibMenu = it.findViewById<View>(R.id.actionbar_fragment_ib_menu_route)
            // The cast throws if the host is not MainActivity; the catch only logs it, so the tap
            // does nothing.
            ibMenu.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    try {
                        (activity as MainActivity<*>).openMenu()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

            val ibGpxFollowMode = it.findViewById<View>(R.id.actionbar_fragment_ib_menu_route_gpx_follow)
            ibGpxFollowMode.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    try {
                        checkPermissionGpxFollow()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }

        rLayoutKeyword = view.findViewById(R.id.route_rlayout_keyword)
        // Destination keyword search. It is started through the hosting activity with request 31,
        // so the result is delivered to the activity first.
        rLayoutKeyword.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    val intent = Intent(activity, RouteSearchResultListActivity::class.java)
                    intent.putExtra("etIndex", INDEX_TO)
                    activity?.startActivityForResult(intent, 31)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        rLayoutSearchKeyword = view.findViewById(R.id.route_rlayout_tab_search_keyword)
        rLayoutSearchKeyword.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Switches the tab only when it changes, so tapping the active tab does not reload
                // the list.
                if (nIndexTab != 0) {
                    nIndexTab = 0

                    JobSelectSearchKeywordList().start()
                }
            }
        })
        rLayoutBookmark = view.findViewById(R.id.route_rlayout_tab_bookmark)
        rLayoutBookmark.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (nIndexTab != 1) {
                    nIndexTab = 1

                    JobSelectSearchKeywordList().start()
                }
            }
        })
        rLayoutLocation = view.findViewById(R.id.route_rlayout_tab_location)
        rLayoutLocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    // Stores the current position as the destination, using the last location kept
                    // by PreferenceUtilSpeedometer. changePoiData then reloads all four points and
                    // opens the route map.
                    val curLocationJSON = JSONObject()
                    curLocationJSON.put("name", getString(R.string.route_here_content))
                    curLocationJSON.put("lat", PreferenceUtilSpeedometer(requireContext()).lastLocationLat)
                    curLocationJSON.put("lon", PreferenceUtilSpeedometer(requireContext()).lastLocationLon)
                    PreferenceUtilSpeedometer(requireContext()).courseInfoTempTo = curLocationJSON.toString()

                    changePoiData()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        rLayoutMap = view.findViewById(R.id.route_rlayout_tab_map)
        rLayoutMap.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Map-based destination picking, request 33 through the activity; a RESULT_OK
                // result is handled like request 31.
                val intent = Intent(activity, RouteSearchCurrentPositionActivity::class.java)
                intent.putExtra("etIndex", INDEX_TO)
                activity?.startActivityForResult(intent, 33)
            }
        })


        // 북마크
        lLayoutBookmark = view.findViewById(R.id.route_llayout_bookmark)
        lLayoutHome = view.findViewById(R.id.route_llayout_bookmark_home)
        lLayoutCompany = view.findViewById(R.id.route_llayout_bookmark_company)

        tvBookmarkHome = view.findViewById(R.id.route_tv_bookmark_home)
        tvBookmarkCompany = view.findViewById(R.id.route_tv_bookmark_company)

        ibDeleteBookmarkHome = view.findViewById(R.id.route_iv_delete_bookmark_home)
        ibDeleteBookmarkCompany = view.findViewById(R.id.route_iv_delete_bookmark_company)

        // Shows the saved home and company names only when set; otherwise the layout's own text
        // stays and the delete buttons keep their layout visibility.
        if (PreferenceUtilProfile(requireContext()).homeName.length > 0) {
            tvBookmarkHome.text = PreferenceUtilProfile(requireContext()).homeName
            ibDeleteBookmarkHome.visibility = View.VISIBLE
        }
        if (PreferenceUtilProfile(requireContext()).companyName.length > 0) {
            tvBookmarkCompany.text = PreferenceUtilProfile(requireContext()).companyName
            ibDeleteBookmarkCompany.visibility = View.VISIBLE
        }
        lLayoutHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 집 등록 되지 않았으면 주소 등록 activity로 이동
                if (PreferenceUtilProfile(requireContext()).homeName.isEmpty()) {
                    val intent = Intent(activity, RouteAddBookmarkActivity::class.java)
                    intent.putExtra("bookMarkHomeCompany", 1) // 1 : 집
                    startActivityForResult(intent, 38)

                } else {
                    // A saved home resets the start to the current position and clears both vias.
                    // It then makes home the destination in memory and in storage before opening
                    // the route map.
                    setPoi()

                    poiToJSON = JSONObject()
                    poiToJSON.put("name", PreferenceUtilProfile(requireContext()).homeName)
                    poiToJSON.put("lat", PreferenceUtilProfile(requireContext()).homeLat)
                    poiToJSON.put("lon", PreferenceUtilProfile(requireContext()).homeLon)

                    PreferenceUtilSpeedometer(requireContext()).courseInfoTempTo = poiToJSON.toString()

                    checkPoi()
                }
            }
        })
        ibDeleteBookmarkHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The name is read before it is cleared on the next line; swapping the two would
                // send an empty name with type "H" to the delete job.
                JobDeleteBookmark(PreferenceUtilProfile(requireContext()).homeName, "H")

                PreferenceUtilProfile(requireContext()).homeName = ""

                // The slot falls back to the register prompt and the delete button disappears at
                // once, without waiting for the delete job.
                tvBookmarkHome.text = getString(R.string.route_favorite_register)
                ibDeleteBookmarkHome.visibility = View.GONE
            }
        })
        lLayoutCompany.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 회사 등록 되지 않았으면 주소 등록 activity로 이동
                if (PreferenceUtilProfile(requireContext()).companyName.isEmpty()) {
                    val intent = Intent(activity, RouteAddBookmarkActivity::class.java)
                    intent.putExtra("bookMarkHomeCompany", 2) // 2 : 회사
                    startActivityForResult(intent, 38)

                } else {
                    setPoi()

                    poiToJSON = JSONObject()
                    poiToJSON.put("name", PreferenceUtilProfile(requireContext()).companyName)
                    poiToJSON.put("lat", PreferenceUtilProfile(requireContext()).companyLat)
                    poiToJSON.put("lon", PreferenceUtilProfile(requireContext()).companyLon)

                    PreferenceUtilSpeedometer(requireContext()).courseInfoTempTo = poiToJSON.toString()

                    checkPoi()
                }
            }
        })
        ibDeleteBookmarkCompany.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Captures companyName before it is blanked so the delete job receives the real
                // name.
                JobDeleteBookmark(PreferenceUtilProfile(requireContext()).companyName, "C")

                PreferenceUtilProfile(requireContext()).companyName = ""

                tvBookmarkCompany.text = getString(R.string.route_favorite_register)
                ibDeleteBookmarkCompany.visibility = View.GONE
            }
        })


        lLayoutNodata = view.findViewById(R.id.route_llayout_nodata)
        tvNodata = view.findViewById(R.id.route_tv_nodata)
        dlvKeywordList = view.findViewById(R.id.route_dlv_search_keyword)
        dlvKeywordList.overScrollMode = View.OVER_SCROLL_NEVER
        // Row tap on either tab. The tapped row is copied into the stored destination, and then
        // the route map is opened.
        dlvKeywordList.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    // The adapter set on the list is the alpha-animation wrapper, so the item
                    // comes back through it. A non-JSONObject item throws ClassCastException,
                    // which the catch only logs.
                    val json = parent?.adapter?.getItem(position) as JSONObject

                    // A row needs a point name or a bookmark name to become the destination.
                    // Without either, the stored destination is left as it was, but changePoiData
                    // still runs and opens the map.
                    if (OpenriderUtil.isHasJSONData(json, "POI_POINT_NAME") || OpenriderUtil.isHasJSONData(json, "POI_BOOKMARK_NAME")) {

                        // 목적지를 json에 저장
                        val toJSON = JSONObject()

                        if (nIndexTab == 0) {
                            // The recent tab names the destination after the searched point and
                            // the bookmark tab after the bookmark. Coordinates and place id come
                            // from the same keys on both, and getString throws if any of them is
                            // missing.
                            toJSON.put("name", json.getString("POI_POINT_NAME"))

                        } else if (nIndexTab == 1) {
                            toJSON.put("name", json.getString("POI_BOOKMARK_NAME"))

                        } else {
                            toJSON.put("name", json.getString("POI_POINT_NAME"))
                        }

                        toJSON.put("lat", json.getString("LATITUDE"))
                        toJSON.put("lon", json.getString("LONGITUDE"))
                        toJSON.put("id", json.getString("POI_PLACE_ID"))

                        // The tapped row is always stored as the destination, and changePoiData
                        // then reloads whatever is stored.
                        PreferenceUtilSpeedometer(requireContext()).courseInfoTempTo = toJSON.toString()
                    }

                    // Runs after the optional store, so the map opens with whatever destination is
                    // stored, even an older one.
                    changePoiData()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        // POI
        lLayoutPoi = view.findViewById(R.id.route_llayout_poi)
        lLayoutPoiBrand = view.findViewById(R.id.route_llayout_poi_brand)
        // The four POI category buttons open their own screens through the activity, using request
        // codes from OpenriderConstants. This fragment's onActivityResult does not handle those
        // codes.
        lLayoutPoiBrand.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    val intentPoiBrand = Intent(activity, RoutePoiBrandListActivity::class.java)
                    activity?.startActivityForResult(intentPoiBrand, OpenriderConstants.ActivityRequestCode.ROUTE_POI_BRAND)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        lLayoutPoiPublicBike = view.findViewById(R.id.route_llayout_poi_public_bike)
        lLayoutPoiPublicBike.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    val intentPoiPublicBike = Intent(activity, RoutePoiPublicBikeListActivity::class.java)
                    activity?.startActivityForResult(intentPoiPublicBike, OpenriderConstants.ActivityRequestCode.ROUTE_POI_PUBLIC_BIKE)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        lLayoutPoiFacility = view.findViewById(R.id.route_llayout_poi_facility)
        lLayoutPoiFacility.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    val intentPoiFacility = Intent(activity, RoutePoiFacilityMapActivity::class.java)
                    activity?.startActivityForResult(intentPoiFacility, OpenriderConstants.ActivityRequestCode.ROUTE_POI_FICILITY_MAP)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        lLayoutPoiCertification = view.findViewById(R.id.route_llayout_poi_certification)
        lLayoutPoiCertification.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    val intentPoiCertification = Intent(activity, RoutePoiCertificationMapActivity::class.java)
                    activity?.startActivityForResult(intentPoiCertification, OpenriderConstants.ActivityRequestCode.ROUTE_POI_CERTIFICATION_MAP)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })


        return view
    }

    /**
     * The POI area is shown only when the language setting is exactly "ko"; an empty or any other
     * value hides it. Afterwards the list for the current tab is loaded.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // POI 영역 표시 여부
        try {
            // Any failure reading the setting leaves the POI area as the layout defines it and
            // still goes on to the list load below.
            val strLanguage = PreferenceUtilSetting(requireContext()).language

            if (strLanguage.isNotEmpty()) {
                if ("ko" == strLanguage) {
                    lLayoutPoi.visibility = View.VISIBLE
                } else {
                    lLayoutPoi.visibility = View.GONE
                }
            } else {
                lLayoutPoi.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        JobSelectSearchKeywordList().start()
    }

    override fun onResume() {
        super.onResume()

        // Reloads the list each time the fragment returns to the foreground so bookmark and recent
        // changes made on other screens appear. On first display this runs after the load in
        // onActivityCreated, so both start.
        if (nIndexTab == 0 || nIndexTab == 1) JobSelectSearchKeywordList().start()
    }

    /**
     * Dispatches by request code: 31 and 33 mean a destination was chosen, 32 is the route map, 34
     * is GPX follow, 38 is adding a home or company, and REQ_CODE_SPEECH_INPUT is voice input.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 목적지 검색 or 지도에서 선택
        if (31 == requestCode || 33 == requestCode) {
            // 목적지 변경되었을 경우
            if (Activity.RESULT_OK == resultCode) {
                // 집, 회사 이름 변경 되었는지 체크
                if (PreferenceUtilProfile(requireContext()).homeName.isNotEmpty()) {
                    // The search screens can change the saved home or company, so both slots are
                    // redrawn from storage, covering set and cleared names. changePoiData then
                    // reopens the route map with the new destination.
                    tvBookmarkHome.text = PreferenceUtilProfile(requireContext()).homeName
                    ibDeleteBookmarkHome.visibility = View.VISIBLE
                } else {
                    tvBookmarkHome.text = getString(R.string.route_favorite_register)
                    ibDeleteBookmarkHome.visibility = View.GONE
                }
                if (PreferenceUtilProfile(requireContext()).companyName.isNotEmpty()) {
                    tvBookmarkCompany.text = PreferenceUtilProfile(requireContext()).companyName
                    ibDeleteBookmarkCompany.visibility = View.VISIBLE
                } else {
                    tvBookmarkCompany.text = getString(R.string.route_favorite_register)
                    ibDeleteBookmarkCompany.visibility = View.GONE
                }

                changePoiData()
            }
        }
        // 지도 검색
        else if (32 == requestCode) {
            // Backing out of the route map redraws both slots and calls setPoi. That puts the
            // start back on the current position and clears the destination and both vias in
            // memory and in storage.
            if (Activity.RESULT_CANCELED == resultCode) {
                // 집, 회사 이름 변경 되었는지 체크
                if (PreferenceUtilProfile(requireContext()).homeName.isNotEmpty()) {
                    tvBookmarkHome.text = PreferenceUtilProfile(requireContext()).homeName
                    ibDeleteBookmarkHome.visibility = View.VISIBLE
                } else {
                    tvBookmarkHome.text = getString(R.string.route_favorite_register)
                    ibDeleteBookmarkHome.visibility = View.GONE
                }
                if (PreferenceUtilProfile(requireContext()).companyName.isNotEmpty()) {
                    tvBookmarkCompany.text = PreferenceUtilProfile(requireContext()).companyName
                    ibDeleteBookmarkCompany.visibility = View.VISIBLE
                } else {
                    tvBookmarkCompany.text = getString(R.string.route_favorite_register)
                    ibDeleteBookmarkCompany.visibility = View.GONE
                }

                setPoi()
            } else if (Activity.RESULT_OK == resultCode) {
                // 경로 안내 시작: the route picked on the map (courseInfo) is ridden
                (activity as MainActivity<*>).startRiding(1)
            }
        }
        // GPX 따라가기
        else if (34 == requestCode && Activity.RESULT_OK == resultCode) {
            (activity as MainActivity<*>).startRiding(4)
        }
        // 즐겨찾는 주소 등록 결과(집, 회사)
        else if (38 == requestCode) {
            // Only fills slots that now have a name. A slot whose name is empty is left showing
            // whatever it showed before.
            if (Activity.RESULT_OK == resultCode) {
                // 집, 회사 이름 변경 되었는지 체크
                if (PreferenceUtilProfile(requireContext()).homeName.isNotEmpty()) {
                    tvBookmarkHome.text = PreferenceUtilProfile(requireContext()).homeName
                    ibDeleteBookmarkHome.visibility = View.VISIBLE
                }
                if (PreferenceUtilProfile(requireContext()).companyName.isNotEmpty()) {
                    tvBookmarkCompany.text = PreferenceUtilProfile(requireContext()).companyName
                    ibDeleteBookmarkCompany.visibility = View.VISIBLE
                }
            }


        }
        // 음성 인식
        else if (OpenriderConstants.ActivityRequestCode.REQ_CODE_SPEECH_INPUT == requestCode) {
            try {
                if (Activity.RESULT_OK == resultCode) {
                    // isAdded guards the getString calls and the toasts that need the host
                    // activity; without a result intent nothing happens and no toast appears.
                    if (data != null && isAdded) {
                        var bResult = false

                        val matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

                        // A null result list throws on the !! and lands in the catch, so no toast
                        // is shown. Only the first, usually most likely, hypothesis is matched,
                        // with leading and trailing characters up to a space trimmed off.
                        if (matches!!.size > 0) {
                            val spokenWord = matches.get(0).trim { it <= ' ' }

                            // Each branch needs all of its substrings in the spoken text, and the
                            // first branch that matches wins. A phrase that fits both the first
                            // and the second branch is therefore handled by the first.
                            if (spokenWord.contains("우리") && spokenWord.contains("집") && spokenWord.contains("길") && spokenWord.contains("안내")) {
                                bResult = true

                                // A fixed destination replaces poiToJSON, and the route search job
                                // is started with the "route" type.
                                poiToJSON = JSONObject()
                                poiToJSON.put("name", "소소한")
                                poiToJSON.put("id", "403313195")
                                poiToJSON.put("lat", 37.5503313082263)
                                poiToJSON.put("lon", 127.124885029191)
                                poiToJSON.put("addr", "가상시 가상구 가상동 1-1")
                                poiToJSON.put("DISTANCE", "5205.0")

                                JobSelectRouteList("route")

                            } else if (spokenWord.contains("회사") && spokenWord.contains("길") && spokenWord.contains("안내")) {
                                bResult = true

                                poiToJSON = JSONObject()
                                poiToJSON.put("name", "한국전파진흥협회")
                                poiToJSON.put("id", "15294631")
                                poiToJSON.put("lat", 37.5461528228657)
                                poiToJSON.put("lon", 126.880675797301)
                                poiToJSON.put("addr", "가상시 가상구 가상동 2-2")

                                JobSelectRouteList("route")

                            } else if (spokenWord.contains("자전거") && spokenWord.contains("샵") && spokenWord.contains("길") && spokenWord.contains("안내")) {
                                bResult = true

                                // These branches pass fixed sequence or type values to the POI
                                // search job. launch already schedules the coroutine, so calling
                                // start() on the returned Job adds nothing, and the branches
                                // without it behave the same way.
                                JobSelectPoiList("1", "").start()

                            } else if (spokenWord.contains("따릉이") && spokenWord.contains("길") && spokenWord.contains("안내")) {
                                bResult = true

                                JobSelectPoiList("2001", "").start()

                            } else if (spokenWord.contains("화장실") && spokenWord.contains("길") && spokenWord.contains("안내")) {
                                bResult = true

                                JobSelectPoiList("", "F")

                            } else if (spokenWord.contains("인증") && spokenWord.contains("센터") && spokenWord.contains("길") && spokenWord.contains("안내")) {
                                bResult = true

                                JobSelectPoiList("", "C")
                            }
                        }

                        // bResult is set by any matching branch before its job has finished, so
                        // the success toast reports only that a command was recognised.
                        if (bResult) {
                            CustomToast(activity!!, 0).showToast("음성 명령이 실행되었습니다.", 0)
                        } else {
                            CustomToast(activity!!, 1).showToast("다시 시도해주세요.", 0)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun loadDataFragment() {
    }

    /**
     * Handles one key only: a Bundle carrying a wearable's POI request. A missing sequence or type
     * arrives as an empty string, and a non-Bundle payload throws in the cast and is logged.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {
        try {
            if ("FRAGMENT_KEY_WEARABLE_ROUTE" == strKey) {
                val bundle = objData as Bundle

                val strSeq = bundle.getString("FRAGMENT_KEY_WEARABLE_ROUTE_SEQ", "")
                val strType = bundle.getString("FRAGMENT_KEY_WEARABLE_ROUTE_TYPE", "")

                JobSelectPoiList(strSeq, strType)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies every non-empty stored point into its in-memory field. An empty stored string leaves
     * the existing field untouched rather than clearing it, and a malformed string aborts the rest
     * through the catch. It always ends by opening the route map unless an exception was thrown
     * first.
     */
    private fun changePoiData() {
        try {
            var tempJSON: String

            // 출발지
            tempJSON = PreferenceUtilSpeedometer(requireContext()).courseInfoTempFrom
            if (tempJSON.isNotEmpty()) {
                poiFromJSON = JSONObject(tempJSON)
            }

            // 경유지 1
            tempJSON = PreferenceUtilSpeedometer(requireContext()).courseInfoTempVia1
            if (tempJSON.isNotEmpty()) {
                poiViaJSON1 = JSONObject(tempJSON)
            }

            // 경유지 2
            tempJSON = PreferenceUtilSpeedometer(requireContext()).courseInfoTempVia2
            if (tempJSON.isNotEmpty()) {
                poiViaJSON2 = JSONObject(tempJSON)
            }

            // 목적지
            tempJSON = PreferenceUtilSpeedometer(requireContext()).courseInfoTempTo
            if (tempJSON.isNotEmpty()) {
                poiToJSON = JSONObject(tempJSON)
            }

            setLayoutPoiTextData()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setLayoutPoiTextData() {
        checkPoi()
    }

    /**
     * Opens RouteSearchMapActivity through the activity with request 32. The map screen reads the
     * stored courseInfoTemp points, so those must be written before this is called.
     */
    private fun checkPoi() {
        try {
            val intent = Intent(activity, RouteSearchMapActivity::class.java)
            activity?.startActivityForResult(intent, 32)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 출발지 현 위치, 목적지 비움, 경유지 2개 삭제
    private fun setPoi() {
        try {
            poiFromJSON = JSONObject()
            poiFromJSON.put("name", getString(R.string.route_here_content))
            poiFromJSON.put("lat", PreferenceUtilSpeedometer(requireContext()).lastLocationLat)
            poiFromJSON.put("lon", PreferenceUtilSpeedometer(requireContext()).lastLocationLon)

            // Only the start is persisted here. If building it fails, the previous stored start
            // remains, but the clearing below still runs.
            PreferenceUtilSpeedometer(requireContext()).courseInfoTempFrom = poiFromJSON.toString()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        poiToJSON = JSONObject()
        poiViaJSON1 = JSONObject()
        poiViaJSON2 = JSONObject()

        // Emptying the stored strings keeps storage and memory in step. A later changePoiData
        // therefore leaves the freshly reset fields alone instead of restoring old points.
        PreferenceUtilSpeedometer(requireContext()).courseInfoTempTo = ""
        PreferenceUtilSpeedometer(requireContext()).courseInfoTempVia1 = ""
        PreferenceUtilSpeedometer(requireContext()).courseInfoTempVia2 = ""
    }

    // Permission - WRITE_EXTERNAL_STORAGE
    private fun checkPermissionGpxFollow() {
        try {
            // Runtime permission checks apply from Android 6.0 (API 23); older versions grant
            // storage at install, so the GPX screen opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtil.checkPermissionStorage(activity)) {
                    moveGpxFollow()

                } else {
                    // Explains the need first, then asks for WRITE_EXTERNAL_STORAGE with request
                    // code 208 once the rider taps OK. This method does not open the GPX screen
                    // after the grant.
                    DialogUtil.showDialogAnswerOne(activity, getString(R.string.permission_storage_title),
                        getString(R.string.permission_storage_help), getString(R.string.common_btn_ok),
                        object : InterfaceDialogAnswerOne {
                            override fun onClick() {
                                ActivityCompat.requestPermissions(activity!!,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 208)
                            }
                        })
                }

            } else {
                moveGpxFollow()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun moveGpxFollow() {
        try {
            val intent = Intent(activity, RouteGpxFollowActivity::class.java)
            // Request 34; a RESULT_OK result makes MainActivity start riding with mode 4.
            activity?.startActivityForResult(intent, 34)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*********************************************************************************
     *
     * UI Layout 설정
     *
     *********************************************************************************/
    // 최근 및 즐겨찾기 Tab 처리
    internal fun setLayoutTab(nPosition: Int) {
        // Exactly one tab header is selected for 0 or 1; any other value deselects both.
        rLayoutSearchKeyword.isSelected = (0 == nPosition)
        rLayoutBookmark.isSelected = (1 == nPosition)
    }

    /**
     * Shows the list or the empty message for the current tab. The message depends on nIndexTab at
     * call time, so the tab must not change between the query and this call.
     */
    internal fun setSearchKeywordData(resultJSON: JSONObject) {
        try {
            val strMsgNodata: String

            if (nIndexTab == 0) {
                strMsgNodata = getString(R.string.route_recent_nodata)
            } else {
                strMsgNodata = getString(R.string.route_favorite_nodata)
            }

            // Three cases show the empty message: result false, no "list" entry, or an empty list.
            // Example: {"result":true,"list":"[]"} parses to length 0 and shows the tab's no-data
            // text. A missing "result" key throws, and the catch leaves the views unchanged.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // getString also returns the text of a nested array, so "list" can be either a
                    // JSON string or a real array.
                    resultJSONArray = JSONArray(resultJSON.getString("list"))

                    if (resultJSONArray.length() > 0) {
                        lLayoutNodata.visibility = View.INVISIBLE
                        dlvKeywordList.visibility = View.VISIBLE

                        setListView(resultJSONArray, dlvKeywordList)

                    } else {
                        tvNodata.text = strMsgNodata
                        lLayoutNodata.visibility = View.VISIBLE
                        dlvKeywordList.visibility = View.INVISIBLE
                    }

                } else {
                    tvNodata.text = strMsgNodata
                    lLayoutNodata.visibility = View.VISIBLE
                    dlvKeywordList.visibility = View.INVISIBLE
                }

            } else {
                tvNodata.text = strMsgNodata
                lLayoutNodata.visibility = View.VISIBLE
                dlvKeywordList.visibility = View.INVISIBLE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call builds a new adapter over the given array, so rows are recreated, and the row
     * layout follows the tab at draw time. The animation wrapper has to be bound to the list view
     * before it is set as the adapter.
     */
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        try {
            val adapter = SearchKeywordListAdapter(requireContext(), resultJSONArray)
            val alphaInAdapter = AlphaInAnimationAdapter(adapter)

            alphaInAdapter.setAbsListView(dlvListView)

            dlvListView.adapter = alphaInAdapter

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*********************************************************************************
     *
     * List Adapter
     *
     *********************************************************************************/
    inner class SearchKeywordListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {
        /**
         * Gives code inside the adapter an explicit reference to the enclosing fragment.
         */
        val routeFragment get() = this@RouteFragment

        /**
         * Holds the row's views so a recycled row skips findViewById. The delete button exists
         * only in the recent-search layout and stays null for bookmark rows.
         */
        private inner class ViewHolder {
            var tvKeywordName: TextView? = null

            var ibBookmark: ImageButton? = null
            var ibDelete: ImageButton? = null
        }

        /**
         * Builds a row with one of two layouts chosen by the current tab. Click handlers are
         * attached again on every call, so a recycled row always acts on its current item.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            val viewHolder: ViewHolder

            // 최근 검색 리스트
            if (nIndexTab == 0) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_route_keyword, parent, false)

                    viewHolder = ViewHolder()
                    viewHolder.tvKeywordName = convertView!!.findViewById(R.id.list_item_route_keyword_tv_keyword)

                    viewHolder.ibBookmark = convertView.findViewById(R.id.list_item_route_keyword_ib_bookmark)
                    viewHolder.ibDelete = convertView.findViewById(R.id.list_item_route_keyword_ib_delete)

                    convertView.tag = viewHolder
                } else {
                    viewHolder = convertView.tag as ViewHolder
                }

                try {
                    val json = getItem(position)

                    // Rows without a point name show blank text, so recycled rows never keep an
                    // older label.
                    if (OpenriderUtil.isHasJSONData(json, "POI_POINT_NAME")) viewHolder.tvKeywordName?.text = json.getString("POI_POINT_NAME") else viewHolder.tvKeywordName?.text = ""

                    // 즐겨찾기 선택되었는지 체크
                    viewHolder.ibBookmark?.isSelected = OpenriderUtil.isHasJSONData(json, "POI_BOOKMARK_NAME")

                    viewHolder.ibBookmark?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // 즐겨찾기 선택되었는지 체크
                            if (!view.isSelected) {
                                // 즐겨찾기 등록 실행
                                val strLat: String
                                val strLon: String
                                val strId: String

                                // Missing coordinates or place id are sent as empty strings, so a
                                // bookmark can still be inserted without them; the bookmark type
                                // sent is "N".
                                if (json.has("LATITUDE")) strLat = json.getString("LATITUDE") else strLat = ""
                                if (json.has("LONGITUDE")) strLon = json.getString("LONGITUDE") else strLon = ""
                                if (json.has("POI_PLACE_ID")) strId = json.getString("POI_PLACE_ID") else strId = ""

                                JobInsertBookmark(json.optString("POI_POINT_NAME"), strLat, strLon, strId, "N")

                            } else {
                                DialogUtil.showDialogAnswerTwo(activity, "", getString(R.string.route_bookmark_delete),
                                    getString(R.string.common_btn_confirm), getString(R.string.common_btn_cancel),
                                    object : InterfaceDialogAnswerTwo {
                                        override fun onClickOne() {
                                            // 즐겨찾기 삭제 실행
                                            JobDeleteBookmark(json.optString("POI_POINT_NAME"), "N")
                                        }

                                        override fun onClickTwo() {
                                            // Cancelling keeps the button shown as bookmarked.
                                            view.isSelected = true
                                        }
                                    })
                            }
                        }
                    })
                    viewHolder.ibDelete?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            DialogUtil.showDialogAnswerTwo(activity, "", getString(R.string.common_recent_delete),
                                getString(R.string.common_btn_confirm), getString(R.string.common_btn_cancel),
                                object : InterfaceDialogAnswerTwo {
                                    override fun onClickOne() {
                                        // Deletion needs the point name; without it only a failure
                                        // toast is shown and nothing is removed.
                                        if (json.has("POI_POINT_NAME")) {
                                            JobDeleteKeyword(json.getString("POI_POINT_NAME"))

                                        } else {
                                            CustomToast(context, 1).showToast(getString(R.string.common_recent_delete_fail), 0)
                                        }
                                    }

                                    override fun onClickTwo() {
                                    }
                                })
                        }
                    })

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 즐겨찾기 리스트
            } else {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_route_bookmark, parent, false)

                    viewHolder = ViewHolder()
                    viewHolder.tvKeywordName = convertView!!.findViewById(R.id.list_item_route_bookmark_tv_bookmark)

                    viewHolder.ibBookmark = convertView.findViewById(R.id.list_item_route_bookmark_ib_bookmark)

                    convertView.tag = viewHolder
                } else {
                    viewHolder = convertView.tag as ViewHolder
                }

                try {
                    val json = getItem(position)

                    // 재사용된 View는 다시 표시
                    convertView.findViewById<View>(R.id.list_item_route_bookmark_llayout).visibility = View.VISIBLE

                    // 집 및 회사 리스트에서는 제외
                    if (OpenriderUtil.isHasJSONData(json, "TYPE")) {
                        // Home ("H") and company ("C") bookmarks already have their own fixed
                        // slots above the list, so their rows are hidden here.
                        if (json.getString("TYPE") == "H" || json.getString("TYPE") == "C") {
                            val lLayout = convertView.findViewById<View>(R.id.list_item_route_bookmark_llayout) as LinearLayout
                            lLayout.visibility = View.GONE
                        }
                    }

                    if (OpenriderUtil.isHasJSONData(json, "POI_BOOKMARK_NAME")) viewHolder.tvKeywordName?.text = json.getString("POI_BOOKMARK_NAME") else viewHolder.tvKeywordName?.text = ""

                    // Every row on this tab is a bookmark, so the button always starts selected.
                    viewHolder.ibBookmark?.isSelected = true
                    viewHolder.ibBookmark?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            DialogUtil.showDialogAnswerTwo(activity, "", getString(R.string.route_bookmark_delete),
                                getString(R.string.common_btn_confirm), getString(R.string.common_btn_cancel),
                                object : InterfaceDialogAnswerTwo {
                                    override fun onClickOne() {
                                        if (json.has("POI_BOOKMARK_NAME")) {
                                            // Deletes by bookmark name with an empty type; a row
                                            // without a bookmark name only shows the failure
                                            // toast.
                                            JobDeleteBookmark(json.getString("POI_BOOKMARK_NAME"), "")

                                        } else {
                                            CustomToast(context, 1).showToast(getString(R.string.common_recent_delete_fail), 0)
                                        }
                                    }

                                    override fun onClickTwo() {
                                        view.isSelected = false
                                    }
                                })
                        }
                    })

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            return convertView
        }
    }

    /*********************************************************************************
     *
     * DB 컨트롤 (Coroutine)
     *
     *********************************************************************************/
    fun JobSelectSearchKeywordList() = CoroutineScope(Dispatchers.Main).launch {
        try {
            setLayoutTab(nIndexTab)

            // 최근 검색 목록
            jobSelectSearchKeywordList()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hands the fragment and keyword to the delete job and executes it; errors thrown while
     * starting it are only logged.
     */
    fun JobDeleteKeyword(strKeyword: String) = CoroutineScope(Dispatchers.Main).launch {
        try {
            JobDeleteKeyword(this@RouteFragment, strKeyword).execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the bookmark name, coordinates, place id and type unchanged to the insert job, with
     * this fragment as its owner.
     */
    fun JobInsertBookmark(strBookmark: String, strLat: String, strLon: String, strPlaceId: String, strBookmarkType: String) = CoroutineScope(Dispatchers.Main).launch {
        try {
            JobInsertBookmark(this@RouteFragment, strBookmark, strLat, strLon, strPlaceId, strBookmarkType).execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used with "H" or "C" for the fixed slots, "N" from the recent tab, and an empty type from
     * the bookmark tab.
     */
    fun JobDeleteBookmark(strBookmark: String, strBookmarkType: String) = CoroutineScope(Dispatchers.Main).launch {
        try {
            JobDeleteBookmark(this@RouteFragment, strBookmark, strBookmarkType).execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Route Search
    fun JobSelectRouteList(strType: String) = CoroutineScope(Dispatchers.Main).launch {
        try {
            jobSelectRouteList(strType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Wearable - POI Search
    fun JobSelectPoiList(strSeq: String, strType: String) = CoroutineScope(Dispatchers.Main).launch {
        try {
            jobSelectPoiList(strSeq, strType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
