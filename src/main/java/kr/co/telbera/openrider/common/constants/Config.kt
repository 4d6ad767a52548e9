package kr.co.telbera.openrider.common.constants

/**
 * Home and company bookmark codes, and the name that unregisters either.
 */
object Config {
    // 북마크 타입: 집 "H", 회사 "C"
    const val HOME = "H"
    const val COMPANY = "C"
    // 집/회사 등록 해제 시 보내는 장소 이름 (이름 없음)
    const val HOME_COMPANY_UNREGISTER = ""
}
