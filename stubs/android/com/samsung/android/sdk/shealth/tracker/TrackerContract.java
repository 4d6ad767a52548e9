// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.shealth.tracker): the S Health tracker provider's URIs.
package com.samsung.android.sdk.shealth.tracker;

import android.net.Uri;

final class TrackerContract {
    static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.app.shealth.tracker");

    static final class TrackerInfo {
        static final Uri CONTENT_URI = Uri.withAppendedPath(TrackerContract.CONTENT_URI, "trackers");
    }
}
