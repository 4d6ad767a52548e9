/*
 * Supplies the main mania info screen: newInstance creates the fragment with no arguments, and
 * onCreateView only inflates fragment_mania_info_main without binding any views. The BaseFragment
 * hooks for title, data loading and activity messages do nothing, and title returns an empty
 * string.
 */
package kr.co.telbera.openrider.service.mania.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.fragments.BaseFragment

class ManiaInfoMainFragment  : BaseFragment()
{
    companion object {

        fun newInstance(): ManiaInfoMainFragment {
            return ManiaInfoMainFragment()
        }
    }


    override fun title(): String {
        return ""
    }

    override fun loadDataFragment() {

    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // fragment 화면 초기화
        val viewLayout : View = inflater.inflate(R.layout.fragment_mania_info_main, container, false)

        /**
         * Return View
         */
        return viewLayout
    }
}
