/*
 * Finishes itself inside onCreate, so the activity closes as soon as it starts and shows no
 * content.
 */
package kr.co.telbera.openrider.common.activities;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTaskRoot();

        finish();
    }
}
