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
     * A null dataOut, such as the body of a request whose connection failed, is logged as "null".
     */
    public static void out(Object dataOut) {

            Log.w("HRMDeBUG", String.valueOf(dataOut));

    }


}
