/*
 * Builds the settings menu screen hosted by MainActivity: it inflates the layout and wires each
 * menu row to open its own settings activity. The basic, connection, cycling computer, sensor and
 * wearable rows start their activity for a result through the host activity, using request codes
 * 121, 122, 127, 128 and 130. The notification, voice, FAQ, help desk and legal rows use a plain
 * startActivity. The sensor and wearable rows first read the stored speedometer state and show a
 * toast instead of opening when it is non-zero. Every click handler catches any exception and only
 * prints its stack trace, so a failed click leaves the screen unchanged.
 */
package kr.co.telbera.openrider.service.setting.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.my.activity.CenterActivity
import kr.co.telbera.openrider.service.setting.activity.SettingBasicActivity
import kr.co.telbera.openrider.service.setting.activity.SettingConnectActivity
import kr.co.telbera.openrider.service.setting.activity.SettingCyclingComputerActivity
import kr.co.telbera.openrider.service.setting.activity.SettingFaqActivity
import kr.co.telbera.openrider.service.setting.activity.SettingLegalActivity
import kr.co.telbera.openrider.service.setting.activity.SettingNotiActivity
import kr.co.telbera.openrider.service.setting.activity.SettingSensorActivity
import kr.co.telbera.openrider.service.setting.activity.SettingVoiceActivity
import kr.co.telbera.openrider.service.setting.activity.SettingWearableActivity

/**
 * Settings tab fragment; it holds no fields, and all its behaviour lives in the click listeners
 * set up in onCreateView.
 */
class SettingFragment : BaseFragment() {

    companion object {
        /**
         * Stores the two flags under the keys "isSelectMenu" and "isAutoMove"; nothing in this
         * class reads them back.
         */
        fun newInstance(isSelectMenu: Boolean, isAutoMove: Boolean): SettingFragment {
            val fragment = SettingFragment()
            val args = Bundle()
            args.putBoolean("isSelectMenu", isSelectMenu)
            args.putBoolean("isAutoMove", isAutoMove)
            fragment.arguments = args
            return fragment
        }

        /**
         * Supplies an empty Bundle, so arguments is non-null but holds no keys.
         */
        fun newInstance(): SettingFragment {
            val fragment = SettingFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        // The menu button sits inside the included action bar view, so it is looked up from
        // actionbar rather than from the root view.
        val actionbar: View = view.findViewById(R.id.actionbar_menu)
        val btnMenu: ImageButton = actionbar.findViewById(R.id.actionbar_fragment_ib_menu)
        btnMenu.setOnClickListener {
            // The cast assumes the host is MainActivity; with any other host the
            // ClassCastException is caught below and the tap does nothing.
            try {
                // 메뉴 열기
                (activity as MainActivity<*>).openMenu()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.findViewById<View>(R.id.setting_mrlayout_basic).setOnClickListener {
            try {
                // 설정 화면 실행
                val intent = Intent(activity, SettingBasicActivity::class.java)
                // The request is issued on the host activity, not on the fragment, so the result
                // with code 121 arrives in the activity's onActivityResult rather than in this
                // fragment.
                requireActivity().startActivityForResult(intent, 121)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.findViewById<View>(R.id.setting_mrlayout_connection).setOnClickListener {
            try {
                // 연결 설정 화면 실행
                val intent = Intent(activity, SettingConnectActivity::class.java)
                // Request code 122 identifies the connection screen's result to the host activity.
                requireActivity().startActivityForResult(intent, 122)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.findViewById<View>(R.id.setting_mrlayout_notification).setOnClickListener {
            try {
                // 알림 설정 화면 실행
                val intent = Intent(activity, SettingNotiActivity::class.java)
                // No result is expected from the notification screen, so it is started without a
                // request code.
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.findViewById<View>(R.id.setting_mrlayout_voice).setOnClickListener {
            try {
                // 음성 안내 설정 화면 실행
                val intent = Intent(activity, SettingVoiceActivity::class.java)
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.findViewById<View>(R.id.setting_mrlayout_cycling_computer).setOnClickListener {
            try {
                // 사이클링 컴퓨터 설정 화면 실행
                val intent = Intent(activity, SettingCyclingComputerActivity::class.java)
                // Request code 127 identifies the cycling computer screen's result to the host
                // activity.
                requireActivity().startActivityForResult(intent, 127)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.findViewById<View>(R.id.setting_mrlayout_sensor).setOnClickListener {
            // A new PreferenceUtilSpeedometer is built on each tap, so the currently stored
            // speedoMeterState is used; only the value 0 opens the sensor screen, with request
            // code 128.
            try {
                // 센서 설정 화면 실행 (속도계 미사용 시에만)
                if (PreferenceUtilSpeedometer(
                        requireContext()
                    ).speedoMeterState == 0
                ) {
                    val intent = Intent(activity, SettingSensorActivity::class.java)
                    requireActivity().startActivityForResult(intent, 128)
                } else {
                    // Any non-zero speedometer state shows the toast_record_change_content message
                    // instead of navigating.
                    CustomToast(requireActivity(), 1).showToast(
                        getString(R.string.toast_record_change_content), 0
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.findViewById<View>(R.id.setting_mrlayout_wearable).setOnClickListener {
            // Uses the same speedometer gate as the sensor row; with state 0 the wearable screen
            // opens with request code 130, otherwise the same toast is shown.
            try {
                // 웨어러블 설정 화면 실행 (속도계 미사용 시에만)
                if (PreferenceUtilSpeedometer(
                        requireContext()
                    ).speedoMeterState == 0
                ) {
                    val intent = Intent(activity, SettingWearableActivity::class.java)
                    requireActivity().startActivityForResult(intent, 130)
                } else {
                    CustomToast(requireActivity(), 1).showToast(
                        getString(R.string.toast_record_change_content), 0
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.findViewById<View>(R.id.setting_mrlayout_faq).setOnClickListener {
            try {
                // FAQ 화면 실행
                val intent = Intent(activity, SettingFaqActivity::class.java)
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.findViewById<View>(R.id.setting_mrlayout_help_desk).setOnClickListener {
            try {
                // 도움말 화면 실행
                val intent = Intent(activity, CenterActivity::class.java)
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.findViewById<View>(R.id.setting_mrlayout_legal).setOnClickListener {
            try {
                // 약관 및 정책 화면 실행
                val intent = Intent(activity, SettingLegalActivity::class.java)
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Every listener is attached before the view is returned, so the rows respond as soon as
        // the layout is shown.
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * This screen has no data to load, and it ignores any key or payload that the activity sends.
     */
    override fun loadDataFragment() {}
    override fun sendDataFromActivity(strKey: String, objData: Any) {}

    /**
     * Returns the fixed label "Setting" no matter which arguments were passed.
     */
    override fun title(): String {
        return "Setting"
    }
}
