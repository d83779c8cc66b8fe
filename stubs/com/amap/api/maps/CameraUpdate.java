// Stand-in for the AMap SDK (com.amap.api.maps): one change of the camera, worked out against the current position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    CameraUpdate(CameraPosition position, LatLng target, float zoom, float zoomBy) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    /**
     * A missing target (a camera position built before the first fix) keeps the current one; zoom
     * stays within the map's levels 3 to 20.
     */
    CameraPosition apply(CameraPosition current) {
        CameraPosition to = position != null ? position
                : new CameraPosition(target, Float.isNaN(zoom) ? current.zoom + zoomBy : zoom, current.tilt, current.bearing);
        return new CameraPosition(to.target != null ? to.target : current.target,
                Math.max(3f, Math.min(20f, to.zoom)), to.tilt, to.bearing);
    }
}
