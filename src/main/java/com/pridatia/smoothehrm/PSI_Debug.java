package com.pridatia.smoothehrm;

import android.util.Log;

/**
 * Debug helper. All output goes to Log.w under the tag "HRMDeBUG".
 */
public final class PSI_Debug {

    private PSI_Debug() {
        // restrict instantiation
    }

    /**
     * dataOut must not be null, since toString() on null throws NullPointerException.
     */
    public static void out(Object dataOut) {

            Log.w("HRMDeBUG", dataOut.toString());

    }


}
