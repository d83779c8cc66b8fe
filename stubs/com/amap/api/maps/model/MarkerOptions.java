// Stand-in for the AMap SDK (com.amap.api.maps.model): how a new marker looks and where it stands.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    /**
     * Only position is read; unlike AMap, the other options change nothing since nothing is drawn.
     */
    BitmapDescriptor icon;
    String snippet;
    float anchorU = 0.5f;
    float anchorV = 1f;
    float zIndex;
    boolean flat;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }
}
