// Stand-in for the SmartLocation library, which can't be had here: how often location updates come.
package io.nlopez.smartlocation.location.config;

public class LocationParams {

    /** An update at most every 5 s, once the device has moved 10 m. */
    public static final LocationParams BEST_EFFORT = new LocationParams(5000, 10);

    public final long interval;
    public final float distance;

    public LocationParams(long interval, float distance) {
        this.interval = interval;
        this.distance = distance;
    }
}
