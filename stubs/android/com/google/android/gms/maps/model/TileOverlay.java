// Stand-in for the Google Maps SDK (not served here): a tile overlay kept on a GoogleMap stand-in; draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final String id;
    private final List<TileOverlay> shownOn;
    private final TileProvider tileProvider;
    private float zIndex;

    /** Made by GoogleMap.addTileOverlay; shownOn is the map's list of overlays, which remove() leaves. */
    public TileOverlay(String id, TileOverlayOptions options, List<TileOverlay> shownOn) {
        this.id = id;
        this.shownOn = shownOn;
        this.tileProvider = options.getTileProvider();
    }

    public String getId() {
        return id;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /** Nothing is cached here. */
    public void clearTileCache() {
    }

    public void remove() {
        shownOn.remove(this);
    }
}
