// Stand-in for the repackaged JStrava library (Strava, a sign-in and share service): no Strava server is reached
// here, so exchanging a login code for a token always fails.
package kr.co.telbera.openrider.common.jstrava.authenticator;

import java.io.IOException;

public class StravaAuthenticator {

    public StravaAuthenticator(int clientId, String redirectUri, String secrete) {
    }

    public AuthResponse getToken(String code) throws IOException {
        throw new IOException("Strava is not reachable here");
    }
}
