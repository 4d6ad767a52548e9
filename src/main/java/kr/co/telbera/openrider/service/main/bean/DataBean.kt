package kr.co.telbera.openrider.service.main.bean

/**
 * One home banner (MainHomeFragment, BannerDataAdapter): its image, its tag (the banner's JSON, handed to
 * MainActivity.changeMainFromFragment on a tap), a title and a view type.
 */
class DataBean(val imageUrl: String, val tag: String, val title: String?, val viewType: Int)
