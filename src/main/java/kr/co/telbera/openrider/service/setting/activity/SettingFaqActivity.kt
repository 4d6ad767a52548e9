/*
 * Shows a paged FAQ list in an animated expandable list, where each question expands to show its
 * answer in a WebView. onCreate sets page 1 and starts JobSelectFaqList. That job fetches the page
 * off the main thread and passes a successful response to setFaqList, which builds the adapter on
 * page 1 and appends to the same list on later pages. The scroll listener starts the next page
 * when scrolling stops at the list's end and the last response reported more pages. nCurrentPage,
 * strLastPageYn, isLastitemVisible and items are shared by the listener, the job and the parser.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.AnimatedExpandableListView
import kr.co.telbera.openrider.service.my.service.CenterService

import org.json.JSONArray
import org.json.JSONObject

class SettingFaqActivity : BaseAppCompatActivity() {

    private lateinit var aelvFaq: AnimatedExpandableListView
    /**
     * Stays null until a page with a "list" key arrives. The adapter is given this same list
     * object, so later pages append in place before notifyDataSetChanged.
     */
    private var items: MutableList<GroupItem>? = null
    private lateinit var adapter: FaqListAdapter

    /**
     * Set by onScroll and reset to false by JobSelectFaqList after each fetch, so paging waits for
     * a fresh scroll callback.
     */
    var isLastitemVisible : Boolean = false
    var nCurrentPage: Int = 0
    /**
     * Starts as "Y", so no second page is requested until a response sets it to "N". Any value
     * other than "N" stops paging.
     */
    private var strLastPageYn : String = "Y"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_faq)
        setLayoutActionbar()
        setLayoutActivity()
        // Page 1 must be set before the first job, because setFaqList treats a page of 1 or less
        // as a fresh list and creates the adapter.
        nCurrentPage = 1
        JobSelectFaqList().start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    //===========================================================================================================
    // 헤더 설정
    //===========================================================================================================
    fun setLayoutActionbar() {
        if (supportActionBar != null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (supportActionBar != null)
            supportActionBar!!.setTitle(getString(R.string.setting_faq_title))

    }

    //===========================================================================================================
    // 화면 생성
    //===========================================================================================================
    fun setLayoutActivity() {

        aelvFaq = findViewById(R.id.faq_aelv_faq)
        aelvFaq.overScrollMode = View.OVER_SCROLL_NEVER


        aelvFaq.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Example: with 20 rows, the first visible at 12 and 8 visible, 12 + 8 >= 20 gives
                // true. An empty list always gives false.
                isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount

            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // load the next page once scrolling stops at the end of the list
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isLastitemVisible) {
                        // The page number is incremented before the launch, so the new job sends
                        // the next page.
                        if (strLastPageYn == "N") {
                            nCurrentPage += 1
                            JobSelectFaqList().start()
                        }
                    }
                }
            }
        })
    }

    /**
     * Touches views, so it runs on the main thread; the coroutine in JobSelectFaqList calls it
     * after the IO block returns. lastPageYn is read before the result check, so it updates even
     * on a failed result. A missing "result" key throws, and the exception is caught and printed
     * with the list left unchanged.
     */
    internal fun setFaqList(resultJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // Page 1 replaces the list; later pages append to the existing one.
                    if (nCurrentPage <= 1) {
                        items = ArrayList<GroupItem>()
                    }
                    // The value is read as a string and parsed again, so a nested array is
                    // accepted as well as its JSON text.
                    val jAlist = JSONArray(resultJSON.getString("list"))

                    if (jAlist.length() > 0) {
                        for (i in 0 until jAlist.length()) {
                            val jObj = jAlist.getJSONObject(i)

                            // Each entry becomes one group with exactly one child holding SEQ.
                            // Missing TITLE, TYPE or SEQ becomes an empty string.
                            val groupItem = GroupItem()
                            if (OpenriderUtil.isHasJSONData(jObj, "TITLE")) {
                                groupItem.strTitle = jObj.getString("TITLE")
                            } else {
                                groupItem.strTitle = ""
                            }

                            if (OpenriderUtil.isHasJSONData(jObj, "TYPE")) {
                                groupItem.strType = jObj.getString("TYPE")
                            } else {
                                groupItem.strType = ""
                            }

                            val child = ChildItem()
                            if (OpenriderUtil.isHasJSONData(jObj, "SEQ")) {
                                child.strSeq = jObj.getString("SEQ")
                            } else {
                                child.strSeq = ""
                            }

                            groupItem.items.add(child)
                            items!!.add(groupItem)
                        }


                        // The adapter and click listener are created only on page 1. Later pages
                        // reuse the adapter and only refresh it.
                        if (nCurrentPage <= 1) {

                            adapter = FaqListAdapter(this)
                            adapter.setData(items)
                            aelvFaq.setAdapter(adapter)

                            aelvFaq.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
                                override fun onGroupClick(parent: ExpandableListView?, view: View?, groupPosition: Int, id: Long): Boolean {
                                    // Works as an accordion: expanding a group first collapses
                                    // every other open group, so at most one answer is expanded.
                                    // Returning true blocks the default toggle, so only the
                                    // animated expand and collapse run.
                                    if (aelvFaq.isGroupExpanded(groupPosition)) {
                                        aelvFaq.collapseGroupWithAnimation(groupPosition)
                                    } else {
                                        val groupCount = adapter.groupCount
                                        for (i in 0 until groupCount) {
                                            if (i != groupPosition) {
                                                if (aelvFaq.isGroupExpanded(i)) {
                                                    aelvFaq.collapseGroupWithAnimation(i)
                                                }
                                            }
                                        }

                                        aelvFaq.expandGroupWithAnimation(groupPosition)
                                    }
                                    return true
                                }
                            })
                            // Removes the default expand arrow next to each title.
                            aelvFaq.setGroupIndicator(null)

                        } else {
                            adapter.setData(items)
                            adapter.notifyDataSetChanged()
                        }
                    } else {

                        // An empty page hides the list only when nothing has been loaded yet. Rows
                        // from earlier pages stay visible.
                        if (items != null) {
                            if (items!!.size >= 1) {

                            } else {
                                aelvFaq.visibility = View.GONE
                            }
                        } else {
                            aelvFaq.visibility = View.GONE
                        }
                    }
                } else {

                    if (items != null) {
                        if (items!!.size >= 1) {

                        } else {
                            aelvFaq.visibility = View.GONE
                        }
                    } else {
                        aelvFaq.visibility = View.GONE
                    }
                }
            } else {

                // A false result follows the same rule: the list is hidden only if no rows were
                // loaded before.
                if (items != null) {
                    if (items!!.size >= 1) {

                    } else {
                        aelvFaq.visibility = View.GONE
                    }
                } else {
                    aelvFaq.visibility = View.GONE
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * One FAQ question. items holds its children, and setFaqList always adds exactly one.
     */
    inner class GroupItem {
        var strTitle: String? = null
        var strType: String? = null
        var items: MutableList<ChildItem> = ArrayList<ChildItem>()
    }

    inner class ChildItem {
        var strSeq: String? = null
    }

    inner class GroupHolder {
        var tvTitle: TextView? = null
    }

    inner class ChildHolder {
        var wvContent: WebView? = null
    }

    /**
     * Every lookup uses items!!, so setData must be called with a non-null list before the list
     * view queries the adapter.
     */
    inner class FaqListAdapter(context: Context) : AnimatedExpandableListView.AnimatedExpandableListAdapter() {
        private val inflater: LayoutInflater
        private var items: List<GroupItem>? = null


        init {
            this.inflater = LayoutInflater.from(context)
        }

        fun setData(items: List<GroupItem>?) {
            this.items = items
        }

        override fun getChild(groupPosition: Int, childPosition: Int): ChildItem {
            return items!![groupPosition].items[childPosition]
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        /**
         * Ignores convertView and inflates a new layout each time, so every expansion creates a
         * fresh WebView and reloads the answer. The URL is the faq() base, then "/", the SEQ and
         * "/B"; for SEQ "15" it ends in "/15/B". The request also carries an Accept-Language
         * header of "ko".
         */
        override fun getRealChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val child = getChild(groupPosition, childPosition)
            val holder = ChildHolder()
            val view: View

            view = inflater.inflate(R.layout.list_item_faq_group_content, parent, false)
            holder.wvContent = view.findViewById(R.id.list_item_faq_wv_content)
            view.tag = holder

            val strWebUrl: String = OpenriderConstants.AppUrl.Faq.faq() + "/" + child.strSeq + "/B"
            val extraHeaders = HashMap<String, String>()
            extraHeaders["Accept-Language"] = "ko"

            if ( holder.wvContent != null) {
                if ( holder.wvContent!!.settings != null) {
                    // JavaScript is enabled before loadUrl so that it applies to the loaded page.
                    holder.wvContent!!.settings.javaScriptEnabled = true
                }
            }

            if ( holder.wvContent != null) {
                holder.wvContent!!.loadUrl(strWebUrl, extraHeaders)
            }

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
         * Ids are positions, and hasStableIds reports true.
         */
        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        /**
         * Reuses a recycled title row through the GroupHolder stored in its tag and inflates a new
         * row only when none is given.
         */
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            val group = getGroup(groupPosition)
            val holder: GroupHolder
            var convertView = convertView
            if (convertView == null) {
                holder = GroupHolder()
                convertView = inflater.inflate(R.layout.list_item_faq_group_title, parent, false)
                holder.tvTitle = convertView.findViewById(R.id.list_item_faq_tv_title)
                convertView.tag = holder
            } else {
                holder = convertView.tag as GroupHolder
            }
            holder.tvTitle!!.text = group.strTitle
            return convertView!!
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun isChildSelectable(arg0: Int, arg1: Int): Boolean {
            return true
        }

    }

    /**
     * Runs in lifecycleScope, so it is cancelled when the activity is destroyed. It shows a
     * progress dialog, runs the request on the IO dispatcher, and then parses on the main thread.
     * A thrown request or a null response leaves resultJSON empty. That fails the "result" check,
     * so nothing changes.
     */
    fun JobSelectFaqList() = lifecycleScope.launch {

        val pDialog : DialogProgress = DialogProgress(this@SettingFaqActivity)
        pDialog.show()

        val service = CenterService(this@SettingFaqActivity)

        val obj = JSONObject()
        var resultJSON = JSONObject()

        withContext(Dispatchers.IO) {
            try {
                // nCurrentPage is read here, at request time, so it reflects any increment made by
                // the scroll listener.
                obj.put("currentPage", nCurrentPage)
                resultJSON = service.selectFaqList(obj) ?: resultJSON
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {

            // Cleared before parsing so a scroll state from before the load cannot trigger another
            // page.
            isLastitemVisible = false


            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                if (resultJSON.getBoolean("result")) {

                    setFaqList(resultJSON)

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Dismissal has its own try, so the dialog still closes when parsing throws.
        try {
            if (pDialog.isShowing) {
                pDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
