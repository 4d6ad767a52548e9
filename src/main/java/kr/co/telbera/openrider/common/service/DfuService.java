package kr.co.telbera.openrider.common.service;

import android.app.Activity;

import kr.co.telbera.openrider.common.activities.NotificationActivity;
import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic DFU service that updates the cycling computer's firmware (started by SettingCyclingComputerActivity);
 * its notification opens NotificationActivity.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // The activity that opens when the DFU progress notification is tapped.
        return NotificationActivity.class;
    }
}
