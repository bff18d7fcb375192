/*
 * Holds app-wide statics: intent extra keys for image lists, a developer-mode flag, a last
 * location and a device token that starts as a single space.
 */
package com.pridatia.smoothehrm;

import com.google.android.gms.maps.model.LatLng;

public final class FileConfixDataGloblo {
    public static class Extra {
        public final static String IMAGES = "IMAGES";
        public final static String IMAGE_POSITION = "IMAGE_POSITION";
    }

    public static class Config {
        public final static boolean DEVELOPER_MODE = false;
    }

    public static LatLng latLng;
    public static String device_token=" ";
}
