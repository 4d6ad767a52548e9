/*
 * Collects the app's shared constants in nested singleton objects: on-device folder paths, server
 * endpoint builders, request and response key names, intent and fragment extra keys, request
 * codes, and many short status codes. Only LocalPathName and AppUrl hold logic; everything else is
 * a compile-time constant. LocalPathName derives each folder from the external cache directory of
 * the Context it is given, and returns an empty string when that directory is unavailable. AppUrl
 * joins a host, an optional port and a route prefix into a base, and each nested object appends
 * its endpoint path. The API, legal and CC bases are getters, so they are rebuilt on every call
 * and follow the system property read by domain(), domainCc() and portCc().
 */
package kr.co.telbera.openrider.common.constants

import android.content.Context
import java.io.File

/**
 * Holds no state of its own. Each nested object is a separate singleton, so a value is reached by
 * its full path, such as OpenriderConstants.AppUrl.Login.login(). Every const val is inlined into
 * calling code at compile time, so a changed value reaches a caller only once that caller is
 * recompiled.
 */
object OpenriderConstants {

    /**
     * Reference firmware versions for the two device kinds. The two values have different numeric
     * types, so each must be compared against a version in its own form.
     */
    object OpenriderSensorConfig {
        /**
         * Stored as an Int in the scaled form that the trailing comment shows: 145 stands for
         * 1.45. A version read from a device must be scaled the same way before comparing; for
         * example, 146 is greater than 145, but a raw 1.46 would compare as smaller.
         */
        const val FIRMWARE_C1_POSSIBLE_SOFT_VERSION = 145                //센서 펌웨어 버전: 1.45
        /**
         * A Double literal, unlike the Int above. A value such as 3.3 has no exact binary form, so
         * an equality test against a version computed by arithmetic may fail where an ordering
         * test would not.
         */
        const val FIRMWARE_R1_POSSIBLE_SOFT_VERSION = 3.3               //계기 펌웨어 버전: 3.3
    }

    /**
     * Every folder below hangs under the root returned by openriderFilePathRoot and ends with
     * File.separator, so a caller can append a file name directly. None of these methods creates a
     * directory; they only build path strings from the Context each time they are called.
     */
    object LocalPathName {
        /**
         * Builds the external cache directory path, then openrider3, then a trailing separator.
         * For a cache directory of /a/cache on a system whose separator is /, the result is
         * /a/cache/openrider3/. When the Context reports no external cache directory, the method
         * returns an empty string, and every sub-folder method passes that emptiness on.
         */
        fun openriderFilePathRoot(context: Context): String {
            if (context.externalCacheDir != null)
                return context.externalCacheDir!!.path + File.separator + "openrider3" + File.separator
            return ""
        }
        @JvmStatic
        fun openriderFilePathGpx(context: Context) = if(openriderFilePathRoot(context).count() > 0) openriderFilePathRoot(context) + "gpx" + File.separator else ""
        /**
         * The empty-root test matters here: without it, an empty root would produce the bare
         * relative name .temp/. The folder sits beside gpx/ under the root, not inside it; with
         * root /a/cache/openrider3/ the result is /a/cache/openrider3/.temp/.
         */
        fun openriderFilePathGpxTemp(context: Context) = if(openriderFilePathRoot(context).count() > 0) openriderFilePathRoot(context) + ".temp" + File.separator else ""
        /**
         * Same pattern as the others: root plus offlinemap plus separator, or an empty string.
         * With root /a/cache/openrider3/ the result is /a/cache/openrider3/offlinemap/.
         */
        fun openriderFilePathOfflineMap(context: Context) = if(openriderFilePathRoot(context).count() > 0) openriderFilePathRoot(context) + "offlinemap" + File.separator else ""
        /**
         * The second of the two folder methods exposed to Java as static. It returns root plus
         * screenshot plus separator, or an empty string when no root is available.
         */
        @JvmStatic
        fun openriderFilePathScreenShot(context: Context) = if(openriderFilePathRoot(context).count() > 0) openriderFilePathRoot(context) + "screenshot" + File.separator else ""
        /**
         * Lies under openrider3/ inside the app's external cache directory, so the result contains
         * two cache levels, for example /a/cache/openrider3/.cache/.
         */
        fun openriderFilePathImgCache(context: Context) = if(openriderFilePathRoot(context).count() > 0) openriderFilePathRoot(context) + ".cache" + File.separator else ""
        /**
         * A caller should check for an empty result before writing. Appending a file name to an
         * empty string yields a relative path, which Java file APIs resolve against the process
         * working directory rather than this folder.
         */
        fun openriderFilePathFirmware(context: Context) = if(openriderFilePathRoot(context).count() > 0) openriderFilePathRoot(context) + "firmware" + File.separator else ""
        /**
         * Built like its siblings. The folder name fit matches no other key in this file, and the
         * result is root plus fit plus separator.
         */
        fun openriderFilePathFit(context: Context) = if(openriderFilePathRoot(context).count() > 0) openriderFilePathRoot(context) + "fit" + File.separator else ""
        /**
         * Built like its siblings. The folder name voice also appears as RequestParamName.VOICE,
         * but nothing in this method uses that constant.
         */
        fun openriderFilePathVoice(context: Context) = if(openriderFilePathRoot(context).count() > 0) openriderFilePathRoot(context) + "voice" + File.separator else ""
    }

    /**
     * Header names are written in lower case. HTTP header names are case-insensitive, so these
     * still match a peer that capitalises them differently.
     */
    object HTTPHeader {
        const val CONTENT_TYPE = "content-type"
        /**
         * A non-standard header name. Nothing in this file ties it to RequestParamName.LOGIN_TOKEN
         * or to any other token key.
         */
        const val TOKEN = "token"
        const val ACCEPT_CHARSET = "accept-charset"
        const val ACCEPT_ENCODING = "accept-encoding"
        const val ACCEPT_LANGUAGE = "accept-language"
    }
    /**
     * Builds each server URL as a string at call time. Each endpoint method returns a base plus a
     * path that starts with /, with no trailing slash and no query, so any query such as
     * ?fileName= is appended by the caller. Three private bases exist: BaseUrl for /api, LegalUrl
     * for /legal, and CcUrl for a separate host and port. Mall and Club use their own roots.
     */
    object AppUrl {
        /**
         * The selection flags are compile-time constants. The system property "openrider.server"
         * (e.g. "http://127.0.0.1:8080"), when set, replaces the API and control-centre hosts.
         */
        private const val isDev: Boolean = false

        /**
         * Read only while ClubUrl is initialised. With false, the club root comes from
         * domainClub(), which does not consult the openrider.server property.
         */
        private const val isDevClub: Boolean = false
        /**
         * A plain val rather than a getter, so it is computed once, when AppUrl is first
         * initialised, and reused afterwards. Unlike the three bases below, it would not follow
         * any later change in what domainClub() returns.
         */
        private val ClubUrl = if (isDevClub) DomainsClub.Dev else domainClub()

        private val BaseUrl get() = (if (isDev) Domains.Dev else domain()) + Routes.Api

        private val LegalUrl get() = (if (isDev) Domains.Dev else domain()) + Routes.Legal

        private val CcUrl get() = (if (isDev) DomainsCc.Dev else domainCc()) + (if (isDev) PortsCc.Dev else portCc()) + Routes.Api

        /**
         * domain() is public and is also read on every use by the private URL values above.
         * Changing what it returns moves both the API base and the legal base.
         */
        @JvmStatic
        fun domain() = System.getProperty("openrider.server") ?: Domains.Real                 // 운영서버
        fun domainCc() = System.getProperty("openrider.server") ?: DomainsCc.Real                    // 운영서버 폰트용 서버

        /**
         * Ignores the property, so club links stay on DomainsClub.Real even while the API host is
         * overridden.
         */
        fun domainClub() = DomainsClub.Real                 // 운영서버
        /**
         * The port string carries its own leading colon, so CcUrl joins host and port directly. An
         * empty string here leaves the host exactly as the property gives it.
         */
        fun portCc() = if (System.getProperty("openrider.server") != null) "" else PortsCc.Real                  // 운영서버 폰트용 포트 번호

        /**
         * Each value is a scheme plus host with no trailing slash, so a route that begins with /
         * joins cleanly without doubling the slash.
         */
        private object Domains {
            const val Real = "https://api.bike-app.example"
            const val Dev = "https://dev.bike-app.example"
        }

        /**
         * Unlike the other host sets, these already carry a /redirect path. ClubUrl returns the
         * chosen value unchanged, with no route appended.
         */
        private object DomainsClub {
            const val Real = "https://www.bike-app.example/redirect"
            const val Dev = "https://dwww.bike-app.example/redirect"
        }

        /**
         * Real and Dev hold the same string, and the same is true of PortsCc below. Flipping isDev
         * therefore changes the API host but leaves the CC host and port as they are.
         */
        private object DomainsCc {
            const val Real = "https://cc.bike-app.example"
            const val Dev = "https://cc.bike-app.example"
        }

        private object PortsCc {
            const val Real = ":11000"
            const val Dev = ":11000"
        }

        /**
         * Prefixes appended directly after the host, and after the port for CC. Most endpoint
         * paths in the objects below follow one of these prefixes, and each starts with / so the
         * pieces join without extra separators.
         */
        private object Routes {
            const val Api = "/api"
            const val Legal  = "/legal"
        }

        /**
         * Built on LegalUrl, so these pages sit under /legal rather than /api. They follow the
         * same isDev choice and property override as the API.
         */
        object Legal {
            // 이용약관
            @JvmStatic
            fun terms() = LegalUrl + "/terms"

            // 개인정보설명
            @JvmStatic
            fun privacy() = LegalUrl + "/privacy"

            // 선택적 수집를 및 위치정보 수집/이용/제공 약관
            @JvmStatic
            fun location() = LegalUrl + "/location"

            // 마케팅 정보수신 동의
            @JvmStatic
            fun marketing() = LegalUrl + "/marketing"

            // 라이선스
            @JvmStatic
            fun license() = LegalUrl + "/license"

            // 공개 설정
            @JvmStatic
            fun public() = LegalUrl + "/public"
            fun public_() = public()
        }

        /**
         * Returns the ClubUrl value fixed at initialisation, so every call yields the same string.
         */
        object Club {
            fun club() = ClubUrl
        }

        /**
         * Built from domain() directly, bypassing BaseUrl. The result is the host plus /mall, with
         * no /api segment. It follows the property override but ignores isDev, because domain()
         * never reads it.
         */
        object Mall {
            // 스토어 (웹)
            fun mall() = domain() + "/mall"
        }

        // 자전거 사진 (?fileName=)
        val IMAGE_BIKE get() = BaseUrl + "/image/bike"

        /**
         * AppUrl.BaseUrl is the same private getter used without qualification elsewhere; the
         * qualified form gives the same result.
         */
        object Version {
            // 버전 정보 가져오기
            fun version() = AppUrl.BaseUrl + "/version"
        }

        object Faq {
            // 자주 묻는 질문
            fun faq() = BaseUrl + "/faq"
        }

        /**
         * The only path here with a /v1 segment directly after /api, apart from
         * Profile.phoneNumber(). The result is BaseUrl plus the fixed path, with nothing appended
         * by this method.
         */
        object Certification {
            // 휴대폰 본인인증 가져오기
            fun certification() = BaseUrl + "/v1/nice/mypage"
        }

        object Noti {
            // 공지사항
            fun noti() = BaseUrl + "/noti"
        }

        object News {
            // 소식
            fun news() = BaseUrl + "/news"
        }

        /**
         * The const Campaign has the same name as its enclosing object. Inside the templates, the
         * name refers to the string /campaign, so campaign() yields BaseUrl + /campaign and
         * campaignJoin() yields BaseUrl + /campaign/join.
         */
        object Campaign {
            /**
             * A const val, so each template below is resolved at compile time. A string template
             * holding a single const is simply that constant's text.
             */
            const val Campaign = "/campaign"
            // 챌린지
            fun campaign() = BaseUrl + "$Campaign"
            // 챌린지 정보(인트로 그리고 캠페인 신청)
            fun campaignInfo() = BaseUrl + "$Campaign/info"
            // 챌린지 참작자(인트로 그리고 캠페인 신청)
            fun campaignJoinMemeber() = BaseUrl + "$Campaign/join/member"
            // 챌린지 참작자(리스트 탭 명단)
            fun campaignTabMemeber() = BaseUrl + "$Campaign/tab/member"
            // 챌린지 신청
            fun campaignJoin() = BaseUrl + "$Campaign/join"
            // 기부 현황 정보 리스트
            fun campaignDonation() = BaseUrl + "$Campaign/donation/currentStatus"
        }

