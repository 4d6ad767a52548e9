package kr.co.telbera.openrider.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kr.co.telbera.openrider.common.service.GpsService

/**
 * 사고다발지역 근접 알림 수신: hands the alert (extras "id" and LocationManager.KEY_PROXIMITY_ENTERING)
 * on to GpsService, which speaks the warning and removes the alert.
 */
class WarningpointReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // putExtras copies every extra, so GpsService gets "id" and the entering flag unchanged.
        context.startService(Intent(context, GpsService::class.java).putExtras(intent))
    }
}
