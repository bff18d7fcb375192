/*
 * Activity form that creates one to-do entry from a title, a detail text, a date and a time.
 * onCreate fills the date and time with the current moment. The date can be replaced through
 * ActivityCalendar (request 1, result 4444) and the time through a TimePickerDialog. After the
 * user confirms, SaveData checks for empty fields, and SaveTodolistData converts the date, shows a
 * progress dialog and posts the fields to RequestUrl.url_todolist_create. Replies for that URL
 * reach GetTodolistCreateFinish, which parses the JSON into M_Complete_Project_Create and shows
 * the outcome; onDestroy dismisses the dialog and cancels this activity's pending requests.
 */
package com.pridatia.smoothehrm;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Complete_Project_Create;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import network.connect.helper.DialogCreate;

/**
 * Handles clicks on its four controls itself, telling them apart by comparing the clicked view in
 * onClick.
 */
public class ActivityTodolist_CreateNew extends HRMActivity implements
		OnClickListener {

	private HeaderView headerView;
	private EditText title_name, detail_job;
	private Button btLeavejob, btLeavetimeNo;
	private LinearLayout setdate, settime;
	private TextView tvStartDate, tvStartTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate, so it comes before the GlobalVar.getEmpCode() call made when saving.
		GlobalVar.getInstance(ActivityTodolist_CreateNew.this);
		setContentView(R.layout.activity_todolist_new);

		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTextTitle("Description");
		title_name = (EditText) this.findViewById(R.id.title_name);
		detail_job = (EditText) this.findViewById(R.id.detail_job);

		tvStartDate = (TextView) findViewById(R.id.tvStartDate);
		tvStartTime = (TextView) findViewById(R.id.tvStartTime);

		// The default time keeps real seconds, while a time chosen in the picker always ends in
		// ":00".
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss",
				Locale.getDefault());
		String strDateTime = sdfTime.format(new Date());
		tvStartTime.setText(strDateTime);

		// This dd/MM/yyyy text is what formattedDateFromString parses by default, so a date
		// returned by the calendar must use the same form or an empty date is sent.
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy",
				Locale.getDefault());
		String strDate = sdfDate.format(new Date());
		tvStartDate.setText(strDate);

		btLeavejob = (Button) this.findViewById(R.id.btLeavejob);
		btLeavejob.setOnClickListener(this);

		setdate = (LinearLayout) findViewById(R.id.setdate);
		setdate.setOnClickListener(this);

		settime = (LinearLayout) findViewById(R.id.settime);
		settime.setOnClickListener(this);

		btLeavetimeNo = (Button) this.findViewById(R.id.btLeavetimeNo);
		btLeavetimeNo.setOnClickListener(this);

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			break;
		case 1:
			// date picked in ActivityCalendar
			if (resultCode == 4444) {
				String date = data.getStringExtra("crr_date");
				tvStartDate.setText(date);
			}
			break;

		}
	}

	@Override
	public void onClick(View view) {
		if (view.equals(btLeavejob)) {
			// The first listener only closes the dialog; validation and saving run only from the
			// second.
			DialogCreate.Alert2Button(
					ActivityTodolist_CreateNew.this,
					"คุณต้องการบันทึกข้อมูลหรือไม่",
					"ยกเลิก",
					"ตกลง",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					},
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							SaveData();
						}
					});
		} else if (view.equals(setdate)) {
			Intent intent = new Intent(ActivityTodolist_CreateNew.this,
					ActivityCalendar.class);
			// The 1 matches the case onActivityResult uses for the picked date.
			nextActivity(intent, 1);
		} else if (view.equals(settime)) {
			// The picker opens at the current clock time, not at the time shown, and the final
			// true gives a 24-hour picker.
			final Calendar c = Calendar.getInstance();
			int mHour = c.get(Calendar.HOUR_OF_DAY);
			int mMinute = c.get(Calendar.MINUTE);
			TimePickerDialog mTimePicker = new TimePickerDialog(
					ActivityTodolist_CreateNew.this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker timePicker,
								int selectedHour, int selectedMinute) {
							// The picked time in the "HH:mm:ss" form of the text set in onCreate, so
							// 9 and 5 give "09:05:00".
							tvStartTime.setText(String.format(Locale.getDefault(), "%02d:%02d:00",
									selectedHour, selectedMinute));
						}
					}, mHour, mMinute, true);
			mTimePicker.setTitle("เลือกเวลา");
			mTimePicker.show();
		} else if (view.equals(btLeavetimeNo)) {
			// Only the title and detail are cleared; the date and time stay as they are.
			DialogCreate.Alert2Button(
					ActivityTodolist_CreateNew.this,
					"คุณต้องการลบข้อมูลหรือไม่",
					"ยกเลิก",
					"ตกลง",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					},
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							ClearData();
						}

					});
		}
	}

	private void ClearData() {
		title_name.setText("");
		detail_job.setText("");
	}

	private void SaveData() {
		// Checks run in the order title, date, detail, time, and only the first empty field is
		// reported; text made only of spaces counts as filled.
		if (title_name.getText().toString().length() == 0) {
			DialogCreate.Alert(ActivityTodolist_CreateNew.this, "กรุณาใส่หัวข้อ");
		} else if (tvStartDate.getText().toString().length() == 0) {
			DialogCreate.Alert(ActivityTodolist_CreateNew.this, "กรุณาใส่วันที่");
		} else if (detail_job.getText().toString().length() == 0) {
			DialogCreate.Alert(ActivityTodolist_CreateNew.this, "กรุณาใส่รายละเอียดงาน");
		} else if (tvStartTime.getText().toString().length() == 0) {
			DialogCreate.Alert(ActivityTodolist_CreateNew.this, "กรุณาใส่เวลา");
		}

		else {

			SaveTodolistData(title_name.getText().toString(), detail_job
					.getText().toString(), tvStartDate.getText().toString(),
					tvStartTime.getText().toString());
		}

	}

	@Override
	protected void onDestroy() {
		// The progress dialog is closed before requests are cancelled, so it does not outlive the
		// activity.
		Dialog_dismiss();
		clear();
		super.onDestroy();
	}

	private void clear() {
		RequestHandler.getInstance().cancelAPI(this);
	}

	// change format Date (dd/MM/yyyy) to yyyy-MM-dd
	public static String formattedDateFromString(String inputFormat,
			String outputFormat, String inputDate) {
		if (inputFormat.equals("")) { // if inputFormat = "", set a default
			inputFormat = "dd/MM/yyyy";
		}
		if (outputFormat.equals("")) { // if outputFormat = "", set a default
			outputFormat = "yyyy-MM-dd";
		}
		// Any parse or format exception is swallowed, leaving outputDate as "", so a bad date is
		// returned and sent as an empty string.
		Date parsed = null;
		String outputDate = "";
		SimpleDateFormat df_input = new SimpleDateFormat(inputFormat,
				new Locale("th")); // "th"
		SimpleDateFormat df_output = new SimpleDateFormat(outputFormat,
				new Locale("th")); // "th"
		try {
			parsed = df_input.parse(inputDate);
			outputDate = df_output.format(parsed);
		} catch (Exception e) {

		}

		return (outputDate);

	}

	public void GetTodolistCreateFinish(HashMap<String, Object> args) {

		// Status and Data are read before the check below, so a failed connection needs only the
		// Error entry.
		Boolean status = (Boolean) args.get("Status");
		String codeData = (String) args.get("Data");
		if (codeData == null) { // no reply: the connection itself failed
			Dialog_dismiss();
			DialogCreate.Alert(ActivityTodolist_CreateNew.this, (String) args.get("Error"));
			return;
		}
		Gson gson = new Gson();
		PSI_Debug.out("codeData " + codeData);
		// The body is parsed before either status is tested, because every branch below reads
		// complete_create.
		final M_Complete_Project_Create complete_create = gson.fromJson(
				codeData.toString(), M_Complete_Project_Create.class);
		// Two levels of success: Status from the request layer, then isStatus() inside the reply
		// body.
		if (status) {
			if (complete_create.isStatus()) {
				Dialog_dismiss();
				// The alert is posted to the main looper so it is shown on the UI thread whatever
				// thread delivers the reply.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						DialogCreate.Alert(ActivityTodolist_CreateNew.this,
								"บันทึกข้อมูลสำเร็จ", getResources().getString(
										R.string.txt_ok),
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface arg0, int arg1) {
										Intent i = new Intent(
												ActivityTodolist_CreateNew.this,
												ActivityTodolist.class);
										// The list screen is opened and this form finished, so no
										// result for request 0 ever comes back here.
										startActivityForResult(i, 0);
										finish();
									}

								});
					}
				});

			} else {
				Dialog_dismiss();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						DialogCreate.Alert(ActivityTodolist_CreateNew.this,
								complete_create.getResult_desc());

					}
				});

			}
		} else {
			Dialog_dismiss();
			// Result code "001" leads to ActivityLogin once OK is pressed; this alert is shown
			// directly, not posted to the main looper.
			if (complete_create.getResult_code().equals("001")) {
				DialogCreate.Alert(ActivityTodolist_CreateNew.this,
						complete_create.getResult_desc(), getResources().getString(
								R.string.txt_ok),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent i = new Intent(
										ActivityTodolist_CreateNew.this,
										ActivityLogin.class);
								startActivity(i);
							}

						});
			} else {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						DialogCreate.Alert(ActivityTodolist_CreateNew.this,
								complete_create.getResult_desc());
					}
				});

			}
		}

	}

	public void SaveTodolistData(String subj, String detail, String date,
			String time) {
		// Passing "" for both formats selects the defaults, so the date goes from dd/MM/yyyy to
		// yyyy-MM-dd.
		String formatedDate = formattedDateFromString("", "", date);

		// Every path in GetTodolistCreateFinish dismisses this dialog.
		Dialog_show();

		// The request body keys are name, detail, date and time, with time sent as shown, in
		// HH:mm:ss form.
		HashMap<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("name", subj);
		conditions.put("detail", detail);
		conditions.put("date", formatedDate);
		conditions.put("time", time);

		RequestHandler.getInstance().postRequest(
				ActivityTodolist_CreateNew.this, GlobalVar.getEmpCode(),
				conditions, RequestUrl.url_todolist_create,
				new RequestListener() {
					@Override
					public void onSuccess(HashMap<String, Object> args) {
						String url = (String) args.get("Url");
						// Only replies whose Url matches the create endpoint are handled; any
						// other reply is ignored.
						if (RequestUrl.url_todolist_create.equals(url)) {
							GetTodolistCreateFinish(args);
						}
					}

				});

	}

	/**
	 * True only when an active network exists and reports connected or connecting; the active
	 * network is queried twice.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

}
