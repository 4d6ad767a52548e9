// Stand-in for the repackaged StravaZpot library (Strava sign-in): builds the intent of the Strava login screen
// (StravaLoginActivity, which reaches no Strava server here).
package kr.co.telbera.openrider.common.stravazpot.authenticaton.api;

import android.content.Context;
import android.content.Intent;

import kr.co.telbera.openrider.common.stravazpot.StravaLoginActivity;

public class StravaLogin {
    private final Context context;
    private int clientId;
    private String redirectUri;
    private ApprovalPrompt approvalPrompt = ApprovalPrompt.AUTO;
    private AccessScope accessScope = AccessScope.PUBLIC;

    private StravaLogin(Context context) {
        this.context = context;
    }

    public static StravaLogin withContext(Context context) {
        return new StravaLogin(context);
    }

    public StravaLogin withClientID(int clientId) {
        this.clientId = clientId;
        return this;
    }

    public StravaLogin withRedirectURI(String redirectUri) {
        this.redirectUri = redirectUri;
        return this;
    }

    public StravaLogin withApprovalPrompt(ApprovalPrompt approvalPrompt) {
        this.approvalPrompt = approvalPrompt;
        return this;
    }

    public StravaLogin withAccessScope(AccessScope accessScope) {
        this.accessScope = accessScope;
        return this;
    }

    public Intent makeIntent() {
        Intent intent = new Intent(context, StravaLoginActivity.class);
        intent.putExtra("StravaLoginActivity.CLIENT_ID", clientId);
        intent.putExtra("StravaLoginActivity.REDIRECT_URI", redirectUri);
        intent.putExtra("StravaLoginActivity.APPROVAL_PROMPT", approvalPrompt.name());
        intent.putExtra("StravaLoginActivity.ACCESS_SCOPE", accessScope.name());
        return intent;
    }
}
