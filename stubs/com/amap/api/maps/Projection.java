// Stand-in for the AMap SDK (com.amap.api.maps): turns map points into view pixels and back (Web Mercator around the camera target, tilt and bearing left out).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final double worldSize;
    private final double originX;
    private final double originY;

    /**
     * The whole world is 256 dp wide at zoom 0 and doubles with each level; the camera target sits
     * at the middle of the view.
     */
    Projection(CameraPosition camera, int width, int height, float density) {
        worldSize = 256 * density * Math.pow(2, camera.zoom);
        originX = x(camera.target.longitude) - width / 2.0;
        originY = y(camera.target.latitude) - height / 2.0;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(x(point.longitude) - originX), (int) Math.round(y(point.latitude) - originY));
    }

    public LatLng fromScreenLocation(Point point) {
        return at(point.x, point.y);
    }

    LatLng at(double screenX, double screenY) {
        double longitude = (originX + screenX) / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (originY + screenY) / worldSize))));
        return new LatLng(latitude, longitude);
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
