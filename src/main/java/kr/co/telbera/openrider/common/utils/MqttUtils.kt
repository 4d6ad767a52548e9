package kr.co.telbera.openrider.common.utils

import java.nio.ByteBuffer

/**
 * Fields of the group-ride MQTT payload, in network (big-endian) byte order.
 */
object MqttUtils {
    // 4바이트 -> Int (부호 있음: 위도, 경도, 회원 번호)
    fun byte4ToInt(bytes: ByteArray): Int = ByteBuffer.wrap(bytes).int

    // 3바이트 -> Int (부호 없음: 거리)
    fun byte3ToInt(bytes: ByteArray): Int =
        ((bytes[0].toInt() and 0xff) shl 16) or ((bytes[1].toInt() and 0xff) shl 8) or (bytes[2].toInt() and 0xff)
}
