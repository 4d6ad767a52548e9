// Stand-in for the Google Maps SDK (not served here): the camera moves the app asks for; bounds are fitted in Web Mercator
// (256 dp tiles) to the size given or the map view's size.
package com.google.android.gms.maps;

import android.content.res.Resources;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /**
     * Fixed limits here, whereas in the Maps SDK the zoom limits depend on the map type and the
     * place.
     */
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> {
            CameraPosition now = map.getCameraPosition();
            return new CameraPosition(latLng, now.zoom, now.tilt, now.bearing);
        });
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition now = map.getCameraPosition();
            return new CameraPosition(latLng, zoom, now.tilt, now.bearing);
        });
    }

    /** Fits the bounds into the map view; throws IllegalStateException while the map view has no size yet. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            if (map.getWidth() <= 0 || map.getHeight() <= 0) {
                throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
            }
            return fit(bounds, map.getWidth(), map.getHeight(), padding);
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> fit(bounds, width, height, padding));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        if (density <= 0f) density = 1f;
        double x1 = WebMercator.x(bounds.southwest.longitude);
        double x2 = WebMercator.x(bounds.northeast.longitude);
        double y1 = WebMercator.y(bounds.northeast.latitude);
        double y2 = WebMercator.y(bounds.southwest.latitude);
        double freeWidth = Math.max(1, width - 2 * padding) / density;
        double freeHeight = Math.max(1, height - 2 * padding) / density;
        // Bounds that cross the 180th meridian (east longitude below west) get no x limit here,
        // whereas the Maps SDK measures the span across the meridian.
        double zoomX = x2 > x1 ? log2(freeWidth / ((x2 - x1) * WebMercator.TILE)) : MAX_ZOOM;
        double zoomY = y2 > y1 ? log2(freeHeight / ((y2 - y1) * WebMercator.TILE)) : MAX_ZOOM;
        float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        LatLng center = new LatLng(WebMercator.latitude((y1 + y2) / 2), WebMercator.longitude((x1 + x2) / 2));
        return new CameraPosition(center, zoom, 0f, 0f);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
