/*
 * Loads each banner item's image from its URL into a fit-centred ImageView with Glide, using the
 * hosting fragment's context. A tap on the image passes the item's tag to the host MainActivity
 * through changeMainFromFragment. The constructor takes the list and the fragment and also hands
 * the list to the base adapter.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.main.bean.DataBean

class BannerDataAdapter: BannerImageAdapter<DataBean> {
    private val homeFragment: MainHomeFragment
    private val list: List<DataBean>

    constructor(list: List<DataBean>, homeFragment: MainHomeFragment) : super(list) {
        this.homeFragment = homeFragment
        this.list = list
    }

    override fun onBindView(holder: BannerImageHolder, data: DataBean, position: Int, size: Int) {
        holder.imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        //이미지 로딩
        Glide.with(homeFragment.requireContext())
            .load(data.imageUrl)
            .into(holder.imageView)

        // Any exception from the tap is caught and printed, so a cast failure or a missing host
        // activity does not crash the app.
        holder.imageView.setOnClickListener { v ->
            try {
                val tag = data.tag
                (homeFragment.activity as MainActivity<*>).changeMainFromFragment(tag)
            }
            catch (e : java.lang.Exception){
                e.printStackTrace()
            }
        }
    }

}
