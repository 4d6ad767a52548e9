/*
 * Hosts a two-faced speedometer card. The speed fragment is the base face, and the map fragment is
 * flipped in over it with card animations and a back-stack entry. Button callbacks from both faces
 * go through shared handlers that ignore repeat taps using one shared timestamp, move a persisted
 * speedometer state between 0, 1 and 3, toggle keep-screen-on, and report the change to
 * MainActivity. Data pushed from the activity goes to the face that is showing, and also to a
 * presentation on the first presentation display if one was found in onCreate. mShowingBack
 * records which face is visible: flipFragment sets it, and a back-stack listener resets it, but
 * that listener is registered only between onResume and onPause.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageButton
import androidx.fragment.app.FragmentManager
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtil
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.speedometer.presentation.ArSpeedmeterPresentationG1

class SpeedometerBaseFragment : BaseFragment() {
    /**
     * Tab requested through the arguments. A value of 1 makes onCreateView open directly on the
     * map face.
     */
    private var nIndexTab = 0
    /**
     * True while the map face is visible. sendDataFromActivity and onActivityResult use it to
     * choose which child fragment receives data.
     */
    private var mShowingBack = false

    var controller: WindowInsetsController? = null

    // ar glasses (Fragment)
    private lateinit var activitySpeedArGlasses: ArSpeedmeterPresentationG1
    /**
     * Set only by setArDisplay. It guards every use of activitySpeedArGlasses, because reading
     * that lateinit field before it is assigned would throw.
     */
    private var isArGlassesConnected = false

    // Fragment
    private var fragmentSpeedometerSpeed: SpeedometerSpeedFragment? = null
    /**
     * setFragmentSpeedometerMap can replace this with a fresh instance after a reset, so other
     * code should not keep an older reference to it.
     */
    private var fragmentSpeedometerMap: SpeedometerMapFragment? = null

    // button 1.5sec timer
    private var mLastClickTime = 0f

    // handler
    private val mHandler = Handler(Looper.getMainLooper())

    // listener
    var mOnBackStackChangedListener: FragmentManager.OnBackStackChangedListener =
        object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                // A count above zero means the map transaction from flipFragment is still on the
                // stack. Popping it brings the count back to 0, which means the speed face is
                // showing.
                mShowingBack = fragmentManager!!.backStackEntryCount > 0
            }
        }

    override fun title(): String {
        return "Speedometer"
    }

    override fun loadDataFragment() {}

    /**
     * Each step runs in its own try block, so a failure while reading arguments or styling the
     * window does not stop the presentation from being set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // data get
        if (arguments != null) {
            // If a key is missing, the getters return false and 0, so the fragment starts on the
            // speed face.
            val isSelectMenu = requireArguments().getBoolean("isSelectMenu")
            nIndexTab = requireArguments().getInt("indexTab")

            // 메뉴 선택 여부값 저장
            try {
                PreferenceUtilSpeedometer(requireContext()).isSelectMenu = isSelectMenu
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            val window = requireActivity().window
            // Clears fullscreen so the status bar shows while this screen is up. onDestroy adds
            // the flag back.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val decorView = requireActivity().window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.c_000000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // ar glasses
        try {
            setArDisplay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // dismiss is called only when setArDisplay actually created and showed a presentation.
            if (isArGlassesConnected) {
                activitySpeedArGlasses.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Restores the fullscreen flag that onCreate cleared.
            activity!!.window
                .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_speedometer_base, container, false)

        // toolbar
        val actionbarMenu = rootView.findViewById<View>(R.id.actionbar_menu)
        val imbMenu = actionbarMenu.findViewById<ImageButton>(R.id.actionbar_fragment_ib_menu)
        imbMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    (activity as MainActivity<*>).openMenu()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // fragment 호출 start
        setFragmentSpeedometerSpeed()
        // Both faces are built again each time the view is created, so the map instance already
        // exists before flipFragment might need it below.
        setFragmentSpeedometerMap()
        try {
            val fragmentTransaction =
                fragmentManager!!.beginTransaction()
            // The speed face is added without a back-stack entry, so it stays the base. The flip
            // replaces it, and popping the flip's entry brings it back.
            fragmentTransaction.add(R.id.container, fragmentSpeedometerSpeed!!).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // tab 분리에 대한 조건 처리(맵뷰 보기)
            if (nIndexTab == 1) {
                // The flip request is used once. For example, indexTab = 1 flips to the map and
                // leaves nIndexTab at 0, so if this instance creates its view again it starts on
                // the speed face.
                nIndexTab -= 1
                // mShowingBack is still false at this point, so flipFragment takes the path that
                // flips to the back.
                flipFragment()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Add a listener to the FragmentManager to listen for changes in the Fragment
        // back stack. When the back stack changes, determine if we're showing the back
        // of the card or the front.
        fragmentManager!!.addOnBackStackChangedListener(mOnBackStackChangedListener)
    }

    override fun onPause() {
        super.onPause()

        // Stop listening for changes to the back stack.
        fragmentManager!!.removeOnBackStackChangedListener(mOnBackStackChangedListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful speech-input results are passed on, and only to the face that is
        // currently visible.
        if (requestCode == OpenriderConstants.ActivityRequestCode.REQ_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK) {
            if (isAdded) {
                if (!mShowingBack) {
                    fragmentSpeedometerSpeed?.onActivityResult(requestCode, resultCode, data)
                } else {
                    fragmentSpeedometerMap?.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Routing rules: "reset" sets the menu flag and goes to the visible face, "groupMqttReport"
     * reaches only a visible map face and is dropped otherwise, and every other key goes to the
     * visible face.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {
        // send data from activity(to Fragment)
        try {
            if ("reset" == strKey) {
                PreferenceUtilSpeedometer(requireContext()).isSelectMenu = true
                if (!mShowingBack) {
                    fragmentSpeedometerSpeed?.sendDataFromFragment(strKey, objData)
                    // After a reset, only the visible face is reset in place. A hidden map face is
                    // rebuilt as a fresh instance, so it shows clean state the next time the card
                    // is flipped. The speed face is kept, since popping the back stack restores it.
                    setFragmentSpeedometerMap()
                } else {
                    fragmentSpeedometerMap?.sendDataFromFragment(strKey, objData)
                }
            } else if ("groupMqttReport" == strKey) {
                if (mShowingBack) {
                    fragmentSpeedometerMap?.sendDataFromFragment(strKey, objData)
                }
            } else {
                if (!mShowingBack) {
                    fragmentSpeedometerSpeed?.sendDataFromFragment(strKey, objData)
                } else {
                    fragmentSpeedometerMap?.sendDataFromFragment(strKey, objData)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // send data from activity(to ArGlasses)
        try {
            // Every key, including ones not delivered to a child face, is also forwarded to the
            // presentation when it exists.
            if (isArGlassesConnected) {
                activitySpeedArGlasses.sendDataFromFragment(strKey, objData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Toggles between faces. When the map is showing it pops the back stack. Otherwise it sets
     * mShowingBack right away, before the transaction runs, so routing switches to the map at
     * once.
     */
    private fun flipFragment() {
        if (mShowingBack) {
            // front
            fragmentManager!!.popBackStack()
            return
        }

        // back
        mShowingBack = true

        // Flip to the back.
        fragmentManager!!.beginTransaction()
            .setCustomAnimations(
                R.animator.card_flip_right_in,
                R.animator.card_flip_right_out,
                R.animator.card_flip_left_in,
                R.animator.card_flip_left_out
            )


            // Replace any fragments currently in the container view with the map fragment.
            .replace(R.id.container, fragmentSpeedometerMap!!)


            // Add this transaction to the back stack, allowing users to press Back
            // to get to the front of the card.
            .addToBackStack(null)


            // Commit the transaction.
            .commit()

        mHandler.post {

        }
    }

    /**
     * Each button handler subtracts the Float timestamp from elapsedRealtime and acts only if the
     * gap passes the limit. For example, with the last tap at 10000, a tap at 11200 gives 1200,
     * which is not above 1500, so it is ignored; a tap at 11600 gives 1600 and goes through. Both
     * faces share one timestamp, so any accepted tap also holds back a flip for 1700 ms.
     */
    private fun setFragmentSpeedometerSpeed() {
        fragmentSpeedometerSpeed = SpeedometerSpeedFragment.newInstance()
        fragmentSpeedometerSpeed!!.setSpeedometerSpeedButtonInterface(object :
            SpeedometerSpeedFragment.InterfaceSpeedometerSpeedButton {
            override fun onClickStart() {
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1500) {
                    mLastClickTime = SystemClock.elapsedRealtime().toFloat()
                    doSpeedometerStartPause()
                }
            }

            override fun onClickStop() {
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1500) {
                    mLastClickTime = SystemClock.elapsedRealtime().toFloat()
                    doSpeedometerStop()
                }
            }

            override fun onClickPause() {
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1500) {
                    mLastClickTime = SystemClock.elapsedRealtime().toFloat()
                    // Pause and start call the same toggle, so the current persisted state decides
                    // which one happens.
                    doSpeedometerStartPause()
                }
            }

            override fun onClickMap() {
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1700) {
                    mLastClickTime = SystemClock.elapsedRealtime().toFloat()
                    flipFragment()
                }
            }

            // Auto save has no debounce check, so every callback reaches doAutoSave.
            override fun onAutoSave() {
                doAutoSave() // auto save
            }
        })
    }

    /**
     * Builds a new map face with its own callbacks. Those callbacks use the same handlers and the
     * same debounce timestamp as the speed face.
     */
    private fun setFragmentSpeedometerMap() {
        fragmentSpeedometerMap = SpeedometerMapFragment.newInstance()
        fragmentSpeedometerMap!!.setSpeedometerMapButtonInterface(object :
            SpeedometerMapFragment.InterfaceSpeedometerMapButton {
            override fun onClickStart() {
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1500) {
                    mLastClickTime = SystemClock.elapsedRealtime().toFloat()
                    doSpeedometerStartPause()
                }
            }

            override fun onClickStop() {
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1500) {
                    mLastClickTime = SystemClock.elapsedRealtime().toFloat()
                    doSpeedometerStop()
                }
            }

            override fun onClickPause() {
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1500) {
                    mLastClickTime = SystemClock.elapsedRealtime().toFloat()
                    doSpeedometerStartPause()
                }
            }

            override fun onClickSpeedometer() {
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1700) {
                    mLastClickTime = SystemClock.elapsedRealtime().toFloat()
                    flipFragment()
                }
            }

            override fun onAutoSave() {
                doAutoSave() // auto save
            }

            // Ending navigation has no debounce check and is passed straight to MainActivity.
            override fun onClickEndNavigation() {
                try {
                    (activity as MainActivity<*>).endNavigation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    // ar glasses 연결 (Fragment)
    private fun setArDisplay() {
        // Looks up displays in the presentation category. If there are none, the flag stays false
        // and no presentation is created.
        val mDisplayManager: DisplayManager =
            requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val mDisplays =
            mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)
        if (0 < mDisplays.size) {
            // The loop breaks after its first pass, so only the first presentation display is
            // used.
            for (display in mDisplays) {
                isArGlassesConnected = true
                activitySpeedArGlasses = ArSpeedmeterPresentationG1(context, display)
                activitySpeedArGlasses.show()
                break
            }
        } else {
            isArGlassesConnected = false
        }
    }

    // spdeed start or pause
    private fun doSpeedometerStartPause() {
        // States 0 and 3 both move to 1 and keep the screen on. Any other state moves to 3 and
        // clears the flag. For example, pressing at state 1 gives 3, and pressing again gives 1.
        try {
            val nSpeedoMeterState =
                PreferenceUtilSpeedometer(requireContext()).speedoMeterState //시작 버튼
            if (nSpeedoMeterState == 0) {
                //화면 켜짐 유지
                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                PreferenceUtilSpeedometer(requireContext()).speedoMeterState = 1

                //현재주행여부 진행중으로 update
                (activity as MainActivity<*>).speedoMeterState(1)
            } else if (nSpeedoMeterState == 3) {
                //화면 켜짐 유지
                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                PreferenceUtilSpeedometer(requireContext()).speedoMeterState = 1

                //현재주행여부 진행중으로 update
                (activity as MainActivity<*>).speedoMeterState(1)
            } else {
                //화면 켜짐 해제
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                (activity as MainActivity<*>).speedoMeterState(3)
                PreferenceUtilSpeedometer(requireContext()).speedoMeterState = 3
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // speed stop
    private fun doSpeedometerStop() {
        // Does nothing at state 0. Otherwise it sets state 3, not 0, and then asks MainActivity
        // for dialog data with both flags false.
        if (PreferenceUtilSpeedometer(requireContext()).speedoMeterState != 0) {
            //화면 켜짐 해제
            requireActivity().window
                .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            //현재주행여부 일시정지로 update
            (activity as MainActivity<*>).speedoMeterState(3)
            PreferenceUtilSpeedometer(requireContext()).speedoMeterState = 3
            (activity as MainActivity<*>).getSpeedoMeterDialogData(false, false)
        }
    }

    // speed auto save
    private fun doAutoSave() {
        // Like stop, but it writes state 3 through PreferenceUtil instead of
        // PreferenceUtilSpeedometer, and passes true as the second flag to
        // getSpeedoMeterDialogData.
        if (PreferenceUtilSpeedometer(requireContext()).speedoMeterState != 0) {
            //화면 켜짐 해제
            requireActivity().window
                .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            //현재주행여부 일시정지로 update
            (activity as MainActivity<*>).speedoMeterState(3)
            PreferenceUtil.setSpeedoMeterState(activity, 3)
            (activity as MainActivity<*>).getSpeedoMeterDialogData(false, true)
        }
    }

    companion object {
        const val STATE_NOTIFICATION_TYPE_GPS = 0
        const val STATE_NOTIFICATION_TYPE_AUTO_PAUSE = 1

        /**
         * The bundle keys here must match the ones onCreate reads. indexTab 1 opens on the map
         * face, and any other value opens on the speed face.
         */
        fun newInstance(isSelectMenu: Boolean, nIndexTab: Int): SpeedometerBaseFragment {
            val newFragment = SpeedometerBaseFragment()
            val args = Bundle()
            args.putBoolean("isSelectMenu", isSelectMenu)
            args.putInt("indexTab", nIndexTab) // tab 분리에 대한 조건(speedFragment or mapFragment)
            newFragment.arguments = args
            return newFragment
        }
    }
}
