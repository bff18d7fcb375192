// Stand-in for the SmartLocation library, which can't be had here: receives recognised activities
// (none arrive here, see SmartLocation.ActivityControl).
package io.nlopez.smartlocation;

import com.google.android.gms.location.DetectedActivity;

public interface OnActivityUpdatedListener {
    void onActivityUpdated(DetectedActivity detectedActivity);
}
