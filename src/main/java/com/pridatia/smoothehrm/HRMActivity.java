/*
 * Serves as the base activity that the screens here extend. On create it keeps the screen on,
 * builds a shared progress dialog, sets up the permission and location helpers, and asks OneSignal
 * for the push player id, which it keeps as the device token. Subclasses wrap network calls in
 * Dialog_show and Dialog_dismiss, and move between screens with the navigation helpers, each of
 * which pairs a start or finish with a slide animation. The permission and location callbacks form
 * a chain: a granted location permission creates and connects the location API, a refusal asks
 * again and shows the settings alert, and a failed connection tries again.
 */
package com.pridatia.smoothehrm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OneSignal;
import com.pridatia.helper.LocationServicesApi;
import com.pridatia.helper.RequestPermission;

public class HRMActivity extends AppCompatActivity implements RequestPermission.PermissionLocationListener, RequestPermission.PermissionBluetoothListener, LocationServicesApi.LocationCallback {

    private TransparentProgressDialog pd_Dialog;
    private RequestPermission requestPermission;
    private LocationServicesApi locationServicesApi;

    /**
     * Stays "" until the OneSignal callback delivers a player id, so an early getDeviceToken call
     * returns "".
     */
    private String device_token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The dialog is built in onCreate, so Dialog_show and Dialog_dismiss work only after
        // super.onCreate has run.
        pd_Dialog = new TransparentProgressDialog(this, R.mipmap.ic_launcher_load_psi);

        requestPermission = new RequestPermission(HRMActivity.this);
        locationServicesApi = new LocationServicesApi(HRMActivity.this, this);

        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String playerId, String registrationId) {
                String message = "OneSignal UserID:\n" + playerId + "\n\n";


                if (registrationId != null)
                    message += "Google Registration Id:\n" + registrationId;
                else
                    message += "Google Registration Id:\nCould not subscribe for push";


                // Stores playerId, not registrationId; the message built above is only logged.
                device_token = playerId;

                Log.e("REGIS", message);

            }
        });

    }

    public void nextActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * Unlike Dialog_dismiss, this call is not posted to the main looper, so it has to run on the
     * main thread.
     */
    public void Dialog_show() {
        pd_Dialog.show();
    }

    public void Dialog_dismiss() {
        // Dismissal is posted to the main looper so it can be called from any thread, and the
        // isShowing check makes repeated calls harmless.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pd_Dialog.isShowing()) {
                    pd_Dialog.dismiss();
                }
            }
        });

    }

    public void nextActivityAndFinish(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        finish();
    }

    public void previousActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * The result is set before finishing so the caller's onActivityResult receives both resultCode
     * and intent.
     */
    public void previousActivityAndFinish(Intent intent, int resultCode) {
        setResult(resultCode, intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
    }

    public void previousActivity(int resultCode) {
        setResult(resultCode);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void previousActivity() {
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }



    @Override
    protected void
    onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPermissionLocationSuccess() {
        locationServicesApi.create();
        locationServicesApi.connect();
    }

    @Override
    public void onPermissionLocationError() {
        requestPermission.checkPermissionLocation(HRMActivity.this);

        locationServicesApi.showSettingsAlert();
    }

    @Override
    public void onLocationConnect(double lat, double lng) {
    }

    public RequestPermission getRequestPermission() {
        return requestPermission;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is passed on to the RequestPermission helper after the framework's own
        // handling.
        requestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionBluetoothError() {
        requestPermission.checkPermissionBluetooth(HRMActivity.this);
    }

    @Override

    public void onPermissionBluetoothSuccess() {

    }

    @Override
    public void onSettingAllowLocationClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public String getDeviceToken() {
        return device_token;
    }

    @Override
    public void onLocationConnectionFailed() {
        // A failed connection rebuilds and reconnects the client, with no retry limit here.
        locationServicesApi.create();
        locationServicesApi.connect();

    }
}
