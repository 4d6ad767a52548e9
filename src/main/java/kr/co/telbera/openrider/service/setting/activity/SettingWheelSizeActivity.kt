/*
 * Lists wheel sizes from two parallel string-array resources and saves the one the user taps.
 * setLayoutActivity pairs the name and value arrays by index into a JSONArray of objects, each
 * holding a name and a value. It passes that array to WheelSizeListAdapter, wrapped in an
 * AlphaInAnimationAdapter, and installs a click listener. A tap copies the item's name and value
 * into PreferenceUtilSetting as wheelSizeName and wheelSize, then closes the screen. Rows display
 * only the name, while the value travels inside the JSON object.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONArray
import org.json.JSONObject

class SettingWheelSizeActivity : BaseAppCompatActivity() {

    private lateinit var dlvWheelSizeList: DynamicListView

    /**
     * 페이지가 처음 로딩이 된 상태로 잡음
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_wheel_size)
        // 액션바 설정
        setLayoutActionbar()
        // 액티비티 설정
        setLayoutActivity()
    }

    /**
     * 메뉴 버튼 이벤트를 설정함
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 메뉴 버튼 설정
        if (item.itemId == android.R.id.home) {
            // 현재 페이지를 종료함
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 액션바 레이아웃을 설정함
     */
    fun setLayoutActionbar() {
        // 액션바 설정
        val actionbarToolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        val mIbtnBack = actionbarToolbar.findViewById<ImageButton>(R.id.toolbar_back)
        mIbtnBack.setOnClickListener { finish() }
        val tvTitle = actionbarToolbar.findViewById<TextView>(R.id.toolbar_title)
        tvTitle.text = getString(R.string.popup_wheel_select_title)
        setSupportActionBar(actionbarToolbar)
        // 홈(Up) 버튼을 표시하지 않음
        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(false)
        // Title 텍스트 처리를 없앰
        actionbar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * 액티비티 레이아웃을 설정함
     */
    fun setLayoutActivity() {

        // The two arrays are matched by position, so entry i of the names must describe entry i of
        // the values.
        val wheelSizeName = resources.getStringArray(R.array.csc_settings_wheel_diameters)
        val wheelSizeValue = resources.getStringArray(R.array.csc_settings_wheel_diameter_values)

        val resultJSONArray = JSONArray()

        // Loops over the name array. If the value array is shorter, wheelSizeValue[i] throws, the
        // catch logs it and that name is dropped; surplus values are ignored. For example, 3 names
        // and 2 values give a list of 2 rows.
        for (i in wheelSizeName.indices) {
            try {
                val resultJSONObject = JSONObject()
                resultJSONObject.put("name", wheelSizeName[i])
                resultJSONObject.put("value", wheelSizeValue[i])
                resultJSONArray.put(resultJSONObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        dlvWheelSizeList = findViewById(R.id.setting_wheel_size_dlv_wheel_size)
        // Turns off the overscroll effect at the list edges.
        dlvWheelSizeList.overScrollMode = View.OVER_SCROLL_NEVER
        dlvWheelSizeList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                // parent.adapter is the animation wrapper set in setListView, so this relies on
                // the wrapper returning the inner adapter's item; that item is cast back to the
                // JSONObject built above, and a failed cast lands in the catch.
                val `object` = parent.adapter.getItem(position) as JSONObject

                var value: String?
                if (OpenriderUtil.isHasJSONData(`object`, "name")) {
                    value = `object`.getString("name")
                    // A fresh PreferenceUtilSetting is created for each write; if the object lacks
                    // a key, that preference keeps its previous value.
                    PreferenceUtilSetting(this@SettingWheelSizeActivity).wheelSizeName = value
                }
                if (OpenriderUtil.isHasJSONData(`object`, "value")) {
                    value = `object`.getString("value")
                    PreferenceUtilSetting(this@SettingWheelSizeActivity).wheelSize = value
                }
                // finish is reached only when nothing above threw, so after an exception the
                // screen stays open.
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        setListView(resultJSONArray, dlvWheelSizeList)

    }

    /**
     * 리스트뷰 데이터를 설정함
     *
     * @param resultJSONArray     결과 JSON 배열
     * @param dlvListView         다이네믹 리스트
     */
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        // The list adapter is decorated by the fade-in adapter, which is given the list view so it
        // can animate rows as they appear.
        val listAdapter = WheelSizeListAdapter(this, resultJSONArray)
        val animationAdapter = AlphaInAnimationAdapter(listAdapter)
        // 리스트뷰에 데이터 적용
        animationAdapter.setAbsListView(dlvListView)      // 애니메이션 어댑터 요소 설정
        dlvListView.adapter = animationAdapter    // 리스트뷰 어댑터 요소 설정
    }

    // 어댑터 클래스
    inner class WheelSizeListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {

        /**
         * Recycles views: only when convertView is null is a row inflated and its TextView cached
         * in a ViewHolder stored as the tag; a recycled row reuses the holder from its tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var convertView = convertView
            // 홀더 초기화
            val holder: ViewHolder
            // 홀더가 생성되어 있지 않을 경우
            if (convertView == null) {
                // XML 항목 지정
                convertView = inflater.inflate(R.layout.list_item_wheel_size, parent, false)
                // 홀더 항목 초기화
                holder = ViewHolder()
                // 리스트 항복 설정
                holder.tvWheelSize = convertView!!.findViewById(R.id.list_item_setting_wheel_size_tv_wheel_size)
                convertView.tag = holder
            } else {
                // 홀더 항목 초기화
                holder = convertView.tag as ViewHolder
            }

            // Fills the row from the item at position, setting the text only when the object has a
            // "name" key; JSON errors are logged, not thrown.
            try {
                // 결과리스트 데이터 지정
                val resultJSONObject = getItem(position)
                // 리스트 항목 데이터 설정
                if (resultJSONObject != null) {
                    if (OpenriderUtil.isHasJSONData(resultJSONObject, "name")) {
                        holder.tvWheelSize!!.text = resultJSONObject.getString("name")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return convertView
        }


        /**
         * 리스트 항목 설정
         */
        private inner class ViewHolder {
            /**
             * Nullable because the holder is created empty and filled right after inflation; the
             * !! in getView depends on that order.
             */
            var tvWheelSize: TextView? = null
        }
    }
}
