// Stand-in for the repackaged JStrava library (Strava, a sign-in and share service not reached here): the token answer.
package kr.co.telbera.openrider.common.jstrava.authenticator;

public class AuthResponse {
    public String access_token;
    public String token_type;
}
