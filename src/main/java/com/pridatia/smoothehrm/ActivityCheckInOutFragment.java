/*
 * Runs the employee check-in and check-out screen: it loads the profile and job description from
 * the server, fills in today's in and out times, and records a time stamp at the device's current
 * position. Each location callback and showLast write one shared fix, FileConfixDataGloblo.latLng,
 * which the check button reads. A tap on the check button measures the distance from that fix to
 * the branch coordinates in the profile. Inside the allowed distance it posts the registration
 * straight away. Outside it, setTime first asks for a reason. After each successful registration
 * the profile is loaded again, and the location permission must be granted before the profile or
 * location is read at all.
 */
package com.pridatia.smoothehrm;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aurelhubert.simpleratingbar.SimpleRatingBar;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderViewMain;
import com.pridatia.datamodel.M_Jobdescription;
import com.pridatia.datamodel.M_PersonalDetails_HRM;
import com.pridatia.datamodel.M_Registration_HRM;
import com.pridatia.dialog.DialogJobDesc;
import com.pridatia.helper.GetImage;
import com.pridatia.helper.LocationServicesApi;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.text.DecimalFormat;
import java.util.HashMap;

import network.connect.helper.DialogCreate;

/**
 * Handles clicks, the callback of LocationServicesApi, and the location and activity listeners of
 * SmartLocation; all of its location callbacks store into the same static LatLng.
 */
