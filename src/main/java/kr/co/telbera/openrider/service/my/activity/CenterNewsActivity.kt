/*
 * Shows a paged list of center news rows fetched through CenterService, and opens
 * CenterDetailWebviewActivity for a news item, either at once from a "seq" intent extra or when a
 * row is tapped. onCreate reads the intent, builds the toolbar and list, sets the page to 1 and
 * starts the first fetch. Each fetch is a coroutine: it shows a progress dialog on the main
 * thread, calls the service on Dispatchers.Default, then passes a successful result to
 * setNewsData, which replaces or extends resultJSONArray. Stopping the scroll at the end of the
 * list while lastPageYn is "N" starts the next page.
 */
package kr.co.telbera.openrider.service.my.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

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
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.my.service.CenterService

import org.json.JSONArray
import org.json.JSONObject

class CenterNewsActivity : BaseAppCompatActivity() {
    /**
     * Page sent as "currentPage"; setNewsData treats values up to 1 as a fresh list to replace and
     * higher values as pages to append.
     */
    private var nCurrentPage = 0

    private var dlvNews: DynamicListView? = null

    /**
     * Rows shown so far: the first page assigns a new array and builds the adapter from it, and
     * later pages put their rows into this same array before notifying the adapter.
     */
    private var resultJSONArray: JSONArray? = null
    /**
     * Written by onScroll and cleared after every fetch, so one end-of-list position is acted on
     * only by the next idle scroll state.
     */
    private var isLastitemVisible = false
    /**
     * Starts as "Y", so no extra page is requested until a response says "N"; a response without
     * lastPageYn keeps the previous value.
     */
    private var strLastPageYn = "Y"

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_center_news)

        // Intent 데이터 처리
        val extraIntent = intent
        // May start the detail screen before this activity finishes creating, and the list still
        // loads underneath it.
        getIntentData(extraIntent)

        setLayoutActionbar()
        setLayoutActivity()

        nCurrentPage = 1
        JobSelectNewsList().start()
    }

    /*****
     * Intent 로 소식 seq 가 전달되면 해당 소식 상세 화면 실행
     */
    private fun getIntentData(intent: Intent) {
        try {
            if (intent.hasExtra("seq")) {
                val strSeq = intent.getStringExtra("seq")
                val strTitle = intent.getStringExtra("title")
                val strDate = intent.getStringExtra("date")

                // A null or empty seq opens nothing; a null title or date is passed on unchanged.
                if ((strSeq != null) && (strSeq.isNotEmpty())) {
                    // Detail URL is news() + "/" + seq + "/B", so seq "15" gives news() followed
                    // by "/15/B"; the row tap handler builds the same form.
                    val strUrl = OpenriderConstants.AppUrl.News.news() + "/" + strSeq + "/" + "B"

                    // WebView View(센터소식) Activity 실행
                    val centerWebviewViewIntent = Intent(this, CenterDetailWebviewActivity::class.java)
                    centerWebviewViewIntent.putExtra("title", strTitle)
                    centerWebviewViewIntent.putExtra("url", strUrl)
                    centerWebviewViewIntent.putExtra("date", strDate)

                    startActivity(centerWebviewViewIntent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Actionbar Layout 설정
    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        //Back Image 설정
        val backButton = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        backButton.setOnClickListener { finish() }

        //타이틀 텍스트 설정
        val headerTitleTv = toolbar.findViewById<TextView>(R.id.toolbar_title)
        headerTitleTv.text = getString(R.string.menu_news)

        // Must run before supportActionBar is read, which would otherwise be null and skip both
        // settings below.
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
        }

        if (actionBar != null) {
            // The built-in title is hidden because toolbar_title already shows the menu name.
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    // Layout 설정
    fun setLayoutActivity() {
        // init
        dlvNews = findViewById(R.id.center_news_dlv_news)

        dlvNews!!.overScrollMode = View.OVER_SCROLL_NEVER
        dlvNews!!.setOnItemClickListener { parent, _, position, _ ->
            try {
                // The parent's adapter is the AlphaInAnimationAdapter wrapping NewsListAdapter,
                // and the item is one JSONObject row.
                val item = parent.adapter.getItem(position) as JSONObject

                // Rows without SEQ do nothing; a row missing TITLE or START_DT makes getString
                // throw, which is caught, so no screen opens.
                if (OpenriderUtil.isHasJSONData(item, "SEQ")) {
                    val strTitle = item.getString("TITLE")

                    val strUrl =
                        OpenriderConstants.AppUrl.News.news() + "/" + item.getString(
                            "SEQ"
                        ) + "/" + "B"

                    val strDate = item.getString("START_DT")

                    // WebView View(센터소식) Activity 실행
                    val centerWebviewViewIntent = Intent(this@CenterNewsActivity, CenterDetailWebviewActivity::class.java)
                    centerWebviewViewIntent.putExtra("title", strTitle)
                    centerWebviewViewIntent.putExtra("url", strUrl)
                    centerWebviewViewIntent.putExtra("date", strDate)

                    startActivity(centerWebviewViewIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dlvNews!!.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // True when the last row is at least partly on screen: first 8, visible 5, total
                // 13 gives 13 >= 13; a zero total keeps an empty list from counting.
                isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Checked only when scrolling settles, so a fling through the end starts at most
                // one request when it stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isLastitemVisible && (strLastPageYn == "N")) {
                        // The page number goes up before the request starts, and JobSelectNewsList
                        // reads it from the background thread. A failed request lowers it again,
                        // so the next scroll asks for that page again.
                        nCurrentPage += 1
                        JobSelectNewsList().start()
                    }
                }
            }

        })
    }


    // Layout: 소식 데이터 설정
    fun setNewsData(resultJSON: JSONObject) {
        try {
            // Read before "result" is checked, so the paging flag updates even when the result is
            // false.
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // Page 1 (or lower) builds a new array and a new adapter, dropping any earlier
                    // rows.
                    if (nCurrentPage <= 1) {
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        // 소식 리스트 Layout 설정
                        if (resultJSONArray!!.length() > 0) {
                            dlvNews!!.visibility = View.VISIBLE
                            setNewsList(resultJSONArray!!, dlvNews)
                        } else {
                            // An empty first page hides the list but keeps its space in the
                            // layout.
                            dlvNews!!.visibility = View.INVISIBLE
                        }
                    } else {
                        // Later pages append; an empty later page leaves the list as it was.
                        val jsonArray = JSONArray(resultJSON.getString("list"))
                        if (jsonArray.length() > 0) {
                            dlvNews!!.visibility = View.VISIBLE
                            for (i in 0 until jsonArray.length()) {
                                resultJSONArray!!.put(jsonArray.getJSONObject(i))
                            }
                            (dlvNews!!.adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }
                } else {
                    // Without a "list" key the list is hidden only if nothing is shown yet, so
                    // rows from earlier pages stay visible.
                    if ((resultJSONArray == null || resultJSONArray!!.length() < 1)) {
                        dlvNews!!.visibility = View.INVISIBLE
                    }
                }
            } else {
                // 검색결과가 없을 때,
                if ((resultJSONArray == null || resultJSONArray!!.length() < 1)) {
                    // A false result likewise hides the list only when no rows have been loaded.
                    dlvNews!!.visibility = View.INVISIBLE
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Layout: 소식 리스트 설정
    fun setNewsList(resultJSONArray: JSONArray, dlvListView: DynamicListView?) {
        try {
            val baseJsonAdapter = NewsListAdapter(this, resultJSONArray)
            // AlphaInAnimationAdapter fades rows in; it is given the list view before being
            // installed as that view's adapter.
            val animationAdapter: AnimationAdapter = AlphaInAnimationAdapter(baseJsonAdapter)
            animationAdapter.setAbsListView(dlvListView!!)
            dlvListView.adapter = animationAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Job: 소식 데이터 조회
    fun JobSelectNewsList(): Job {
        // Launched in a new Main scope not tied to the activity, so it can still run after the
        // activity finishes.
        return CoroutineScope(Dispatchers.Main).launch {
            var progressDialog: DialogProgress? = null
            try {
                // A failed dialog creation leaves progressDialog null, and the fetch goes on
                // without it.
                progressDialog = DialogProgress(this@CenterNewsActivity)
                progressDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val requestJSON = JSONObject()
            var resultJSONObject = JSONObject()

            // The service call runs off the main thread; any exception leaves resultJSONObject
            // empty, which below counts as a failed fetch.
            withContext(Dispatchers.Default) {
                try {
                    val centerService = CenterService(this@CenterNewsActivity)
                    // nCurrentPage is read here at request time, after the scroll listener has
                    // already raised it.
                    requestJSON.put("currentPage", nCurrentPage)
                    resultJSONObject = centerService.selectNews(requestJSON)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // Cleared before the list changes so a stale end-of-list flag cannot trigger
                // another page before the user scrolls again.
                isLastitemVisible = false

                // A fetch succeeds only if "result" is present and true; otherwise page 1 stays at
                // 1.
                if (OpenriderUtil.isHasJSONData(resultJSONObject, "result") && resultJSONObject.getBoolean("result")) {
                    setNewsData(resultJSONObject)
                } else if (nCurrentPage > 1) {
                    nCurrentPage -= 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // Dismissed only if it was created and is still showing.
                if (progressDialog != null && progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Renders each JSONObject row from the shared array as a type badge, title and start date.
     */
    inner class NewsListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view: View? = convertView
            val viewHolder: ViewHolder

            // New row views are inflated once and their child views cached in a ViewHolder tag;
            // recycled views reuse that holder.
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_center_news, parent, false)

                viewHolder = ViewHolder()
                viewHolder.ivType = view.findViewById(R.id.list_item_news_iv_type)
                viewHolder.tvType = view.findViewById(R.id.list_item_news_tv_type)
                viewHolder.tvTitle = view.findViewById(R.id.list_item_news_tv_title)
                viewHolder.tvDate = view.findViewById(R.id.list_item_news_tv_date)

                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ViewHolder
            }

            try {
                val item = getItem(position)

                // Made visible on every bind, because a recycled view may have been hidden by an
                // earlier row with no known type.
                viewHolder.ivType!!.visibility = View.VISIBLE

                // TYPE "N", "U" and "E" each pick a badge shape, label string and label colour;
                // any other or missing type hides the badge and clears the label.
                if (OpenriderUtil.isHasJSONData(item, "TYPE")) {
                    val strType = item.getString("TYPE")
                    if ("N" == strType) {
                        viewHolder.ivType!!.setBackgroundResource(R.drawable.shape_news_ic_new)
                        viewHolder.tvType!!.text = this@CenterNewsActivity.getString(R.string.news_label_news)
                        viewHolder.tvType!!.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.colorLineNewsShapeNew
                            )
                        )

                    } else if ("U" == strType) {
                        viewHolder.ivType!!.setBackgroundResource(R.drawable.shape_news_ic_update)
                        viewHolder.tvType!!.text = this@CenterNewsActivity.getString(R.string.news_label_update)
                        viewHolder.tvType!!.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.colorLineNewsShapeUpdate
                            )
                        )

                    } else if ("E" == strType) {
                        viewHolder.ivType!!.setBackgroundResource(R.drawable.shape_news_ic_event)
                        viewHolder.tvType!!.text = this@CenterNewsActivity.getString(R.string.news_label_event)
                        viewHolder.tvType!!.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.colorLineNewsShapeEvent
                            )
                        )
                    } else {
                        viewHolder.ivType!!.visibility = View.INVISIBLE
                        viewHolder.tvType!!.text = ""
                    }
                } else {
                    viewHolder.ivType!!.visibility = View.INVISIBLE
                    viewHolder.tvType!!.text = ""
                }

                // Missing fields are set to empty text so a recycled view never shows the previous
                // row's title or date.
                if (OpenriderUtil.isHasJSONData(item, "TITLE")) {
                    viewHolder.tvTitle!!.text = item.getString("TITLE")
                } else {
                    viewHolder.tvTitle!!.text = ""
                }

                if (OpenriderUtil.isHasJSONData(item, "START_DT")) {
                    viewHolder.tvDate!!.text = item.getString("START_DT")
                } else {
                    viewHolder.tvDate!!.text = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Non-null here, since a missing convertView was inflated above.
            return view!!
        }

        /**
         * Holds the four child views of one row view so later binds skip findViewById.
         */
        private inner class ViewHolder {
            var ivType: ImageView? = null
            var tvType: TextView? = null
            var tvTitle: TextView? = null
            var tvDate: TextView? = null
        }
    }
}
