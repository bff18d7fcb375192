/*
 * Shows one project fetched from the server, lets the user change its status, assignees and
 * attached pictures, and saves or deletes it. On start the activity sends a GET request, parses
 * the "Data" JSON with Gson into M_ProjectEdite, and fills the title, owner photo, detail, due
 * date, status buttons, assignee strip and up to three server pictures. The status letters N, P, U
 * and C map to status_ values 1 to 4, and the letters U and C lock the screen against edits. The
 * user picker screen reports its choice through the static lists in File_Confix_Data, and onStart
 * rebuilds the assignee strip from them. Saving checks the fields, converts the date and status
 * back to server form, then sends the update from a background thread with the local image paths
 * and names. Deleting asks for confirmation, posts to the delete URL and closes the screen on
 * success.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Complete_Project_Create;
import com.pridatia.datamodel.M_Getemployee;
import com.pridatia.datamodel.M_ProjectEdite;
import com.pridatia.dialog.DialogShowImage;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import network.connect.helper.DialogCreate;

/**
 * One screen per project, and it handles the clicks for every view it registers in onCreate.
 */
public class ActivityProjectEdite extends HRMActivity implements OnClickListener{
	private HeaderView headerView;
	private TextView name_user_,title_name;
	private EditText detail_job;
	private CircleImageView image_profile;
	private TextView tvStartDate;
	private ImageView add_user;
	private Button status1,status2,status3,status4;
	private LinearLayout add_task_image;
	/**
	 * Null until GetreqProjectFinish parses the response, and set only there. The delete button,
	 * the assignee icons and the save call all read the project id from it.
	 */
	public M_ProjectEdite project_edite;
	/**
	 * The selected status: 0 means none chosen, and 1 to 4 stand for N, P, U and C. CheckStatus
	 * paints the buttons from it, and SaveData refuses to save while it is 0.
	 */
	private int status_=0;
	public LinearLayout confrimdata;
	private Button btAttachFile ,btLeavejob,btLeavetimeNo;
	public ImageView  ivPreview  , ivPreview1, ivPreview2;
	/**
	 * Local images chosen in the album picker, at most three because of the "limit" extra. Entry i
	 * is shown in ivPreview, ivPreview1 or ivPreview2, and every entry is uploaded on save.
	 */
	private ArrayList<Image> imagesAll;
	public LinearLayout  add_image;
	/**
	 * Holds the path of the last image SetImage or the picker result processed, so after a loop it
	 * points at the highest shown index.
	 */
	public String mFileTempPath = "";
	/**
	 * Records which preview slot (0 to 2) opened the preview screen, so the result for request
	 * code 13 knows which entry of imagesAll to remove.
	 */
	private int selectImage=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalVar.getInstance(this);
		this.setContentView(R.layout.activity_edit_job);
		//customview
		headerView=(HeaderView)findViewById(R.id.headerView);
		headerView.setTextTitle("รายละเอียดงานหลัก");
		name_user_=(TextView)findViewById(R.id.name_user_);
		image_profile=(CircleImageView)findViewById(R.id.profile_image);
		add_task_image=(LinearLayout)findViewById(R.id.add_task_image);
		imagesAll= new ArrayList<>();

		title_name=(TextView)findViewById(R.id.title_name);
		detail_job=(EditText)findViewById(R.id.detail_job);
		tvStartDate=(TextView)findViewById(R.id.tvStartDate);
		confrimdata=(LinearLayout)findViewById(R.id.confrimdata);
		add_image=(LinearLayout)findViewById(R.id.add_image);

		add_user=(ImageView)findViewById(R.id.add_user);
		add_user.setOnClickListener(this);
		status1=(Button)findViewById(R.id.status1);


		ivPreview=(ImageView) findViewById(R.id.ivPreview);
		ivPreview1=(ImageView) findViewById(R.id.ivPreview1);
		ivPreview2=(ImageView) findViewById(R.id.ivPreview2);

		ivPreview.setOnClickListener(this);
		ivPreview1.setOnClickListener(this);
		ivPreview2.setOnClickListener(this);

		//////////////// status ////////////////////////////////////////////
		status1.setOnClickListener(this);

		status2=(Button)findViewById(R.id.status2);
		status2.setOnClickListener(this);

		status3=(Button)findViewById(R.id.status3);
		status3.setOnClickListener(this);
		status4=(Button)findViewById(R.id.status4);
		status4.setOnClickListener(this);

