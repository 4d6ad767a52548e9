// Stand-in for the repackaged StravaZpot library (Strava sign-in): when Strava asks the user to approve.
package kr.co.telbera.openrider.common.stravazpot.authenticaton.api;

public enum ApprovalPrompt { AUTO, FORCE }
