/*
 * Shows a paged list of best courses for a weekly, monthly or overall period, selected through
 * three tab layouts. Tapping a course that has COURSE_SEQ and COURSE_NAME sends its COURSE_SEQ
 * back to the hosting activity as RESULT_OK and finishes that activity. Selecting a tab resets
 * paging and starts a coroutine job that builds the request and calls CourseService off the main
 * thread, then passes the reply to setBestCourseData on the main thread. Page 1 replaces the list
 * and its adapter, and later pages are appended. Scrolling to the end while lastPageYn is "N"
 * loads the next page for the tab selected last.
 */
package kr.co.telbera.openrider.service.group.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.RelativeLayout

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.course.adapter.CourseListAdapter
import kr.co.telbera.openrider.service.course.service.CourseService

import org.json.JSONArray
import org.json.JSONObject

class GroupCourseBestFragment : BaseFragment() {

	private var lLayoutWeek: RelativeLayout? = null
	private var lLayoutMonth: RelativeLayout? = null
	private var lLayoutTotal: RelativeLayout? = null

	private var dlvBestList: DynamicListView? = null

	/**
	 * Set by onScroll and read when scrolling goes idle; it is cleared after each load and on each
	 * tab change so that a stale value cannot request another page.
	 */
	internal var isLastitemVisible = false
	internal var nCurrentPage = 0
	private var resultJSONArray: JSONArray? = null
	/**
	 * "Y" blocks paging; only a reply carrying "N" lets the scroll listener ask for the next page,
	 * so no paging happens before the first reply.
	 */
	private var strLastPageYn = "Y"
	/**
	 * The value -1 means no tab is shown yet; setLayoutButton compares against this to ignore
	 * clicks on the tab already loaded.
	 */
	private var nLastLayoutId = -1

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val rootView = inflater.inflate(R.layout.fragment_course_best, container, false)

		lLayoutWeek = rootView.findViewById(R.id.course_best_llayout_bt_week)
		lLayoutMonth = rootView.findViewById(R.id.course_best_llayout_bt_month)
		lLayoutTotal = rootView.findViewById(R.id.course_best_llayout_bt_total)

		dlvBestList = rootView.findViewById(R.id.course_best_dlv_best)
		dlvBestList!!.overScrollMode = View.OVER_SCROLL_NEVER

