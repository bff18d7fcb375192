/*
 * Wraps LocationManager for one caller. create() fetches the system service, and connect()
 * registers this object as listener on every enabled provider. Each fix then goes out through
 * LocationCallback.onLocationConnect. create() must run before connect(), or locationManager is
 * still null. isLocationServicesAvailable and showSettingsAlert let a caller check the providers
 * and offer the system settings.
 */
package com.pridatia.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Hands the device position to a LocationCallback, through Android's LocationManager.
 */
public class LocationServicesApi implements LocationListener {

    public interface LocationCallback {
        void onLocationConnect(double lat, double lng);

        void onLocationConnectionFailed();

        void onSettingAllowLocationClick();
    }

    private final Context context;
    private final LocationCallback callback;
    /**
     * Null until create() is called.
     */
    private LocationManager locationManager;

    public LocationServicesApi(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void create() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Gives the last known fix at once, then each new one. The caller asks for the permission first.
     */
    public void connect() {
        try {
            // Dropping earlier registrations first lets connect() be called again without adding
            // this listener twice.
            locationManager.removeUpdates(this);
            // GPS first, then network. When both are on, the caller gets fixes from both,
            // interleaved, and must accept either.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null) onLocationChanged(last);
                    // Asks for fixes no more often than about every 5000 ms, with no minimum
                    // distance, so even a still device keeps reporting.
                    locationManager.requestLocationUpdates(provider, 5000, 0, this);
                }
            }
        } catch (SecurityException e) {
            // Thrown when location permission is missing; the trace is printed and the callback
            // hears nothing.
            e.printStackTrace();
        }
    }

    /**
     * Uses the context argument, not the field, so it works before create(); it returns true if
     * either provider is on.
     */
    public boolean isLocationServicesAvailable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setMessage("Location is off. Open the location settings?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs before the settings screen opens.
                        callback.onSettingAllowLocationClick();
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        callback.onLocationConnect(location.getLatitude(), location.getLongitude());
    }

    /**
     * Provider state changes are ignored here; only fixes reach the callback.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