public class ActivityCheckInOutFragment extends HRMActivity implements
	View.OnClickListener, LocationServicesApi.LocationCallback,
		OnLocationUpdatedListener, OnActivityUpdatedListener {

	/**
	 * Request code shared by the permission requests in onStart and showLast, and by
	 * onRequestPermissionsResult.
	 */
	private static final int LOCATION_PERMISSION_ID = 1001;

	/**
	 * Formats the distance over the limit with at most two decimals and drops trailing zeros, so
	 * 57.8912 shows as "57.89" and 40.0 as "40".
	 */
	private static DecimalFormat df2 = new DecimalFormat("#.##");

	private GetImage mGetImage;
	private ImageView ibAgent;
	private HeaderViewMain headerView;
	private ImageView ivCheck;
	private ImageButton ibTimestamp;
	private LinearLayout layoutTimestamp;
	private ImageButton ibJobDesc;
	private LinearLayout layoutJobDesc;
	private ImageButton ibWhat;
	private LinearLayout layoutWhat;
	private Button btApproveLeave;

	private TextView tvTimeIn;
	private TextView tvTimeOut;
	private TextView tvVersion;
	private TextView tvGrade;
	private ImageButton ibBack;
	private LinearLayout layoutBack;
	private SimpleRatingBar ratingKPI;
	private SimpleRatingBar ratingJOB;
	private SimpleRatingBar ratingAttitude;

	private LocationServicesApi locationServicesApi;
	/**
	 * showLast and onLocationUpdated write these just before they build the shared LatLng from
	 * them.
	 */
	double lat = 13.7361149, lon = 100.6407882;

	/**
	 * Taken from GlobalVar in onCreate and replaced by a fresh parse in PersonaldetailsFinish;
	 * onClick reads the branch position and the allowed distance from it.
	 */
	private M_PersonalDetails_HRM mProfileDefault;
	private LocationGooglePlayServicesProvider provider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGetImage = new GetImage(ActivityCheckInOutFragment.this);

		locationServicesApi = new LocationServicesApi(this, this);

		// GlobalVar is set up with this activity before its profile is read on the next line.
		GlobalVar.getInstance(ActivityCheckInOutFragment.this);
		mProfileDefault = GlobalVar.getProfile();
		setContentView(R.layout.fragment_main_v1);
		tvTimeIn = findViewById(R.id.tvTimeIn);
		tvTimeOut = findViewById(R.id.tvTimeOut);
		ibAgent = findViewById(R.id.ibAgent);
		ibBack = findViewById(R.id.ibBack);
		layoutBack = findViewById(R.id.layoutBack);
		ibBack.setOnClickListener(this);
		layoutBack.setOnClickListener(this);
		ivCheck = findViewById(R.id.ivCheck);
		ibTimestamp = findViewById(R.id.ibTimestamp);
		tvVersion = findViewById(R.id.tvVersion);
		tvGrade = findViewById(R.id.tvGrade);
		ratingJOB = findViewById(R.id.ratingJOB);
		ratingKPI = findViewById(R.id.ratingKPI);
		ratingAttitude = findViewById(R.id.ratingAttitude);
		layoutTimestamp = findViewById(R.id.layoutTimestamp);
		ibJobDesc = findViewById(R.id.ibJobDesc);
		layoutJobDesc = findViewById(R.id.layoutJobDesc);
		ibWhat = findViewById(R.id.ibWhat);
		layoutWhat = findViewById(R.id.layoutWhat);
		btApproveLeave = findViewById(R.id.btApproveLeave);

		ivCheck.setOnClickListener(this);
		ibTimestamp.setOnClickListener(this);
		layoutTimestamp.setOnClickListener(this);
		ibJobDesc.setOnClickListener(this);
		layoutJobDesc.setOnClickListener(this);
		ibWhat.setOnClickListener(this);
		layoutWhat.setOnClickListener(this);
		btApproveLeave.setOnClickListener(this);

		// Runs outside the try blocks, so GlobalVar.getProfile must already return a profile when
		// this screen opens.
		if (mProfileDefault.isLeave_status()) {
			btApproveLeave.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_action_icon_notification1, 0, 0, 0);
		}

		ibAgent.setOnClickListener(this);

		// Any exception in this block jumps to the catch, which skips whatever ratings and grade
		// text come after the failing step. Examples are a null field, a score that is not an
		// integer, or fewer than three evaluation entries.
		try {
			if (mProfileDefault.getPersonal().getApprover().toUpperCase()
					.equals("T"))
				btApproveLeave.setVisibility(View.VISIBLE);
			else
				btApproveLeave.setVisibility(View.GONE);

			// set score

			if (mProfileDefault.getGrade().getEvaluation_type().size() > 0) {
				// Entries 0, 1 and 2 feed the job, KPI and attitude bars in that order, so scores
				// "4", "3", "5" show 4, 3 and 5 stars.
				setRatingEstimate(
						ratingJOB,
						Integer.parseInt(mProfileDefault.getGrade()
								.getEvaluation_type().get(0).getScore()));
				setRatingEstimate(
						ratingKPI,
						Integer.parseInt(mProfileDefault.getGrade()
								.getEvaluation_type().get(1).getScore()));
				setRatingEstimate(
						ratingAttitude,
						Integer.parseInt(mProfileDefault.getGrade()
								.getEvaluation_type().get(2).getScore()));
				// Appending "" turns the total rate into a string for setText.
				tvGrade.setText(mProfileDefault.getGrade().getTotal_rate() + "");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Kept in its own try, so a failure in the scoring block above still lets the follower
		// button be shown or hidden.
		try {
			PSI_Debug.out("isHas_under "
					+ mProfileDefault.getGrade().isHas_under());
			if (mProfileDefault.getGrade().isHas_under())
				ibAgent.setVisibility(View.VISIBLE);
			else
				ibAgent.setVisibility(View.GONE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows the bar with the given value and makes it read-only, so the user can see the score but
	 * not change it.
	 */
	private void setRatingEstimate(SimpleRatingBar ratingView, int rating) {
		ratingView.setVisibility(View.VISIBLE);
		ratingView.setRating(rating);
		ratingView.setEnabled(false);
		ratingView.setFocusable(false);
	}

	// ----------------------------------Button
	@Override
	public void onClick(View v) {
		// Chooses the action by which view was tapped; each icon and its surrounding layout lead
		// to the same action.
		if (v.equals(ivCheck)) {

			android.location.LocationManager lm;
			boolean gps_enabled = false;
			boolean network_enabled = false;
			lm = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// An exception from either provider check leaves that flag false, so it counts as
			// disabled.
			try {
				gps_enabled = lm
						.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
			} catch (Exception ex) {
			}
			try {
				network_enabled = lm
						.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
			} catch (Exception ex) {
			}

			// With no provider on, the shared fix is cleared, so the distance check cannot run on
			// it until a location callback sets a new one; the second button opens the system
			// location settings.
			if (!gps_enabled && !network_enabled) {
				FileConfixDataGloblo.latLng = null;
				
				DialogCreate.Alert2Button(ActivityCheckInOutFragment.this,
						"กรุณาเปิดตำแหน่งเพื่อลงเวลา", "ยกเลิก", "เปิดตำแหน่ง",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						});

			} else {
				// A null profile makes the tap do nothing at all.
				if (FileConfixDataGloblo.latLng != null) {
					if (mProfileDefault != null) {

						// Both values start at 0, and a parse failure keeps them there. Because 0
						// < 0 is false, such a failure always takes the path that asks for a
						// reason.
						double meter = 0;
						double allowedDistance = 0;
						try {
							// measureDistance gives kilometres, and the multiplication turns the
							// result into metres. A gap of 0.12 km against a branch distance of
							// "100" gives 120 m, which is not less than 100, so the user is 20 m
							// over.
							meter = measureDistance(
									FileConfixDataGloblo.latLng.latitude,
									FileConfixDataGloblo.latLng.longitude,
									Double.parseDouble(mProfileDefault
											.getPersonal().getBranchlatitude()),
									Double.parseDouble(mProfileDefault
											.getPersonal()
											.getBranchlongitude())) * 1000;
							allowedDistance = Double.parseDouble(mProfileDefault
									.getPersonal().getBranchdistance());
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						// The comparison is strict, so standing exactly at the limit still
						// requires a reason.
						if (meter < allowedDistance) {

							// The progress dialog stays up until GetRegistrationFinish dismisses
							// it on every branch.
							Dialog_show();

							HashMap<String, Object> parameterBody = new HashMap<String, Object>();
							parameterBody.put("latitude", String
									.valueOf(FileConfixDataGloblo.latLng.latitude));
							parameterBody.put("longitude", String
									.valueOf(FileConfixDataGloblo.latLng.longitude));
							// An empty reason marks a check made inside the allowed distance.
							parameterBody.put("reason", "");

							RequestHandler.getInstance().postRequest(
									ActivityCheckInOutFragment.this,
									GlobalVar.getEmpCode(), parameterBody,
									RequestUrl.url_registration,
									new RequestListener() {
										@Override
										public void onSuccess(
												HashMap<String, Object> data) {
											GetRegistrationFinish(data);
										}
									});

						} else {
							// The fix is refreshed before the dialog is shown; setTime receives
							// the distance past the limit in metres.
							showLast();
							setTime(meter - allowedDistance);
						}

					}
				} else {
					// The shared fix is still null here. One branch opens the settings alert of
					// LocationServicesApi, and the other tells the user the GPS is still loading.
					if (locationServicesApi
							.isLocationServicesAvailable(ActivityCheckInOutFragment.this)) {
						locationServicesApi.showSettingsAlert();
					} else
						DialogCreate.Alert(ActivityCheckInOutFragment.this, "Check GPS Loading...");
				}
			}

			
		} else if (v.equals(ibTimestamp) || v.equals(layoutTimestamp)) {
			startActivityForResult(new Intent(this, ActivityTimeStamp.class), 0);
		} else if (v.equals(ibJobDesc) || v.equals(layoutJobDesc)) {
			// Reads the job description that jobdescriptionFinish stored in GlobalVar, so that
			// request must have succeeded first.
			DialogJobDesc dialog = new DialogJobDesc(
					ActivityCheckInOutFragment.this, GlobalVar
							.getEmpJobdescription().getData()
							.getJob_description());
			dialog.show();
		} else if (v.equals(ibWhat) || v.equals(layoutWhat)) {
			File_Confix_Data.scoreHistoryUrl = RequestUrl.url_get_score_history;
			startActivityForResult(new Intent(
					ActivityCheckInOutFragment.this,
					ActivityEstimateDetail.class), 0);
		} else if (v.equals(btApproveLeave)) {
			startActivityForResult(new Intent(this, ActivityLeaveApprove.class),
					0);
		} else if (v.equals(ibAgent)) {
			startActivityForResult(new Intent(this, ActivityFollower.class), 0);
		} else if (v.equals(ibBack) || v.equals(layoutBack)) {
			// Closes the screen with a slide-out animation.
			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.push_out_right);
		}

	}

	@Override
	public void onStart() {
		// Without the permission it asks for it and returns; onRequestPermissionsResult then
		// recreates the activity, so this method runs again with the permission granted.
		super.onStart();

		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat
					.requestPermissions(
							this,
							new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
							LOCATION_PERMISSION_ID);
			return;
		} else {
			// Offline, only the dialog is shown and the profile is not requested, but showLast
			// still runs in both cases.
			if (isOnline()) {
				reqProfile(GlobalVar.getEmpCode());
			} else {
				buildDialog(ActivityCheckInOutFragment.this).show();
			}
			showLast();
		}
	}

	/**
	 * Uses the last known location when there is one, which gives the check button a fix at once.
	 * With none, it makes sure the permission is held, opens the location settings if no provider
	 * is allowed, and then starts live updates.
	 */
	private void showLast() {
		Location lastLocation = SmartLocation.with(
				ActivityCheckInOutFragment.this).location().getLastLocation();
		if (lastLocation != null) {
			lat = lastLocation.getLatitude();
			lon = lastLocation.getLongitude();
			FileConfixDataGloblo.latLng = new LatLng(lat, lon);
		} else {

			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat
						.requestPermissions(
								this,
								new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
								LOCATION_PERMISSION_ID);
				return;
			} else {
				String locationProviders = Settings.Secure.getString(
						getContentResolver(),
						Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
				// A null or empty provider list means no provider is allowed; startLocation below
				// runs either way.
				if (locationProviders == null || locationProviders.equals("")) {
					startActivity(new Intent(
							android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}

				startLocation();
			}
		}
	}

	@Override
	public void onSettingAllowLocationClick() {
	}

	/**
	 * Builds a Play Services provider that checks the location settings, and a SmartLocation with
	 * logging on. It starts location updates into onLocationUpdated and activity recognition into
	 * onActivityUpdated.
	 */
	private void startLocation() {
		provider = new LocationGooglePlayServicesProvider();
		provider.setCheckLocationSettings(true);

		SmartLocation smartLocation = new SmartLocation.Builder(
				ActivityCheckInOutFragment.this).logging(true).build();

		smartLocation.location(provider).start(ActivityCheckInOutFragment.this);
		smartLocation.activity().start(ActivityCheckInOutFragment.this);

	}

	/**
	 * Activity recognition results arrive here and are ignored.
	 */
	@Override
	public void onActivityUpdated(DetectedActivity detectedActivity) {

	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the location updates started in onResume, and the activity recognition that
		// startLocation starts, so none arrive while the screen is hidden.
		stopLocation();
	}

	@Override
	public void onBackPressed() {
		// Process Back Button
		super.onBackPressed();
		// The activity is finished after the default back handling.
		finish();
	}

	// --------------------------- API request
	public void reqProfile(String empId) {
		// Every branch of PersonaldetailsFinish dismisses this progress dialog.
		Dialog_show();
		RequestHandler.getInstance().getRequest(
				ActivityCheckInOutFragment.this, empId,
				RequestUrl.url_personal_details,
				new RequestListener() {
					@Override
					public void onSuccess(HashMap<String, Object> data) {
						PersonaldetailsFinish(data);
					}
				});
	}

	private void setText(final TextView textView, final String value) {
		// Posts the change to the UI thread, so the method can be called from a thread other than
		// the main one.
		runOnUiThread(new Runnable() {
			public void run() {
				textView.setText(value);
			}
		});
	}

	private void setPageDefault() {
		// A null in or out time leaves the text view showing what it had before.
		if (mProfileDefault.getRegistration_today() != null) {
			if (mProfileDefault.getRegistration_today().getIn_time() != null)
				setText(tvTimeIn, mProfileDefault.getRegistration_today()
						.getIn_time());
			if (mProfileDefault.getRegistration_today().getOut_time() != null)
				setText(tvTimeOut, mProfileDefault.getRegistration_today()
						.getOut_time());
		}

		setText(tvVersion, getVersion(ActivityCheckInOutFragment.this));
	}

	private void setTime(double distanceOver) {
		// Shows how far past the limit the user is, and takes a reason in an EditText with side
		// margins taken from a dimension resource.
		AlertDialog.Builder alert = new AlertDialog.Builder(this,
				R.style.AlertDialogStyle);

		alert.setMessage("คุณอยู่ห่างจากสถานที่ลงเวลาตามกำหนด\nระยะทาง "
				+ df2.format(distanceOver) + "เมตร. "
				+ "กรุณาใส่เหตุผลเพื่อประกอบการพิจารณา");

		final EditText editText = new EditText(this);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (int) getResources().getDimension(R.dimen._10sdp);
		lp.rightMargin = (int) getResources().getDimension(R.dimen._10sdp);
		editText.setLayoutParams(lp);

		alert.setView(editText);

		alert.setPositiveButton(getString(R.string.txt_confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// Rejects only an empty text, one space, two spaces or a single "-"; any
						// other text, three spaces included, is sent as the reason.
						if (editText.getText().toString().equals("")
								|| editText.getText().toString().equals(" ")
								|| editText.getText().toString().equals("-")
								|| editText.getText().toString().equals("  ")) {

							DialogCreate.Alert(
									ActivityCheckInOutFragment.this,
									"กรุณาใส่เหตุผลเพื่อประกอบการพิจารณา");
						} else {
							// Sends the same body as the check made inside the distance, but with
							// the typed reason.
							Dialog_show();

							HashMap<String, Object> parameterBody = new HashMap<String, Object>();
							parameterBody.put("latitude", String
									.valueOf(FileConfixDataGloblo.latLng.latitude));
							parameterBody.put("longitude", String
									.valueOf(FileConfixDataGloblo.latLng.longitude));
							parameterBody.put("reason", editText.getText()
									.toString());

							RequestHandler.getInstance().postRequest(
									ActivityCheckInOutFragment.this,
									GlobalVar.getEmpCode(), parameterBody,
									RequestUrl.url_registration,
									new RequestListener() {
										@Override
										public void onSuccess(
												HashMap<String, Object> data) {
											GetRegistrationFinish(data);
										}
									});
						}
					}
				});

		alert.setNegativeButton(getString(R.string.txt_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});

		alert.show();
	}

	private String getVersion(Context context) {
		// Returns a fixed text, "Version : 1.0.2"; the context argument is not read.
		return new StringBuilder().append("Version : ").append("1.0.2")
				.toString();
	}

	@Override
	public void onLocationConnect(double lat, double lon) {
		// Position reported by LocationServicesApi; it becomes the shared fix just like the
		// SmartLocation updates.
		FileConfixDataGloblo.latLng = new LatLng(lat, lon);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onStart has asked for the permission already; asking here again would bring the prompt
		// back each time it closes.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// Best-effort updates are sent to onLocationUpdated.
		SmartLocation.with(ActivityCheckInOutFragment.this).location()
				.config(LocationParams.BEST_EFFORT)
				.start(ActivityCheckInOutFragment.this);

	}

	public AlertDialog.Builder buildDialog(Context c) {
		// Returns the builder unshown, so the caller must call show(); its only button dismisses
		// the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setTitle("No Internet Connection");
		builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit");
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		return builder;
	}

	private void stopLocation() {
		// Stops location and activity updates for this activity through SmartLocation.with.
		SmartLocation.with(ActivityCheckInOutFragment.this).location().stop();
		SmartLocation.with(ActivityCheckInOutFragment.this).activity().stop();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Granted from the prompt of onStart: start again, so the profile and location are read.
		if (requestCode == LOCATION_PERMISSION_ID && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// recreate runs onStart again, and this time it finds the permission and loads the
			// profile and location.
			recreate();
		}
	}

	public boolean isOnline() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no active network; otherwise it returns true if that network
		// is connected or connecting.
		return (connMgr.getActiveNetworkInfo() != null && connMgr
				.getActiveNetworkInfo().isConnectedOrConnecting());
	}

	@Override
	public void onLocationUpdated(Location location) {
		// Each update replaces the shared fix that the check button reads.
		lat = location.getLatitude();
		lon = location.getLongitude();
		FileConfixDataGloblo.latLng = new LatLng(lat, lon);
	}

	@Override
	public void onLocationConnectionFailed() {
	}

	public void PersonaldetailsFinish(HashMap<String, Object> data) {
		// "Status" reports whether the request itself worked, and "Data" holds the JSON answer.
		// The parsed isStatus flag then says whether the server accepted it, and "Error" holds the
		// message when the request failed.
		if ((Boolean) data.get("Status")) {
			String json = (String) data.get("Data");

			mProfileDefault = new Gson().fromJson(json.toString(),
					M_PersonalDetails_HRM.class);
			if (mProfileDefault.isStatus()) {
				Dialog_dismiss();
				
				// The raw JSON is stored so GlobalVar.getProfile returns this fresh profile. The
				// page is filled before the job description is asked for.
				GlobalVar.setPersonalDetails(json);
				setPageDefault();
				// request job description
				RequestHandler.getInstance().getRequest(
						ActivityCheckInOutFragment.this,
						GlobalVar.getEmpCode(),
						RequestUrl.url_jobdescription,
						new RequestListener() {
							@Override
							public void onSuccess(HashMap<String, Object> data) {
								jobdescriptionFinish(data);
							}
						});
			} else {
				Dialog_dismiss();
				DialogCreate.Alert(getApplicationContext(), mProfileDefault.getMessage());
			}

		} else {
			Dialog_dismiss();
			DialogCreate.Alert(ActivityCheckInOutFragment.this,
					(String) data.get("Error"));
		}
	}

	public void jobdescriptionFinish(HashMap<String, Object> data) {
		// On success the raw JSON is stored in GlobalVar, which the job description dialog in
		// onClick reads.
		if ((Boolean) data.get("Status")) {
			String json = (String) data.get("Data");
			M_Jobdescription mJobdescription = new Gson().fromJson(
					json.toString(), M_Jobdescription.class);
			if (mJobdescription.isStatus()) {
				Dialog_dismiss();
				
				GlobalVar.setJobdescription(json);
			} else {
				Dialog_dismiss();
				DialogCreate.Alert(ActivityCheckInOutFragment.this,
						mJobdescription.getMessage());
			}
		} else {
			Dialog_dismiss();
			DialogCreate.Alert(ActivityCheckInOutFragment.this,
					(String) data.get("Error"));
		}
	}

	@Override
	protected void onDestroy() {
		// The progress dialog is dismissed and this activity's pending requests are cancelled
		// before the activity is torn down.
		Dialog_dismiss();
		clear();
		super.onDestroy();
	}

	private void clear() {
		RequestHandler.getInstance().cancelAPI(
				ActivityCheckInOutFragment.this);
	}

	public void GetRegistrationFinish(HashMap<String, Object> data) {
		if ((Boolean) data.get("Status")) {
			String json = (String) data.get("Data");
			M_Registration_HRM mData = new Gson().fromJson(json.toString(),
					M_Registration_HRM.class);
			// A "work_time" type shows the first saved message, and any other type shows the
			// second. Either OK button loads the profile again, so setPageDefault shows the new in
			// or out time.
			if (mData.isStatus()) {
				Dialog_dismiss();
				if (mData.getType().equals("work_time")) {
					DialogCreate.Alert(ActivityCheckInOutFragment.this,
							getResources().getString(
									R.string.txt_save1_timestamp),
							getResources().getString(R.string.txt_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									reqProfile(GlobalVar.getEmpCode());
								}
							});
				} else {
					DialogCreate.Alert(ActivityCheckInOutFragment.this,
							getResources().getString(
									R.string.txt_save2_timestamp),
							getResources().getString(R.string.txt_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									reqProfile(GlobalVar.getEmpCode());
								}
							});
				}
			} else {
				Dialog_dismiss();
				DialogCreate.Alert(ActivityCheckInOutFragment.this,
						mData.getMessage());
			}
		} else {
			Dialog_dismiss();
			DialogCreate.Alert(ActivityCheckInOutFragment.this,
					(String) data.get("Error"));
		}
	}

	// Haversine distance in kilometres
	public double measureDistance(double lat1, double lon1, double lat2,
			double lon2) {
		// The mean Earth radius in kilometres, so the result is in kilometres too.
		double R = 6371.0;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2)
				* Math.sin(dLon / 2);
		// c is the central angle in radians. Two points 0.001 degrees of latitude apart give c ≈
		// 1.745e-5, and 6371 × c ≈ 0.1112 km, which onClick turns into about 111.2 m.
		double c = Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 2;
		return c * R;
	}

	private void setFollower() {
	}
}
