// Stand-in for the AMap search SDK (com.amap.api.services.core): the result codes searches report.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /**
     * The lookup failed: no geocoder, no connection, or a point it does not accept.
     */
    public static final int CODE_AMAP_NETWORK_ERROR = 27;
}
