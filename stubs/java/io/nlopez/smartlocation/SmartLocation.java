// Stand-in for the SmartLocation library, which can't be had here: location updates and the last
// known location from Android's LocationManager (GPS and network providers).
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartLocation {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /** Updates started per context, so stop() through a new with(context) ends that context's updates only. */
    private static final Map<Context, List<LocationListener>> started = new HashMap<>();

    private final Context context;
    private final boolean logging;

    private SmartLocation(Context context, boolean logging) {
        this.context = context;
        this.logging = logging;
    }

    public static SmartLocation with(Context context) {
        return new Builder(context).build();
    }

    public LocationControl location() {
        return new LocationControl();
    }

    public LocationControl location(LocationGooglePlayServicesProvider provider) {
        return new LocationControl();
    }

    public ActivityControl activity() {
        return new ActivityControl();
    }

    public static class Builder {
        private final Context context;
        private boolean logging;

        public Builder(Context context) {
            this.context = context;
        }

        /** With logging on, each fix is written to the log. */
        public Builder logging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public SmartLocation build() {
            return new SmartLocation(context, logging);
        }
    }

    public class LocationControl {
        private final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        private LocationParams params = LocationParams.BEST_EFFORT;

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        /** Requests updates from each enabled provider and hands every fix to the listener. */
        public void start(final OnLocationUpdatedListener listener) {
            LocationListener locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (logging) {
                        Log.d("SmartLocation", "Location: " + location);
                    }
                    listener.onLocationUpdated(location);
                }
            };
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, params.interval, params.distance, locationListener);
                }
            }
            if (!started.containsKey(context)) {
                started.put(context, new ArrayList<LocationListener>());
            }
            started.get(context).add(locationListener);
        }

        /** The newest last known location of the providers, or null if none has one. */
        public Location getLastLocation() {
            Location newest = null;
            for (String provider : PROVIDERS) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        /** Removes the updates started with this context. */
        public void stop() {
            List<LocationListener> listeners = started.remove(context);
            if (listeners != null) {
                for (LocationListener locationListener : listeners) {
                    manager.removeUpdates(locationListener);
                }
            }
        }
    }

    public class ActivityControl {
        /** There is no activity recognition over LocationManager: nothing is recognised, so no update comes. */
        public void start(OnActivityUpdatedListener listener) {
        }

        public void stop() {
        }
    }
}