        /**
         * Uses several roots under /api, not a shared prefix: /leave, /profile, /badge, /bike,
         * /customer and /v1/member. The object name alone says nothing about which path a method
         * returns.
         */
        object Profile {
            // 회원탈퇴
            fun leave() = BaseUrl + "/leave"
            // 프로필
            fun profile() = BaseUrl + "/profile"
            // 내 등수
            fun myRank() = BaseUrl + "/profile/myRank"
            // 배지
            fun badge() = BaseUrl + "/badge"
            /**
             * Shares the /profile/myBike prefix with the save, photo and delete endpoints, each of
             * which adds one more segment, such as /profile/myBike/delete.
             */
            fun myBike() = BaseUrl + "/profile/myBike"
            // 자전거 정보 저장
            fun myBikeSave() = BaseUrl + "/profile/myBike/save"
            // 자전거 대표 사진 변경
            fun myBikePhoto() = BaseUrl + "/profile/myBike/photo"
            // 자전거 점검 리스트
            fun myBikeNotifyList() = BaseUrl + "/bike/notify/list"
            // 자전거 점검 설정
            fun myBikeNotify() = BaseUrl + "/bike/notify"
            /// 자전거 신고
            fun myBikeReports() = BaseUrl + "/bike/reports"
            // 신고 내역
            fun myBikeReportList() = BaseUrl + "/bike/report/list"
            // 자전거 신고 도우미 요청
            fun myBikeReportHelper() = BaseUrl + "/bike/helper"
            // 프로필 사진 변경
            fun photo() = BaseUrl + "/profile/photo"
            // 닉네임 변경
            fun nickName() = BaseUrl + "/profile/nick"
            // 자전거 정보 삭제
            fun myBikeDelete() = BaseUrl + "/profile/myBike/delete"
            // 고객 연동 정보
            fun customer() = BaseUrl + "/customer/select"
            /**
             * Appends /v3 to the customer select path. customer() and customerV3() return
             * different URLs, so a caller must choose one.
             */
            fun customerV3() = BaseUrl + "/customer/select/v3"

            // 핸드폰 번호 입력 시 DB에 같은 번호가 있는 지 확인하기 API
            fun phoneNumber() = BaseUrl + "/v1/member/get/phone"
        }

        /**
         * The three endpoints differ only in their last segment, all of them lower case. For
         * example, speedAvg() returns BaseUrl + /rank/speedavg.
         */
        object Rank {
            const val Rank = "/rank"
            fun distance() = BaseUrl + "$Rank/distance"
            fun duration() = BaseUrl + "$Rank/duration"
            fun speedAvg() = BaseUrl + "$Rank/speedavg"
        }

        /**
         * Every method here except geocoding() builds on the /history prefix. geocoding() returns
         * BaseUrl + /geocode, outside that prefix.
         */
        object History {
            const val History = "/history"
            fun following() = BaseUrl + "$History/following"
            fun followingContent() = BaseUrl + "$History/following/content"
            /**
             * /history/content/like and /history/like are separate endpoints. The like() method
             * below maps to the second, so the two should be told apart by full path, not by the
             * word like.
             */
            fun contentLike() = BaseUrl + "$History/content/like"
            fun like() = BaseUrl + "$History/like"
            fun comment() = BaseUrl + "$History/comment"
            fun commentInsert() = BaseUrl + "$History/comment/insert"
            fun commentDelete() = BaseUrl + "$History/comment/delete"
            fun geocoding() = BaseUrl + "/geocode"
        }

        /**
         * Each of the four paths ends in /v3 and sits directly under /api, with no shared friends
         * prefix. For example, followListV3() gives BaseUrl + /followList/v3, and
         * followingApproveV3() gives BaseUrl + /following/approve/v3.
         */
        object FriendV3 {
            // 추천 친구 목록
            fun friendsV3() = BaseUrl + "/friends/v3"
            // 팔로우(following) 친구 목록
            fun followListV3() = BaseUrl + "/followList/v3"
            // 팔로우 요청
            fun followingV3() = BaseUrl + "/following/v3"
            // 친구 요청 승인하기 & 거절하기
            fun followingApproveV3() = BaseUrl + "/following/approve/v3"
        }


        /**
         * Paths are built from the three constants in a fixed order: chat first, then room or
         * message. chatRoomCreate() gives BaseUrl + /chat/room/create, and chatMessageSend() gives
         * BaseUrl + /chat/message/send.
         */
        object Community {
            const val Room = "/room"
            const val Message = "/message"
            const val Chat = "/chat"
            // 채팅방 생성
            fun chatRoomCreate() = BaseUrl + "$Chat$Room/create"
            /**
             * Inserts a /direct segment between the room prefix and create, so it gives BaseUrl +
             * /chat/room/direct/create, a different endpoint from chatRoomCreate().
             */
            fun chatRoomCreateDirect() = BaseUrl + "$Chat$Room/direct/create"
            // 입장 & 나가기
            fun chatRoomSelect() = BaseUrl + "$Chat$Room/select"
            /**
             * Uses only the Chat prefix, giving BaseUrl + /chat/followList. It is distinct from
             * GroupRiding.followList(), which gives BaseUrl + /group/followList.
             */
            fun chatFollowList() = BaseUrl + "$Chat/followList"
            // 메세지 전송
            fun chatMessageSend() = BaseUrl + "$Chat$Message/send"
            fun chatMessageSelect() = BaseUrl + "$Chat$Message/select"
        }

        /**
         * Every path starts with /group. new() is a legal Kotlin name, but new is reserved in
         * Java, so Java source cannot call the method by that name.
         */
        object GroupRiding {
            const val Group = "/group"
            // 그룹 라이딩 목록
            fun selectList() = BaseUrl + "$Group/list"
            // 그룹 생성 & 수정 & 삭제
            fun new() = BaseUrl + "$Group/new"
            fun update() = BaseUrl + "$Group/update"
            fun delete() = BaseUrl + "$Group/delete"
            // 초대할 팔로우 친구 목록
            fun followList() = BaseUrl + "$Group/followList"
            // 참여자 목록
            fun participantList() = BaseUrl + "$Group/participant/list"
            fun select() = BaseUrl + "$Group/select"
            fun join() = BaseUrl + "$Group/join"
            fun start() = BaseUrl + "$Group/start"
            fun end() = BaseUrl + "$Group/end"
            // 음성 메시지
            fun sendVoice() = BaseUrl + "$Group/voice/send"
            fun downloadVoice() = BaseUrl + "$Group/voice/download"
        }

        /**
         * list() maps to /report/select, not /report/list. Every other method uses its own name as
         * the final segment, including locUpdate(), which gives BaseUrl + /report/locUpdate.
         */
        object Report {
            const val Report = "/report"
            fun list() = BaseUrl + "$Report/select"
            fun detail() = BaseUrl + "$Report/detail"
            fun insert() = BaseUrl + "$Report/insert"
            fun update() = BaseUrl + "$Report/update"
            fun locUpdate() = BaseUrl + "$Report/locUpdate"
            fun delete() = BaseUrl + "$Report/delete"
            fun like() = BaseUrl + "$Report/like"
        }


        /**
         * record() is the bare prefix BaseUrl + /record. newBinary() ends in /new-v2, with a
         * hyphen. public_() maps to /record/public. count() and sync() add their own names as the
         * last segment.
         */
        object Record {
            const val Record = "/record"
            fun record() = BaseUrl + "$Record"
            fun sync() = BaseUrl + "$Record/sync"
            fun newBinary() = BaseUrl + "$Record/new-v2"
            fun count() = BaseUrl + "$Record/count"
            fun update() = BaseUrl + "$Record/update"
            fun public_() = BaseUrl + "$Record/public"
            fun delete() = BaseUrl + "$Record/delete"
        }

        /**
         * A single fixed path under /api, built from BaseUrl like the others. It has no version
         * suffix, unlike the v2 and v3 endpoints elsewhere.
         */
        object CyclingComputer {
            //사이크링 컴퓨터 펌웨어 업데이트 버전 정보 확인
            fun cyclingComputerFirmware() = BaseUrl + "/cyclingcomputer/version"
        }

        /**
         * mainCourse() and popular() share the /course/popular path, and mainCourse() adds /v2.
         * The remaining methods append one or two segments to /course, such as
         * /course/comment/insert.
         */
        object Course {
            // 메인 화면에 인기 코스
            fun mainCourse() = BaseUrl + "/course/popular/v2"
            fun popular() = BaseUrl + "/course/popular"
            fun new() = BaseUrl + "/course/new"
            fun near() = BaseUrl + "/course/near"
            fun theme() = BaseUrl + "/course/theme"
            fun themeContent() = BaseUrl + "/course/theme/content"
            fun content() = BaseUrl + "/course/content"
            fun countUpdate() = BaseUrl + "/course/count/update"
            fun like() = BaseUrl + "/course/like"
            fun comment() = BaseUrl + "/course/comment"
            fun commentInsert() = BaseUrl + "/course/comment/insert"
            fun commentDelete() = BaseUrl + "/course/comment/delete"
        }

        /**
         * Only the three dw methods use the Dw constant; the place, route and bookmark paths are
         * written out in full. routeSelectRefresh() maps to /reroute, a sibling of /route rather
         * than a child of it.
         */
        object Route {
            const val Dw =  "/dw"

            fun placeSelect() = BaseUrl + "/place"
            fun routeSelect() = BaseUrl + "/route"
            fun routeSelectRefresh() = BaseUrl + "/reroute"
            fun selectBookmark() = BaseUrl + "/place/bookmark/select"
            fun insertBookmark() = BaseUrl + "/place/bookmark/insert"
            fun deleteBookmark() = BaseUrl + "/place/bookmark/delete"
            fun dwPoiCategorySelectList() = BaseUrl + "$Dw/category"
            fun dwPoiSelectList() = BaseUrl + "$Dw/poi"
            fun dwPoiSelect() = BaseUrl + "$Dw/poi/content"
        }

        /**
         * weather() and weatherDetail() both end in /new after their own segment: weatherDetail()
         * gives BaseUrl + /weather/detail/new. weatherWind() has no /new.
         */
        object Weather {
            const val Weather =  "/weather"
            fun weather() = BaseUrl + "$Weather/new"
            fun weatherDetail() = BaseUrl + "$Weather/detail/new"
            fun weatherWind() = BaseUrl + "$Weather/wind"
        }

        object Tier {
            fun select() = BaseUrl + "/tier/select"
        }

        object Ads {
            fun bannerReadCount() = BaseUrl + "/ad/count"
        }

        /**
         * Ends in /v2. It is the only endpoint here under /iap, and it is built from BaseUrl like
         * the rest.
         */
        object Sponsor {
            // 구글 인앱 결제 확인
            fun iapGooglePurchaseV2() = BaseUrl + "/iap/google/purchase/v2"
        }

        object Mania {
            // 쿠폰 사용
            fun coupon() = BaseUrl + "/coupon"
        }

        /**
         * The only group built on CcUrl, so it follows the CC host, the :11000 port and the
         * portCc() rules. Its route constant is /cc, so location() gives
         * DomainsCc.Real:11000/api/cc/location when no property is set.
         */
        object Race {
            const val Race = "/cc"
            fun location() = CcUrl + "$Race/location"
            fun eventMessage() = CcUrl + "$Race/eventmsg"
        }

        /**
         * A single path, BaseUrl + /login.
         */
        object Login {
            fun login() = BaseUrl + "/login"
        }

        /**
         * register() and join() are separate endpoints, /register and /join, even though both
         * concern new accounts.
         */
        object Join {
            fun register() = BaseUrl + "/register"
            fun join() = BaseUrl + "/join"
        }
    }

    /**
     * The value G is also used by MapType.GOOGLE, MapTileType.GENERAL and Channel.CHANNEL_GOOGLE.
     * A bare G cannot show which set it came from.
     */
    object AppStoreName {
        const val APP_STORE_GOOGLE_PLAY = "G"
    }

