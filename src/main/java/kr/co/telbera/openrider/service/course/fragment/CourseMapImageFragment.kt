/*
 * Shows one course map image. newInstance stores a relative image path under courseUrl, and
 * onCreate reads it back. Once the view is bound, onActivityCreated loads the domain plus that
 * path into the image view through GlideUtil. Nothing is loaded when the argument is missing.
 */
package kr.co.telbera.openrider.service.course.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.utils.GlideUtil

class CourseMapImageFragment : BaseFragment(){
    private var ivImage:ImageView?=null
    /**
     * Relative path. The address loaded is OpenriderConstants.AppUrl.domain() followed directly by
     * this value, with nothing inserted between them.
     */
    private var strImageUrl:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let{
            strImageUrl = it.getString("courseUrl")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_course_map_image,container,false)
        ivImage = view.findViewById(R.id.course_map_image_iv_image)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try{
            if(ivImage != null && strImageUrl != null){
                // activity!! throws if the fragment is detached, and the catch only prints the
                // error, leaving the image empty.
                GlideUtil.displayImage(activity!!,OpenriderConstants.AppUrl.domain() + strImageUrl,ivImage,8)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }



    override fun loadDataFragment() {

    }

    override fun title(): String {
        return ""
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    companion object{
        /**
         * The path travels in the arguments Bundle, which Android restores when it recreates the
         * fragment, unlike constructor parameters.
         */
        fun newInstance(strImageUrl:String) : CourseMapImageFragment{
            val createCourseMapImageFragment = CourseMapImageFragment()
            val pBundle = Bundle()
            pBundle.putString("courseUrl",strImageUrl)
            createCourseMapImageFragment.arguments = pBundle

            return createCourseMapImageFragment
        }
    }
}
