// Stand-in for the AMap SDK (com.amap.api.maps.model): a marker on the map; one pinned by pixels stays at that screen point while the map moves.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {
    private final AMap map;
    private final List<Marker> layer;
    private final MarkerOptions options;
    private Point pinned;
    private Object object;
    private Animation animation;

    /**
     * Made by AMap.addMarker, which passes the marker list it keeps so remove() can take the marker
     * out of it.
     */
    public Marker(AMap map, List<Marker> layer, MarkerOptions options) {
        this.map = map;
        this.layer = layer;
        this.options = options;
    }

    public LatLng getPosition() {
        return pinned != null ? map.getProjection().fromScreenLocation(pinned) : options.position;
    }

    public void setPositionByPixels(int x, int y) {
        pinned = new Point(x, y);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Nothing is drawn, so an animation has nothing to move; it only reports whether one was set.
     */
    public boolean startAnimation() {
        return animation != null;
    }

    public void remove() {
        layer.remove(this);
    }
}