    /**
     * Names of the fields a request carries; the server sees each name exactly as written here.
     * Some constants share a value: DISTANCE and RECORD_DISTANCE are both distance, and TYPE is
     * type. A map keyed by these strings therefore keeps only one entry for each shared name.
     */
    object RequestParamName {
        const val SEQ = "seq"
        const val POI_SEQ = "poiSeq"
        const val TYPE = "type"
        const val NOTI_AD_YN = "notiAdYn"
        const val NOTI_YN = "notiYn"
        const val NOTI_TYPE = "notiType"
        const val PURCHASE = "purchase"
        const val MOBILE_VERSION = "mobileVersion"
        const val MOBILE_VERSION_CODE = "mobileVersionCode"
        const val LOGIN_TOKEN = "loginToken"
        const val UUID_TOKEN = "uuidToken"
        const val MOBILE_TOKEN = "mobileToken"
        const val UUID = "uuid"
        /**
         * Lower-case short forms, slat and slon, distinct from the lat and lon keys declared
         * further down.
         */
        const val S_LAT = "slat"
        const val S_LON = "slon"
        /*계정 파라미터*/
        const val CHANNEL = "channel"
        const val PROFILE = "profile"
        const val NICK_NAME = "nickName"
        const val GENDER = "gender"
        const val HEIGHT = "height"
        const val WEIGHT = "weight"
        const val BIKE = "bike"
        const val LAT = "lat"
        const val LON = "lon"
        const val REGION = "region"
        const val AGE = "age"
        const val DAY_OF_BIRTH = "dayOfBirth"
        /*센서 파라미터*/
        const val DEVICE_COMPANY = "deviceCompany"
        const val DEVICE_MODEL = "deviceModel"
        const val SENSOR_NAME = "sensorName"
        const val HEART_RATE_NAME = "heartRateName"
        const val CADENCE_NAME = "cadenceName"
        const val SINGLE_SPEED_NAME = "singleSpeedName"
        const val SINGLE_CADENCE_NAME = "singleCadenceName"
        /*환경설정 파라미터*/
        const val UNIT = "unit"
        const val COUNTRY = "country"
        const val MOBILE_OS = "mobileOS"
        const val MOBILE_OS_VERSION = "mobileOsVersion"
        const val MARKET = "market"
        const val LOCALE = "locale"
        const val AUTO_PAUSE = "autoPause"
        const val VOICE = "voice"
        const val BIKE_NUMBER = "bikeNumber"
        const val BOARD_TYPE = "boardType"
        const val TARGET_SEQ = "targetSeq"
        const val SEARCH_TYPE = "searchType"
        /**
         * The constant name and its string differ: HELP_NAME sends the key helpType.
         */
        const val HELP_NAME = "helpType"
        const val KEYWORD = "keyword"
        const val THEME = "theme"
        const val CURRENT_PAGE = "currentPage"
        /*Route파라미터*/
        const val FROM = "from"
        const val TO = "to"
        const val VIA = "via"
        /*Record 파라미터*/
        const val HISTORY_SEQ = "historySeq"
        const val SPEED = "speed"
        /**
         * Same string as RECORD_DISTANCE; both place the field distance in a request.
         */
        const val DISTANCE = "distance"
        /*팔로우 파라미터*/
        const val APPROVE_TYPE = "approveType"
        const val FOLLOW_TYPE = "followType"
        /*댓글 파라미터*/
        const val COMMENT = "comment"
        const val COMMENT_SEQ = "commentSeq"
        /*신고 파라미터*/
        const val REPORT_TYPE = "reportType"
        /*북마크 파라미터*/
        const val BOOKMARK_POI_NAME = "poiName"
        const val BOOKMARK_POI_ID = "poiId"
        /*복제계정 파라미터*/
        const val VERSION = "version"
        /*Record 업데이트*/
        const val COMPLETION_TYPE = "completionType"
        /*무료사용자 체크 파라미터*/
        const val MEMBER_SEQ = "memberSeq"
        const val PROCESS_TYPE = "processType"
        /*쿠폰*/
        const val COUPON_CODE = "couponCode"
        /*Recode*/
        const val RECORD_TITLE = "title"
        const val RECORD_DURATION_RECORD = "durationRecord"
        const val RECORD_DURATION_REST = "durationRest"
        const val RECORD_DURATION_RIDE = "durationRide"
        const val RECORD_FROM_LAT = "fromLat"
        const val RECORD_FROM_LON = "fromLon"
        const val RECORD_TO_LAT = "toLat"
        const val RECORD_TO_LON = "toLon"
        const val RECORD_FROM_ADDR = "fromAddr"
        const val RECORD_TO_ADDR = "toAddr"
        const val RECORD_DISTANCE = "distance"
        const val RECORD_SPEED_AVG = "speedAvg"
        const val RECORD_SPEED_MAX = "speedMax"
        const val RECORD_CALORIES = "calories"
        const val RECORD_RPM = "rpm"
        const val RECORD_RPM_AVG = "rpmAvg"
        const val RECORD_RPM_MAX = "rpmMax"
        const val RECORD_BPM = "bpm"
        const val RECORD_BPM_AVG = "bpmAvg"
        const val RECORD_BPM_MAX = "bpmMax"
        const val RECORD_ALTITUDE = "altitude"
        const val RECORD_ALTITUDE_UP = "altitudeUp"
        const val RECORD_ALTITUDE_DOWN = "altitudeDown"
        const val RECORD_ALTITUDE_MAX = "altitudeMax"
        const val RECORD_TEMPERATURE = "temperature"
        /**
         * The key is gpx, the same word as the GPX folder name in LocalPathName. Nothing here
         * links the two.
         */
        const val RECORD_GPX_FILE = "gpx"
        const val RECORD_TM = "recordTm"
        const val RECORD_START_TIME = "startTm"
        const val RECORD_END_TIME = "endTm"
        const val RECORD_TYPE = "recordType"
        const val RECORD_AUTO_PAUSE_YN = "autoPauseYn"
        const val RECORD_ROUTE_TM = "routeTm"
        /**
         * Paired with a RidingFlag value, S or E.
         */
        const val RECORD_RIDING_FLAG = "ridingFlag"
        /**
         * Like the other Yn keys here, it takes a Y or N value from the matching YN objects below.
         */
        const val RECORD_PUBLIC_YN = "recordPublicYn"
        /**
         * Paired with a RidingMode code, OC or IC.
         */
        const val RIDING_MODE = "ridingMode"
        const val CLUB_SEQ = "clubSeq"
        /**
         * The request key is rerouteCnt in camel case, while ResponseParamName.REROUTE_CNT is the
         * upper-case REROUTE_CNT. Sending and reading therefore use different strings.
         */
        const val REROUTE_CNT = "rerouteCnt"
        const val CLUB_INFO = "clubInfo"
        const val CLUB_IMG = "clubImg"
        const val CLUB_NAME = "clubName"
        const val CLUB_PUBLIC_YN = "clubPublicYn"
        const val PROFILE_PUBLIC_YN = "profilePublicYn"
        const val CLUB_BOARD_SEQ = "clubBoardSeq"
        const val CLUB_BOARD_IMG = "clubBoardImg"
        const val CONTENT = "content"
        const val MEDIA = "media"
        const val ENGINE = "engine"
        const val WHEEL_SIZE = "wheelSize"
        const val BRAND_SEQ = "brandSeq"
        const val MODEL = "model"
        const val CAMPAIGN_SEQ = "campaignSeq"
        const val CATEGORY_TYPE = "categoryType"
        const val STATUS_TYPE = "statusType"
        const val THEME_SEQ = "themeSeq"
        const val CATEGORY_SEQ = "categorySeq"
        const val COURSE_SEQ = "courseSeq"
        const val REPORT_SEQ = "reportSeq"
        /**
         * Same string as ResponseParamName.RANK_YN, so one name covers both the sent and the
         * returned field.
         */
        const val RANK_YN = "rankYn"
        const val BIKE_TYPE = "bikeType"
        /*Strava*/
        const val STRAVA = "strava"
        /**
         * These integration keys take Y or N values from GoogleFitYN, SHeathYN and StravaYN below.
         */
        const val GOOGLE_FIT = "googleFit"
        const val S_HEALTH = "sHealth"
    }

