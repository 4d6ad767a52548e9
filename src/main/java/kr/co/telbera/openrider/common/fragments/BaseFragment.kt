package kr.co.telbera.openrider.common.fragments

import androidx.fragment.app.Fragment

/**
 * Subclasses supply a screen title, their own data loading, and a handler for keyed data pushed
 * from the Activity.
 */
abstract class BaseFragment : Fragment() {
    /** 보여줄 화면에 따라 title 을 보여줄 때 사용 */
    abstract fun title(): String

    /** 데이터를 로드하고 초기화할 때 사용 */
    abstract fun loadDataFragment()

    /** Activity에서 Fragment로 key와 데이터를 전달할 때 사용 */
    abstract fun sendDataFromActivity(strKey: String, objData: Any)

}
