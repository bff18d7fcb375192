/*
 * Shows one employee's evaluation entry, picked from the shared list in File_Confix_Data by index
 * po, and lets the user rate up to three abilities with rating bars: index 0 of
 * getEvaluation_ability is JOB, 1 is KPI and 2 is Attitude. onCreate fills the profile views and
 * shows or hides each ability's layout and bar by its is_show flag. The rating listeners store
 * scores in mJOB, mKPI and mAttitude. Submit checks those scores, asks for confirmation, posts one
 * JSON object per shown ability and handles the reply in GetevaluationPostFinish. onDestroy
 * dismisses the progress dialog and cancels API work for this activity.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.simpleratingbar.SimpleRatingBar;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_EmployeeLevel;
import com.pridatia.datamodel.M_GetEvaluation;
import com.pridatia.datamodel.M_returnData;
import com.pridatia.dialog.DialogEmpLevel;
import com.pridatia.helper.GetImage;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import network.connect.helper.DialogCreate;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityEstimateEmployee extends HRMActivity implements View.OnClickListener {

    private ImageView ivEmpImage;
    private TextView tvEmpName, tvEmpPosition, tvEmpDepartment;
    private Button btSubmit;
    private HeaderView headerView;
    private GetImage getImage;

    private ImageView ivEmpLevelImage;
    /**
     * Level data from GlobalVar, handed to DialogEmpLevel when the level image is tapped.
     */
    private M_EmployeeLevel pEmpLevel;
    private LinearLayout layoutJOB, layoutKPI, layoutAttitude;
    private TextView tvJOB, tvKPI, tvAttitude;
    private SimpleRatingBar ratingJOB, ratingKPI, ratingAttitude;
    private EditText tvReason1, tvReason2, tvReason3;
    /**
     * The selected evaluation entry. All later code reads its abilities by the fixed indexes 0, 1
     * and 2, so the list must hold at least three items or get(2) throws
     * IndexOutOfBoundsException.
     */
    private M_GetEvaluation.DataBean mRelation;
    /**
     * 0 means not rated yet. Only the rating listeners below write these, and only for abilities
     * whose evaluation_status is false.
     */
    private int mJOB = 0, mKPI = 0, mAttitude = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (File_Confix_Data.get_evaluation == null) { // the process was restarted: the list that set it is gone
            finish();
            return;
        }
        setContentView(R.layout.activity_estimate_employee);
        // Keeps the soft keyboard closed when the screen opens, even though the reason fields are
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Called ahead of the static GlobalVar getters used here and in the submit path.
        GlobalVar.getInstance(this);
        getImage = new GetImage(this);
        pEmpLevel = GlobalVar.getEmpLevel();
        // po selects which entry of the shared evaluation list this screen shows; an index outside
        // the list throws.
        mRelation = File_Confix_Data.get_evaluation.getData().get(File_Confix_Data.po);

        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTextTitle(getResources().getString(R.string.txt_estimate));

        ivEmpImage = (ImageView) findViewById(R.id.ivEmpImage);
        tvEmpName = (TextView) findViewById(R.id.tvEmpName);
        tvEmpPosition = (TextView) findViewById(R.id.tvEmpPosition);
        tvEmpDepartment = (TextView) findViewById(R.id.tvEmpDepartment);
        btSubmit = (Button) findViewById(R.id.btSubmit);
        ivEmpLevelImage = (ImageView) findViewById(R.id.ivEmpLevelImage);

        layoutJOB = (LinearLayout) findViewById(R.id.layoutJOB);
        layoutKPI = (LinearLayout) findViewById(R.id.layoutKPI);
        layoutAttitude = (LinearLayout) findViewById(R.id.layoutAttitude);

        tvJOB = (TextView) findViewById(R.id.tvJOB);
        tvKPI = (TextView) findViewById(R.id.tvKPI);
        tvAttitude = (TextView) findViewById(R.id.tvAttitude);

        ratingJOB = (SimpleRatingBar) findViewById(R.id.ratingJOB);
        ratingKPI = (SimpleRatingBar) findViewById(R.id.ratingKPI);
        ratingAttitude = (SimpleRatingBar) findViewById(R.id.ratingAttitude);

        tvReason1 = (EditText) findViewById(R.id.tvReason1);
        tvReason2 = (EditText) findViewById(R.id.tvReason2);
        tvReason3 = (EditText) findViewById(R.id.tvReason3);

        btSubmit.setOnClickListener(this);
        ivEmpLevelImage.setOnClickListener(this);

        tvEmpName.setText(mRelation.getFirstname() + " " + mRelation.getLastname());
        tvEmpPosition.setText(mRelation.getJob());
        tvEmpDepartment.setText(mRelation.getDepartment());

        // Glide loads both pictures asynchronously from the entry's URLs into the image views.
        Glide.with(this).load(mRelation.getPicture_profile()).into(ivEmpImage);
        Glide.with(this).load(mRelation.getEmployee_level_picture()).into(ivEmpLevelImage);

        // For a completed evaluation the submit button is hidden, and setRatingEstimate also
        // disables the bars, so nothing can be sent again.
        if(mRelation.isEvaluation_completed()){
            btSubmit.setVisibility(View.GONE);
        }else{
            btSubmit.setVisibility(View.VISIBLE);
        }

        if(mRelation.getEvaluation_ability().get(0).isIs_show()){
            layoutJOB.setVisibility(View.VISIBLE);
        }else{
            layoutJOB.setVisibility(View.GONE);
        }

        if(mRelation.getEvaluation_ability().get(1).isIs_show()){
            layoutKPI.setVisibility(View.VISIBLE);
        }else{
            layoutKPI.setVisibility(View.GONE);
        }

        if(mRelation.getEvaluation_ability().get(2).isIs_show()){
            layoutAttitude.setVisibility(View.VISIBLE);
        }else{
            layoutAttitude.setVisibility(View.GONE);
        }

        // These calls apply the same is_show rule as the blocks above, so each layout ends in the
        // same state either way.
        setLayoutEstimate(mRelation.getEvaluation_ability().get(0).isIs_show(), layoutJOB);
        setLayoutEstimate(mRelation.getEvaluation_ability().get(1).isIs_show(), layoutKPI);
        setLayoutEstimate(mRelation.getEvaluation_ability().get(2).isIs_show(), layoutAttitude);

        // An empty score string counts as 0; for example "4" becomes 4. A non-numeric string
        // throws NumberFormatException, and a null score throws NullPointerException at equals.
        int scoreJOB = mRelation.getEvaluation_ability().get(0).getScore().equals("") ? 0 : Integer.parseInt(mRelation.getEvaluation_ability().get(0).getScore());
        int scoreKPI = mRelation.getEvaluation_ability().get(1).getScore().equals("") ? 0 : Integer.parseInt(mRelation.getEvaluation_ability().get(1).getScore());
        int scoreAttitude = mRelation.getEvaluation_ability().get(2).getScore().equals("") ? 0 : Integer.parseInt(mRelation.getEvaluation_ability().get(2).getScore());

        if (mRelation.getEvaluation_ability().get(0).isIs_show()) {
            ratingJOB.setVisibility(View.VISIBLE);
        } else {
            ratingJOB.setVisibility(View.GONE);
        }

        if (mRelation.getEvaluation_ability().get(1).isIs_show()) {
            ratingKPI.setVisibility(View.VISIBLE);
        } else {
            ratingKPI.setVisibility(View.GONE);
        }

        if (mRelation.getEvaluation_ability().get(2).isIs_show()) {
            ratingAttitude.setVisibility(View.VISIBLE);
        } else {
            ratingAttitude.setVisibility(View.GONE);
        }

        // The score fields are written only by the listeners attached after this, so a preloaded
        // score appears on the bar but is not copied into mJOB, mKPI or mAttitude.
        setRatingEstimate(scoreJOB, ratingJOB);
        setRatingEstimate(scoreKPI, ratingKPI);
        setRatingEstimate(scoreAttitude, ratingAttitude);

        ratingJOB.setListener(new SimpleRatingBar.SimpleRatingBarListener() {
            @Override
            public void onValueChanged(int rating) {
                // An ability already marked evaluated ignores taps. Otherwise, tapping four stars
                // sets mJOB to 4, shows the txt_good label, and resets the first reason box to a
                // single space and enables it.
                if (!mRelation.getEvaluation_ability().get(0).isEvaluation_status()) {
                    mJOB = rating;
                    tvReason1.setText(" ");
                    tvReason1.setEnabled(true);
                    tvJOB.setText(getValueRating(mJOB));
                }
            }
        });

        ratingKPI.setListener(new SimpleRatingBar.SimpleRatingBarListener() {
            @Override
            public void onValueChanged(int rating) {
                // Same rule as JOB, using ability index 1, the second reason box and the KPI
                // label.
                if (!mRelation.getEvaluation_ability().get(1).isEvaluation_status()) {
                    mKPI = rating;
                    tvReason2.setText(" ");
                    tvReason2.setEnabled(true);
                    tvKPI.setText(getValueRating(mKPI));
                }
            }
        });

        ratingAttitude.setListener(new SimpleRatingBar.SimpleRatingBarListener() {
            @Override
            public void onValueChanged(int rating) {
                // Same rule as JOB, using ability index 2, the third reason box and the Attitude
                // label.
                if (!mRelation.getEvaluation_ability().get(2).isEvaluation_status()) {
                    mAttitude = rating;
                    tvReason3.setEnabled(true);
                    tvReason3.setText(" ");
                    tvAttitude.setText(getValueRating(mAttitude));
                }
            }
        });
    }

    /**
     * check is unboxed, so a null flag throws NullPointerException.
     */
    private void setLayoutEstimate(Boolean check, LinearLayout layoutEstimate){
        if(check){
            layoutEstimate.setVisibility(View.VISIBLE);
        }else{
            layoutEstimate.setVisibility(View.GONE);
        }
    }

    /**
     * Shows value on the bar first, then locks the bar when the whole evaluation is completed.
     */
    private void setRatingEstimate(int value, SimpleRatingBar ratingEstimate){
        ratingEstimate.setRating(value);
        if(mRelation.isEvaluation_completed()){
            ratingEstimate.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button and the level image are registered with this listener in
        // onCreate.
        if (v.equals(btSubmit)) {
            // A shown ability that is not yet evaluated must have a nonzero score. For example,
            // JOB shown with mJOB still 0 raises the alert and stops before the confirmation
            // dialog.
            if(mRelation.getEvaluation_ability().get(0).isIs_show()){
                if(!mRelation.getEvaluation_ability().get(0).isEvaluation_status() && mJOB == 0){
                    DialogCreate.Alert(this, "กรุณาประเมินผลให้ครบก่อนส่งคะแนน");
                    return;
                }
            }

            if(mRelation.getEvaluation_ability().get(1).isIs_show()){
                if(!mRelation.getEvaluation_ability().get(1).isEvaluation_status() && mKPI == 0){
                    DialogCreate.Alert(this, "กรุณาประเมินผลให้ครบก่อนส่งคะแนน");
                    return;
                }
            }

            if(mRelation.getEvaluation_ability().get(2).isIs_show()){
                if(!mRelation.getEvaluation_ability().get(2).isEvaluation_status() && mAttitude == 0){
                    DialogCreate.Alert(this, "กรุณาประเมินผลให้ครบก่อนส่งคะแนน");
                    return;
                }
            }

            // Only the second listener builds and sends the payload; the first does nothing in
            // this code.
            DialogCreate.Alert2Button(this, getResources().getString(R.string.txt_confirm_estimate)
                    , getResources().getString(R.string.txt_no)
                    , getResources().getString(R.string.txt_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The four lists are parallel: each shown ability appends exactly one item to
                    // each, in the order JOB, KPI, Attitude, so the same index always refers to
                    // the same ability.
                    ArrayList<String> All_reason = new ArrayList<>();
                    ArrayList<Integer> All_score = new ArrayList<>();

                    ArrayList<Integer> All_employee_id = new ArrayList<>();
                    JSONArray arrData = new JSONArray();
                    ArrayList<Integer> All_evaluation_type_id = new ArrayList<>();

                    // Example: if JOB and Attitude are shown and KPI is hidden, index 0 holds JOB
                    // with the first reason and index 1 holds Attitude with the third reason.
                    if(mRelation.getEvaluation_ability().get(0).isIs_show()){
                        // Both ids arrive as strings and are parsed to int; a non-numeric id
                        // throws NumberFormatException here, before any request is made.
                        All_evaluation_type_id.add(Integer.parseInt(mRelation.getEvaluation_ability().get(0).getEvaluation_type_id()));
                        All_employee_id.add(Integer.parseInt(mRelation.getEvaluation_ability().get(0).getEmployee_target_id()));
                        // For an ability whose evaluation_status is true, the listener never
                        // changed this field, so the value sent is the field's initial 0.
                        All_score.add(mJOB);
                        All_reason.add(tvReason1.getText().toString());
                    }
                    if(mRelation.getEvaluation_ability().get(1).isIs_show()){
                        All_evaluation_type_id.add(Integer.parseInt(mRelation.getEvaluation_ability().get(1).getEvaluation_type_id()));
                        All_employee_id.add(Integer.parseInt(mRelation.getEvaluation_ability().get(1).getEmployee_target_id()));
                        All_score.add(mKPI);
                        All_reason.add(tvReason2.getText().toString());
                    }
                    if(mRelation.getEvaluation_ability().get(2).isIs_show()){
                        All_evaluation_type_id.add(Integer.parseInt(mRelation.getEvaluation_ability().get(2).getEvaluation_type_id()));
                        All_employee_id.add(Integer.parseInt(mRelation.getEvaluation_ability().get(2).getEmployee_target_id()));
                        All_score.add(mAttitude);
                        All_reason.add(tvReason3.getText().toString());
                    }

                    // Each entry carries type id, target employee id, score and its ability's reason.
                    for (int index = 0; index < All_evaluation_type_id.size(); index++) {
                        JSONObject jsonParam = new JSONObject();
                        try {
                            jsonParam.put("evaluation_type_id", All_evaluation_type_id.get(index));
                            jsonParam.put("employee_target_id", All_employee_id.get(index));
                            jsonParam.put("score", All_score.get(index));
                            jsonParam.put("reason", All_reason.get(index));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        arrData.put(jsonParam);
                    }

                    // The progress dialog opened here is closed in every branch of
                    // GetevaluationPostFinish and again in onDestroy.
                    Dialog_show();

                    // The array is posted with the employee code from GlobalVar to the evaluation
                    // URL.
                    RequestHandler.getInstance().postRequestJSONArray(ActivityEstimateEmployee.this, GlobalVar.getEmpCode(), arrData, RequestUrl.url_post_evaluation,
                            new RequestListener() {
                                @Override
                                public void onSuccess(HashMap<String, Object> result) {
                                    // The result map carries the Url it answered, and only a reply
                                    // for the evaluation URL is handled.
                                    if (RequestUrl.url_post_evaluation.equals(result.get("Url"))) {
                                        GetevaluationPostFinish(result);
                                    }
                                }
                            });
                }
            });
        }else if (v.equals(ivEmpLevelImage)) {
            DialogEmpLevel dialog = new DialogEmpLevel(ActivityEstimateEmployee.this, pEmpLevel);
            dialog.show();
        }
    }

    /**
     * Maps a score from 1 to 5 to its label string; any other value, such as 0, returns an empty
     * string.
     */
    private String getValueRating(int value){
        String result = "";
        switch (value){
            case 1:
                result = getResources().getString(R.string.txt_adjust);
                break;
            case 2:
                result = getResources().getString(R.string.txt_low);
                break;
            case 3:
                result = getResources().getString(R.string.txt_medium);
                break;
            case 4:
                result = getResources().getString(R.string.txt_good);
                break;
            case 5:
                result = getResources().getString(R.string.txt_excellent);
                break;
        }

        return result;
    }

    /**
     * Two failure levels: a transport failure (Status false) shows the map's Error text, and a
     * server refusal (returnData.isStatus false) shows result_desc. Only a full success leaves the
     * screen.
     */
    public void GetevaluationPostFinish(HashMap<String, Object> result) {
        // Status is unboxed, so a map without a Status entry throws NullPointerException.
        if ((Boolean)result.get("Status")) {
            String codeData = (String) result.get("Data");
            PSI_Debug.out("codeData "+codeData);
            Gson gson = new Gson();
            // The Data string is parsed with Gson into M_returnData; malformed JSON makes Gson
            // throw.
            M_returnData returnData = gson.fromJson(codeData.toString(), M_returnData.class);

            if (returnData.isStatus()) {
                Dialog_dismiss();
                // previousActivity(3333) runs only after the user confirms the success alert.
                DialogCreate.Alert(this, getResources().getString(R.string.txt_evaluated_success), getResources().getString(R.string.txt_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                previousActivity(3333);
                            }
                        });
            } else {
                Dialog_dismiss();
                DialogCreate.Alert(this, returnData.getResult_desc());
            }

        } else {
            Dialog_dismiss();
            DialogCreate.Alert(this, (String)result.get("Error"));
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog still open before cancelling requests, so nothing stays on
        // screen after a destroy during a pending submit.
        Dialog_dismiss();

        clear();
        super.onDestroy();
    }

    private void clear() {
        // Asks RequestHandler to cancel API work tied to this activity.
        RequestHandler.getInstance().cancelAPI(this);
    }
}