    /**
     * Keys read from server responses. JSON member names are case-sensitive, so the upper-case row
     * column names and the camel-case object keys cannot be swapped: LIST_SEQ is SEQ, while SEQ is
     * seq. Several constants share a value, so they read the same field.
     */
    object ResponseParamName {
        const val DATE = "DATE"
        const val COUNTRY = "country"
        const val CITY_DO = "city_do"
        const val GU_GUN = "gu_gun"
        const val LEGAL_DONG = "legalDong"
        const val ADMIN_DONG = "adminDong"
        const val PERCENT = "percent"
        const val RESULT = "result"
        const val LEVEL = "level"
        const val MESSAGE = "message"
        const val STATUS = "status"
        const val DATA = "data"
        const val STATION_ADDR = "stationAddr"
        const val DANGER = "danger"
        const val CODE = "code"
        const val HTTP_STATUS_CODE = "httpStatusCode"
        const val SEQ = "seq"
        const val MATE = "mate"
        const val WAY = "way"
        const val TITLE = "title"
        const val ADDRESS = "address"
        const val ADDR = "addr"
        const val TYPE = "type"
        const val GRADE = "grade"
        const val WAY_POINT = "wp"
        const val LINE = "line"
        const val REGION = "region"
        const val OR_DISTANCE = "ordistance"
        const val OR_SPEED = "orspeed"
        const val UV = "uv"
        const val WEATHER = "weather"
        const val WEATHER_DETAIL = "weatherDetail"
        const val ENGINE = "engine"
        const val DISTANCE = "distance"
        const val DURATION = "duration"
        const val TIME = "time"
        const val SPEED = "speed"
        const val HRS = "hr"
        const val CADENCE = "cad"
        const val GEAR_URL = "GEAR_URL"
        const val NICK_NAME = "nickName"
        const val EMAIL = "email"
        const val COUNT = "count"
        const val PROFILE_URL = "PROFILE_URL"
        const val BIKE_IMG_URL = "BIKE_IMG_URL"
        const val MARKET_URL = "marketUrl"
        const val BIKE = "bike"
        const val BIKE_TYPE = "bikeType"
        const val BIKE_BRAND_SEQ = "BRAND_SEQ"
        const val BIKE_MODEL = "MODEL"
        const val BIKE_SERIAL_NUMBER = "BIKE_SERIAL_NUMBER"
        const val BIKE_FIRST_IMG_URL = "BIKE_FIRST_IMG_URL"
        const val BIKE_SERIAL_NUMBER_IMG_URL = "BIKE_SERIAL_NUMBER_IMG_URL"
        const val BIKE_BRAND_INFO = "bikeBrandInfo"
        const val AD_LIST = "adList"
        const val AD_MOB = "adMob"
        const val BANNER = "BANNER"
        const val POP = "POP"
        const val AD_SEQ = "AD_SEQ"
        const val LIST_THEME_CNT = "THEME_CNT"
        const val LIST_THEME_NAME = "THEME_NAME"
        const val COURSE_IMG_URL = "courseImgUrl"
        const val LIST = "list"
        const val LIST_CNT = "CNT"
        /**
         * LIST_NAME and LIST_SENSOR_NAME are both NAME, LIST_TITLE and LIST_CAMPAIGN_TITLE are
         * both TITLE, and LIST_TYPE and LIST_CAMPAIGN_TYPE are both TYPE. Each pair reads the same
         * field under two constant names.
         */
        const val LIST_NAME = "NAME"
        const val LIST_COURSE_SEQ = "COURSE_SEQ"
        const val LIST_COURSE_NAME = "COURSE_NAME"
        const val LIST_LOCATION = "LOCATION"
        const val LIST_DISTANCE = "DISTANCE"
        const val LIST_LIKE_CNT = "LIKE_CNT"
        const val LIST_RIDE_CNT = "RIDE_CNT"
        const val LIST_THUMB_URL = "THUMB_URL"
        const val LIST_IMG_URL = "IMG_URL"
        const val LIST_URL = "URL"
        const val LIST_URI = "URI"
        const val LIST_SEQ = "SEQ"
        const val LIST_THEME_SEQ = "THEME_SEQ"
        const val RANK = "RANK"
        const val STATUS_TYPE = "STATUS_TYPE"
        const val LIST_NICK_NAME = "NICK_NAME"
        const val LIST_START_TM = "START_TM"
        const val LIST_DURATION_RECORD = "DURATION_RECORD"
        const val LIST_DURATION_RIDE = "DURATION_RIDE"
        const val LIST_SPEED_MAX = "SPEED_MAX"
        const val LIST_SPEED_AVG = "SPEED_AVG"
        const val LIST_ADDRESS = "ADDRESS"
        const val LIST_FROM_ADDR = "FROM_ADDR"
        const val LIST_BIKE_TYPE = "BIKE_TYPE"
        const val LIST_MY_REPORT = "MY_REPORT"
        const val LIST_CAMPAIGN_SEQ = "CAMPAIGN_SEQ"
        const val LIST_CAMPAIGN_IMG_URL = "CAMPAIGN_IMG_URL"
        const val LIST_CAMPAIGN_TITLE = "TITLE"
        const val LIST_CAMPAIGN_MEMBER_CNT = "CAMPAIGN_MEMBER_CNT"
        const val LIST_CAMPAIGN_START_DT = "CAMPAIGN_START_DT"
        const val LIST_CAMPAIGN_END_DT = "CAMPAIGN_END_DT"
        const val LIST_CAMPAIGN_TYPE = "TYPE"
        const val LIST_CAMPAIGN_TAB_VIEW_TYPE = "TAB_VIEW_TYPE"
        const val LIST_CAMPAIGN_RECRUIT_END = "RECRUIT_END"
        const val LIST_CAMPAIGN_RECRUIT_END_DT = "RECRUIT_END_DT"
        const val LIST_CAMPAIGN_VIEW_TYPE = "VIEW_TYPE"
        const val LIST_CAMPAIGN_PROMOTER = "PROMOTER"
        const val LIST_CAMPAIGN_REQUEST_URL = "REQUEST_URL"
        const val LIST_CAMPAIGN_PARTNER = "PARTNER"
        const val LIST_CAMPAIGN_LINK_URL = "LINK_URL"
        const val LIST_EMAIL = "EMAIL"
        const val LIST_DISTANCE_LAST = "DISTANCE_LAST"
        const val LIST_CONTENT = "CONTENT"
        const val LIST_COUNTRY = "COUNTRY"
        const val LIST_RECORD_TYPE = "RECORD_TYPE"
        const val LIST_RECORD_TM = "RECORD_TM"
        const val LIST_RECORD_PUBLIC = "RECORD_PUBLIC"
        const val LIST_GPX_URL = "GPX_URL"
        const val LIST_POI_NAME = "POI_NAME"
        const val LIST_SNOOZE = "SNOOZE"
        const val LIST_SCORE = "SCORE"
        const val LIST_TITLE = "TITLE"
        const val LIST_GROUP_RIDING_YN = "-GROUP_RIDING_YN"
        const val LIST_JOIN_STATUS = "JOIN_STATUS"
        const val LIST_CATEGORY_SEQ = "CATEGORY_SEQ"
        const val LIST_THEME_NAME_HTML = "THEME_NAME_HTML"
        const val LIST_GROUP_IMG_URL = "GROUP_IMG_URL"
        const val LIST_TYPE = "TYPE"
        const val LIST_GROUP_NAME_HTML = "GROUP_NAME_HTML"
        const val LIST_GROUP_SEQ = "GROUP_SEQ"
        const val LIST_LEVEL = "LEVEL"
        const val LIST_GROUP_CNT = "GROUP_CNT"
        const val LIST_VALUE = "VALUE"
        const val LIST_SPONSOR = "SPONSOR"
        const val LIST_FOLLOW_STATUS = "FOLLOW_STATUS"
        const val LIST_REPORT_STATUS = "REPORT_STATUS"
        const val LIST_REPORT_TYPE = "REPORT_TYPE"
        const val LIST_TARGET_SEQ = "TARGET_SEQ"
        const val LIST_MEDIA_URI = "MEDIA_URI"
        const val LIST_SENSOR_NAME = "NAME"
        const val LIST_LAT = "LAT"
        const val LIST_LON = "LON"
        const val LIKE_YN = "likeYn"
        const val LIST_INFO = "INFO"
        const val LIST_TEMPERATURE = "TEMPERATURE"
        const val LIST_MANIA = "MANIA"
        const val LIST_TEL = "TEL"
        const val COMMENT_CNT = "commentCnt"
        const val LIKE_CNT = "likeCnt"
        const val LIST_LIKED = "LIKED"
        const val LIST_PROCESS_CONTENT = "PROCESS_CONTENT"
        const val LIST_COMMENT = "COMMENT"
        const val LIST_COMMENT_SEQ = "COMMENT_SEQ"
        /**
         * The four SENEORS_ firmware keys and the four CYCLING_ firmware keys hold the same
         * strings, so either set reads the same fields. CYCLING_TYPE reads sensorType.
         */
        const val SENEORS = "sensors"
        const val SENEORS_FIRMWARE_NAME = "firmwareName"
        const val SENEORS_FIRMWARE_URL = "firmwareUrl"
        const val SENEORS_FIRMWARE_SIZE = "firmwareSize"
        const val SENEORS_LAST_VERSION = "lastVersion"
        const val CYCLING_TYPE = "sensorType"
        const val CYCLING_FIRMWARE_NAME = "firmwareName"
        const val CYCLING_FIRMWARE_URL = "firmwareUrl"
        const val CYCLING_FIRMWARE_SIZE = "firmwareSize"
        const val CYCLING_LAST_VERSION = "lastVersion"
        const val CATEGORY_LIST = "categoryList"
        const val SETTING = "setting"
        const val CAMPAIGN_IMG_LIST = "campaignImgList"
        const val COURSE_IMG_LIST = "courseImgList"
        const val COURSE_LIST = "courseList"
        const val NAME = "name"
        const val ID = "id"
        const val ALRAM_COUNT = "alramCount"
        const val MANIA = "mania"
        const val MANIA_INFO = "maniaInfo"
        const val SPONSOR = "sponsor"
        const val HELP_YN = "helpYn"
        const val HEIGHT = "height"
        const val WEIGHT = "weight"
        const val GENDER = "gender"
        const val FOLLOWER_CNT = "followerCnt"
        const val FOLLOWING_CNT = "followingCnt"
        const val LIST_DURATION = "DURATION"
        const val BPM_MAX = "BPM_MAX"
        const val BPM_AVG = "BPM_AVG"
        const val ALTITUDE_MAX = "ALTITUDE_MAX"
        const val ALTITUDE_UP = "ALTITUDE_UP"
        const val ALTITUDE_DOWN = "ALTITUDE_DOWN"
        const val COMPLETE_CNT = "completeCnt"
        const val RANK_DAY_LIST = "rankDayList"
        const val RANK_WEEK_LIST = "rankWeekList"
        const val RANK_MONTH_LIST = "rankMonthList"
        const val RANK_TOTAL_LIST = "rankTotalList"
        const val LIST_THEME_IMG_URL = "THEME_IMG_URL"
        const val DAY1 = "DAY1"
        const val GRADE1 = "GRADE1"
        const val RPM_MAX = "RPM_MAX"
        const val RPM_AVG = "RPM_AVG"
        const val TIER = "tier"
        const val BASIC_NOTI_TYPE = "basicNotiType"
        const val FOLLOW_NOTI_TYPE = "followNotiType"
        const val COMMENT_NOTI_TYPE = "commentNotiType"
        const val LIKE_NOTI_TYPE = "likeNotiType"
        const val AD_NOTI_TYPE = "adNotiType"
        const val FOLLOW_RIDE_USE_YN = "followRideUseYn"
        const val AGREE_NOTI_TYPE = "agreeFollowNotiType"
        const val GROUP_RIDING_ENABLE_YN = "groupRidingSvcEnableYn"
        const val SKY_CODE = "SKY_CODE"
        const val SKY_STATUS = "SKY_STATUS"
        const val DEGREE = "DEGREE"
        const val AIR = "air"
        const val POPUP = "popup"
        const val POI = "poi"
        const val ELEVATION = "ele"
        const val HISTORY_SEQ = "historySeq"
        const val KAHI = "khai"
        const val RIDE_MESSAGE = "rideMessage"
        const val LIST_AUTO_PAUSE_YN = "AUTO_PAUSE_YN"
        const val PURCHASE_INFO = "purchaseInfo"
        const val LIST_CALORIES = "CALORIES"
        const val REH = "REH"
        const val T1H = "T1H"
        const val T3H = "T3H"
        const val VEC = "VEC"
        const val WSD = "WSD"
        const val SLP = "SLP"
        const val LIST_TIME = "TIME"
        const val REMAIN_DISTANCE = "remainDistance"
        const val GAUGE = "gauge"
        const val ROUTE_LIST = "routeList"
        const val CUSTOMER_SYNINFO = "customerSynInfo"
        const val MY_LIKE = "myLike"
        const val POI_LIST = "poiList"
        /**
         * The same constant name as RequestParamName.REROUTE_CNT, but with an upper-case value, so
         * response parsing must use this one.
         */
        const val REROUTE_CNT = "REROUTE_CNT"               // 출발지-목적지간 Ui표시용 경로 정보 재탐색 횟수

        const val LIST_TOTAL_DISTANCE = "TOTAL_DISTANCE"    //총거리
        /**
         * Its value matches a LastPageYN code, Y or N.
         */
        const val LAST_PAGE_YN = "lastPageYn"
        const val LIST_RIDING_MODE = "RIDING_MODE"
        const val LIST_INS_DT = "INS_DT"
        const val RIDE_CNT = "rideCnt"
        const val PROFILE = "profile"
        const val PROFILE_PUBLIC_YN = "profilePublicYn"
        const val RANK_YN = "rankYn"
        const val LIST_START_DT = "START_DT"
        const val END_DT = "endDt"
        /**
         * The same string as RequestParamName.LOGIN_TOKEN, so the key is the same in both
         * directions.
         */
        const val LOGIN_TOKEN = "loginToken"
        const val LIST_LYCLE = "LYCLE"
        const val LAT = "lat"
        const val LON = "lon"
        const val BOARD_SEQ = "boardSeq"
        const val NOTIFY_LIST = "notifyList"
        const val REPORT = "report"
        const val REPORTS_LIST = "reportsList"
        /**
         * Its value is one of the AppUpdateVersionType codes: N, O, M or T.
         */
        const val VERSION_TYPE = "versionType"

        const val MY_RANK = "myRank"
        const val CAMPAIGN_IMG_URL = "campaignImgUrl"
        const val CAMPAIGN_INFO = "campaignInfo"
        const val FROM_ADDR = "fromAddr"                        // 출발지 주소 정보
        const val DAY_OF_BIRTH = "dayOfBirth"

        const val LIST_LOCATION_NAME = "LOCATION_NAME"
    }

    /**
     * Int codes rather than strings. No constant has the value 5, so a when block over these
     * constants has no branch for it.
     */
    object RidingType {
        const val SPEEDOMETER = 0               // 스피드미터
        const val ROUTE = 1                     // 루트
        const val COURSE = 2                    // 코스
        const val HISTORY_FOLLOW_FRIEND = 3     // 내 기록, 친구 기록, 외부 기록, 팔로우 기능
        const val GPX = 4                       // gpx 파일
        /**
         * An Int counterpart of CampaignType.CAMPAIGN_TYPE_DONATION, which is the string D. The
         * two are separate codes, and nothing here converts one into the other.
         */
        const val DONATION = 6                  // 기부 정산
    }

    /**
     * Single-letter start and end markers, compared as whole strings.
     */
    object RidingFlag {
        const val RIDING_FLAG_START = "S"
        const val RIDING_FLAG_END = "E"
    }

    /**
     * Floats that rise in steps of 1.0 from OSM to ARRIVE_LINE. Where they serve as drawing order,
     * such as a Google Maps zIndex, the larger value draws on top, so ARRIVE_LINE at 7.0 covers
     * MY_ROAD at 6.0.
     */
    object GoogleOverlayLevel{
        const val OSM = 1.0f
        const val BASIC_ROAD = 2.0f
        const val BICYCLE_ROAD = 3.0f
        const val ROUTE_MYLOCATION= 4.0f
        const val WAYPOINT = 5.0f
        const val MY_ROAD = 6.0f
        const val ARRIVE_LINE = 7.0f
    }

