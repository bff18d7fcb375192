/*
 * Checks off the main thread whether Google Play lists a newer release of this app, and reports
 * the answer to a VersionListener once per run. doInBackground fetches the store page with Jsoup
 * and reads the softwareVersion element. onPostExecute then compares that value with the installed
 * versionName, part by part. The listener gets true and the online version only when the store
 * version is strictly higher. In every other case, including network, parsing or lookup errors, it
 * gets false and an empty string.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Log;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class GetVersioncode extends AsyncTask<Void, String, String> {
    private String TAG = getClass().getSimpleName();
    private VersionListener listener;
    /**
     * The context is held for the whole task: it builds the store URL and later reads the
     * installed version.
     */
    private Context context;

    public GetVersioncode(Context context, VersionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Log.d(TAG, "====================== Get Version ================");
        String newVersion = null;
        try {
            String strUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=it";
            Log.d(TAG, "======== " + strUrl);

            Document document = Jsoup.connect(strUrl)
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get();
            // first() returns null when no element matches, so ownText throws; the catch below
            // then makes the task return null.
            newVersion = document.select("div[itemprop=softwareVersion]").first().ownText();
            return newVersion;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String onlineVersion) {
        super.onPostExecute(onlineVersion);
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String appVersion = pInfo.versionName;

            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Splits on literal dots, so "1.0.2" gives three parts. A one-part or non-numeric
                // version makes the parsing below throw, which ends in a false report, and any
                // part after the third is ignored.
                String[] my = appVersion.split("\\.");
                String[] latest = onlineVersion.split("\\.");
                // Treat "x.y" as "x.y.0"
                if (my.length == 2) my = new String[]{my[0], my[1], String.valueOf(0)};
                if (latest.length == 2) latest = new String[]{latest[0], latest[1], String.valueOf(0)};

                int major = Integer.parseInt(my[0]);
                int minor = Integer.parseInt(my[1]);
                int revision = Integer.parseInt(my[2]);
                int latest_major = Integer.parseInt(latest[0]);
                int latest_minor = Integer.parseInt(latest[1]);
                int latest_revision = Integer.parseInt(latest[2]);
                // Compares major, then minor, then revision. For example, installed 1.0.2 against
                // store 1.1.0 passes the major check and reports an update at the minor check; an
                // equal or lower store version falls through every check.
                if (major < latest_major) {
                    listener.gotVersion(true, onlineVersion);
                    return;
                }
                if (major == latest_major && minor < latest_minor) {
                    listener.gotVersion(true, onlineVersion);
                    return;
                }
                if (major == latest_major && minor == latest_minor && revision < latest_revision) {
                    listener.gotVersion(true, onlineVersion);
                    return;
                }
            }
            Log.d("update", "Current version " + appVersion + "playstore version " + onlineVersion);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // Reached after every outcome that is not an update, so the listener is called exactly
        // once per run.
        listener.gotVersion(false, "");

    }


    public interface VersionListener {
        void gotVersion(boolean isUpdateAvaliable, String onlineVersion);
    }

}
