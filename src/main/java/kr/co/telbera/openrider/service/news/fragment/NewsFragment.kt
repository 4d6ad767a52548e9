/*
 * Shows news items page by page in an animated expandable list. Each group row shows a type, a
 * title and a date, and expanding a row loads that item's page into a WebView. onActivityCreated
 * sets page 1 and launches JobSelectNewsList. That job shows a progress dialog, calls
 * CenterService.selectNews off the main thread, and on success hands the response to setNewsList,
 * which parses rows into GroupItem/ChildItem and either builds the adapter or refreshes it. The
 * scroll listener asks for the next page once scrolling stops on the last row while the server
 * reports more pages; nCurrentPage, isLastitemVisible, strLastPageYn and items are shared by these
 * paths.
 */
package kr.co.telbera.openrider.service.news.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.AnimatedExpandableListView
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.my.service.CenterService

import org.json.JSONArray
import org.json.JSONObject

class NewsFragment : BaseFragment() {

  private lateinit var adapter : NewsListAdapter
  private lateinit var aelvNews : AnimatedExpandableListView

  /**
   * Rows collected across all loaded pages. A load with page <= 1 replaces the list and later
   * pages append to it; the adapter is handed this same list object.
   */
  private var items: MutableList<GroupItem>? = null
  /**
   * Page number sent as "currentPage". It starts at 1, goes up before each load-more request and
   * goes back down when a later page's request fails.
   */
  var nCurrentPage = 0
  /**
   * Written on every onScroll callback and cleared after each response, so a response cannot leave
   * a stale "at the end" flag behind.
   */
  var isLastitemVisible = false
  /**
   * Starts as "Y", so no load-more can fire until a response reports "N".
   */
  private var strLastPageYn : String? = "Y"

  companion object {
    fun newInstance(): NewsFragment {
      return NewsFragment()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    // Inflate the layout for this fragment
    val view = inflater.inflate(R.layout.fragment_news, container, false)

    // actionbar
    val actionbarView : View = view.findViewById(R.id.actionbar_menu)
    // The menu button asks the hosting MainActivity to open its menu; a failed cast or call is
    // only printed.
    val ibMenu : View = actionbarView.findViewById(R.id.actionbar_fragment_ib_menu)
    (ibMenu as ImageButton).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        try {
          (activity as MainActivity<*>).openMenu()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    })

    aelvNews  = view.findViewById<AnimatedExpandableListView>(R.id.news_aelv_news)

    aelvNews.setOverScrollMode(View.OVER_SCROLL_NEVER)

    /**
     * scroll event 생성
     */
    aelvNews.setOnScrollListener(object : AbsListView.OnScrollListener {
      // State 0 is the idle state. The next page is requested only when all three hold: scrolling
      // has stopped, the last row is visible, and the server said this is not the last page.
      override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        if (scrollState == 0) {
          if (isLastitemVisible) {
            if (strLastPageYn == "N") {
              nCurrentPage++
              JobSelectNewsList().start()
            }
          }
        }
      }
      override fun onScroll(
        view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Example: 10 rows, first visible 6, 4 visible gives 6 + 4 = 10 >= 10, so true. The
        // totalItemCount > 0 check keeps an empty list from counting as "at the end".
        isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
      }
    })