    /**
     * Selected route lines take 4.0 and 5.0, and deselected ones take 3.0 down to 1.0. On one map,
     * each selected line therefore ranks above each deselected one.
     */
    object RouteGoogleOverlayLevel {
        const val ROUTE_SELECT_BASIC_ROAD = 4.0f
        const val ROUTE_SELECT_BICYCLE_ROAD = 5.0f
        const val ROUTE_DESELECT_1 = 3.0f
        const val ROUTE_DESELECT_2 = 2.0f
        const val ROUTE_DESELECT_3 = 1.0f          // OSM ROAD 보다 낮추어야 함
    }

    /**
     * LINE_WIDTH and LINE_WIDTH_BIKE are equal, so basic and bike lines differ only by colour, and
     * unselected lines are thinner at 3.0. The colours are #RRGGBB strings, a form
     * android.graphics.Color.parseColor accepts.
     */
    object MapConfigure {
        const val LINE_WIDTH = 5.0f
        const val LINE_WIDTH_BIKE = 5.0f
        const val LINE_WIDTH_UNSELECT = 3.0f
        const val COLOR_HISTORY_LINE_BASIC = "#1B5BE6"
        const val COLOR_HISTORY_LINE_BIKE = "#02B25A"
        const val CAMERA_PADDING = 20
    }

    /**
     * One-letter codes. G here shares its literal with AppStoreName and Channel.
     */
    object MapType {
        const val GOOGLE = "G"
        const val OSM = "O"
    }

    /**
     * OFFLINE is three letters, while the other tile codes are single letters. Code that reads
     * only the first character would treat OFF like the letter O.
     */
    object MapTileType {
        const val GENERAL = "G"
        const val SATELLITE = "S"
        const val HYBRID = "H"
        const val TERRIAN = "T"
        const val BICYCLE = "B"
        const val OFFLINE = "OFF"
    }

    /**
     * Each code pairs a map source and a style, joined by an underscore, such as O_G.
     */
    object OfflineMapType {
        const val OSM_GENERAL = "O_G"
        const val OSM_CYCLE = "O_C"
    }

    /**
     * Numeric strings from 0 to 4. They must be compared as strings, so the Int 1 does not match
     * OPENRIDER.
     */
    object InsertType {
        const val BASIC = "0"
        const val OPENRIDER = "1"
        const val FILE_INSERT = "2"
        const val OPENRIDER_TEMP = "3"
        const val OPENRIDER_C2 = "4"
    }

    /**
     * Two-letter codes. CF and CM start with C just as every ClubNotiType code does, but none of
     * the values collide. A leading C alone therefore does not mark a club notification.
     */
    object NotiType {
        const val NOTI_TYPE_BASIC = "BS"
        const val NOTI_TYPE_FOLLOW = "CF"
        const val NOTI_TYPE_LIKE = "PL"
        const val NOTI_TYPE_COMMENT = "PC"
        const val NOTI_TYPE_AGREE_FOLLOW = "AF"
        const val NOTI_TYPE_AD = "AD"
        const val NOTI_TYPE_GROUP_VOICE = "GV"
        const val NOTI_TYPE_CHAT_MESSAGE = "CM"
        const val NOTI_TYPE_REPORT_BIKE = "RB"                    // 자전거 신고(기록 신고) 푸시
    }

    /**
     * All five codes start with C, and none equals a NotiType value, so the two sets can share one
     * dispatch.
     */
    object ClubNotiType {
        const val NOTI_TYPE_NEWS = "CN"
        const val NOTI_TYPE_BOARD = "CB"
        const val NOTI_TYPE_COMMENT = "CC"
        const val NOTI_TYPE_JOIN = "CJ"
        const val NOTI_TYPE_LIKE = "CL"
    }

    /**
     * One-letter sign-in channel codes, sent under RequestParamName.CHANNEL. G is shared with
     * AppStoreName, MapType and MapTileType.
     */
    object Channel {
        const val CHANNEL_OPENRIDER = "O"                // 오픈라이더
        const val CHANNEL_NAVER = "N"                    // 네이버
        const val CHANNEL_GOOGLE = "G"                   // 구글
        const val CHANNEL_FACEBOOK = "F"                 // 페이스북
    }

    /**
     * Codes are strings, so a status is matched as text: the string 200 matches SUCCESS, but an
     * Int 200 does not. Each value is three digits, and none repeats.
     */
    object HTTPStatus {
        const val SUCCESS = "200"                   // 0 정상처리
        const val NODATA = "210"                    // 1 조회된 데이터가 없는 경우
        const val APP_UPGRADE = "201"               // 2 업그레이드 필요
        const val LOAN_OVER = "221"                 // 3 대여개수초과
        const val TRANSACTION_FAIL = "550"          // 6 거래 실패
        const val VAN_TRANSACTION_FAIL = "551"      // 7 VAN 서버 거래 실패
        const val VAN_DB_FAIL = "552"               // 8 VAN DB 거래 실패
        const val AUTH_FAIL = "310"                 // 9 인증 실패(토큰)
        const val SEVER_ERROR = "501"               // 5 서버 에러

    }

    /**
     * String codes like HTTPStatus. 440 is the only one outside the 60x range.
     */
    object ResultCode {
        // resultCd of the bike photo answers
        const val RESULT_CODE_440 = "440"
        const val RESULT_CODE_601 = "601"
        const val RESULT_CODE_602 = "602"
        const val RESULT_CODE_603 = "603"
    }

    /**
     * Codes run L01 to L18, and each pairs by suffix with the RegionName entry of the same number.
     * Nothing in code links the two objects, so a new region must be added to both.
     */
    object RegionType {
        const val REGION_TYPE_L01 = "L01"           // 서울
        const val REGION_TYPE_L02 = "L02"           // 부산
        const val REGION_TYPE_L03 = "L03"           // 인천
        const val REGION_TYPE_L04 = "L04"           // 대구
        const val REGION_TYPE_L05 = "L05"           // 대전
        const val REGION_TYPE_L06 = "L06"           // 광주
        const val REGION_TYPE_L07 = "L07"           // 울산
        const val REGION_TYPE_L08 = "L08"           // 경기
        const val REGION_TYPE_L09 = "L09"           // 강원
        const val REGION_TYPE_L10 = "L10"           // 충북
        const val REGION_TYPE_L11 = "L11"           // 충남
        const val REGION_TYPE_L12 = "L12"           // 전북
        const val REGION_TYPE_L13 = "L13"           // 전남
        const val REGION_TYPE_L14 = "L14"           // 경북
        const val REGION_TYPE_L15 = "L15"           // 경남
        const val REGION_TYPE_L16 = "L16"           // 제주
        const val REGION_TYPE_L17 = "L17"           // 해외
        const val REGION_TYPE_L18 = "L18"           // 세종
    }

    /**
     * Display names matched to RegionType by the shared L suffix, for example REGION_NAME_L18 for
     * REGION_TYPE_L18.
     */
    object RegionName {
        const val REGION_NAME_L01 = "서울"           // 서울
        const val REGION_NAME_L02 = "부산"           // 부산
        const val REGION_NAME_L03 = "인천"           // 인천
        const val REGION_NAME_L04 = "대구"           // 대구
        const val REGION_NAME_L05 = "대전"           // 대전
        const val REGION_NAME_L06 = "광주"           // 광주
        const val REGION_NAME_L07 = "울산"           // 울산
        const val REGION_NAME_L08 = "경기"           // 경기
        const val REGION_NAME_L09 = "강원"           // 강원
        const val REGION_NAME_L10 = "충북"           // 충북
        const val REGION_NAME_L11 = "충남"           // 충남
        const val REGION_NAME_L12 = "전북"           // 전북
        const val REGION_NAME_L13 = "전남"           // 전남
        const val REGION_NAME_L14 = "경북"           // 경북
        const val REGION_NAME_L15 = "경남"           // 경남
        const val REGION_NAME_L16 = "제주"           // 제주
        const val REGION_NAME_L17 = "해외"           // 해외
        const val REGION_NAME_L18 = "세종"           // 세종
    }

    /**
     * Codes B01 to B09 with zero-padded numbers, compared as exact strings.
     */
    object BikeType {
        const val BIKE_TYPE_B01 = "B01"             // 로드
        const val BIKE_TYPE_B02 = "B02"             // 산악
        const val BIKE_TYPE_B03 = "B03"             // 스피드
        const val BIKE_TYPE_B04 = "B04"             // 하이브리드
        const val BIKE_TYPE_B05 = "B05"             // 미니벨로
        const val BIKE_TYPE_B06 = "B06"             // 픽시
        const val BIKE_TYPE_B07 = "B07"             // 팻
        const val BIKE_TYPE_B08 = "B08"             // 클럽
        const val BIKE_TYPE_B09 = "B09"             // 기타
    }

    /**
     * M is also used by UnitType, SearchType and elsewhere, so the value alone does not say which
     * set it belongs to.
     */
    object GenderType {
        const val GENDER_TYPE_M = "M"               // 남성
        const val GENDER_TYPE_F = "F"               // 여성
    }

    /**
     * Single letters sent under RequestParamName.UNIT.
     */
    object UnitType {
        const val UNIT_TYPE_METRIC = "M"               // 미터 단위
        const val UNIT_TYPE_IMPERIAL = "I"               // 야드 단위
    }

    /**
     * Y or N, sent under PROFILE_PUBLIC_YN and read back under the key of the same name.
     */
    object ProfilePublicYn {
        const val PROFILE_PUBLIC_TYPE_Y = "Y"               // 공개
        const val PROFILE_PUBLIC_TYPE_N = "N"               // 비공개
    }

    object RankPublicYn {
        const val RANK_PUBLIC_TYPE_Y = "Y"               // 공개
        const val RANK_PUBLIC_TYPE_N = "N"               // 비공개
    }

    /**
     * Two-letter photo kind codes, compared as exact strings.
     */
    object MyBikePhotoType {
        const val MY_BIKE_PHOTO_TYPE_BF = "BF"
        const val MY_BIKE_PHOTO_TYPE_BI = "BI"
        const val MY_BIKE_PHOTO_TYPE_BS = "BS"
    }

    /**
     * These flags, like every YN object in this constants set, use upper-case Y and N. A missing
     * or lower-case value matches neither.
     */
    object NotiYN {
        const val NOTI_Y = "Y"		// 알림함
        const val NOTI_N = "N"		// 알림하지 않음
    }

    object GoogleFitYN {
        const val GOOGLE_FIT_Y = "Y"		// 연동함
        const val GOOGLE_FIT_N = "N"		// 연동 안 함
    }
    object SHeathYN {
        const val S_HEALTH_Y = "Y"		// 연동함
        const val S_HEALTH_N = "N"		// 연동 안 함
    }

    object StravaYN {
        const val STRAVA_Y = "Y"		// 연동
        const val STRAVA_N = "N"		// 연동 안 함
    }

    /**
     * Two-letter mode codes, sent under RequestParamName.RIDING_MODE.
     */
    object RidingMode {
        const val RIDING_MODE_OUTDOOR_CYCLING = "OC"
        const val RIDING_MODE_INDOOR_CYCLING = "IC"
    }

    /**
     * A single platform code. Sending it under MOBILE_OS is up to the caller.
     */
    object MobileOs {
        const val MOBILE_OS_ANDROID = "A"
    }

    /**
     * Each string equals the constant's own suffix; for example, SPEEDOMETER_DATA_TYPE_SPEED_AVG
     * is SPEED_AVG. A stored selection therefore reads back as plain, readable text.
     */
    object SpeedometerDataType {
        const val SPEEDOMETER_DATA_TYPE_TIME = "TIME"                       // 시간
        const val SPEEDOMETER_DATA_TYPE_DISTANCE = "DISTANCE"               // 거리
        const val SPEEDOMETER_DATA_TYPE_CALORIE = "CALORIE"                 // 칼로리
        const val SPEEDOMETER_DATA_TYPE_SPEED = "SPEED"                     // 속도
        const val SPEEDOMETER_DATA_TYPE_SPEED_AVG = "SPEED_AVG"             // 평속
        const val SPEEDOMETER_DATA_TYPE_SPEED_MAX = "SPEED_MAX"             // 최대속도
        const val SPEEDOMETER_DATA_TYPE_BPM = "BPM"                         // 심박
        const val SPEEDOMETER_DATA_TYPE_BPM_AVG = "BPM_AVG"                 // 평균 심박
        const val SPEEDOMETER_DATA_TYPE_BPM_MAX = "BPM_MAX"                 // 최대 심박
        const val SPEEDOMETER_DATA_TYPE_RPM = "RPM"                         // 케이던스
        const val SPEEDOMETER_DATA_TYPE_RPM_AVG = "RPM_AVG"                 // 평균 케이던스
        const val SPEEDOMETER_DATA_TYPE_RPM_MAX = "RPM_MAX"                 // 최대 케이던스
        const val SPEEDOMETER_DATA_TYPE_ELEVATION = "ELEVATION"             // 고도
        const val SPEEDOMETER_DATA_TYPE_ELEVATION_UP = "ELEVATION_UP"       // 상승
        const val SPEEDOMETER_DATA_TYPE_ELEVATION_DOWN = "ELEVATION_DOWN"   // 하강
        const val SPEEDOMETER_DATA_TYPE_ELEVATION_MAX = "ELEVATION_MAX"     // 최대 고도
        const val SPEEDOMETER_DATA_TYPE_DIRECTION = "DIRECTION"             // 방향
    }

