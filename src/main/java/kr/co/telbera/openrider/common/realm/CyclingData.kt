package kr.co.telbera.openrider.common.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

//상시 사이클링할때 Realm에서 사용
open class CyclingData(
    @PrimaryKey
    var id: Long = 0,
    var idHistory: Long = 0L,
    var latitude: String = "", //gps 값  위도
    var longitude: String = "", //gps 값 경도
    var altitude: String = "", //고도
    var speed: String = "", //속도
    var distance: String = "", //거리
    var rpm: String = "", //페달 회전수
    var bpm: String = "", //심박수
    var date: String = ""
) : RealmObject()
