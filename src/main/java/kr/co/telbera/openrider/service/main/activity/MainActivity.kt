package kr.co.telbera.openrider.service.main.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.speech.tts.TextToSpeech
import android.widget.ListView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.model.DrawerItem
import kr.co.telbera.openrider.common.service.GearAccessoryProvider
import kr.co.telbera.openrider.service.main.adapter.DrawerAdapter
import kr.co.telbera.openrider.service.route.fragment.RouteFragment

/**
 * The phone's main screen, written from what its fragments call on it (the first commit does not hold it). It
 * shows one tab fragment at a time in main_flayout_fragment, opens the menu drawer, speaks through TextToSpeech
 * and hands the route bookmarks on to the Gear watch ("key|value" messages, as GearAccessoryProvider's other
 * senders do). The route tab (4) is its one tab so far. Kotlin callers write it as MainActivity<*>.
 */
class MainActivity<T> : BaseAppCompatActivity() {

    private lateinit var drawerLayout: DrawerLayout
    private var textToSpeech: TextToSpeech? = null
    private var accessoryProvider: GearAccessoryProvider? = null

    private val gearConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            accessoryProvider = (service as? GearAccessoryProvider.LocalBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            accessoryProvider = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        drawerLayout = findViewById(R.id.main_drawer_layout)
        val lvMenu = findViewById<ListView>(R.id.navigationview_lv_menu)
        lvMenu.adapter = DrawerAdapter(this, listOf(DrawerItem(4, R.drawable.ic_navi_roadsearch_white, getString(R.string.menu_route))), true)
        lvMenu.setOnItemClickListener { _, _, _, id ->
            drawerLayout.closeDrawer(GravityCompat.START)
            changeMainFromFragment(id.toInt())
        }

        textToSpeech = TextToSpeech(this, null)
        bindService(Intent(this, GearAccessoryProvider::class.java), gearConnection, Context.BIND_AUTO_CREATE)

        if (savedInstanceState == null) changeMainFromFragment(4)
    }

    override fun onDestroy() {
        unbindService(gearConnection)
        textToSpeech?.shutdown()
        super.onDestroy()
    }

    /** The route search screens are started with the activity's startActivityForResult; their results go to the tab. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.main_flayout_fragment)?.onActivityResult(requestCode, resultCode, data)
    }

    /** 4 : route */
    fun changeMainFromFragment(nIndex: Int) {
        if (4 == nIndex) {
            supportFragmentManager.beginTransaction().replace(R.id.main_flayout_fragment, RouteFragment.newInstance()).commit()
        }
    }

    fun openMenu() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    /** Announces that guidance along the route just stored (courseInfo) begins. */
    fun doTTSRoute() {
        textToSpeech?.speak(getString(R.string.tts_navi_start), TextToSpeech.QUEUE_FLUSH, null, "route")
    }

    fun sendDataBookmark(strData: String) {
        accessoryProvider?.sendData("bookmark|$strData")
    }
}