    /**
     * A fixed two-character string, so it must be compared as text rather than as a number.
     */
    object RankDefaultCountry
    {
        const val DEFAULT_COUNTRY = "00"
    }

    /**
     * One-letter codes. B here is not related to the bike or theme codes that also use B.
     */
    object NewsType {
        const val NEWS_TYPE_NEWS = "N"           // 뉴스
        const val NEWS_TYPE_EVENT = "E"          // 이벤트
        const val NEWS_TYPE_UPDATE = "U"         // 업데이트
        const val NEWS_TYPE_BASIC = "B"         // 기본
    }

    /**
     * Codes of one or two letters, compared as whole strings. C and CA are distinct, so a test for
     * a C prefix would match both.
     */
    object WebviewType {
        const val WEBVIEW_TYPE_EVENT_N = "N"           // 뉴스
        const val WEBVIEW_TYPE_EVENT_A = "A"          // 광고
        const val WEBVIEW_TYPE_EVENT_P = "P"          // 팝업
        const val WEBVIEW_TYPE_EVENT_C = "C"        // 챌린지 상세 웹
        const val WEBVIEW_TYPE_EVENT_CA = "CA"        // 챌린지 관련 시작
        const val WEBVIEW_TYPE_EVENT_F = "F"          // 자전거 신고 faq
        const val WEBVIEW_TYPE_EVENT_W = "W"          // 교육 이벤트 캠페인 웹 웹뷰
        const val WEBVIEW_TYPE_EVENT_ST = "ST"          // 교육 이벤트 캠페인 > 기록 >  지도,카루셀 웹뷰
        const val WEBVIEW_TYPE_EVENT_VD = "VD"        // 교육 이벤트 캠페인 > 기록 >  동영상 웹뷰
        const val WEBVIEW_TYPE_EVENT_SE = "SE"        // 교육 이벤트 캠페인 > 기록 >  하이라이트,후기 웹뷰
        const val WEBVIEW_TYPE_EVENT_RN = "RN"        // 교육 이벤트 캠페인 > 리드 나우 웹뷰
        const val WEBVIEW_TYPE_EVENT_RT = "RT"        // 교육 이벤트 캠페인 > 리드 타겟 웹뷰
        const val WEBVIEW_TYPE_EVENT_CL = "CL"        // 교육 이벤트 캠페인 댓글버튼
        const val WEBVIEW_TYPE_EVENT_RE = "RE"        // 교육 이벤트 캠페인 테마공유 버튼
        const val WEBVIEW_TYPE_EVENT_MB = "MB"        // 웹뷰 프로젝트 > 이전 버전 배너용
        const val WEBVIEW_TYPE_EVENT_PR = "PR"        // 웹뷰 프로젝트 > 입력 받는 구매 용
        const val WEBVIEW_TYPE_EVENT_M = "M"
    }

    /**
     * Holds a single engine code.
     */
    object RouteEngineType {
        const val ROUTE_ENGINE_TYPE_T = "T"            // TMap
    }

    object RouteBetaYN
    {
        const val ROUTE_BETA_Y = "Y"		// 베타중인 코스
        const val ROUTE_BETA_N = "N"		// 베타중인 코스 아님
    }

    object RouteDangerYN
    {
        const val ROUTE_DANGER_Y = "Y"		// 위험코스
        const val ROUTE_DANGER_N = "N"		// 위험코스 아님
    }

    /**
     * FG and CC recur in FriendStatus and FriendType as the same literals, and N appears in both
     * status sets. Values from these sets can be compared with each other as strings.
     */
    object FollowStatus
    {
        const val FOLLOW_STATUS_N = "N"	// 비회원
        const val FOLLOW_STATUS_FG = "FG"	// 팔로우
        const val FOLLOW_STATUS_CN = "CN"	// 신청했으나, 아직 상대방에게서 승인 혹은 거부 안된 상태
        const val FOLLOW_STATUS_CC = "CC"	// 친구 신청 상태
    }

    object FriendStatus
    {
        const val FRIEND_STATUS_N = "N"	// 비회원
        const val FRIEND_STATUS_FR = "FR"	// 친추 거절시
        const val FRIEND_STATUS_FG = "FG"	// 친추 승인시
        const val FRIEND_STATUS_CC = "CC"	// 친추 신청시
    }

    /**
     * Read from the response key lastPageYn. N means more pages remain.
     */
    object LastPageYN {
        const val LAST_PAGE_Y = "Y"		// 마지막 페이지
        const val LAST_PAGE_N = "N"		// 아직 조회할 페이지 있음
    }

    object AutoPauseYn {
        const val AUTO_PAUSE_TYPE_Y = "Y"	    // 자동 일시정지
        const val AUTO_PAUSE_TYPE_N = "N"	    // 자동 일시정지 아님
    }

    /**
     * One-letter period codes. M here means month, while the same literal means male in GenderType
     * and metric in UnitType.
     */
    object SearchType {
        const val SEARCH_TYPE_DAY = "D"	        // 일일 전체 데이터
        const val SEARCH_TYPE_WEEK = "W"        // 주간 전체 데이터
        const val SEARCH_TYPE_MONTH = "M"       // 월간 전체 데이터
        const val SEARCH_TYPE_TOTAL = "T"       // 누적 전체 데이터
    }

    object ApproveTypeYn {
        const val APPROVE_TYPE_Y = "Y"	        // 승인
        const val APPROVE_TYPE_N = "N"	        // 거절
    }

    object ClubPublicYn {
        const val CLUB_PUBLIC_TYPE_Y = "Y"	        // 공개
        const val CLUB_PUBLIC_TYPE_N = "N"	        // 비공개
    }

    /**
     * OFF, or a letter followed by two zero-padded digits: M for minutes and D for distance.
     * "D10".substring(1) yields 10, so the interval can be read from the code itself.
     */
    object VoiceFrequency {
        const val OFF = "OFF"	                    // 사용 안 함
        const val MIN_1 = "M01"                     // 1분 마다
        const val MIN_3 = "M03"                     // 3분 마다
        const val MIN_5 = "M05"                     // 5분 마다
        const val MIN_10 = "M10"                    // 10분 마다
        const val DISTANCE_1 = "D01"              // 1키로 마다
        const val DISTANCE_3 = "D03"              // 3키로 마다
        const val DISTANCE_5 = "D05"              // 5키로 마다
        const val DISTANCE_10 = "D10"             // 10키로 마다
    }

    object ThemeType {
        const val THEME_TYPE_BLACK = "B"	                    // 판타스틱 블랙
    }

    /**
     * Single letters for place categories. C here and in CampaignType carry unrelated meanings.
     */
    object CategoryType {
        const val CATEGORY_TYPE_S = "S"	    // 샵
        const val CATEGORY_TYPE_C = "C"	    // 인증
        const val CATEGORY_TYPE_P = "P"	    // 수리
        const val CATEGORY_TYPE_F = "F"	    // 편의
    }

    /**
     * Each code is one letter and all are distinct, with DONATION paired in meaning with
     * RidingType.DONATION.
     */
    object CampaignType {
        const val CAMPAIGN_TYPE_COMPETITION = "C"
        const val CAMPAIGN_TYPE_EVENT = "E"
        const val CAMPAIGN_TYPE_PROMOTION = "P"
        const val CAMPAIGN_TYPE_RACE = "R"
        const val CAMPAIGN_TYPE_OTHER = "O"
        const val CAMPAIGN_TYPE_DONATION = "D"      // 기부 정산
    }

    object CampaignRecruitStatus {
        const val RECRUIT_STATUS_N = "N"	    // 신청 종료
        const val RECRUIT_STATUS_Y = "Y"	    // 신청 중
    }

    /**
     * Shares N and Y with CampaignRecruitStatus, and adds C for a cancelled entry.
     */
    object CampaignJoinStatus {
        const val JOIN_STATUS_N = "N"	        // 신청 전
        const val JOIN_STATUS_Y = "Y"	        // 신청 승인
        const val JOIN_STATUS_C = "C"	        // 신청 취소
    }

    object CampaignRideUse {
        const val RIDE_USE_N = "N"	            // 라이딩 불가
        const val RIDE_USE_Y = "Y"	            // 라이딩 가능
    }

    object CampaignViewType {
        const val VIEW_TYPE_JM = "JM"	      // 명단 보기
        const val VIEW_TYPE_CM = "CM"	      // 인증 하기
        const val VIEW_TYPE_RM = "RM"	      // 기록 하기
    }

    /**
     * The letters do not follow the names: AROUND is N and NEW is L.
     */
    object GroupType {
        const val GROUP_TYPE_MY = "M"	      // 내 그룹 라이딩
        const val GROUP_TYPE_AROUND = "N"	  // 둘러보기
        const val GROUP_TYPE_NEW = "L"	      // 최신 그룹 라이딩
    }

    object FollowType {
        const val FOLLOW_TYPE_FOLLOWING = "FG"	    // 팔로잉
        const val FOLLOW_TYPE_FOLLOWER = "FR"	    // 팔로워
    }

    /**
     * CC, FG and FR repeat literals from FollowType and FriendStatus. A is the only code that
     * means both following and followers.
     */
    object FriendType {
        const val FRIEND_TYPE_FRIEND = "CC"	        // 친구
        const val FRIEND_TYPE_FOLLOWING = "FG"	    // 팔로잉
        const val FRIEND_TYPE_FOLLOWER = "FR"	    // 팔로워
        const val FRIEND_TYPE_ALL = "A"             // 전체 (팔로잉/팔로워)
    }

    object ThemeCourseSearchType {
        const val THEME_COURSE_SEARCH_TYPE_AROUND = "A"             // 주변
        const val THEME_COURSE_SEARCH_TYPE_BEST = "P"             // 인기
        const val THEME_COURSE_SEARCH_TYPE_NEW = "N"             // 최신
    }

    /**
     * Separate from CampaignJoinStatus, even though both name their first constant JOIN_STATUS_N
     * with the value N.
     */
    object JoinStatus {
        const val JOIN_STATUS_N = "N"	    // 가입 전
        const val JOIN_STATUS_W = "W"	    // 대기 가입
        const val JOIN_STATUS_S = "S"	    // 가입
    }

    /**
     * Mostly two-letter codes. CHECK is P and ACCREDITATION is C, single letters, so code that
     * assumes a length of two would miss them.
     */
    object CourseType {
        const val COURSE_TYPE_START_POSITION = "SP"	            // 출발지
        const val COURSE_TYPE_FINISH_POSITION = "FP"	        // 도착지
        const val COURSE_TYPE_HOTEL = "HT"	                    // 호텔
        const val COURSE_TYPE_TOURIST_ATTRACTION = "TA"	            // 관광명소 및 문화시설
        const val COURSE_TYPE_RESTAURANT = "RT"	                // 식당까페
        const val COURSE_TYPE_CONVENIENCE_STORE = "CS"	            // 편의점
        const val COURSE_TYPE_COFFEE = "CF"	                    // 카페
        const val COURSE_TYPE_RENTAL_SHOP = "RS"	                // 자전거 대여점
        const val COURSE_TYPE_CHECK = "P"	                    // 포토 존
        const val COURSE_TYPE_ACCREDITATION = "C"	            // 인증존
    }

    object ManiaYN {
        const val MANIA_Y = "Y"          // 마니아 1 배지
        const val MANIA_N = "N"          // 마니아 0 배지
    }

    object LycleYN {
        const val LYCLE_Y = "Y"          // 가입 O
        const val LYCLE_N = "N"          // 가입 X
    }

