/*
 * Loads an image path into an ImageView with Glide and picks an error picture and crop shape from
 * one of the DEFAULT_TYPE constants. displayImage queues its work on the view with post, turns off
 * memory and disk caching, attaches the type's drawable as the error image, and then starts the
 * load.
 */
package kr.co.telbera.openrider.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kr.co.telbera.openrider.R

object GlideUtil {

    /**
     * These values are matched only inside displayImage. COURSE_DETAIL, CAMPAIGN, REPORT_DETAIL,
     * REPORT_WRITE, PROFILE_BACKGROUND, TIER and NULL have no branch there, and BIKE's branch is
     * empty, so all of them load with no error image and no crop.
     */
    const val DEFAULT_TYPE_PROFILE_SMALL = 0 //프로필, 정사각 작음
    const val DEFAULT_TYPE_PROFILE_MIDDLE = 1 //프로필, 정사각 중간
    const val DEFAULT_TYPE_PROFILE_BIG = 2 //프로필, 정사각 큼
    const val DEFAULT_TYPE_BIKE = 3 //프로필

    const val DEFAULT_TYPE_CLUB = 4 //커뮤니티 프로필
    const val DEFAULT_TYPE_ALARM = 5 // 알림 프로필
    const val DEFAULT_TYPE_COURSE = 6 // 코스

    const val DEFAULT_TYPE_COURSE_THEME = 7 // 코스 테마
    const val DEFAULT_TYPE_COURSE_DETAIL = 8 // 코스 상세

    const val DEFAULT_TYPE_CAMPAIGN = 9 // 캠페인 상세
    const val DEFAULT_TYPE_CAMPAIGN_COURSE = 10 //캠페인 주행 코스
    const val DEFAULT_TYPE_REPORT_DETAIL = 11 // 신고하기 상세
    const val DEFAULT_TYPE_REPORT_WRITE = 12 // 신고하기 작성
    const val DEFAULT_TYPE_EVENT = 13 // 테마 팝업션 이벤트

    const val DEFAULT_TYPE_BANNER = 14 // 메인 광고 배너
    const val DEFAULT_TYPE_COUNTRY = 15 // 국가
    const val DEFAULT_TYPE_BADGE = 16 // 뱃지 이미지

    const val DEFAULT_TYPE_LIST_BANNER = 17 // 리스트 배너
    const val DEFAULT_TYPE_RIDE = 18 // 주행
    const val DEFAULT_TYPE_PROFILE_BACKGROUND = 19 // 프로필 배경 이미지
    const val DEFAULT_TYPE_TIER = 20 // 등급 이미지
    const val DEFAULT_TYPE_PROFILE_GROUP = 21 // 그룹 프로필 기본 이미지
    const val DEFAULT_TYPE_MAIN_COURSE = 22 // 홈 코스 - 그라데이션X
    const val DEFAULT_TYPE_CAMPAIGN_DONATION = 23 // 기부 캠페인 - 기본이미지
    const val DEFAULT_TYPE_CAMPAIGN_DONATION_EXTRA = 24 // 기부 캠페인 - 기본이미지 전용
    const val DEFAULT_TYPE_NULL = -1

    /**
     * A null view makes view!! throw before anything is queued, and the catch below prints it.
     * Exceptions inside the posted block happen later on the main thread, after this try has
     * returned, so it does not catch them.
     */
    @JvmStatic
    fun displayImage(context: Context, strPath: String?, view: ImageView?, nImageType: Int) {
        try {
            // The request follows the lifecycle of context. A destroyed Activity makes Glide.with
            // throw, and the outer catch prints it.
            val glide: RequestManager = Glide.with(context)

            view!!.post {
                val rb: RequestBuilder<Drawable> = glide.load(strPath)
                val options = RequestOptions()
                // With both caches off, every call downloads and decodes strPath again, so a
                // changed image at the same URL appears at once.
                options.skipMemoryCache(true)
                options.diskCacheStrategy(DiskCacheStrategy.NONE)

                // Stays null for types without a branch. It is used only as the error drawable,
                // never as a placeholder during loading.
                var drawwable: Drawable? = null
                when (nImageType) {
                    DEFAULT_TYPE_PROFILE_SMALL -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.or_common_img_profile_default
                        )
                        // The three profile sizes and ALARM share the same default picture and
                        // circular crop.
                        options.apply(RequestOptions.circleCropTransform())
                    }
                    DEFAULT_TYPE_PROFILE_MIDDLE -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.or_common_img_profile_default
                        )
                        options.apply(RequestOptions.circleCropTransform())
                    }
                    DEFAULT_TYPE_PROFILE_BIG -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.or_common_img_profile_default
                        )
                        options.apply(RequestOptions.circleCropTransform())
                    }
                    DEFAULT_TYPE_BIKE -> {
                    }
                    DEFAULT_TYPE_ALARM -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.or_common_img_profile_default
                        )
                        options.apply(RequestOptions.circleCropTransform())
                    }
                    DEFAULT_TYPE_CLUB -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.or_club_img_profile_default
                        )
                        // Rounds the loaded image's corners with an 8-pixel radius and no margin.
                        options.apply(
                            RequestOptions.bitmapTransform(
                                RoundedCornersTransformation(
                                    8,
                                    0
                                )
                            )
                        )
                    }
                    DEFAULT_TYPE_COURSE -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.img_recommend_noimage
                        )
                    }
                    DEFAULT_TYPE_COURSE_THEME -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.img_recommend_noimage
                        )
                    }
                    DEFAULT_TYPE_CAMPAIGN_COURSE -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.img_recommend_noimage
                        )
                    }
                    DEFAULT_TYPE_EVENT -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.or_main_img_bg_popup_default
                        )
                    }
                    DEFAULT_TYPE_BANNER -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.or_common_img_banner_default
                        )
                    }
                    // The country fallback comes from app assets rather than resources. If opening
                    // or decoding fails, the trace is printed and no error image is set.
                    DEFAULT_TYPE_COUNTRY -> try {
                        val ims = context.assets.open("flags_iso/00.png")
                        drawwable = Drawable.createFromStream(ims, null)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    DEFAULT_TYPE_BADGE -> try {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_badge_defult
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    DEFAULT_TYPE_LIST_BANNER -> try {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.or_common_img_banner_default
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    DEFAULT_TYPE_RIDE -> try {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.or_club_img_profile_default
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    DEFAULT_TYPE_PROFILE_GROUP -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.or_group_img_group_profile_default
                        )
                        options.apply(RequestOptions.circleCropTransform())
                    }
                    DEFAULT_TYPE_MAIN_COURSE -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.img_recommend_noimage
                        )
                    }
                    DEFAULT_TYPE_CAMPAIGN_DONATION -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.img_donation_default
                        )
                    }
                    DEFAULT_TYPE_CAMPAIGN_DONATION_EXTRA -> {
                        drawwable = ContextCompat.getDrawable(
                            context,
                            R.drawable.img_donation_extra_default
                        )
                    }
                }
                // Transformations such as the circle crop apply only to the loaded image, so the
                // error drawable is shown as it is.
                if (drawwable != null) {
                    options.error(drawwable)
                }
                // into(view) starts the load. With a null strPath, Glide shows the error drawable
                // because no fallback drawable is set.
                rb.apply(options).into(view)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }
}
