/*
 * Lets the signed-in employee change their password. onClick checks the three fields locally,
 * shows a progress dialog and posts them to the change-password endpoint. The listener hands the
 * response to GetChangePasswordFinish, which parses it, closes the dialog and reports the server's
 * message. onDestroy closes the dialog and cancels the requests tied to this activity.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_ChangePassword;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class ActivityChangePW extends HRMActivity implements View.OnClickListener {

	private EditText etNewPassword;
	private EditText etConfirmPassword;
	private EditText etOldPassword;
	private Button btConfrim;
	private HeaderView headerView;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with ViewPump so its inflation interceptors apply to this
		// screen's views.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);

		headerView = findViewById(R.id.headerView);
		headerView.setTextTitle(getResources().getString(
				R.string.txt_change_password));

		etNewPassword = findViewById(R.id.etNewPassword);
		etConfirmPassword = findViewById(R.id.etConfirmPassword);
		etOldPassword = findViewById(R.id.etOldPassword);
		btConfrim = findViewById(R.id.btConfrim);

		btConfrim.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v.equals(btConfrim)) {

			// This alert appears when any of the three fields is empty.
			if (etNewPassword.getText().toString().equals("")
					|| etConfirmPassword.getText().toString().equals("")
					|| etOldPassword.getText().toString().equals("")) {
				DialogCreate.Alert(this, getResources().getString(
						R.string.txt_please_fill_data));
			} else if (!etNewPassword
					.getText()
					.toString()
					.equals(etConfirmPassword.getText().toString())) {
				// A mismatch between new and confirm shows the same fill-data message as an empty
				// field.
				DialogCreate.Alert(this, getResources().getString(
						R.string.txt_please_fill_data));
			} else {
				Dialog_show();
				// Keys are the request's field names; confirm_password is sent as well, although
				// it was already checked equal to new_password.
				final HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("current_password", etOldPassword.getText().toString());
				hashMap.put("new_password", etNewPassword.getText().toString());
				hashMap.put("confirm_password", etConfirmPassword.getText().toString());

				// Posts under the current employee code. Only onSuccess is overridden, and the
				// handler below treats a false Status in its map as a failed request.
				RequestHandler.getInstance().postRequest(this, GlobalVar.getEmpCode(), hashMap, RequestUrl.url_change_password,
						new RequestListener() {

							@Override
							public void onSuccess(HashMap<String, Object> data) {
								ActivityChangePW.this.GetChangePasswordFinish(data);
							}

						});
			}
		}
	}

	@Override
	protected void onDestroy() {
		Dialog_dismiss();
		cancelAPI();
		super.onDestroy();
	}

	private void cancelAPI() {
		RequestHandler.getInstance().cancelAPI(this);
	}

	public void GetChangePasswordFinish(HashMap<String, Object> data) {
		Boolean status = (Boolean) data.get("Status");
		String url = (String) data.get("Url");
		if (RequestUrl.url_change_password.equals(url)) {
			// Status is unboxed here, so the map must carry a Boolean under that key.
			if (status) {
				String response = (String) data.get("Data");
				M_ChangePassword objM_ChangePW = new Gson().fromJson(
						response.toString(), M_ChangePassword.class);
				// This status comes from the parsed response body and gives the server's verdict.
				// It is separate from the request-level Status checked above.
				if (objM_ChangePW.isStatus()) {
					Dialog_dismiss();
					DialogCreate.Alert(this, objM_ChangePW.getMessage(), "OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Leaves the screen only after the user acknowledges the
									// success message.
									previousActivity();
								}
							});

				} else {
					Dialog_dismiss();
					DialogCreate.Alert(this, objM_ChangePW.getMessage());
				}
			} else {
				Dialog_dismiss();
				// Shows the Error text from the map when the request itself failed.
				DialogCreate.Alert(this, (String) data.get("Error"));
			}
		}
	}
}
