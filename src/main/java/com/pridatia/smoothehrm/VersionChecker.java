package com.pridatia.smoothehrm;

/**
 * The store's version for ActivitySplashScreen, read by GetVersioncode; the caller overrides
 * onPostExecute to take it, so there is no listener to tell.
 */
public class VersionChecker extends GetVersioncode {

    public VersionChecker() {
        super(HRMApplication.getInstance(), null);
    }

    @Override
    protected void onPostExecute(String onlineVersion) {
    }
}
