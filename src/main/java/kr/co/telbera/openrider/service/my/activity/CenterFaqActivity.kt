/*
 * Shows a paged list of FAQ entries fetched through CenterService and opens the tapped entry in
 * CenterDetailWebviewActivity. onCreate sets page 1 and launches JobSelectFaqList, which requests
 * that page on the IO dispatcher and passes a successful reply to setFaqData on the main thread.
 * For the first page setFaqData builds a fresh adapter through setFaqList; for later pages it
 * appends rows to the shared resultJSONArray and refreshes the existing adapter. The scroll
 * listener, nCurrentPage, strLastPageYn and isLastitemVisible together decide when the next page
 * is requested.
 */
package kr.co.telbera.openrider.service.my.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kotlinx.coroutines.Dispatchers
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

class CenterFaqActivity: BaseAppCompatActivity() {
    private lateinit var dlvFaq: DynamicListView

    /**
     * Written by onScroll and reset to false after every load, so a value left from before the
     * load cannot start another request.
     */
    private var isLastitemVisible = false
    /**
     * Starts as "Y", so no scroll paging happens before the first reply; only an "N" from the
     * server enables it, and a reply without lastPageYn keeps the previous value.
     */
    private var strLastPageYn = "Y"
    var nCurrentPage = 0

    /**
     * Later pages append to this array and then notify the adapter that was built from it on page
     * 1.
     */
    private var resultJSONArray : JSONArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_center_faq)

        setLayoutActionbar()
        setLayoutActivity()

        nCurrentPage = 1
        JobSelectFaqList().start()
    }

    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        toolbar.findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener {
            finish()
        }
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = "FAQ"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        dlvFaq = findViewById(R.id.center_faq_dlv_faq)
        dlvFaq.overScrollMode = View.OVER_SCROLL_NEVER

        dlvFaq.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                try {
                    // The cast expects JSONObject items; rows without SEQ are ignored, and any
                    // failure here is only logged.
                    val objItem = parent.adapter.getItem(position) as JSONObject
                    if(OpenriderUtil.isHasJSONData(objItem, "SEQ")) {
                        val strTitle = objItem.getString("TITLE")
                        // With SEQ 12 the URL is the FAQ base URL followed by "/12/B".
                        val strFaqUrl = "${OpenriderConstants.AppUrl.Faq.faq()}/${objItem.getString("SEQ")}/B"

                        val it = Intent(this@CenterFaqActivity, CenterDetailWebviewActivity::class.java)
                        it.putExtra("title", strTitle)
                        it.putExtra("url", strFaqUrl)
                        startActivityForResult(it, 42)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        // Load the next page once scrolling stops at the last item
        dlvFaq.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                p0: AbsListView?,
                firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int
            ) {
                // Example: firstVisibleItem 10 with 5 visible out of 15 gives 15 >= 15, so the end
                // is reached; the totalItemCount > 0 check keeps an empty list from counting as
                // the end.
                isLastitemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)
            }

            override fun onScrollStateChanged(p0: AbsListView?, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastitemVisible && strLastPageYn=="N") {
                    // The page number is raised before launching, because JobSelectFaqList reads
                    // nCurrentPage when it builds the request.
                    nCurrentPage++
                    JobSelectFaqList().start()
                }
            }
        })
    }

    fun setFaqData(resultJSON: JSONObject) {
        try {
            if(OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            if(resultJSON.getBoolean("result")) {
                if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // Page 1 or lower replaces both the array and the adapter; an empty first page
                    // hides the list with INVISIBLE, which keeps its layout space.
                    if(nCurrentPage<=1) {
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if(resultJSONArray!!.length()>0) {
                            dlvFaq.visibility = View.VISIBLE
                            setFaqList(resultJSONArray!!, dlvFaq)
                        } else {
                            dlvFaq.visibility = View.INVISIBLE
                        }
                    } else {
                        // An empty later page leaves the list as it is.
                        val tempRentList = JSONArray(resultJSON.getString("list"))
                        if (tempRentList.length()>0) {
                            dlvFaq.visibility = View.VISIBLE
                            for(i in 0 until tempRentList.length()) {
                                resultJSONArray!!.put(tempRentList.getJSONObject(i))
                            }

                            // The list's adapter is the AlphaInAnimationAdapter set in setFaqList,
                            // so this relies on page 1 having loaded first; otherwise the null
                            // array makes the code above throw, and the exception is caught.
                            val adapter = dlvFaq.adapter as AnimationAdapter
                            adapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    // A successful reply without a list hides the view only when nothing is shown
                    // yet.
                    if(resultJSONArray==null || resultJSONArray!!.length()<1) {
                        dlvFaq.visibility = View.INVISIBLE
                    }
                }
            } else {
                if(resultJSONArray==null || resultJSONArray!!.length()<1) {
                    dlvFaq.visibility = View.INVISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the FAQ adapter so rows fade in; the animation adapter is bound to the list view
     * before it becomes the list's adapter, and a null view throws and is only logged.
     */
    fun setFaqList(resultJSONArray: JSONArray, dlvListView: DynamicListView?) {
        try {
            val adapter = FaqListAdapter(this@CenterFaqActivity, resultJSONArray)
            val animAdapter = AlphaInAnimationAdapter(adapter)
            animAdapter.setAbsListView(dlvListView!!)
            dlvListView.adapter = animAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs in lifecycleScope, so the job is cancelled with the activity; the progress dialog is
     * shown on the main thread before the network work moves to IO.
     */
    fun JobSelectFaqList() = lifecycleScope.launch {
        val dpProgress = DialogProgress(this@CenterFaqActivity)
        dpProgress.show()

        val centerService = CenterService(this@CenterFaqActivity)
        val jsonObjRequest = JSONObject()
        // Starts as an empty object, so if the service throws or returns null, the "result" check
        // below fails and the page number is rolled back.
        var jsonObjResult = JSONObject()
        withContext(Dispatchers.IO){
            try {
                jsonObjRequest.put("currentPage", nCurrentPage)
                jsonObjResult = centerService.selectFaqList(jsonObjRequest)!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            isLastitemVisible = false

            if(OpenriderUtil.isHasJSONData(jsonObjResult, "result") && jsonObjResult.getBoolean("result")) {
                setFaqData(jsonObjResult)
            } else if(nCurrentPage > 1) {
                // The page did not load, so the next scroll asks for the same page again.
                nCurrentPage--
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Dismissal is guarded and wrapped because the dialog may already be closed.
            if(dpProgress.isShowing) {
                dpProgress.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the view-holder pattern: a new row stores its holder in the tag, and a recycled row
     * reads it back instead of looking up its views again.
     */
    inner class FaqListAdapter(context: Context, list: JSONArray): BaseJsonAdapter(context, list) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            lateinit var rowView: View
            lateinit var viewHolder: ViewHolder

            if (convertView == null) {
                rowView = inflater.inflate(R.layout.list_item_center_faq, parent, false)
                viewHolder = ViewHolder()
                viewHolder.tvTitle = rowView.findViewById<View>(R.id.list_item_faq_tv_title) as TextView

                rowView.tag = viewHolder
            } else {
                rowView = convertView
                viewHolder = convertView.tag as ViewHolder
            }

            try {
                val jsonObjItem = getItem(position)

                // A missing TITLE sets empty text, so a recycled row never keeps the previous
                // item's title.
                if(OpenriderUtil.isHasJSONData(jsonObjItem, "TITLE")) {
                    viewHolder.tvTitle!!.text = jsonObjItem.getString("TITLE")
                } else {
                    viewHolder.tvTitle!!.text = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return rowView
        }

        private inner class ViewHolder {
            var tvTitle: TextView? = null
        }
    }
}
