// Stand-in for the Google Maps SDK (not served here): gives the tile image for x, y and zoom (null: none).
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile getTile(int x, int y, int zoom);
}
