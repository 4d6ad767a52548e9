/*
 * Lets the user pick an ANT+ bike speed, cadence or combined speed-and-cadence sensor and returns
 * it to the caller as an activity result. onCreate binds the list view to mFoundDevices through
 * DeviceListAdapter and creates a MultiDeviceSearch. The search callbacks append found devices and
 * store RSSI values on the UI thread. Tapping a row returns the chosen MultiDeviceSearchResult
 * with RESULT_OK, a stopped search returns RESULT_CANCELED with the stop reason, and onDestroy
 * closes the search.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.dsi.ant.plugins.antplus.pcc.MultiDeviceSearch
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult
import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult

import java.util.EnumSet

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.utils.OpenriderUtil

class SettingAntDeviceListActivity : BaseAppCompatActivity() {

    var listView:ListView? = null

    /**
     * Created at the end of onCreate and closed in onDestroy; the !! there expects onCreate to
     * have reached this assignment.
     */
    var mSearch: MultiDeviceSearch? = null
    /**
     * The adapter keeps this same list instance, so additions here appear after
     * notifyDataSetChanged. It is only changed inside runOnUiThread blocks.
     */
    var mFoundDevices = ArrayList<MultiDeviceSearchResultWithRSSI>()
    var deviceListAdapter: DeviceListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_ant_device_list)

        this.listView = findViewById(R.id.setting_ant_device_lv)
        this.deviceListAdapter = DeviceListAdapter(this, this.mFoundDevices)
        this.listView?.adapter = this.deviceListAdapter
        this.listView?.onItemClickListener = object: AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {

                // getItem returns the mFoundDevices element at this position, so the cast matches
                // what the adapter holds.
                var item = parent.getItemAtPosition(position) as MultiDeviceSearchResultWithRSSI

                var intent = Intent()
                // The cast selects the Parcelable overload of putExtra, so the caller reads the
                // chosen device back as a Parcelable under the key aa.
                intent.putExtra("aa", item.mDevice as Parcelable?)
                setResult(Activity.RESULT_OK, intent)
                this@SettingAntDeviceListActivity.finish()

            }
        }

        /******************************
         *
         * ANT 장치 목록 호출
         *
         * ****************************/
        val devList = EnumSet.noneOf(DeviceType::class.java)
        // Only these three bike sensor types are searched, so other ANT+ device types never reach
        // onDeviceFound.
        devList.add(DeviceType.BIKE_SPDCAD)
        devList.add(DeviceType.BIKE_SPD)
        devList.add(DeviceType.BIKE_CADENCE)

        // The two callback properties are initialized when the activity is constructed, before
        // onCreate runs, so they are already set when they are passed here.
        this.mSearch = MultiDeviceSearch(this,devList, this.mCallback, this.mRssiCallback)

    }

    override fun onResume() {
        super.onResume()
        OpenriderUtil.setLowPowerDisplayBright(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.mSearch!!.close()
    }

    private val mCallback: MultiDeviceSearch.SearchCallbacks =
        object : MultiDeviceSearch.SearchCallbacks {
            override fun onSearchStarted(supportsRssi: MultiDeviceSearch.RssiSupport) {
                // The search is started with mRssiCallback whatever support level is reported
                // here.
                if (supportsRssi != MultiDeviceSearch.RssiSupport.UNAVAILABLE && supportsRssi != MultiDeviceSearch.RssiSupport.UNKNOWN_OLDSERVICE) {
                    // RSSI support is not used here
                }
            }

            override fun onDeviceFound(deviceFound: MultiDeviceSearchResult) {
                val deviceWithRssi: MultiDeviceSearchResultWithRSSI =
                    MultiDeviceSearchResultWithRSSI()
                deviceWithRssi.mDevice = deviceFound
                // Both branches add the device the same way, so an already connected sensor is
                // listed just like a newly found one.
                if (deviceFound.isAlreadyConnected()) {

                    // The add and the notify run together on the UI thread, so the adapter never
                    // sees the list change between the two.
                    runOnUiThread(
                        Runnable {
                            mFoundDevices.add(deviceWithRssi)
                            deviceListAdapter!!.notifyDataSetChanged()
                        }
                    )
                } else {

                    runOnUiThread(
                        Runnable {
                            mFoundDevices.add(deviceWithRssi)
                            deviceListAdapter!!.notifyDataSetChanged()
                        }
                    )
                }
            }

            override fun onSearchStopped(reason: RequestAccessResult) {
                val intent: Intent = Intent()
                intent.putExtra(
                    EXTRA_KEY_MULTIDEVICE_SEARCH_RESULT, reason.intValue
                )
                // Any stop ends the screen; RESULT_CANCELED lets the caller tell a stopped search
                // apart from a pick, which returns RESULT_OK.
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
        }

    /**
     * Wraps a MultiDeviceSearchResult together with the most recently received RSSI for the device
     */
    inner class MultiDeviceSearchResultWithRSSI {
        var mDevice: MultiDeviceSearchResult? = null
        /**
         * Int.MIN_VALUE means no RSSI update has arrived for this device yet; the value is stored
         * but no row shows it.
         */
        var mRSSI: Int = Int.MIN_VALUE
    }

    private val mRssiCallback: MultiDeviceSearch.RssiCallback =
        object : MultiDeviceSearch.RssiCallback {
            override fun onRssiUpdate(resultId: Int, rssi: Int) {
                runOnUiThread(Runnable {
                    // Devices are matched by resultID. Only the first match is updated, because
                    // the block returns after it. An id that is not in the list changes nothing.
                    // mDevice is set before every add, so the !! finds a value.
                    for (foundDevice in mFoundDevices) {
                        if (foundDevice.mDevice!!.resultID == resultId) {
                            foundDevice.mRSSI = rssi
                            deviceListAdapter!!.notifyDataSetChanged()
                            return@Runnable
                        }
                    }
                })
            }
        }

    /**
     * Adapter to use to fill the result display list
     */
    inner class DeviceListAdapter(context: Context, myItems:ArrayList<MultiDeviceSearchResultWithRSSI>) : BaseAdapter() {

        var context:Context
        var inflater: LayoutInflater

        var myItems:ArrayList<MultiDeviceSearchResultWithRSSI>

        init{

            this.context = context
            // The inflater is taken from the context passed in, which is this activity.
            this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            this.myItems = myItems
        }

        override fun getCount(): Int {
            return this.myItems.size
        }

        override fun getItem(p0: Int): MultiDeviceSearchResultWithRSSI {
            return this.myItems.get(p0)
        }

        override fun getItemId(p0: Int): Long {
            return p0.toLong()
        }

        /**
         * A row is inflated when the list has none to reuse (convertView null).
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A reused row keeps its old views, but txt_name is always rewritten below, so no text
            // from a previous device remains.
            val row = convertView ?: this.inflater.inflate(R.layout.list_item_ant_device_row, parent, false)

            // Get the views to update
            val txtName: TextView = row.findViewById<TextView>(R.id.txt_name)
            val device = this.myItems[position]
            // The same antDeviceType stands on both sides of the slash, so a row shows one device
            // type twice.
            txtName.text = device.mDevice!!.antDeviceType.toString() + " / " + device.mDevice!!.antDeviceType
            // Return the updated row
            return row
        }
    }

    companion object {
        /**
         * Key under which onSearchStopped returns the int value of the stop reason.
         */
        const val EXTRA_KEY_MULTIDEVICE_SEARCH_RESULT = "com.dsi.ant.antplus.pluginsampler.multidevicesearch.result"

        const val RESULT_SEARCH_STOPPED = 1

        const val FILTER_KEY = "com.dsi.ant.antplus.pluginsampler.multidevicesearch.filter"

        const val BUNDLE_KEY = "com.dsi.ant.antplus.pluginsampler.multidevicesearch.bundle"
    }
}