		dlvBestList!!.onItemClickListener = object : AdapterView.OnItemClickListener {
			override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
				try {
					// A cast failure or a missing key is caught below, and the activity stays
					// open.
					val jsonCourse = parent.adapter.getItem(position) as JSONObject
					if (OpenriderUtil.isHasJSONData(jsonCourse, "COURSE_SEQ") && OpenriderUtil.isHasJSONData(jsonCourse, "COURSE_NAME")) {
						val intent = Intent()
						intent.putExtra("courseSeq", jsonCourse.getString("COURSE_SEQ"))

						activity!!.setResult(Activity.RESULT_OK, intent)
						activity!!.finish()
					}
				} catch (e: Exception) {
					e.printStackTrace()
				}

			}
		}

		dlvBestList!!.setOnScrollListener(object : AbsListView.OnScrollListener {
			override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
				// Example: firstVisibleItem 5, visibleItemCount 6, totalItemCount 11 gives 11 >=
				// 11, which is true; an empty list gives false.
				isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
			}

			override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
				// load the next page once scrolling stops at the end of the list
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastitemVisible && strLastPageYn == "N") {
					nCurrentPage += 1
					// The last tab id is passed again so that the next page keeps the same
					// searchType.
					JobSelectCourseBestList(nLastLayoutId).start()
				}
			}
		})

		lLayoutWeek!!.setOnClickListener { view -> setLayoutButton(view.id) }

		lLayoutMonth!!.setOnClickListener { view -> setLayoutButton(view.id) }

		lLayoutTotal!!.setOnClickListener { view -> setLayoutButton(view.id) }

		return rootView
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// The weekly tab is the first selection. A recreated view selects the period chosen before
		// and loads it again from page 1; nLastLayoutId is set back to -1 so that this load runs.
		val nLayoutId = if (nLastLayoutId == -1) lLayoutWeek!!.id else nLastLayoutId
		nLastLayoutId = -1
		setLayoutButton(nLayoutId)
	}

	private fun setLayoutButton(nLayoutId: Int) {
		// Clicking the tab already shown does nothing, so its list and page count are kept.
		if (nLastLayoutId != nLayoutId) {
			lLayoutWeek!!.isSelected = nLayoutId == lLayoutWeek!!.id
			lLayoutMonth!!.isSelected = nLayoutId == lLayoutMonth!!.id
			lLayoutTotal!!.isSelected = nLayoutId == lLayoutTotal!!.id

			isLastitemVisible = false
			// The count is reset to 0 and then raised to 1, so the request asks for page 1 and
			// setBestCourseData takes its replace branch.
			nCurrentPage = 0
			strLastPageYn = "Y"
			nCurrentPage += 1
			JobSelectCourseBestList(nLayoutId).start()
			nLastLayoutId = nLayoutId
		}
	}

	internal fun setBestCourseData(resultJSON: JSONObject) {
		try {
			if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
				// This is read before the result flag, so a failed reply still updates the paging
				// flag.
				strLastPageYn = resultJSON.getString("lastPageYn")
			}

			if (resultJSON.getBoolean("result")) {
				if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
					// Page 1 builds a new array and a new adapter; higher pages append rows to
					// resultJSONArray and notify the animation adapter.
					if (nCurrentPage <= 1) {
						resultJSONArray = JSONArray(resultJSON.getString("list"))
						if (resultJSONArray!!.length() > 0) {
							dlvBestList!!.visibility = View.VISIBLE
							this.setListView(resultJSONArray!!, dlvBestList)
						} else {
							dlvBestList!!.visibility = View.INVISIBLE
						}
					} else {
						val tempArray = JSONArray(resultJSON.getString("list"))
						if (tempArray.length() > 0) {
							dlvBestList!!.visibility = View.VISIBLE
							val size = tempArray.length()

							for (i in 0 until size) {
								resultJSONArray!!.put(tempArray.getJSONObject(i))
							}
							(dlvBestList!!.adapter as AnimationAdapter).notifyDataSetChanged()
						}
					}
				} else {
					// With no list or a false result, rows already shown stay visible; the list is
					// hidden only when nothing has loaded yet.
					if (resultJSONArray != null && resultJSONArray!!.length() >= 1) {
					} else {
						dlvBestList!!.visibility = View.INVISIBLE
					}
				}
			} else {
				if (resultJSONArray != null && resultJSONArray!!.length() >= 1) {
				} else {
					dlvBestList!!.visibility = View.INVISIBLE
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView?) {
		try {
			val courseListAdapter = CourseListAdapter(activity!!, resultJSONArray)
			val animationAdapter = AlphaInAnimationAdapter(courseListAdapter)
			animationAdapter.setAbsListView(dlvListView!!)
			dlvListView.adapter = animationAdapter
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * Launched on the main dispatcher so the dialog and the list can be touched there. Only the
	 * request and the service call run on Dispatchers.Default.
	 */
	fun JobSelectCourseBestList(nLayoutId: Int): Job = CoroutineScope(Dispatchers.Main).launch {
		val nLayoutWeek = lLayoutWeek!!.id
		val nLayoutMonth = lLayoutMonth!!.id
		val nLayoutTotal = lLayoutTotal!!.id

		var progress: DialogProgress? = null

		try {
			progress = DialogProgress(activity)
			progress!!.show()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		val requestJSON = JSONObject()
		var resultJSON = JSONObject()

		// If anything here throws, resultJSON stays an empty object, so the "result" check below
		// fails and the page count is rolled back.
		withContext(Dispatchers.Default) {
			try {
				val profileUtil = requireContext().run { PreferenceUtilProfile(this) }
				val service = requireContext().run { CourseService(this) }

				// Tab ids map to W, M or T, and an unknown id falls back to W.
				when (nLayoutId) {
					nLayoutWeek -> requestJSON.put("searchType", "W")
					nLayoutMonth -> requestJSON.put("searchType", "M")
					nLayoutTotal -> requestJSON.put("searchType", "T")
					else -> requestJSON.put("searchType", "W")
				}
				requestJSON.put("uuid", profileUtil.uuid)
				requestJSON.put("currentPage", nCurrentPage)
				requestJSON.put("temp", "1")

				resultJSON = service.selectCourseListBest(requestJSON)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		try {
			isLastitemVisible = false

			// Example: if loading page 3 fails, nCurrentPage goes back from 3 to 2, so the next
			// scroll to the end requests page 3 again.
			if (OpenriderUtil.isHasJSONData(resultJSON, "result")) setBestCourseData(resultJSON)
			else if (nCurrentPage > 1) nCurrentPage -= 1
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			// progress stays null when the dialog could not be created, so this check skips the
			// dismiss.
			if (progress != null && progress!!.isShowing()) {
				progress!!.dismiss()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * These overrides have empty bodies, and title returns an empty string.
	 */
	override fun loadDataFragment() {}

	override fun sendDataFromActivity(strKey: String, objData: Any) {}

	override fun title(): String = ""

	companion object {

		fun newInstance(): GroupCourseBestFragment = GroupCourseBestFragment()
	}
}
