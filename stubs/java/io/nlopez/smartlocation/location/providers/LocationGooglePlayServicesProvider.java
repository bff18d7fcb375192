// Stand-in for the SmartLocation library's Play Services provider, which can't be had here: only
// the provider type the callers pass; updates come from LocationManager all the same.
package io.nlopez.smartlocation.location.providers;

public class LocationGooglePlayServicesProvider {

    /** LocationManager has no settings check to ask for; the callers open the location settings themselves. */
    public void setCheckLocationSettings(boolean checkLocationSettings) {
    }
}
