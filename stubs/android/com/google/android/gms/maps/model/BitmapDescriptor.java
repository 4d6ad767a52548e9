// Stand-in for the Google Maps SDK (not served here): a marker image, keeping what it was made from (a resource id or a bitmap).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Neither getter exists on the SDK's BitmapDescriptor.
 */
public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource it was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap it was made from, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
