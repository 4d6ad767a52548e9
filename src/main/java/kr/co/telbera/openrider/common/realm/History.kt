package kr.co.telbera.openrider.common.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm model for one ride summary. The class must stay open and every property needs a default
 * value, because Realm subclasses models and builds them through a no-argument constructor. The id
 * is the primary key, so it must be unique per record.
 */
open class History(
    @PrimaryKey
    var id: Long = 0L,
    var name: String = "",
    var placeStart: String = "",
    var date: String = "", //여행일
    var time: Long = 0, //가동시간 목표 시간
    var timeBreak: Long = 0, // 휴식시간
    var speedMax: Double = 0.0,
    var speedAvg: Double = 0.0,
    var bpmMax: Int = 0,
    var bpmAvg: Int = 0,
    var rpmMax: Int = 0, //페달 회전수
    var rpmAvg: Int = 0,
    var altitudeMax: Double = 0.0,
    var altitudeUp: Double = 0.0,
    var altitudeDown: Double = 0.0,
    var distance: Double = 0.0,
    var temperature: Int = 0,
    var calorie: Double = 0.0,
    var typeAuto: String = "", //자동 종료 여부, auto: 자동 종료 handle: 수동 종료
    var modeRiding: String = "", //모드
    var syncServer: String = "", // SERVER(Y), FROM_SERVER(S), APP(N) :  0:서버에서 내려받은값(수정불가),1,자체생성(다시전송), 2. 전송이 완료된 자체생성 값(다시전송 불가)
    var typeInsert: String = "", //db접근법
    var publicHisoty: String = "",
    var versionDB: String = "",
    var dateInsert: String = ""
) : RealmObject()
