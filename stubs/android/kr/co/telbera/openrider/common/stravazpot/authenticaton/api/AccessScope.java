// Stand-in for the repackaged StravaZpot library (Strava sign-in): the access asked for.
package kr.co.telbera.openrider.common.stravazpot.authenticaton.api;

public enum AccessScope { PUBLIC, WRITE, VIEW_PRIVATE, VIEW_PRIVATE_WRITE }
