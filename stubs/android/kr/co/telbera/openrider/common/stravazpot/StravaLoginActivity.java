// Stand-in for the repackaged StravaZpot library's login screen (Strava, a sign-in service not reached here): no
// Strava login page can be shown, so it closes at once as a cancelled login (no "StravaLoginActivity.RESULT_CODE").
package kr.co.telbera.openrider.common.stravazpot;

import android.app.Activity;
import android.os.Bundle;

public class StravaLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
