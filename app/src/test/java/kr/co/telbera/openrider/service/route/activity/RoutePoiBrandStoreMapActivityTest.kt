/*
 * Checks that a brand-store list row leads, through its map marker's info window, to the store
 * detail screen, which then asks for the store's content by its seq. The list answer and the
 * detail answer share a path prefix, so the list's answer file is swapped for a folder before the
 * detail screen starts. The detail activity is built from the intent the map screen started.
 */
package kr.co.telbera.openrider.service.route.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.content.Intent
import android.widget.ListView
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment

import kr.co.telbera.openrider.R

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class RoutePoiBrandStoreMapActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun aPoiListOpensItsDetail() {
        File(folder.root, "api/dw").mkdirs()
        val list = File(folder.root, "api/dw/poi")
        list.writeText("""{"result":true,"poiList":[{"SEQ":"7","CATEGORY_SEQ":"10","POI_NAME":"Gangnam store","LAT":"37.50","LON":"127.03"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), RoutePoiBrandStoreMapActivity::class.java).putExtra("seq", "10")
        val mapScreen = Robolectric.buildActivity(RoutePoiBrandStoreMapActivity::class.java, intent).setup().get()
        val stores = mapScreen.findViewById<ListView>(R.id.route_poi_brand_store_map_dlv_store)
        waitFor { stores.adapter != null }

        // The row picks its marker; the marker's info window opens the detail.
        stores.performItemClick(stores, 0, 0)
        var map: GoogleMap? = null
        (mapScreen.supportFragmentManager.findFragmentById(R.id.route_poi_brand_store_map_fragment_map) as SupportMapFragment).getMapAsync { map = it }
        waitFor { map != null }
        // The marker at latitude 37.50 is the store from the answer; single fails if there is none
        // or more than one.
        val storeMarker = map!!.markers.single { it.position.latitude == 37.50 }
        // Calling the map's stored info-window listener stands in for a tap on the window.
        map!!.onInfoWindowClickListener.onInfoWindowClick(storeMarker)
        // The detail screen is started for a result, and its intent must carry the POI's SEQ "7"
        // as "seq", not the category's "10".
        val detailIntent = shadowOf(mapScreen).nextStartedActivityForResult.intent
        assertEquals(RoutePoiBrandStoreDetailActivity::class.java.name, detailIntent.component!!.className)
        assertEquals("7", detailIntent.getStringExtra("seq"))

        // /api/dw/poi/content lives under the list's path: the list answer gives way to the folder.
        list.delete()
        File(folder.root, "api/dw/poi").mkdirs()
        File(folder.root, "api/dw/poi/content").writeText("""{"result":true,"poi":{"POI_NAME":"Gangnam store","TEL":"02-000-0000"}}""")
        val detail = Robolectric.buildActivity(RoutePoiBrandStoreDetailActivity::class.java, detailIntent).setup().get()
        val name = detail.findViewById<TextView>(R.id.route_poi_brand_store_detail_tv_name)
        waitFor { name.text.toString() == "Gangnam store" }

        // last() is the newest request, the detail's content request, whose body sends the store's
        // seq as poiSeq.
        val content = File(folder.root, StubServer.LOG_NAME).readLines().last().split("\t")
        assertEquals("/api/dw/poi/content", content[1])
        assertEquals("7", JSONObject(content[2]).getString("poiSeq"))
    }
}
