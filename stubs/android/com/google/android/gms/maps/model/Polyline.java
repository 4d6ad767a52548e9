// Stand-in for the Google Maps SDK (not served here): a line kept on a GoogleMap stand-in; draws nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final String id;
    private final List<Polyline> shownOn;
    private List<LatLng> points;
    private int color;
    private float width;
    private float zIndex;
    private boolean visible = true;

    /** Made by GoogleMap.addPolyline; shownOn is the map's list of polylines, which remove() leaves. */
    public Polyline(String id, PolylineOptions options, List<Polyline> shownOn) {
        this.id = id;
        this.shownOn = shownOn;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.zIndex = options.getZIndex();
    }

    public String getId() {
        return id;
    }

    /** The line's own list: clearing it clears the line. */
    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        shownOn.remove(this);
    }
}
