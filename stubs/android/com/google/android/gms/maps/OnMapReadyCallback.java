// Stand-in for the Google Maps SDK (not served here): told when a map fragment's GoogleMap stand-in is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