    return view
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The first load must use page 1, because setNewsList only creates the list and the adapter
    // when the page is <= 1.
    nCurrentPage = 1
    JobSelectNewsList().start()
  }

  /**
   * 뉴스 리스트 조회
   */
  internal fun setNewsList(resultJSON: JSONObject) {
    // lastPageYn is read before the result flag, so any response that carries it updates the
    // load-more gate.
    try {
      // 마지막 페이지 여부 (Y:마지막페이지)
      if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
        strLastPageYn = resultJSON.getString("lastPageYn")
      }

      // 2. 서비스 성공 실패 여부(RETURN)
      if (resultJSON.getBoolean("result")) {
        // 3. 데이터 유무
        if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
          // Page 1 starts a fresh list; any later page adds to the rows already shown.
          if (nCurrentPage <= 1) {
            items = mutableListOf<GroupItem>()
          }

          val jsonArray : JSONArray = JSONArray(resultJSON.getString("list"))

          if ( jsonArray.length() > 0 ) {

            for ( index in 0..jsonArray.length()-1 ) {
              var listJSONObject  : JSONObject = jsonArray.getJSONObject(index)
              // Each response row becomes one group whose single child holds SEQ. Missing TITLE,
              // START_DT, TYPE or SEQ become empty strings.
              var item : GroupItem = GroupItem()

              if (OpenriderUtil.isHasJSONData(listJSONObject, "TITLE")) {
                item.strTitle = listJSONObject.getString("TITLE")
              } else {
                item.strTitle = ""
              }

              if (OpenriderUtil.isHasJSONData(listJSONObject, "START_DT")) {
                item.strDate = listJSONObject.getString("START_DT")
              } else {
                item.strDate = ""
              }

              if (OpenriderUtil.isHasJSONData(listJSONObject, "TYPE")) {
                item.strType = listJSONObject.getString("TYPE")
              } else {
                item.strType = ""
              }

              val itemChild : ChildItem = ChildItem()

              if (OpenriderUtil.isHasJSONData(listJSONObject, "SEQ")) {
                itemChild.strSeq = listJSONObject.getString("SEQ")
              } else {
                itemChild.strSeq = ""
              }

              item.items.add(itemChild)

              items!!.add(item)
            }

            // Only the first page creates the adapter and installs the click handler. Later pages
            // reuse the adapter and notify it that the shared list grew.
            if (nCurrentPage <= 1) {
              adapter = NewsListAdapter(requireContext())
              adapter.setData(items)

              aelvNews.setAdapter(adapter)

              aelvNews.setOnGroupClickListener(
                object : ExpandableListView.OnGroupClickListener {
                  override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
                    // Works as an accordion. Tapping an open group closes it; tapping a closed one
                    // first closes every other open group, so at most one group stays expanded.
                    // Returning true stops the list's default expand from also running.
                    if (aelvNews.isGroupExpanded(groupPosition)) {
                      aelvNews.collapseGroupWithAnimation(groupPosition)
                    } else {
                      val groupCount = adapter.getGroupCount()
                      for (i in 0..groupCount-1) {
                        if (i != groupPosition) {
                          if (aelvNews.isGroupExpanded(i)) {
                            aelvNews.collapseGroupWithAnimation(i)
                          }
                        }
                      }
                      aelvNews.expandGroupWithAnimation(groupPosition)
                    }
                    return true
                  }
                }) // aelvNews.setOnGroupClickListener

              // Passing null hides the default expand/collapse arrow on group rows.
              aelvNews.setGroupIndicator(null)
            } else {
              adapter.setData(items)
              adapter.notifyDataSetChanged()
            }
          } else {
            // The list is hidden only when nothing has been loaded yet. An empty later page leaves
            // the earlier rows visible.
            if (items == null || items!!.size < 1) {
                // 데이터 없음
                aelvNews.visibility = View.GONE
            }
          }


        } else {
          if (items == null || items!!.size < 1) {
            // 데이터 없음
            aelvNews.visibility = View.GONE
          }
        }
      } else {
        if (items == null || items!!.size < 1) {
          // 데이터 없음
          aelvNews.visibility = View.GONE
        }
      }
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
    }

  }

  /**
   * Runs on the main dispatcher in a new coroutine scope: it shows a progress dialog, performs the
   * request on Default, then handles the result back on Main.
   */
  fun JobSelectNewsList() : Job = CoroutineScope(Dispatchers.Main).launch() {
    var progress : DialogProgress? = null

    try {
      // 로딩바 생성
      progress = DialogProgress(requireContext())
      progress.show()
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
    }

    val requestJSON: JSONObject
    var resultJSON = JSONObject()

    // 작업 부분
    requestJSON = JSONObject()
    // The request runs off the main thread. If it throws, resultJSON stays an empty object, so the
    // "result" check below fails.
    withContext(Dispatchers.Default) {
      try {
        val service = CenterService(requireContext())
        requestJSON.put("currentPage", nCurrentPage)
        resultJSON = service.selectNews(requestJSON)
      } catch (e: java.lang.Exception) {
        e.printStackTrace()
      }
    }
    // 작업 부분 END

    try {
      isLastitemVisible = false

      // 2. 서비스 성공 실패 여부(RETURN)
      if (OpenriderUtil.isHasJSONData(resultJSON, "result")
        && resultJSON.getBoolean("result")) {
          setNewsList(resultJSON)
      } else if (nCurrentPage > 1) {
        nCurrentPage--
      }
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
    }

    try {
      // The dialog is dismissed whether the load succeeded or not. progress stays null if creating
      // it threw.
      if (progress != null && progress.isShowing()) {
        progress.dismiss()
      }
    } catch ( e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * NewsList - DO
   */
  private class GroupItem {
    var strTitle: String? = null
    var strDate: String? = null
    var strType: String? = null

    /**
     * Always holds exactly one ChildItem, added in setNewsList.
     */
    var items: MutableList<ChildItem> = mutableListOf<ChildItem>()
  }

  /**
   * NewsList - DO (Sub)
   */
  private class ChildItem {
    var strSeq: String? = null
  }

  /**
   * NewsList - Group - Holder
   */
  private class GroupHolder {
    var ivType: ImageView? = null
    var tvType: TextView? = null
    var tvTitle: TextView? = null
    var tvDate: TextView? = null
  }

  /**
   * NewsList - Group - Contents - Holder
   */
  private class ChildHolder {
    /**
     * Filled in getRealChildView for each child view it inflates.
     */
    var wvContent: WebView? = null
  }

  /**
   * NewsList - Adpater
   */
  private inner class NewsListAdapter(context: Context) : AnimatedExpandableListView.AnimatedExpandableListAdapter() {
    private val inflater: LayoutInflater
    /**
     * The same list object the fragment fills, so appended rows show up after
     * notifyDataSetChanged.
     */
    private var items: MutableList<GroupItem>? = null

    init {
      inflater = LayoutInflater.from(context)
    }

    fun setData(items: MutableList<GroupItem>?) {
      this.items = items
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ChildItem {
      return items!![groupPosition].items[childPosition]
    }

    /**
     * Ignores convertView and inflates a new view with its own WebView on every call, so each
     * expansion reloads the page. The URL is the news base plus "/" + SEQ + "/B" (SEQ "15" gives
     * base/15/B). It is requested with a Korean Accept-Language header and JavaScript enabled.
     */
    override fun getRealChildView(
      groupPosition: Int,
      childPosition: Int,
      isLastChild: Boolean,
      convertView: View?,
      parent: ViewGroup?,
    ): View {

      val item = getChild(groupPosition, childPosition)
      val holder = ChildHolder()
      val view = inflater.inflate(R.layout.list_item_news_group_content, parent, false)
      holder.wvContent = view.findViewById(R.id.list_item_news_wv_content)
      view.tag = holder

      // API URL 호출
      val strLoadUrl = OpenriderConstants.AppUrl.News.news() + "/" + item.strSeq + "/B"

      val extraHeaders: MutableMap<String, String> = HashMap()
      extraHeaders["Accept-Language"] = "ko" // 언어 설정

      holder.wvContent?.settings?.javaScriptEnabled = true

      holder.wvContent?.loadUrl(strLoadUrl, extraHeaders)

      return view
    }

    override fun getRealChildrenCount(groupPosition: Int): Int {
      return items!![groupPosition].items.size
    }

    override fun getGroup(groupPosition: Int): GroupItem {
      return items!![groupPosition]
    }

    override fun getGroupCount(): Int {
      return items!!.size
    }

    /**
     * Reuses a recycled row when one is given, reading its views from the GroupHolder stored in
     * the tag instead of looking them up again.
     */
    override fun getGroupView(
      groupPosition: Int,
      isExpanded: Boolean,
      convertView: View?,
      parent: ViewGroup?): View {

      var convertView = convertView
      val item = getGroup(groupPosition)
      var holder: GroupHolder?

      if (convertView == null) {
        holder = GroupHolder()
        convertView = inflater.inflate(R.layout.list_item_news_group_title, parent, false)

        holder.ivType = convertView.findViewById(R.id.list_item_news_iv_type)
        holder.tvType = convertView.findViewById(R.id.list_item_news_tv_type)
        holder.tvTitle = convertView.findViewById(R.id.list_item_news_tv_title)
        holder.tvDate = convertView.findViewById(R.id.list_item_news_tv_date)

        convertView.tag = holder
      } else {
        holder = convertView.getTag() as GroupHolder
      }

      // A recycled row may have been made invisible by an unknown type earlier, so the icon is
      // reset to visible first.
      holder.ivType!!.visibility = View.VISIBLE

      // Type codes "N", "U" and "E" pick the news, update and event icon and label. Any other
      // value hides the icon but keeps its space (INVISIBLE) and clears the label.
      if ("N" == item.strType) {
        holder.ivType!!.setBackgroundResource(R.drawable.or_news_img_type_news)
        holder.tvType!!.setText(getString(R.string.news_label_news))
      } else if ("U" == item.strType) {
        holder.ivType!!.setBackgroundResource(R.drawable.or_news_img_type_update)
        holder.tvType!!.setText(getString(R.string.news_label_update))
      } else if ("E" == item.strType) {
        holder.ivType!!.setBackgroundResource(R.drawable.or_news_img_type_event)
        holder.tvType!!.setText(getString(R.string.news_label_event))
      } else {
        holder.ivType!!.visibility = View.INVISIBLE
        holder.tvType!!.setText("")
      }

      holder.tvTitle!!.text = item.strTitle
      holder.tvDate!!.text = item.strDate

      return convertView!!
    }

    /**
     * Ids are just positions. hasStableIds returns true, so ids stay tied to the positions rows
     * are shown at.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
      return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
      return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
      return true
    }

    /**
     * Child rows cannot be selected.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
      return false
    }
  } // end NewsListAdapter

  // Fragment 함수 구현(Abstract)

  /**
   * Fragment 타이틀
   */
  override fun title(): String {
    // Fixed title returned for this fragment.
    return "News"
  }

  /**
   * Fragment Data 로드
   */
  override fun loadDataFragment() {
  }

  /**
   * Activity -> Fragment
   */
  override fun sendDataFromActivity(strKey: String, objData: Any) {
  }
}
