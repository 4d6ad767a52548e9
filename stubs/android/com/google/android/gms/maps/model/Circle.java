// Stand-in for the Google Maps SDK (not served here): a circle kept on a GoogleMap stand-in; draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final String id;
    private final List<Circle> shownOn;
    private LatLng center;
    private double radius;
    private int fillColor;
    private float zIndex;

    /** Made by GoogleMap.addCircle; shownOn is the map's list of circles, which remove() leaves. */
    public Circle(String id, CircleOptions options, List<Circle> shownOn) {
        this.id = id;
        this.shownOn = shownOn;
        // The options' stroke width is dropped, while the SDK's Circle keeps it for
        // getStrokeWidth.
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.fillColor = options.getFillColor();
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        shownOn.remove(this);
    }
}
