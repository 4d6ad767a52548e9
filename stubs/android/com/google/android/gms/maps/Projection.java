// Stand-in for the Google Maps SDK (not served here): screen pixels of the map view to LatLng for the current camera
// (Web Mercator, 256 dp tiles, bearing and tilt left out).
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Only fromScreenLocation is here. The SDK's Projection also has toScreenLocation and
 * getVisibleRegion.
 */
public final class Projection {
    private final CameraPosition camera;
    private final float centerX;
    private final float centerY;

    Projection(CameraPosition camera, float centerX, float centerY) {
        this.camera = camera;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public LatLng fromScreenLocation(Point point) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        if (density <= 0f) density = 1f;
        double worldSize = WebMercator.TILE * Math.pow(2, camera.zoom) * density;
        double x = WebMercator.x(camera.target.longitude) + (point.x - centerX) / worldSize;
        double y = WebMercator.y(camera.target.latitude) + (point.y - centerY) / worldSize;
        return new LatLng(WebMercator.latitude(y), WebMercator.longitude(x));
    }
}
