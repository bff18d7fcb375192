/*
 * Shows the launch screen, checks the store for a newer app version, and then routes the user to
 * an update prompt, to the login screen or to the main menu. onStart starts a background
 * VersionChecker, and its onPostExecute either shows a dialog that cannot be cancelled or calls
 * reqActive. reqActive reads the employee code kept in GlobalVar. An empty code goes straight to
 * ActivityLogin; otherwise reqProfile fetches personal details and PersonaldetailsFinish chooses
 * between MainActivity_Menu and login. GlobalVar is initialised in onCreate, before any of these
 * reads.
 */
package com.pridatia.smoothehrm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.datamodel.M_PersonalDetails_HRM;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.util.HashMap;

public class ActivitySplashScreen extends HRMActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        // Runs before onStart, so GlobalVar is set up by the time reqActive reads the stored
        // employee code from it.
        GlobalVar.getInstance(this);

    }

    private static String hexToAscii(String hexStr) {
        StringBuilder output = new StringBuilder("");

        for (int i = 0; i < hexStr.length(); i += 2) {
            String str = hexStr.substring(i, i + 2);
            output.append((char) Integer.parseInt(str, 16));
        }

        return output.toString();
    }

    /**
     * Turns each char into its hex code without padding, so 'A' (65) becomes 41; here it is only
     * used to log the hex string.
     */
    private static String asciiToHex(String asciiStr) {
        char[] chars = asciiStr.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char ch : chars) {
            hex.append(Integer.toHexString(ch));
        }

        return hex.toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
        String hex = "5305145C5E055F340888135C5E055F9066055F27";
        StringBuilder output = new StringBuilder();

        // Reads the string two hex digits at a time and appends each value as one char; the loop
        // needs an even length, because substring(i, i + 2) would run past the end otherwise.
        for (int i = 0; i < hex.length(); i += 2) {
            String str = hex.substring(i, i + 2);

            output.append((char) Integer.parseInt(str, 16));

        }
        PSI_Debug.out("output " + output);
        PSI_Debug.out("hex " + asciiToHex(hex));

        StringBuilder finalString = new StringBuilder();
        String vel = "5305145C5E055F340888135C5E055F9066055F27";
        // Repeats the same pair-by-pair decoding with Integer.valueOf; the result is logged next
        // to the source hex below.
        for (int i = 0; i < vel.length(); i += 2) {
            int hexVal = Integer.valueOf(vel.substring(i, i + 2), 16);
            finalString.append((char) hexVal);

        }


        PSI_Debug.out("Hex = " + hex);
        PSI_Debug.out("ASCII = " + finalString.toString());

        // The lookup runs in the background and onPostExecute takes its result on the UI thread,
        // so onStart does not wait for it.
        final VersionChecker versionChecker = new VersionChecker() {
            @Override
            protected void onPostExecute(String latestVersion) {
                // A null or empty result counts as "no update", and the normal start path
                // continues.
                if (latestVersion != null && !latestVersion.isEmpty()) {
                    // Any version text other than 1.0.2, newer or older, shows the update prompt.
                    // On that path reqActive is not called, so the app stays on this screen.
                    if (!latestVersion.equals("1.0.2")) {
                        popupUpdateVersion(latestVersion);
                    } else {
                        reqActive();
                    }
                } else {
                    reqActive();
                }
            }
        };
        // execute returns at once and routing happens later in onPostExecute; onStart runs again
        // whenever the activity returns to the foreground, so the check repeats each time.
        versionChecker.execute();
    }

    /**
     * Routes on the stored employee code. An empty code opens ActivityLogin and finishes this
     * screen; a non-empty code is first checked against the server through reqProfile.
     */
    private void reqActive() {
        if (!GlobalVar.getEmpCode().equals("")) {//ไม่ว่างไป หน้า home

            reqProfile(GlobalVar.getEmpCode());
            return;
        }
        nextActivityAndFinish(new Intent(ActivitySplashScreen.this, ActivityLogin.class), 0);
    }

    /**
     * Builds the dialog inside runOnUiThread so the method can be called from any thread;
     * setCancelable(false) stops back presses from dismissing it, which leaves Update as the only
     * button.
     */
    private void popupUpdateVersion(final String latestVersion) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySplashScreen.this);
                builder.setTitle("Update Available");
                builder.setCancelable(false);
                builder.setMessage("A new version of " + getString(R.string.app_name) + " is available." +
                        "Please update to version " + latestVersion + " now.");
                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Tries the store app's market scheme first. If no activity handles it,
                        // startActivity throws and the catch retries with the web address of the
                        // same listing.
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            // No store app: open the store page in a browser instead
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            try {
                                startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }


    /**
     * Shows the progress dialog, then requests personal details for the given code. The callback
     * forwards only responses whose Url entry matches url_personal_details, so responses for other
     * endpoints are ignored here.
     */
    public void reqProfile(final String empCode) {
        Dialog_show();
        RequestHandler.getInstance().getRequest(this, empCode, RequestUrl.url_personal_details, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> hashMap) {
                String urlInfo = (String) hashMap.get("Url");
                if (RequestUrl.url_personal_details.equals(urlInfo)) PersonaldetailsFinish(hashMap);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog and passes this activity to RequestHandler.cancelAPI
        // before super.onDestroy, while the activity still exists.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear() {
        RequestHandler.getInstance().cancelAPI(this);
    }


    /**
     * Two status flags decide the route: the map's Status entry and the parsed model's isStatus.
     * Only when both are true does the user go to the menu; every other case goes to login.
     */
    public void PersonaldetailsFinish(final HashMap<String, Object> hashMap) {
        Boolean Status = (Boolean) hashMap.get("Status");
        if (Status) {
            String dataModel = (String) hashMap.get("Data");
            Gson gson = new Gson();
            M_PersonalDetails_HRM personal = gson.fromJson(dataModel.toString(), M_PersonalDetails_HRM.class);
            if (personal.isStatus()) {
                Dialog_dismiss();
                // Keeps the raw JSON string, not the parsed object, in GlobalVar for later
                // screens.
                GlobalVar.setPersonalDetails(dataModel);
                nextActivityAndFinish(new Intent(ActivitySplashScreen.this, MainActivity_Menu.class), 0);
            } else {
                Dialog_dismiss();
                // In both failure branches the navigation is posted to the main looper, so it runs
                // on the UI thread whatever thread delivered the callback.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        nextActivityAndFinish(new Intent(ActivitySplashScreen.this, ActivityLogin.class), 0);
                    }
                });
            }
        } else {
            Dialog_dismiss();
            final Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    nextActivityAndFinish(new Intent(ActivitySplashScreen.this, ActivityLogin.class), 0);
                }
            });
        }
    }

}