    object SponsorYN {
        const val SPONSOR_Y = "Y"          // 후원 O
        const val SPONSOR_N = "N"          // 후원 X
    }

    object MateYN {
        const val MATE_Y = "Y"          // 자전거 타시는분 O
        const val MATE_N = "N"          // 자전거 타시는분 X
    }

    object HelpYN {
        const val HELP_Y = "Y"          // 자전거 도우미 O
        const val HELP_N = "N"          // 자전거 도우미 X
    }

    /**
     * Read from the response key versionType. Only these four letters are defined.
     */
    object AppUpdateVersionType {
        const val VERSION_TYPE_N = "N"          // 업데이트 체크 x
        const val VERSION_TYPE_O = "O"          // 최신버전
        const val VERSION_TYPE_M = "M"          // 최신이 아닌 데, 계속 진행 해도 됨
        const val VERSION_TYPE_T = "T"          // 클럽버전 업데이트 가능한 버전
    }

    /**
     * Numeric strings 0 and 1, compared as text.
     */
    object UpdateDbSeq {
        const val BASIC = "0"
        const val INSERT_DT_UPDATE = "1"
    }

    /**
     * Distinct Ints from 0 to 8 in steps of one. Which end counts as more urgent depends on how a
     * caller compares them.
     */
    object TTSVoicePriority {
        const val RIDING_START = 0         // 라이딩 시작
        const val REROUTE = 1              // 재 라우트 시
        const val NAVIGATION = 2           // 중요 방향 전환
        const val AD = 3                   // 광고
        const val POI = 4                  // Poi
        const val RIDING_INFO = 5          // 라이딩 정보
        const val RIDING_STOP = 6          // 라이딩 정지
        const val RIDING_INFO_TTS = 7      // 라이딩 주기 TTS
        const val WEATHER_INFO_TTS = 8     // 날씨 정보

    }

    /**
     * An utterance id passed to android.speech.tts.TextToSpeech.speak is handed back in
     * UtteranceProgressListener callbacks. A callback can therefore compare that id with END.
     */
    object TTSUtteranceId {
        const val END = "end"
    }

    /**
     * Bundle extra keys. A value stored under a key must be read back under the same key and with
     * the same type. Several strings, such as seq, lat and lon, repeat request keys, but the two
     * sets are independent.
     */
    object IntentParamName {
        const val INTENT_KEY_DATE = "date"
        const val INTENT_KEY_SEQ = "seq"
        const val INTENT_KEY_TITLE = "title"
        const val INTENT_KEY_TYPE = "type"
        const val INTENT_KEY_RECORD_TM = "recordTm"
        const val INTENT_KEY_IS_IMPORT = "isImport"
        const val INTENT_KEY_FROM = "from"
        const val INTENT_KEY_LON = "lon"
        const val INTENT_KEY_LAT = "lat"
        const val INTENT_KEY_TO = "to"
        const val INTENT_KEY_VIA_1 = "via1"
        const val INTENT_KEY_VIA_2 = "via2"
        const val INTENT_KEY_INDEX_TAB = "indexTab"
        const val INTENT_KEY_DB_VERSION = "dbVersion"
        const val INTENT_KEY_IS_SELECT_MENU = "isSelectMenu"
        const val INTENT_KEY_RIDING_MODE = "ridingMode"
        const val INTENT_KEY_RIDING_TYPE = "ridingType"
        const val INTENT_KEY_CLUB_NAME = "clubName"
        const val INTENT_KEY_CLUB_PUBLIC_YN = "clubPublicYn"
        const val INTENT_KEY_CLUB_IMG_URL = "clubImgUrl"
        const val INTENT_KEY_CLUB_INFO = "clubInfo"
        const val INTENT_KEY_CLUB_SEQ = "clubSeq"
        const val INTENT_KEY_CLUB_BOARD_SEQ = "clubBoardSeq"
        const val INTENT_KEY_CLUB_JOIN_STATUS = "clubJoinStatus"

        const val INTENT_KEY_CLUB_MASTER_STATUS = "clubMasterStatus"
        const val INTENT_KEY_CLUB_IS_MODIFY = "clubIsModify"
        const val INTENT_KEY_PROFILE_SEQ = "profileSeq"
        const val INTENT_KEY_IMAGES = "images"
        const val INTENT_KEY_CONTENT = "content"
        const val INTENT_KEY_LEGAL_URL = "legalUrl"
        const val INTENT_KEY_LEGAL_NAME = "legalName"
        const val INTENT_KEY_STORE_URL = "storeUrl"
        const val INTENT_KEY_IS_LOGIN = "isLogin"
        const val INTENT_KEY_URL = "url"
        const val INTENT_KEY_COURSE_URL = "courseUrl"
        const val INTENT_KEY_VIDEO_URL = "videoUrl"
        const val INTENT_KEY_CATEGORY_SEQ = "categorySeq"
        /**
         * The constant name and its string differ: the stored key is etIndex.
         */
        const val INTENT_KEY_EDIT_TEXT_INDEX = "etIndex"
        const val INTENT_KEY_NAME = "name"
        const val INTENT_KEY_COURSE_SEQ = "courseSeq"
        const val INTENT_KEY_COURSE_NAME = "courseName"
        const val INTENT_KEY_CAMPAIGN_LOCATION = "campaignLocation"
        const val INTENT_KEY_CAMPAIGN_SEQ = "campaignSeq"
        const val INTENT_KEY_CAMPAIGN_TYPE = "campaignType"
        const val INTENT_KEY_CAMPAIGN_JOIN_STATUS = "campaignJoinStatus"
        const val INTENT_KEY_CAMPAIGN_TITLE = "campaignTitle"
        const val INTENT_KEY_CAMPAIGN_URL = "campaignUrl"

        /**
         * The stored key is indexSub, with no mania prefix in the string.
         */
        const val INTENT_KEY_MANIA_INDEX_SUB = "indexSub"
        const val INTENT_KEY_TARGET_SEQ = "targetSeq"
        const val INTENT_KEY_BY = "by"
        const val INTENT_KEY_THEME_SEQ = "themeSeq"
        const val INTENT_KEY_THEME_NAME = "themeName"
    }

    /**
     * Bundle keys for values passed to fragments. They are matched exactly, so the spellings in
     * the strings, not the constant names, decide what is stored.
     */
    object FragmentParamName {
        const val FRAGMENT_KEY_GPS_STATUS = "gpsStatus"
        const val FRAGMENT_KEY_LOCATION = "location"
        const val FRAGMENT_KEY_LOCATION_CAL = "locationCal"
        const val FRAGMENT_KEY_BEARING = "bearing"
        const val FRAGMENT_KEY_DISTANCE = "distance"
        const val FRAGMENT_KEY_SPEED = "speed"
        const val FRAGMENT_KEY_SPEED_CURRENT = "speedCurrent"
        const val FRAGMENT_KEY_TIME = "time"
        const val FRAGMENT_KEY_SPEED_MAX = "speedMax"
        const val FRAGMENT_KEY_CADENCE = "cadence"
        const val FRAGMENT_KEY_CADENCE_AVG = "cadenceAvg"
        const val FRAGMENT_KEY_CADENCE_MAX = "cadenceMax"
        const val FRAGMENT_KEY_ALTITUDE_CURRENT = "altitudeCurrent"
        const val FRAGMENT_KEY_ALTITUDE_UP = "altitudeUp"
        const val FRAGMENT_KEY_ALTITUDE_DOWN = "altitudeDown"
        const val FRAGMENT_KEY_ALTITUDE_MAX = "altitudeMax"
        const val FRAGMENT_KEY_RIDING_FLAG = "ridingFlag"
        const val FRAGMENT_KEY_REFRESH_MY_HISTORY = "refreshMyHistory"
        const val FRAGMENT_KEY_REFRESH_CLUB = "refreshClub"
        const val FRAGMENT_KEY_REFRESH_FRIEND = "refreshFriend"
        /**
         * The stored key is autoPaueStatus. Code that uses this constant is unaffected, but code
         * that types the literal must match that exact spelling.
         */
        const val FRAGMENT_KEY_AUTOPAUSE_STATUS = "autoPaueStatus"
        const val FRAGMENT_KEY_AUTO_PAUSE = "autoPause"
        const val FRAGMENT_KEY_CONTINUE = "continue"
        const val FRAGMENT_KEY_RESET = "reset"
        const val FRAGMENT_KEY_TTS_MESSAGE = "ttsMessage"
        const val FRAGMENT_KEY_TTS_LEVEL = "ttsLevel"
        const val FRAGMENT_KEY_DISPLAY_MAP = "displayMap"
        const val FRAGMENT_KEY_IS_FILTER = "isFilter"
        const val FRAGMENT_KEY_IS_CONTINUE = "isContinue"
        const val FRAGMENT_KEY_RIDING_MODE = "ridingMode"
        const val FRAGMENT_KEY_CALORIE = "calorie"
        const val FRAGMENT_KEY_HRS = "hrs"
        const val FRAGMENT_KEY_HRS_AVG = "hrsAvg"
        const val FRAGMENT_KEY_HRS_MAX = "hrsMax"
        const val FRAGMENT_KEY_ROUTE_ENGINE_TYPE = "routeEngineType"
        const val FRAGMENT_KEY_TURN_INFO = "turnInfo"
        const val FRAGMENT_KEY_TURN_INFO_INC = "turnInfoInc"
        /**
         * The three arrival and distance keys begin with trunInfo, not turnInfo, unlike the
         * neighbouring keys.
         */
        const val FRAGMENT_KEY_TURN_INFO_DISTANCE = "trunInfoDistance"
        const val FRAGMENT_KEY_TURN_INFO_ARRIVE_TOTAL_DISTANCE = "trunInfoArriveTotalDistance"
        const val FRAGMENT_KEY_TURN_INFO_ARRIVE_TOTAL_TIME = "trunInfoArriveTotalTime"
        const val FRAGMENT_KEY_TURN_INFO_NEXT = "turnInfoNext"
        const val FRAGMENT_KEY_TURN_INFO_NEXT_DISTANCE = "turnInfoNextDistance"
        const val FRAGMENT_KEY_TURN_DIRECTION = "turnDirection"
        const val FRAGMENT_KEY_RATIO = "ratio"
        const val FRAGMENT_KEY_REROUTE = "reroute"
        const val FRAGMENT_KEY_URL = "url"
        const val FRAGMENT_KEY_REROUTE_COUNT = "rerouteCount"
        const val FRAGMENT_KEY_START_LOCATION = "startLocation"
        const val FRAGMENT_KEY_CONNECT_STATE_CSC = "connectStateCsc"
        const val FRAGMENT_KEY_CONNECT_STATE_HRS = "connectStateHrs"
        const val FRAGMENT_KEY_CONNECT_STATE_SPEED = "connectStateSpeed"
        const val FRAGMENT_KEY_CONNECT_STATE_CADENCE = "connectStateCadence"
        const val FRAGMENT_KEY_TIME_SYSTEM = "timeSystem"
        const val FRAGMENT_KEY_CHANGE_SPEEDOMETER_WEAR = "changeSpeedometerWear"
        const val FRAGMENT_KEY_OFFLINE_MAP_INFO = "offlineMapInfo"
        const val FRAGMENT_KEY_NAVIGATION_POI_INFO = "navigationPoiInfo"
        const val FRAGMENT_KEY_SPEEDOMETER = "speedometer"
        const val FRAGMENT_KEY_WEARABLE_STATUS = "wearableStatus"
    }

    /**
     * Int states 0, 1, 3 and 4. No constant has the value 2.
     */
    object SpeedoMeterState {
        const val STOP = 0
        const val START = 1
        const val PAUSE = 3
        const val RECORD = 4
    }

    /**
     * Turn codes are strings. The numeric ones match as text, so 10 and 1 differ and 08 matches
     * nothing.
     */
    object TurnInfo {
        const val EIGHT_LEFT = "8"
        const val FOUR_RIGHT = "4"
        const val TEN_LEFT = "10"
        const val TWO_RIGHT = "2"
        const val P_TURN = "p"
        const val U_TURN = "u"

        const val LEFT = "l"
        const val RIGHT = "r"
        const val STRAIGHT = "s"
        const val INFORMATION = "i"
        const val ARRIVE = "a"
    }

