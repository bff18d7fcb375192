/*
 * Runs the main menu: a grid of nine entries opens the feature screens, a logout row clears the
 * stored session, and the screen keeps the device position in FileConfixDataGloblo.latLng. Each
 * onStart requires fine location permission, then, if online, fetches the employee level for the
 * stored employee code, and reads the last known location or starts location updates. onResume
 * also starts updates, and onPause and onStop stop them. The level reply arrives in
 * GetEmployeelevelFinish, which stores it or shows the server message, and for one result code
 * sends the user back to login.
 */
package com.pridatia.smoothehrm;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.CustomGridViewActivity_Menu;
import com.pridatia.datamodel.M_EmployeeLevel;
import com.pridatia.datamodel.M_PersonalDetails_HRM;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class MainActivity_Menu extends HRMActivity
        implements OnLocationUpdatedListener,
        OnActivityUpdatedListener {
    private GridView androidGridView;
    private TextView name_user,tvVersion;
    /**
     * Profile from GlobalVar, read once in onCreate; onCreate dereferences it and its personal
     * part without a null check.
     */
    private M_PersonalDetails_HRM mProfile;
    /**
     * Only set by startLocation, which makes a new provider on each call.
     */
    private LocationGooglePlayServicesProvider provider;

    /**
     * Request code used by both permission requests here and matched in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_ID = 1001;

    /**
     * Hold the latest fix; this class copies them into FileConfixDataGloblo.latLng only right
     * after a real fix has replaced them.
     */
    double lat = 13.7361149;
    double lon = 100.6407882;

    /**
     * Labels in grid order; entry i must line up with gridViewImageId[i] and with branch i of the
     * click handler in onCreate, so adding or moving an entry means changing all three.
     */
    private String[] gridViewString = {
            "ผังองค์กร", "ลงเวลาทำงาน", "To do list"
            , "ประเมินการทำงาน", "ลางาน", "ยืนยันการลา-ลงเวลา",
            "ข่าวประชาสัมพันธ์", "ตั้งค่า", "จัดการมอบหมายงาน"
    };
    private int[] gridViewImageId = {
            R.drawable.non_active_flow_icon,
            R.drawable.non_active_timestamp_icon,
            R.drawable.to_do_list_icon_icon,
            R.drawable.non_active_eval_icon_3x,
            R.drawable.non_active_leave_icon_3x,
            R.drawable.non_active_approve_time_icon_3x,

            R.drawable.non_active_news_icon,
            R.drawable.non_active_setting_icon,
            R.drawable.non_active_project_icon,

    };

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainmenu);
        // Copies the leader id into the shared File_Confix_Data field; this and the name below
        // throw if GlobalVar holds no profile.
        mProfile = GlobalVar.getProfile();
        File_Confix_Data.getLeader_id = mProfile.getPersonal().getLeader_id();

        this.tvVersion = findViewById(R.id.tvVersion);
        this.tvVersion.setText(getVersion(this));

        name_user = findViewById(R.id.name_user);

        name_user.setText(mProfile.getPersonal().getFirstname() + " " + mProfile.getPersonal().getLastname());
        // The adapter draws each cell from the same index of the two parallel arrays.
        CustomGridViewActivity_Menu adapterViewAndroid = new CustomGridViewActivity_Menu(MainActivity_Menu.this, gridViewString, gridViewImageId);
        androidGridView = findViewById(R.id.gridView_menu);
        androidGridView.setAdapter(adapterViewAndroid);
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                // Position i picks the screen: 0 and 2 to 8 open their screen directly, while 1,
                // the time entry, first checks that a location provider is on.
                if (i == 0) {
                    MainActivity_Menu.this.previousActivity(new Intent(MainActivity_Menu.this, MainActivity_TreeInformation.class), 0);
                } else if (i == 1) {

                    // Both GPS and network providers are checked; an exception from either check
                    // leaves that provider counted as off.
                    final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

                    boolean gps_enabled = false;
                    boolean network_enabled = false;

                    try {
                        gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch(Exception ex) {

                    }

                    try {
                        network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    } catch(Exception ex) {

                    }

                    // With both off, the dialog offers cancel or the location settings; the time
                    // screen is not opened then, so the user taps the entry again after turning
                    // location on.
                    if(!gps_enabled && !network_enabled) {
                        // notify user
                        DialogCreate.Alert2Button(MainActivity_Menu.this, "กรุณาเปิดตำแหน่งเพื่อลงเวลา", "ยกเลิก", "เปิดตำแหน่ง", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });

                    }else{
                        MainActivity_Menu.this.previousActivity(new Intent(MainActivity_Menu.this, ActivityCheckInOutFragment.class), 0);

                    }

                } else if (i == 2) {

                    MainActivity_Menu.this.previousActivity(new Intent(MainActivity_Menu.this, ActivityTodolist.class), 0);
                } else if (i == 3) {
                    MainActivity_Menu.this.previousActivity(new Intent(MainActivity_Menu.this, ActivityEstimateEmployeeFragment.class), 0);
                }else if (i == 4) {
                    MainActivity_Menu.this.previousActivity(new Intent(MainActivity_Menu.this, ActivityLeaveFragment.class), 0);
                }else if (i == 5) {
                    MainActivity_Menu.this.previousActivity(new Intent(MainActivity_Menu.this, ActivityLeavelaFragment.class), 0);
                }else if (i == 6) {
                    MainActivity_Menu.this.previousActivity(new Intent(MainActivity_Menu.this, ActivityNewsFragment.class), 0);
                }else if (i == 7) {
                    MainActivity_Menu.this.previousActivity(new Intent(MainActivity_Menu.this, ActivitySettingFragment.class), 0);
                }else if (i == 8) {
                    MainActivity_Menu.this.previousActivity(new Intent(MainActivity_Menu.this, ActivityProjectList.class), 0);
                }
            }
        });
        // On confirmation, OK removes the stored employee code, level and profile from GlobalVar,
        // opens the login screen and finishes this one so Back does not return to the menu; Cancel
        // only closes the dialog.
        LinearLayout button_logout = findViewById(R.id.logyout);

        button_logout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_Menu.this);
                builder.setTitle(Html.fromHtml("<font color='#00A786'>คุณต้องการออกจากระบบ</font>"))
                        .setPositiveButton(R.string.txt_ok,new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                GlobalVar.delEmpCode();
                                GlobalVar.delEmpLevel();
                                GlobalVar.delEmpProfile();
                                Intent intent = new Intent(MainActivity_Menu.this, ActivityLogin.class);
                                startActivityForResult(intent, 0);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.txt_cancel,new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                            }
                        }).show(); // use show() to display the dialog
            }
        });
    }

    /**
     * Builds the label shown in tvVersion from a fixed version string.
     */
    private String getVersion(Context context){
        String version = "Version : " + "1.0.2";
        return version;
    }

    /**
     * Shown by onStart when isOnline is false; its only button dismisses the dialog, leaving the
     * user on the menu without a fresh level.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(Html.fromHtml("<font color='#00A786'>No Internet Connection</font>"));
        builder.setMessage(Html.fromHtml("<font color='#00A786'>You need to have Mobile Data or wifi to access this. Press ok to Exit</font>"));

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });


        return builder;
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * online.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without fine location permission, onStart asks for it and stops here, so neither the
        // level request nor showLast runs until onRequestPermissionsResult recreates the activity
        // after a grant; if the user refuses, the menu stays without a level or location.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_ID);
            return;
        }
        if (isOnline()) {

            // The progress dialog stays up until GetEmployeelevelFinish dismisses it on each of
            // its paths, or onDestroy does.
            Dialog_show();


            // The reply carries the Url it answers; comparing it with url_employee_level means
            // only a reply to this request reaches GetEmployeelevelFinish.
            RequestHandler.getInstance().getRequest(MainActivity_Menu.this, GlobalVar.getEmpCode(), RequestUrl.url_employee_level, new RequestListener() {
                @Override
                public void onSuccess(HashMap<String, Object> iResponse) {
                    String url = (String) iResponse.get("Url");

                    if (RequestUrl.url_employee_level.equals(url)) {
                        GetEmployeelevelFinish(iResponse);
                    }
                }
            });


        }else {
            buildDialog(this).show();
        }
        // Runs whether or not the device is online, since the location does not depend on the
        // level request.
        showLast();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Location updates are stopped in both onPause and onStop; activity recognition in onStop.
        stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStart has asked for the permission already; asking here again would bring the prompt
        // back each time it closes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Starts best-effort updates delivered to onLocationUpdated; onPause stops them again.
        SmartLocation.with(this).location().config(LocationParams.BEST_EFFORT).start(this);
    }


    private void showLast() {
        // The last known location, when there is one, sets latLng at once without waiting for an
        // update.
        Location lastLocation = SmartLocation.with(this).location().getLastLocation();
        if (lastLocation != null) {
            lat = lastLocation.getLatitude();
            lon = lastLocation.getLongitude();
            FileConfixDataGloblo.latLng = new LatLng(lat, lon);
            PSI_Debug.out("lat " + lat);
            PSI_Debug.out("lon " + lon);

        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_ID);
                return;
            }
            // The allowed-providers setting being null or empty is taken as location off, so the
            // settings screen is opened; startLocation still runs right after, whatever the user
            // does there.
            String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (provider == null || provider.equals("")) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
            startLocation();
        }
    }

    private void startLocation() {
        // Uses the Google Play services provider with its settings check turned on, and also
        // starts activity recognition; both report to this activity's listener methods.
        provider = new LocationGooglePlayServicesProvider();
        provider.setCheckLocationSettings(true);
        SmartLocation smartLocation = new SmartLocation.Builder(this).logging(true).build();
        smartLocation.location(provider).start(this);
        smartLocation.activity().start(this);
    }

    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {

    }

    @Override
    public void onLocationUpdated(Location location) {
        // Each fix overwrites the shared FileConfixDataGloblo.latLng, so that field holds the most
        // recent position.
        lat = location.getLatitude();
        lon = location.getLongitude();
        FileConfixDataGloblo.latLng = new LatLng(lat, lon);
    }

    private void stopLocation() {
        SmartLocation.with(this).location().stop();
        SmartLocation.with(this).activity().stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted from the prompt of onStart: start again, so the level and location are read.
        if (requestCode == LOCATION_PERMISSION_ID && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        SmartLocation.with(this).location().stop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog and cancels the API requests registered for this activity
        // before the base class tears down.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear() {
        RequestHandler.getInstance().cancelAPI(this);
    }

    /*
    * Callback
    * */
    public void GetEmployeelevelFinish(HashMap<String, Object> iResponse) {

        // Data is parsed as M_EmployeeLevel before Status is checked, so the success and failure
        // paths both read their message and result code from it.
        boolean isSuccess = (boolean) iResponse.get("Status");
        String data = (String) iResponse.get("Data");

        final M_EmployeeLevel employeeLevel = new Gson().fromJson(data.toString(), M_EmployeeLevel.class);

        // Status tells whether the request succeeded and isStatus is the flag in the parsed body;
        // only when both are true is the raw JSON stored through GlobalVar.setEmpLevel.
        if (isSuccess) {
            if (employeeLevel.isStatus()) {
                Dialog_dismiss();

                GlobalVar.setEmpLevel(data);
            } else {
                Dialog_dismiss();

                // Posted to the main looper so the alert is built on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(MainActivity_Menu.this, employeeLevel.getMessage());
                    }
                });
            }
        } else {
            Dialog_dismiss();
            // Result code 001 gets an alert whose OK button opens the login screen and finishes
            // the menu; any other code only shows the message.
            if(employeeLevel.getResult_code().equals("001")){
                DialogCreate.Alert(MainActivity_Menu.this, employeeLevel.getMessage(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity_Menu.this.nextActivityAndFinish(new Intent(MainActivity_Menu.this, ActivityLogin.class), 0);
                    }
                });
            }else {

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(MainActivity_Menu.this, employeeLevel.getMessage());
                    }
                });
            }
        }


    }
}
