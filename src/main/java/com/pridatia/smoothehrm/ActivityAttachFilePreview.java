/*
 * Shows an attached image full-screen from a Uri passed in the launching intent, and lets the user
 * send back a request to delete that attachment.
 */
package com.pridatia.smoothehrm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class ActivityAttachFilePreview extends HRMActivity implements View.OnClickListener {

	private ImageView ivPreview;
	private Button btDeleteAttachFile;
	private Uri pathUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attach_file_preview);
		
		// The Uri is read from the "pathUri" extra; getExtras() returns null when the intent has
		// no extras, so the launcher must always supply it.
		pathUri = getIntent().getExtras().getParcelable("pathUri");
		
		ivPreview = findViewById(R.id.ivPreview);
		btDeleteAttachFile = findViewById(R.id.btDeleteAttachFile);
		btDeleteAttachFile.setOnClickListener(this);
		
		ivPreview.setImageURI(pathUri);
		
	}

	@Override
	public void onClick(View v) {
	
		if (v.equals(btDeleteAttachFile)) {
			// tell the caller to remove this attachment
			Intent iData = new Intent();
			iData.putExtra("isDelete", true);
			// Sends isDelete=true with result code 5555, which the receiving screen must match to
			// act on it.
			previousActivityAndFinish(iData, 5555);
		}
	}
}
