/*
 * Shows the user's badges in a three-column grid, or a no-data layout when there are none.
 * onCreate sets up the toolbar and views, then starts a coroutine that fetches the badge list in
 * the background using the stored uuid. The response is handled back on the main thread.
 * setBadgeData chooses between the grid and the no-data layout and pads short lists to twelve
 * entries. BadgeListAdapter binds each JSONObject to an image, a name and a date, and shows a
 * placeholder for padded entries.
 */
package kr.co.telbera.openrider.service.my.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.my.service.ProfileService

import org.json.JSONArray
import org.json.JSONObject

//보유배지
class MyBadgeActivity : BaseAppCompatActivity() {
    /**
     * Both views are assigned in setLayoutActivity, which onCreate runs before starting the fetch;
     * the later !! on rvBadgeList depends on that order.
     */
    private var rvBadgeList: RecyclerView? = null
    private var lLayoutBadgeNodata: LinearLayout? = null

    /**
     * Holds the parsed and padded list; the adapter is given this same array object, so its item
     * count includes the padding.
     */
    private var resultJSONArray: JSONArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_badge)
        //커스텀 액션바 적용
        setLayoutActionbar()

        // Must run before the fetch starts, because setBadgeData changes these views' visibility.
        setLayoutActivity()

        //보유배지 조회
        JobSelectMyBadge().start()

    }

    //커스텀 액션바 초기화
    fun setLayoutActionbar(){
        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar

        val leftImageView = toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        leftImageView.setOnClickListener { finish() }

        val title = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        title.text = "보유배지"

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // The default title and up arrow are turned off, so only the toolbar's own back button and
        // title TextView are shown.
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity(){
        //배지 목록 RecyclerView
        rvBadgeList = findViewById(R.id.my_badge_rv_badge)
        rvBadgeList!!.overScrollMode = View.OVER_SCROLL_NEVER

        lLayoutBadgeNodata = findViewById(R.id.my_badge_llayout_nodata)
    }

    //배지정보
    private fun setBadgeData(resultJSON: JSONObject) {
        try {
            // getBoolean throws if the value is not a boolean. The catch below then leaves both
            // views as the layout set them.
            val result = resultJSON.getBoolean("result")
            if (result) {
                // The list is read as a string and parsed again, so it works whether the server
                // sends a JSON array or an array encoded as a string.
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    //사용자 배지 목록
                    resultJSONArray = JSONArray(resultJSON.getString("list"))

                    if (resultJSONArray!!.length() > 0) {
                        rvBadgeList?.visibility = View.VISIBLE
                        lLayoutBadgeNodata?.visibility = View.GONE

                        //12개 미만이면 빈 항목 추가
                        if (resultJSONArray!!.length() < 12) {
                            val end = 12 - resultJSONArray!!.length()
                            for (i in 0 until end) {
                                val jsonObject = JSONObject()
                                // Each empty object has no keys, so bind shows the default badge
                                // image, the prompt text and an empty date for it.
                                resultJSONArray?.put(jsonObject)
                            }
                        }

                        //배지 리스트 생성
                        setListView(resultJSONArray!!, rvBadgeList!!)
                    } else {
                        // INVISIBLE hides the grid but keeps its space in the layout while the
                        // no-data view shows. The same happens below when "list" is missing or
                        // result is false.
                        rvBadgeList?.visibility = View.INVISIBLE
                        lLayoutBadgeNodata?.visibility = View.VISIBLE
                    }
                } else {
                    rvBadgeList?.visibility = View.INVISIBLE
                    lLayoutBadgeNodata?.visibility = View.VISIBLE
                }
            } else {
                rvBadgeList?.visibility = View.INVISIBLE
                lLayoutBadgeNodata?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //badgeList
    private fun setListView(resultJSONArray: JSONArray, recyclerView: RecyclerView) {
        try {
            // Three columns, so twelve padded entries fill four rows.
            val gridLayoutManager = GridLayoutManager(this, 3)
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = BadgeListAdapter(this, resultJSONArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**********************************
     * Background Job( 보유배지 조회 )
     **********************************/
    fun JobSelectMyBadge(): Job {
        // The coroutine starts on Main, so the code after withContext, including setBadgeData and
        // the view changes, runs on the main thread.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        return coroutineScope.launch {
            val requestJSON = JSONObject()
            // Starts empty. If the request throws, it stays empty, the "result" check below fails,
            // and the views are left unchanged.
            var resultJSON = JSONObject()

            withContext(Dispatchers.Default) {
                try {
                    val profileService = ProfileService(this@MyBadgeActivity)
                    requestJSON.put("uuid", PreferenceUtilProfile(this@MyBadgeActivity).uuid)
                    // !! turns a null response into an exception, which the catch just below
                    // handles.
                    resultJSON = profileService.selectProfileMyBadgeList(requestJSON)!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //결과 데이터 처리
            try {
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    setBadgeData(resultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /*****************************************************
     *  RecyclerView
     ******************************************************/
    class BadgeListAdapter //생성자 주입
        (private val context: Context, private val resultJSONArray: JSONArray) :
        RecyclerView.Adapter<BadgeListAdapter.ViewHolder>() {
        //viewholder 를 뷰에 설정하고.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflated without attaching to parent; RecyclerView attaches the view itself.
            val  view = LayoutInflater.from(context).inflate(R.layout.grid_item_badge, parent, false)
            return ViewHolder(view)
        }

        //실제 데이터 설정
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Padded slots are empty JSONObjects, so getJSONObject works for every position up to
            // getItemCount.
            val jobj = resultJSONArray.getJSONObject(position)
            holder.bind(jobj, position)
        }

        override fun getItemCount(): Int {
            return resultJSONArray.length()
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivBadge: ImageView
            var tvName: TextView
            var tvDate: TextView

            fun bind(itemJSON: JSONObject, position: Int) {
                try {
                    //BADGE_IMG_URL
                    if (OpenriderUtil.isHasJSONData(itemJSON, "BADGE_IMG_URL")) {
                        // The image path from the item is added to the end of the app domain to
                        // form the full URL.
                        GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + itemJSON.getString("BADGE_IMG_URL"), ivBadge, 16)
                    } else {
                        ivBadge.setImageResource(R.drawable.ic_badge_defult)
                    }

                    //NAME
                    if (OpenriderUtil.isHasJSONData(itemJSON, "NAME")) {
                        tvName.text = itemJSON.getString("NAME")
                        // Both branches set text, color and typeface, so a recycled holder never
                        // keeps the earned or placeholder look of its last item.
                        tvName.setTextColor(Color.parseColor("#BFC4CF"))
                        tvName.setTypeface(null, Typeface.BOLD);
                    } else {
                        tvName.text = "도전 하세요!"
                        tvName.setTextColor(ContextCompat.getColor(context, R.color.colorTextWhiteDisable2Ynd))
                        tvName.setTypeface(null, Typeface.NORMAL);
                    }

                    //INS_DT
                    if (OpenriderUtil.isHasJSONData(itemJSON, "INS_DT")) {
                        tvDate.text = itemJSON.getString("INS_DT")
                    } else {
                        // Cleared so a recycled holder does not show the previous item's date.
                        tvDate.text = ""
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * Runs when the holder is built and looks up the three child views once, so bind can
             * reuse them.
             */
            init {
                ivBadge = itemView.findViewById(R.id.grid_item_badge_iv_badge)
                tvName = itemView.findViewById(R.id.grid_item_badge_tv_name)
                tvDate = itemView.findViewById(R.id.grid_item_badge_tv_date)
            }
        }
    }

}