    /**
     * Three exact strings naming kinds of turn message.
     */
    object TurnInfoType {
        const val TURN = "turn"
        const val TURN_NEXT = "turnNext"
        const val INC = "inc"
    }

    object NavigationPoiInfo {
        const val ACCIDENT = "a"
    }

    /**
     * Y or N flags compared as exact strings, like the other YN objects.
     */
    object ServerSend {
        const val YES = "Y"             // 최초 동기화 된 경우
        const val NO = "N"
    }

    object HistoryPublic {
        const val YES = "Y"          // 기록 공개
        const val NO = "N"
    }

    /**
     * Boolean consts, so a comparison against them reduces to the flag itself.
     */
    object IsAutoPauseSensor {
        const val IS_AUTO_PUASE_SENSOR_ON = true
        const val IS_AUTO_PUASE_SENSOR_OFF = false
    }

    /**
     * Settings stored as the strings 1 and 0 rather than as Booleans. An Int 1 does not match ON.
     */
    object VoiceRoute {
        const val ON = "1"              // 음성 출력 함
        const val OFF = "0"
    }

    object VoiceWarning {
        const val ON = "1"              // 음성 출력 함
        const val OFF = "0"
    }

    object VoiceRecord {
        const val ON = "1"              // 음성 출력 함
        const val OFF = "0"
    }

    object LowPower {
        const val ON = "1"
        const val OFF = "0"
    }

    /**
     * FILE holds the same string as OFF, so a stored 0 cannot tell the two apart.
     */
    object AutoPause {
        const val ON = "1"
        const val OFF = "0"
        const val FILE = "0"
    }

    /**
     * The string and Double pairs hold the same digits and must be changed together.
     * DEFAULT_N_ZOOM is an Int.
     */
    object Coord {
        const val DEFAULT_LAT = "37.5108951"
        const val DEFAULT_LON = "127.0647801"
        const val DEFAULT_D_LAT = 37.5108951
        const val DEFAULT_D_LON = 127.0647801
        const val DEFAULT_N_ZOOM = 5
    }

    /**
     * Mostly two-letter language codes. CHN and TPE use the underscore form that Locale.toString()
     * produces, such as zh_CN, rather than a hyphenated tag.
     */
    object Language {
        const val KOR = "ko"          // 한국어
        const val ENG = "en"          // 영문
        const val CHN = "zh_CN"       // 중국어(간체)
        const val TPE = "zh_TW"       // 중국어
        const val JPN = "ja"          // 일본어
        const val GER = "de"          // 독일어
        const val FRN = "fr"          // 프랑스어
        const val SPN = "es"          // 스페인어
        const val ITA = "it"          // 이탈리아어
        const val NED = "nl"          // 네덜란드어
        const val RUS = "ru"          // 러시아어

        const val IND = "hi"          // 인도어
        const val POR = "pt"          // 포르투갈어
        const val CZE = "cs"          // 체코어
    }

    /**
     * Values 202 to 216, with none for 211. None equals any ActivityRequestCode value, and all fit
     * within the 16-bit range that androidx FragmentActivity allows for request codes.
     */
    object PermissionRequestCode {
        const val PERMISSION_REQUEST_CHECK_GOOGLE = 202                 // 구글 로그인 체크
        const val PERMISSION_REQUEST_CHECK_NAVER = 203                  // 네이버 로그인 체크
        const val PERMISSION_REQUEST_CHECK_FACEBOOK = 204               // 페이스북 로그인 체크
        const val PERMISSION_REQUEST_CHECK_EMAIL = 205                  // 이메일 로그인 체크
        const val PERMISSION_REQUEST_CHECK_LOCATION_POPUP = 206         // GPS를 켜겠느냐는 팝업 요청
        const val PERMISSION_REQUEST_CHECK_LOCATION = 207               // 위치정보제공 체크
        const val PERMISSION_REQUEST_CHECK_INTRO = 208
        const val PERMISSION_REQUEST_CHECK_GPX = 209                    // GPX 불러오기 확인
        const val PERMISSION_REQUEST_CHECK_SHARE = 210                  // 공유
        const val PERMISSION_REQUEST_CHECK_CAMERA = 212                 // 카메라
        const val PERMISSION_REQUEST_CHECK_WEBVIEW = 213                // 웹뷰
        const val PERMISSION_REQUEST_CHECK_GROUP_VOICE = 214            // 그룹 음성
        const val PERMISSION_REQUEST_CHECK_STORAGE = 215                // 저장소
        const val PERMISSION_REQUEST_CHECK_BLUETOOTH = 216              // 블루투스
    }

    /**
     * Each value is distinct within this object and from PermissionRequestCode, so a result
     * callback can tell its source by the code alone. Numbers are grouped by feature rather than
     * listed in order, so a new code should be checked against both lists.
     */
    object ActivityRequestCode {
        /* 계정 */
        const val SIGNUP_GOOGLE = 1                                     // 구글 회원
        const val SIGNUP_NAVER = 2                                      // 네이버 회원
        const val SIGNUP_OPENRIDER = 3                                  // 오픈라이더 회원
        const val BIKE_TAKE_A_PICTURE = 14                              // 자전거 사진 찍기

        /* 자전거 */
        const val BIKE_REPORT = 17
        const val BIKE_REPORT_BLE = 20
        const val BIKE_REPORT_LIST = 16
        const val BIKE_REPORT_MAP = 18
        const val BIKE_REPORT_SEARCH_MAP = 19
        const val BIKE_GALLERY = 15
        const val PROFILE_TAKE_A_PICTURE = 11
        const val PROFILE_GALLERY = 12
        const val PROFILE_DETAIL_FRIEND = 13
        const val STRAVA_OAUTH = 124
        const val GOOGLE_FIT_OAUTH = 123

        /* 계기 */
        const val SPEEDOMETER_OFFLINE_MAP_LIST = 21
        const val SPEEDOMETER_OFFLINE_MAP = 22
        const val DETAIL_GPS = 141
        const val DEATIL_BLE = 142

        /* 지도 */
        const val ROUTE_ACTIVITY = 31
        const val ROUTE_EDIT_DESTINATION_ACTIVITY = 32
        const val ROUTE_EDIT_KEYWORD_ACTIVITY = 33
        const val ROUTE_SEARCH_RESULT_LIST = 34
        const val ROUTE_SEARCH_MAP = 35
        const val ROUTE_FOLLOW_GPX = 36
        const val ROUTE_GPX_MAP = 37
        const val ROUTE_IMPORT = 38
        const val ROUTE_HOME_COMPANY = 39
        const val ROUTE_HOME_COMPANY_MAP = 40
        const val ROUTE_POI_BRAND = 41
        const val ROUTE_POI_BRAND_STORE_MAP = 42
        const val ROUTE_POI_BRAND_STORE_DETAIL = 43
        const val ROUTE_POI_PUBLIC_BIKE = 44
        const val ROUTE_POI_PUBLIC_BIKE_STORE_MAP = 45
        const val ROUTE_POI_PUBLIC_BIKE_STORE_DETAIL = 46
        const val ROUTE_POI_FICILITY_MAP = 47
        const val ROUTE_POI_FICILITY_DETAIL = 48
        const val ROUTE_POI_CERTIFICATION_MAP = 49
        const val ROUTE_POI_CERTIFICATION_DETAIL = 50

        /* 환경설정 */
        const val SETTING_WATCH_GEAR = 131                              // 외부장치 기어 연동
        const val SETTING_WATCH_ANDROID_WEAR = 132                      // 외부장치 안드로이드 웨어 연동
        const val SETTING_WHEEL_SIZE = 129                              // 사용자 휠 크기
        const val SETTING_LANGUAGE = 125                                // 세팅 언어 액티비티
        const val SETTING_VOICE_STATUS = 126                                // 세팅 음성 액티비티
        const val COURSE_THEME_LIST = 51
        const val COURSE_MAP = 52
        const val COURSE_MAP_LIKE = 53
        const val COURSE_MAP_COMMENT = 54
        const val HISTORY_MAP = 61
        const val HISTORY_DETAIL_MY_HISTORY = 62
        const val HISTORY_DETAIL_FOLLOW_HISTORY = 63
        const val HISTORY_DETAIL_LIKE = 64
        const val HISTORY_DETAIL_COMMENT = 65
        const val HISTORY_IMPORT_FILE = 66
        const val RANK_ACTIVITY = 181                                  // 현재 사용자 등수 내역 화면
        const val FRIEND_ACTIVITY = 182                                // 친구 화면
        const val CAMPAIGN_DETAIL = 101
        const val CAMPAIGN_LOCATION = 102
        const val CAMPAIGN_COURSE_MAP = 103
        const val CAMPAIGN_WEB = 104

        const val FRIEND_SEARCH_RESULT_LIST = 91
        const val CHAT_SETTING = 161                                    // 채팅방 설정
        const val CHAT_ACTIVITY = 183                                    // 채팅방

        /* 휴대폰 본인인증 */
        const val CERTIFICATION_PHONE = 149

        /* 구글 음성 인식 */
        const val REQ_CODE_SPEECH_INPUT = 148

        /* permission */
        const val PERMISSION_SETTING_MAIN = 143                         // 권한 설정 - 메인
        const val PERMISSION_SETTING_SUB = 144                          // 권한 설정 - 서브
        const val PERMISSION_SETTING_OFFLINE_MAP = 145                  // 권한 설정 - 오프라인 맵

        /* 웹뷰 */
        const val WEBVIEW_CHOOSE_TAKE_A_PICTURE = 146                   // 웹뷰 사진 촬영 요청
        const val WEBVIEW_CHOOSE_GALLERY = 147                          // 웹뷰 앨범 요청
    }

    /**
     * One-letter sensor connection states, compared as exact strings.
     */
    object SensorStatusType{

        const val SENSOR_STATUS_TYPE_A = "A"                            // 자동 연결
        const val SENSOR_STATUS_TYPE_W = "W"                            // 대기 중
        const val SENSOR_STATUS_TYPE_U = "U"                            // 자동 연결 해제
        const val SENSOR_STATUS_TYPE_E = "E"                            // 오류
        const val SENSOR_STATUS_TYPE_D = "D"                            // 비활성 상태
        const val SENSOR_STATUS_TYPE_C = "C"                            // 수동 연결 중
        const val SENSOR_STATUS_TYPE_R = "R"                            // 수동 연결
    }

    /**
     * Ints that are not in declaration order, ranging from 0 to 18. Callers compare them directly,
     * so a value is tied to its name, not to its position here.
     */
    object MenuIndex {
        const val MENU_HOME = 0
        const val MENU_COURSE = 1



        const val MENU_HISTORY = 8
        const val MENU_RIDE = 5
        const val MENU_RIDE_INDOOR = 6
        const val MENU_MY = 4
        const val MENU_FRIEND = 9
        const val MENU_SOCIAL = 3
        const val MENU_CAMPAIGN = 2
        const val MENU_ROUTE = 7
        const val MENU_RANK = 9
        const val MENU_GROUP_RIDE = 18
    }

    /**
     * Parameter and action names, all lower case, plus YAFITRIDER_ONELINK_URL, the only full URL:
     * an https root with no trailing slash.
     */
    object Yr_Vars {
        const val ACTION = "action"
        const val APPLINK = "applink"
        const val CHALLENGE_SEQ = "challenge_seq"
        const val KAKAOLINK = "kakaolink"
        const val LINKCOPY = "linkcopy"
        const val PAGE_TYPE = "page_type"
        const val PAGE_VALUE = "page_value"
        const val SERVICE_TYPE_YOUCANDOO = "service_type_youcandoo"
        const val SHARE = "share"
        const val URL = "url"
        const val VALUE = "value"
        const val YAFITRIDER_ONELINK_URL = "https://link.bike-app.example"
        const val YOUCANDOO_APPLINK = "youcandoo_applink"
    }

    /**
     * Lower-case, underscore-joined strings in the same style as Yr_Vars, compared as exact text.
     */
    object Yr_Vars_Page_Type {
        const val APP_INFO = "app_info"
        const val BROWSER = "browser"
        const val CHALLENGE_DETAIL = "challenge_detail"
        const val CLEAR_HISTORY = "clear_history"
        const val REFRESH_PROFILE = "refresh_profile"
        const val SHOW_BACK_BUTTON = "show_back_button"
        const val WEBVIEW = "webview"
        const val WEBVIEW_BACK = "webview_back"
        const val WEBVIEW_CLOSE = "webview_close"
    }

}
