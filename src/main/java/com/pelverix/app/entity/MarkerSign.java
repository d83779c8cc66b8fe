/*
 * Pairs an int marker id with a longitude and latitude for a map marker, with a getter and setter
 * for each. It does not implement Serializable.
 */
package com.pelverix.app.entity;

public class MarkerSign {
        // Mark的唯一以标识符
        private int markerId;
        // 经度
        private double markerLongitude;
        // 纬度
        private double markerLatitude;

        /**
         * Longitude comes before latitude in the argument list, so swapped arguments still compile
         * and go unnoticed.
         */
        public MarkerSign(int markerId, double markerLongitude, double markerLatitude) {
           this.markerId = markerId;
            this.markerLongitude = markerLongitude;
            this.markerLatitude = markerLatitude;
        }

        public int getMarkerId() {
            return markerId;
        }

        public void setMarkerId(int markerId) {
            this.markerId = markerId;
        }

        public double getMarkerLongitude() {
            return markerLongitude;
        }

        public void setMarkerLongitude(double markerLongitude) {
            this.markerLongitude = markerLongitude;
        }

        public double getMarkerLatitude() {
            return markerLatitude;
        }

        public void setMarkerLatitude(double markerLatitude) {
            this.markerLatitude = markerLatitude;
        }
}