		// All four status buttons start grey, and CheckStatus highlights one only after the
		// project data arrives.
		status1.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
		status2.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
		status3.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
		status4.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));

		status1.setBackgroundResource(R.drawable.bg_gray);
		status2.setBackgroundResource(R.drawable.bg_gray);
		status3.setBackgroundResource(R.drawable.bg_gray);
		status4.setBackgroundResource(R.drawable.bg_gray);
		//////////////// status ////////////////////////////////////////////
		btAttachFile=(Button)findViewById(R.id.btAttachFile);
		btAttachFile.setOnClickListener(this);

		btLeavejob=(Button)findViewById(R.id.btLeavejob);
		btLeavejob.setOnClickListener(this);

		btLeavetimeNo=(Button)findViewById(R.id.btLeavetimeNo);
		btLeavetimeNo.setOnClickListener(this);
		// Called last, after every view is bound, because the response handler writes into these
		// views.
		reqProject();
	}

	public  void reqProject(){
		Dialog_show();
		// GET request made with the employee code. The listener compares the "Url" key with
		// url_project, so responses for any other URL are ignored.
		RequestHandler.getInstance().getRequest(ActivityProjectEdite.this, GlobalVar.getEmpCode(),RequestUrl.url_project.toString(),new RequestListener() {
			@Override
			public void onSuccess(HashMap<String, Object> response) {
				String url=(String) response.get("Url");
				if(RequestUrl.url_project.equals(url)){
					GetreqProjectFinish(response);
				}
			}
		});

	}

	public void GetreqProjectFinish(HashMap<String, Object> response) {
		// Two levels of success are checked: the transport "Status" flag and then isStatus in the
		// parsed body. The loading dialog is dismissed on every branch before anything is shown.
		Boolean status = (Boolean) response.get("Status");
		if (status) {
			String codeData = (String) response.get("Data");
			PSI_Debug.out("codeData"+codeData);
			// "Data" holds a JSON string, which Gson maps onto M_ProjectEdite.
			project_edite = new Gson().fromJson(codeData.toString(), M_ProjectEdite.class);
			if(project_edite.isStatus()){
				Dialog_dismiss();
				SetDataProjectEdite();
			}else {
				Dialog_dismiss();
				DialogCreate.Alert(ActivityProjectEdite.this, project_edite.getResult_desc());
			}

		} else {
			Dialog_dismiss();
			DialogCreate.Alert(ActivityProjectEdite.this, (String) response.get("Error"));
		}
	}

	private void SetDataProjectEdite(){
		// Fills the views from the loaded project, then decides from the status letter whether the
		// screen stays editable.
		title_name.setText(project_edite.getData().getName());
		Glide.with(ActivityProjectEdite.this).load(project_edite.getData().getPicture_profile()).into(image_profile);
		name_user_.setText(project_edite.getData().getEmployee_name());
		// The detail is escaped into HTML and parsed back, so the EditText receives styled text
		// with the same characters. Any markup in the server string is not interpreted.
		String html = Html.toHtml(new SpannableString(project_edite.getData().getDetail()));
		detail_job.setText(Html.fromHtml(html));

		// The server sends yyyy-MM-dd and the screen shows dd/MM/yyyy. If parsing fails the field
		// is left empty, which SaveData then rejects.
		String dateFromStart= formattedDateFromString_edite("","",project_edite.getData().getDue_date());
		tvStartDate.setText(dateFromStart);

		// N and P only preselect a status. U and C also hide the confirm bar and the add-user and
		// add-image controls, and disable the status buttons and the detail box. Any other letter
		// leaves status_ at 0, so no button is highlighted.
		if( project_edite.getData().getStatus().equals("N")){
			status_=1;
		}else if (project_edite.getData().getStatus().equals("P")){
			status_=2;
		}else if (project_edite.getData().getStatus().equals("U")){
			status_=3;
			confrimdata.setVisibility(View.GONE);
			add_user.setVisibility(View.GONE);
			add_image.setVisibility(View.GONE);
			status1.setOnClickListener(null);
			status1.setEnabled(false);

			status2.setOnClickListener(null);
			status2.setEnabled(false);

			status3.setOnClickListener(null);
			status3.setEnabled(false);

			status4.setOnClickListener(null);
			status4.setEnabled(false);

			detail_job.setOnClickListener(null);
			detail_job.setEnabled(false);

		}else if (project_edite.getData().getStatus().equals("C")){
			confrimdata.setVisibility(View.GONE);
			add_user.setVisibility(View.GONE);
			status_=4;
			add_image.setVisibility(View.GONE);
			detail_job.setEnabled(false);
			detail_job.setOnClickListener(null);
			status1.setOnClickListener(null);
			status1.setEnabled(false);

			status2.setOnClickListener(null);
			status2.setEnabled(false);

			status3.setOnClickListener(null);
			status3.setEnabled(false);

			status4.setOnClickListener(null);
			status4.setEnabled(false);

		}

		// Must run after status_ is set above, because it paints the buttons from that value.
		CheckStatus();

		//  add userอัตโนมัติ////////////////////////////
		File_Confix_Data.dataList_data= new ArrayList<>();
		File_Confix_Data.project_assign= new ArrayList<>();

		for(int i=0;i<project_edite.getData().getProject_assign().size();i++){
			File_Confix_Data.project_assign.add(project_edite.getData().getProject_assign().get(i).getEmployee_id());
		}
		SetAddImageJobEdite();

		// add รูปภาพ///////////////////////
		if(project_edite.getData().getProject_picture().size()!=0){
			for (int i =0; i<project_edite.getData().getProject_picture().size();i++){
				if(i==0){
					Glide.with(ActivityProjectEdite.this).load(project_edite.getData().getProject_picture().get(i).getUrl()).into(ivPreview);
					final int mI=i;
					ivPreview.setOnClickListener(new OnClickListener() {
						@Override public void onClick(View view) {
							DialogShowImage ds =new DialogShowImage();
							ds.showDialog(ActivityProjectEdite.this,project_edite.getData().getProject_picture().get(mI).getUrl(),"รูปภาพประกอบ");
						}
					});
				}else if (i==1){
					Glide.with(ActivityProjectEdite.this).load(project_edite.getData().getProject_picture().get(i).getUrl()).into(ivPreview1);
					final int mI=i;
					ivPreview1.setOnClickListener(new OnClickListener() {
						@Override public void onClick(View view) {
							DialogShowImage ds =new DialogShowImage();
							ds.showDialog(ActivityProjectEdite.this,project_edite.getData().getProject_picture().get(mI).getUrl(),"รูปภาพประกอบ");
						}
					});
				}else if (i==2){
					Glide.with(ActivityProjectEdite.this).load(project_edite.getData().getProject_picture().get(i).getUrl()).into(ivPreview2);
					final int mI=i;
					ivPreview2.setOnClickListener(new OnClickListener() {
						@Override public void onClick(View view) {
							DialogShowImage ds =new DialogShowImage();
							ds.showDialog(ActivityProjectEdite.this,project_edite.getData().getProject_picture().get(mI).getUrl(),"รูปภาพประกอบ");
						}
					});
				}
			}
		}
	}

	private void SetAddImageJob(){
		// Rebuilds the assignee strip from the picker result. dataList_data is a list of flags
		// that runs parallel to GlobalVar.getGetemployee().getData(). For example, [false, true,
		// true] adds employees 1 and 2, both to the strip and to project_assign.
		add_task_image.removeAllViews();

		// A fresh list replaces project_assign, so the server's assignees seeded in
		// SetDataProjectEdite are dropped once a picker result is applied.
		File_Confix_Data.project_assign= new ArrayList<>();

		for (int a=0;a<File_Confix_Data.dataList_data.size();a++){
			if (File_Confix_Data.dataList_data.get(a)){
				File_Confix_Data.project_assign.add(GlobalVar.getGetemployee().getData().get(a).getEmployee_id());
				add_task_image.addView(getView(a));
			}
		}
	}

	View getView(final int x) {
		// Builds one strip row for entry x of the global employee list: the profile photo plus a
		// status icon, with N orange, P blue, U red, C green and anything else a person icon.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View convertView = inflater.inflate(R.layout.item_taskjob_list_employee, null);

		ImageView image_profile=(ImageView)convertView.findViewById(R.id.image_profile);
		Glide.with(ActivityProjectEdite.this).load(GlobalVar.getGetemployee().getData().get(x).getPicture_profile()).into(image_profile);

		ImageView image_profile1=(ImageView)convertView.findViewById(R.id.image_profile1);

		if(GlobalVar.getGetemployee().getData().get(x).getLast_status().equals("N")){
			image_profile1.setImageResource(R.drawable.orange_icon);
		}else if(GlobalVar.getGetemployee().getData().get(x).getLast_status().equals("P")){
			image_profile1.setImageResource(R.drawable.blue_icon);
		}else if(GlobalVar.getGetemployee().getData().get(x).getLast_status().equals("U")){
			image_profile1.setImageResource(R.drawable.red_status);
		}else if(GlobalVar.getGetemployee().getData().get(x).getLast_status().equals("C")){
			image_profile1.setImageResource(R.drawable.green_status);
		}else {
			image_profile1.setImageResource(R.drawable.person_icon);
		}
		image_profile1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The detail URL goes to the next screen through the static field, not through the
				// intent. For project id 12 and employee id 7 it becomes url_project_detail_ +
				// "12?employee_id=7".
				RequestUrl.url_project_detail =RequestUrl.url_project_detail_ +project_edite.getData().getId()+"?employee_id="+GlobalVar.getGetemployee().getData().get(x).getEmployee_id();
				Intent intent =new Intent(ActivityProjectEdite.this,ActivityTaskJobListSubBranch.class);
				startActivity(intent);
			}
		});
		return convertView;
	}

	// add รูปภาพ /////////////////////////////
	private void SetAddImageJobEdite(){
		// Adds one row per server assignee. The old rows are cleared first so that repeated calls
		// do not duplicate them.
		add_task_image.removeAllViews();
		for (int a=0;a<project_edite.getData().getProject_assign().size();a++){
			add_task_image.addView(getViewEdite(a));
		}
	}

	View getViewEdite(final int x) {
		// Works like getView, but it reads the photo, status letter and employee id from the
		// loaded project's assignee list rather than the global employee list.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View convertView = inflater.inflate(R.layout.item_taskjob_list_employee, null);
		ImageView image_profile=(ImageView)convertView.findViewById(R.id.image_profile);
		Glide.with(ActivityProjectEdite.this).load(project_edite.getData().getProject_assign().get(x).getPicture_profile()).into(image_profile);

		ImageView image_profile1=(ImageView)convertView.findViewById(R.id.image_profile1);

		if(project_edite.getData().getProject_assign().get(x).getLast_status().equals("N")){
			image_profile1.setImageResource(R.drawable.orange_icon);
		}else if(project_edite.getData().getProject_assign().get(x).getLast_status().equals("P")){
			image_profile1.setImageResource(R.drawable.blue_icon);
		}else if(project_edite.getData().getProject_assign().get(x).getLast_status().equals("U")){
			image_profile1.setImageResource(R.drawable.red_status);
		}else if(project_edite.getData().getProject_assign().get(x).getLast_status().equals("C")){
			image_profile1.setImageResource(R.drawable.green_status);
		}else {
			image_profile1.setImageResource(R.drawable.person_icon);
		}

		image_profile1.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View view) {
				RequestUrl.url_project_detail =RequestUrl.url_project_detail_ +project_edite.getData().getId()+"?employee_id="+project_edite.getData().getProject_assign().get(x).getEmployee_id();
				Intent intent =new Intent(ActivityProjectEdite.this,ActivityTaskJobListSubBranch.class);
				startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart also runs when the user comes back from the user picker. When the picker left a
		// non-empty dataList_data, the strip and project_assign are rebuilt from it. If reading
		// the shared list throws, it is reset to an empty list so later size checks work.
		try {
			if(File_Confix_Data.dataList_data.size()>0){
				SetAddImageJob();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
			File_Confix_Data.dataList_data=new ArrayList<>();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	/// add รูปภาพ //////////////////////////////////////////////////////////

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2000 is the album picker. Request 13 is the image preview screen, whose result
		// code 5555 together with the isDelete flag asks for the selected image to be removed.
		switch (requestCode) {
			// เพิ่มรูปภาพ //////////////////
			case 2000:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						// The new selection replaces the whole list rather than being appended to
						// it.
						imagesAll = data.getParcelableArrayListExtra("images");
						SetImage();
						for (int i=0;i<imagesAll.size();i++){
							try {
								if(i==0){
									mFileTempPath = imagesAll.get(0).path;
									setImageProfile(Uri.fromFile(new File(mFileTempPath)));
								}else if(i==1){
									mFileTempPath = imagesAll.get(1).path;
									setImageProfile1(Uri.fromFile(new File(mFileTempPath)));
								}else if (i==2){
									mFileTempPath = imagesAll.get(2).path;
									setImageProfile2(Uri.fromFile(new File(mFileTempPath)));
								}
							}catch (Exception e){e.printStackTrace();}
						}
					}
				}
				break;

			case	13:{
				if (resultCode == 5555) {
					if (data != null) {
						boolean isDelete = data.getBooleanExtra("isDelete",false);
						if (isDelete) {
							// Slot 0 removes entry 0. Slots 1 and 2 remove the entry at their
							// index, falling back to the last entry when the list is shorter. For
							// example, slot 1 with a single image removes index 0.
							if (selectImage ==0) {
								imagesAll.remove(0);
								// All three previews are cleared and hidden. SetImage below then
								// shows the remaining entries from slot 0 onward, so removing
								// entry 0 of [a, b, c] shows b and c in the first two slots.
								ivPreview.setImageResource(0);
								ivPreview.setVisibility(View.INVISIBLE);
								ivPreview1.setImageResource(0);
								ivPreview1.setVisibility(View.INVISIBLE);
								ivPreview2.setImageResource(0);
								ivPreview2.setVisibility(View.INVISIBLE);
							} else if (selectImage ==1) {
								if (imagesAll.size() == 3) {
									imagesAll.remove(1);
								} else if (imagesAll.size() == 2) {
									imagesAll.remove(1);
								} else if (imagesAll.size() == 1) {
									imagesAll.remove(0);
								}
								ivPreview.setImageResource(0);
								ivPreview.setVisibility(View.INVISIBLE);
								ivPreview1.setImageResource(0);
								ivPreview1.setVisibility(View.INVISIBLE);
								ivPreview2.setImageResource(0);
								ivPreview2.setVisibility(View.INVISIBLE);
							} else if (selectImage ==2) {

								if (imagesAll.size() == 3) {
									imagesAll.remove(2);
								} else if (imagesAll.size() == 2) {
									imagesAll.remove(1);
								} else if (imagesAll.size() == 1) {
									imagesAll.remove(0);
								}
								ivPreview.setImageResource(0);
								ivPreview.setVisibility(View.INVISIBLE);
								ivPreview1.setImageResource(0);
								ivPreview1.setVisibility(View.INVISIBLE);
								ivPreview2.setImageResource(0);
								ivPreview2.setVisibility(View.INVISIBLE);
							}
						}
					}
					// Runs for every 5555 result, even when nothing was deleted, so the previews
					// always reflect imagesAll.
					SetImage();
				}
			}
			break;
			default:
				break;
		}
	}

	private void SetImage(){
		// Makes a slot visible and binds its preview click for each of the first three entries;
		// any entry past index 2 is ignored. Each entry is wrapped in its own try, so a bad path
		// does not stop the other slots.
		for (int i=0;i<imagesAll.size();i++){
			try {
				if(i==0){
					ivPreview.setVisibility(View.VISIBLE);
					mFileTempPath = imagesAll.get(0).path;
					setImageProfile(Uri.fromFile(new File(mFileTempPath)));
				}else if(i==1){
					ivPreview1.setVisibility(View.VISIBLE);
					mFileTempPath = imagesAll.get(1).path;
					setImageProfile1(Uri.fromFile(new File(mFileTempPath)));
				}else if (i==2){
					ivPreview2.setVisibility(View.VISIBLE);
					mFileTempPath = imagesAll.get(2).path;
					setImageProfile2(Uri.fromFile(new File(mFileTempPath)));
				}
			}catch (Exception e){e.printStackTrace();}
		}

	}

	@Override
	public void onClick(View v) {
		// Opens the user picker with an empty selection list. The result code 0 goes to the
		// default case in onActivityResult, and the selection is picked up in onStart through
		// dataList_data.
		if(v.equals(add_user)){
			try {
				if(File_Confix_Data.dataList_data.size()>0){
					File_Confix_Data.dataList_data= new ArrayList<>();
				}else {
					File_Confix_Data.dataList_data= new ArrayList<>();
				}
			}catch (Exception e)
			{
				e.printStackTrace();
				File_Confix_Data.dataList_data=new ArrayList<>();
			}
			startActivityForResult(new Intent(ActivityProjectEdite.this, ActivityProjectListUser.class), 0);
		}else if(v.equals(status1)){
			// Each status button only sets status_ and repaints; nothing is sent until save.
			status_=1;
			CheckStatus();
		}else if(v.equals(status2)){
			status_=2;
			CheckStatus();
		}else if(v.equals(status3)){
			status_=3;
			CheckStatus();
		}else if(v.equals(status4)){
			status_=4;
			CheckStatus();
		}else if(v.equals(btLeavejob)){
			SaveData();
		}else if(v.equals(btLeavetimeNo)){
			ConfirmDelete();
		}else if (v.equals(btAttachFile)) {
			Intent intent = new Intent(ActivityProjectEdite.this, AlbumSelectActivity.class);
			// The limit of 3 matches the three preview slots that SetImage fills.
			intent.putExtra("limit", 3);

			startActivityForResult(intent, 2000);
		}
	}

	private void ConfirmDelete(){
		// The first button only closes the dialog. The second deletes the loaded project by its
		// id.
		DialogCreate.Alert2Button(ActivityProjectEdite.this, "คุณต้องการลบหรือไม่", "ยกเลิก", "ลบ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				reqSendproject_delete(project_edite.getData().getId());
			}
		});
	}

	public void reqSendproject_delete(int id){
		Dialog_show();
		// The delete URL is the base plus the id, for example id 12 gives url_project_delete_ +
		// "12". It is held in a final local so the listener can match the response "Url" against
		// it. The POST body is an empty map.
		final String url_project_delete=RequestUrl.url_project_delete_ +id;
		HashMap<String, Object> mapParam = new HashMap<>();
		RequestHandler.getInstance().postRequest(ActivityProjectEdite.this, GlobalVar.getEmpCode(), mapParam,url_project_delete.toString(),new RequestListener() {
			@Override
			public void onSuccess(HashMap<String, Object> response) {
				String url=(String) response.get("Url");
				if(url_project_delete.equals(url)){
					GetProject_deleteFinish(response);
				}
			}
		});
	}

	public void GetProject_deleteFinish(HashMap<String, Object> response) {
		// On success the screen closes. If the body reports failure, or the transport fails, an
		// alert shows result_desc or "Error".
		Boolean status = (Boolean) response.get("Status");
		if (status) {
			Dialog_dismiss();
			String codeData = (String) response.get("Data");
			Gson gson = new Gson();
			PSI_Debug.out("codeData"+codeData);
			M_Complete_Project_Create complete_create = gson.fromJson(codeData.toString(), M_Complete_Project_Create.class);
			if(complete_create.isStatus()){
				finish();
			}else {
				DialogCreate.Alert(ActivityProjectEdite.this, complete_create.getResult_desc());
			}

		} else {
			Dialog_dismiss();
			DialogCreate.Alert(ActivityProjectEdite.this, (String) response.get("Error"));
		}
	}
	private void SaveData(){
		// CheckUser stays true only when both shared lists are empty. Because SetDataProjectEdite
		// seeds project_assign, assignees loaded from the server satisfy this check.
		boolean CheckUser=true;
		try {
			if(File_Confix_Data.dataList_data.size()>0 || File_Confix_Data.project_assign.size()>0){
				CheckUser=false;
			}
		}catch (Exception e){e.printStackTrace();CheckUser=true;}

		// Checks run in this order and only the first failing one is shown: title, due date,
		// detail, status, assignees.
		if(title_name.getText().toString().length()==0){
			DialogCreate.Alert(ActivityProjectEdite.this,"กรุณาใส่หัวข้อ");
		}else if(tvStartDate.getText().toString().length()==0){
			DialogCreate.Alert(ActivityProjectEdite.this,"กรุณาใส่วันที่ส่งงาน");
		}else if(detail_job.getText().toString().length()==0){
			DialogCreate.Alert(ActivityProjectEdite.this,"กรุณาใส่รายละเอียดงาน");
		}else if(status_==0){
			DialogCreate.Alert(ActivityProjectEdite.this,"กรุณาใส่สถานะ");
		}else if(CheckUser){
			DialogCreate.Alert(ActivityProjectEdite.this,"กรุณาใส่ผู้รับผิดชอบ");
		}else {  // ถ้าเช็คข้อมูลครบก้ยิงไป api////////////
			////// เปลี่ยน format การยิงไป date ////////////////////////////////////////////////////////////
			String  dateFromStart = tvStartDate.getText().toString();
			// Converts the displayed dd/MM/yyyy back to the yyyy-MM-dd form used when loading.
			dateFromStart = formattedDateFromString("","",dateFromStart);
			PSI_Debug. out("dateFromStart "+ dateFromStart);
			String status="";
			// Reverses the mapping used in SetDataProjectEdite: 1 to N, 2 to P, 3 to U, 4 to C.
			if(status_==1){
				status="N";
			}else if(status_==2){
				status="P";
			}else if(status_==3){
				status="U";
			}else if(status_==4){
				status="C";
			}
			SaveprojectcreateData(title_name.getText().toString(),detail_job.getText().toString(),dateFromStart,status);
		}
	}

	private void CheckStatus(){
		// The selected button gets white text and its own background (status1 bg_b2, status2
		// bg_b1, status3 bg_b3, status4 bg_b4), and the other three turn grey. A status_ of 0
		// leaves the buttons unchanged.
		if(status_==1){
			status1.setTextColor(getApplication().getResources().getColor(R.color.colorWhite));
			status2.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
			status3.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
			status4.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));

			status1.setBackgroundResource(R.drawable.bg_b2);
			status2.setBackgroundResource(R.drawable.bg_gray);
			status3.setBackgroundResource(R.drawable.bg_gray);
			status4.setBackgroundResource(R.drawable.bg_gray);
		}else if(status_==2){
			status1.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
			status2.setTextColor(getApplication().getResources().getColor(R.color.colorWhite));
			status3.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
			status4.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));

			status1.setBackgroundResource(R.drawable.bg_gray);
			status2.setBackgroundResource(R.drawable.bg_b1);
			status3.setBackgroundResource(R.drawable.bg_gray);
			status4.setBackgroundResource(R.drawable.bg_gray);
		}else if(status_==3){
			status1.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
			status2.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
			status3.setTextColor(getApplication().getResources().getColor(R.color.colorWhite));
			status4.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));

			status1.setBackgroundResource(R.drawable.bg_gray);
			status2.setBackgroundResource(R.drawable.bg_gray);
			status3.setBackgroundResource(R.drawable.bg_b3);
			status4.setBackgroundResource(R.drawable.bg_gray);
		}else if(status_==4){
			status1.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
			status2.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
			status3.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
			status4.setTextColor(getApplication().getResources().getColor(R.color.colorWhite));

			status1.setBackgroundResource(R.drawable.bg_gray);
			status2.setBackgroundResource(R.drawable.bg_gray);
			status3.setBackgroundResource(R.drawable.bg_gray);
			status4.setBackgroundResource(R.drawable.bg_b4);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog and asks RequestHandler to cancel requests tied to this
		// activity before it is destroyed.
		Dialog_dismiss();
		clear();
		super.onDestroy();
	}

	private void clear() {
		RequestHandler.getInstance().cancelAPI(ActivityProjectEdite.this);
	}

	////// เปลี่ยน format การยิงไป date ////////////////////////////////////////////////////////////
	public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate){
		// An empty format string selects the default, here dd/MM/yyyy in and yyyy-MM-dd out. Any
		// parse error is swallowed and an empty string is returned. The English locale keeps the
		// digits and the pattern independent of the device locale.
		String outputDate = "";
		if(inputFormat.equals("")){ // if inputFormat = "", set a default input format.
			inputFormat = "dd/MM/yyyy";
		}
		if(outputFormat.equals("")){ // if outputFormat = "", set a default output format.
			outputFormat = "yyyy-MM-dd";
		}
		SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, new Locale("en"));
		SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, new Locale("en"));

		try {
			Date date  = inputParser.parse(inputDate);
			outputDate = outputParser.format(date);
		} catch (Exception e) {

		}
		return outputDate;
	}
	////// เปลี่ยน format การยิงไป date ////////////////////////////////////////////////////////////
	public static String formattedDateFromString_edite(String inputFormat, String outputFormat, String inputDate){
		// The reverse of formattedDateFromString: yyyy-MM-dd in, dd/MM/yyyy out, and an empty
		// string when parsing fails.
		String outputDate = "";
		if(inputFormat.equals("")){ // if inputFormat = "", set a default input format.
			inputFormat = "yyyy-MM-dd";
		}
		if(outputFormat.equals("")){ // if outputFormat = "", set a default output format.
			outputFormat = "dd/MM/yyyy";
		}
		SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, new Locale("en"));
		SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, new Locale("en"));

		try {
			Date date  = inputParser.parse(inputDate);
			outputDate = outputParser.format(date);
		} catch (Exception e) {

		}
		return outputDate;
	}

	public void GetProjectUpdateFinish(HashMap<String, Object> response) {
		Boolean status = (Boolean) response.get("Status");
		// "Data" is parsed before the transport status is checked. On success the OK button of the
		// alert closes the screen. Dialogs are posted to the main looper so they are created on
		// the UI thread, whichever thread runs the callback.
		String codeData = (String) response.get("Data");
		Gson gson = new Gson();
		final M_Complete_Project_Create complete_create = gson.fromJson(codeData.toString(), M_Complete_Project_Create.class);
		if (status) {
			if(complete_create.isStatus()){
				Dialog_dismiss();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						DialogCreate.Alert(ActivityProjectEdite.this, complete_create.getResult_desc(),ActivityProjectEdite.this.getResources().getString(R.string.txt_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										ActivityProjectEdite.this.finish();
									}
								});
					}
				});
			}else {
				Dialog_dismiss();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						DialogCreate.Alert(ActivityProjectEdite.this, complete_create.getResult_desc());
					}
				});

			}
		} else {
			Dialog_dismiss();
			// Only for result code "001" does the OK button open ActivityLogin. Every other
			// failure shows result_desc alone.
			if(complete_create.getResult_code().equals("001")){
				DialogCreate.Alert(ActivityProjectEdite.this, complete_create.getResult_desc(),getResources().getString(R.string.txt_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent =new Intent(ActivityProjectEdite.this, ActivityLogin.class);
								startActivity(intent);
							}
						});
			}else {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						DialogCreate.Alert(ActivityProjectEdite.this, complete_create.getResult_desc());
					}
				});
			}
		}
	}

	private void setImageProfile(final Uri uri) {
		// Shows the local image and replaces the slot's click listener. A tap records slot 0 in
		// selectImage and opens the preview screen with the URI through nextActivity and request
		// code 13, which onActivityResult handles.
		ivPreview.setImageURI(uri);
		ivPreview.setOnClickListener(view->{
			selectImage =0;
			Intent intent = new Intent(ActivityProjectEdite.this, ActivityAttachFilePreview.class);
			intent.putExtra("pathUri",uri);
			nextActivity(intent,13);
		});
	}

	private void setImageProfile1(final Uri uri) {
		// Same as setImageProfile, but for slot 1.
		ivPreview1.setImageURI(uri);
		ivPreview1.setOnClickListener(view->{
			selectImage =1;
			Intent intent = new Intent(ActivityProjectEdite.this, ActivityAttachFilePreview.class);
			intent.putExtra("pathUri",uri);
			nextActivity(intent,13);
		});
	}

	private void setImageProfile2(final Uri uri) {
		// Same as setImageProfile, but for slot 2.
		ivPreview2.setImageURI(uri);
		ivPreview2.setOnClickListener(view->{
			selectImage =2;
			Intent intent = new Intent(ActivityProjectEdite.this, ActivityAttachFilePreview.class);
			intent.putExtra("pathUri",uri);
			nextActivity(intent,13);
		});
	}

	// รูปภาพ //////////////////////////////////////////////////////
	public void SaveprojectcreateData(final String name, final String detail, final String due_date, final String status) {
		Dialog_show();
		// list holds the file paths and name_all holds the picker names, in the same order as
		// imagesAll. Both are built on the UI thread before the worker thread starts.
		final ArrayList<String> list = new ArrayList<String>();
		final ArrayList<String> name_all = new ArrayList<String>();

		for (int i = 0; i < imagesAll.size(); i++) {
			final File file = new File(imagesAll.get(i).path);
			try {
				list.add(file.toString());
				name_all.add(imagesAll.get(i).name);
			} catch (Exception e) { e.printStackTrace(); }
		}

		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// The worker waits 1500 ms before it checks anything or sends the update.
					Thread.sleep(1500);
				} catch (InterruptedException ex) {}

				// The sizes differ only if adding an entry threw in the loop above. In that case
				// the update is not sent and an alert is posted to the main thread.
				if (imagesAll.size() == name_all.size()) {
					if(isOnline()){
						// The update URL is the base plus the project id. It is stored in the
						// static field so the listener can match the response "Url" against it.
						RequestUrl.url_project_update=RequestUrl.url_project_ +project_edite.getData().getId();
						// Sends the title, detail, converted date, status letter, the image lists
						// and the current project_assign ids in a single update call.
						RequestHandler.getInstance().API_project_update(
								ActivityProjectEdite.this, GlobalVar.getEmpCode()
								, RequestUrl.url_project_update.toString(),
								list, name_all,File_Confix_Data.project_assign
								,name,detail,due_date,status
								,new RequestListener() {
									@Override
									public void onSuccess(HashMap<String, Object> response) {
										String url = (String) response.get("Url");
										if (RequestUrl.url_project_update.equals(url)) {
											GetProjectUpdateFinish(response);
										}
									}
								});
					}else {
						Dialog_dismiss();
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								DialogCreate.Alert(ActivityProjectEdite.this, getString(R.string.Connection_Error));
							}
						});
					}
				} else {
					Dialog_dismiss();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							DialogCreate.Alert(ActivityProjectEdite.this, "รูปภาพมีขนาดใหญ่เกินไป");
						}
					});

				}
			}
		});
		thread.start();
	}
	public boolean isOnline() {
		// True only when an active network exists and is connected or connecting. Without a
		// network, SaveprojectcreateData shows the connection error alert instead of sending.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	/////////////////// รูปภาพ /////////////////////////////////////
}
