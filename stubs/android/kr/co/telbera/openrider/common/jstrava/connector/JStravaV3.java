// Stand-in for the repackaged JStrava library (Strava, a sign-in and share service): no Strava server is reached
// here, so an upload always fails.
package kr.co.telbera.openrider.common.jstrava.connector;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class JStravaV3 {

    public JStravaV3(String accessToken) {
    }

    public String getResultUploadActivityWithOpenrider(Context context, String url, File file, JSONObject data) throws IOException {
        throw new IOException("Strava is not reachable here");
    }
}
