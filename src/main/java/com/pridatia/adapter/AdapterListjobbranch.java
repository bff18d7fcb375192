/*
 * Shows the tasks of one project detail as rows, each with a formatted due date, detail text, a
 * status label with an icon, and optional send and comment buttons. Depending on the task flags
 * and status, the send button opens a confirmation dialog that posts a new status code for that
 * task. If the post succeeds, the adapter fetches the project detail again, stores the raw JSON in
 * GlobalVar and replaces its own data, so every row redraws. The steps run in the order
 * reqSendProject_taskEdite, GetTaskUpdateFinish, reqProject_detail, GetProjectDetailFinish,
 * addAll. Each step runs only when the previous response reports success, and a failure shows an
 * alert instead.
 */
package com.pridatia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.datamodel.M_Complete_Project_Create;
import com.pridatia.datamodel.M_ProjectListTaskprojectdetail;
import com.pridatia.dialog.DialogView;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;
import com.pridatia.smoothehrm.PSI_Debug;
import com.pridatia.smoothehrm.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import network.connect.helper.DialogCreate;

public class AdapterListjobbranch extends RecyclerView.Adapter<AdapterListjobbranch.ItemHolder> {
    private Context context;
    /**
     * Holds the whole project detail response; the rows are the entries of
     * getData().getProject_task().
     */
    private M_ProjectListTaskprojectdetail dataList;



    public AdapterListjobbranch(Context context, M_ProjectListTaskprojectdetail dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taskjobbranch, parent, false);

        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        // Passing empty strings selects the defaults in formattedDateFromString: the input is read
        // as yyyy-MM-dd HH:mm:ss and printed as dd - MM - yyyy. A due date that cannot be parsed
        // shows as an empty string.
        String s=formattedDateFromString("","",dataList.getData().getProject_task().get(position).getDue_date());
        holder.txNameDate.setText(s);
        holder.etLeaveRemark.setText(dataList.getData().getProject_task().get(position).getDetail());
        // Rows are recycled, so the optional controls are hidden again on every bind, and the
        // checks below show them only for the current task.
        holder.check_view_user.setVisibility(View.GONE);
        holder.id_comment_data.setVisibility(View.GONE);
        holder.line_.setVisibility(View.GONE);

        // When the task allows submitting, the button gets the send icon, and confirming its
        // dialog posts status "P" for this task.
        if (dataList.getData().getProject_task().get(position).isShow_submit_button()){
            holder.check_view_user.setVisibility(View.VISIBLE);

            Glide.with(context).load(R.drawable.send_icon).into(holder.image_send);
            holder.image_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false);
                    builder.setMessage("ส่งเพื่อตรวจสอบ");
                    builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The list is read again when the dialog is confirmed, using the
                            // position captured when the row was bound, so the id comes from
                            // whatever dataList holds at that moment.
                            reqSendProject_taskEdite("P",dataList.getData().getProject_task().get(position).getId());

                        }
                    });
                    builder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
            // A separator line is shown only while the button row is visible and the comment is
            // longer than two characters; a comment of length 0 to 2 counts as absent.
            if (dataList.getData().getProject_task().get(position).getComment().length()>2){
                holder.line_.setVisibility(View.VISIBLE);
            }
        }
        // The comment button uses the same length rule whatever the status or the submit flag is:
        // length 3 or more shows it.
        if (dataList.getData().getProject_task().get(position).getComment().length()>2){
            holder.id_comment_data.setVisibility(View.VISIBLE);
        }

       // Each of the codes N, P, U and C sets its own label and level icon. Any other code leaves
       // the label and icon as an earlier bind of this holder set them.
       if (dataList.getData().getProject_task().get(position).getStatus().equals("N")){
           holder.txNameprocess.setText("ดำเนินการ ");
           Glide.with(context).load(R.mipmap.ic_b2).into(holder.image_level);
       }else if (dataList.getData().getProject_task().get(position).getStatus().equals("P")){
            holder.txNameprocess.setText("ตรวจสอบ");
            Glide.with(context).load(R.mipmap.ic_b1).into(holder.image_level);

           // For status P, the project-level is_edit flag shows the button with the approve icon
           // and replaces any listener set above, so confirming then posts "C" instead of "P".
           if (dataList.getData().isIs_edit()){
               holder.check_view_user.setVisibility(View.VISIBLE);

               Glide.with(context).load(R.drawable.approve_icon).into(holder.image_send);
               holder.image_send.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       AlertDialog.Builder builder = new AlertDialog.Builder(context);
                       builder.setCancelable(false);
                       builder.setMessage("งานสมบูรณ์");
                       builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               reqSendProject_taskEdite("C",dataList.getData().getProject_task().get(position).getId());
                           }
                       });
                       builder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                           }
                       });
                       builder.create().show();
                   }
               });
               if (dataList.getData().getProject_task().get(position).getComment().length()>2){
                   holder.line_.setVisibility(View.VISIBLE);
               }
           }

       }else if (dataList.getData().getProject_task().get(position).getStatus().equals("U")){
           holder.txNameprocess.setText("แก้ไข");
           Glide.with(context).load(R.mipmap.ic_b3).into(holder.image_level);
       }else if (dataList.getData().getProject_task().get(position).getStatus().equals("C")){
           holder.txNameprocess.setText("สมบูรณ์");
           Glide.with(context).load(R.mipmap.ic_b4).into(holder.image_level);
       }


       // The listener is attached on every bind, even while the comment button is hidden, and it
       // shows this task's comment in a DialogView.
       holder.id_comment_data.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               DialogView dialogView = new DialogView();

               dialogView.showDialog(context,dataList.getData().getProject_task().get(position).getComment(),"คอมเมนต์ประกอบการทำงาน");
           }
       });

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the task list inside the current project detail, so
        // dataList and its nested data must be non-null.
        return dataList.getData().getProject_task().size();

    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout layoutParent;
        private LinearLayout add_task_image;
        private TextView txNameDate;
        private TextView etLeaveRemark;
        private TextView txNameprocess;
        private ImageView image_send;
        private ImageView id_comment_data;
        private TextView tvGrade;
        private LinearLayout check_view_user;
        private ImageView image_level;
        private View line_;


        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            txNameDate        = itemView.findViewById(R.id.txNameDate);
            etLeaveRemark   = itemView.findViewById(R.id.etLeaveRemark);
            txNameprocess   = itemView.findViewById(R.id.txNameprocess);
            image_level   = itemView.findViewById(R.id.image_level);
            id_comment_data =itemView.findViewById(R.id.id_comment_data);
            image_send =itemView.findViewById(R.id.image_send);
            add_task_image =itemView.findViewById(R.id.add_task_image);
            check_view_user =itemView.findViewById(R.id.check_view_user);
            line_ =itemView.findViewById(R.id.line_);


            // Whole-row taps are reported with the holder's adapter position.
            // setOnItemClickListener has to be called before the first tap, because onClick uses
            // the listener without a check.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.OnItemClick(getAdapterPosition(), v);
        }
    }

    public interface ClickListener{
        void OnItemClick(int get_position, View v);
    }

    public void setOnItemClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    private ClickListener clickListener;

    /**
     * Replaces the whole project detail object and redraws every row. GetProjectDetailFinish calls
     * it after a successful refresh.
     */
    public void addAll(M_ProjectListTaskprojectdetail dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Asks RecyclerView to redraw every row from the data currently held.
     */
    public void clear(){
        notifyDataSetChanged();
    }

    /**
     * An empty inputFormat or outputFormat selects the defaults. Both formatters use an English
     * locale, so the result does not depend on the device locale. Any parse or format error,
     * including a null inputDate, is caught and returns an empty string.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate){

        if(inputFormat.equals("")){
            inputFormat = "yyyy-MM-dd HH:mm:ss";
        }
        if(outputFormat.equals("")){
            outputFormat = "dd - MM - yyyy ";
        }

        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, new Locale("en"));
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, new Locale("en"));

        try {
            Date date = null;

            date = df_input.parse(inputDate);

            outputDate = df_output.format(date);

        } catch (Exception e) {
        }

        return outputDate;

    }

    /**
     * Posts the status code for the task whose id is appended to the URL. The callback acts only
     * when the result's "Url" equals this request's URL.
     */
    public void  reqSendProject_taskEdite(final String status, String id){

       // The full URL is kept in a final local so that the callback can compare the response
       // against this exact string.
       final String url_project_task = RequestUrl.url_project_task_ + id;
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", status);
        // The request carries the employee code from GlobalVar, and the body holds only the status
        // code.
        RequestHandler.getInstance().postRequest(context, GlobalVar.getEmpCode(), params, url_project_task.toString(),
                new RequestListener() {
                    @Override
                    public void onSuccess(HashMap<String, Object> result) {
                        String url = (String)result.get("Url");
                        if(url_project_task.equals(url)) {
                            GetTaskUpdateFinish(result);
                        }
                    }
                });

    }

    /**
     * Reads "Status" from the transport result first. Only when it is true is "Data" parsed as
     * JSON into M_Complete_Project_Create, and that object's own status then chooses between
     * refreshing the project detail and showing result_desc. A false transport status shows the
     * "Error" text instead.
     */
    public void GetTaskUpdateFinish(HashMap<String, Object> result) {
        Boolean status = (Boolean)result.get("Status");
        if(status) {

            String codeData = (String)result.get("Data");
            Gson gson = new Gson();
            PSI_Debug.out("codeData"+codeData);
            M_Complete_Project_Create dataList = gson.fromJson(codeData.toString(), M_Complete_Project_Create.class);
            if(dataList.isStatus()) {
                reqProject_detail();
            } else {
                DialogCreate.Alert(context, dataList.getResult_desc());
            }
        } else {
            String error = (String)result.get("Error");
            DialogCreate.Alert(context, error);
        }
    }



    /**
     * Uses the fixed project detail URL with no task id appended, and handles only responses whose
     * Url key matches it.
     */
    public void reqProject_detail() {
        RequestHandler.getInstance().getRequest(context, GlobalVar.getEmpCode(), RequestUrl.url_project_detail.toString(),
                new RequestListener() {
                    @Override
                    public void onSuccess(HashMap<String, Object> result) {
                        String url = (String)result.get("Url");
                        if(RequestUrl.url_project_detail.equals(url)) {
                            GetProjectDetailFinish(result);
                        }
                    }
                });
    }
    /**
     * The raw JSON is saved to GlobalVar before the parsed status is checked, so the stored copy
     * changes even when the payload reports failure. Only a successful payload replaces this
     * adapter's data through addAll.
     */
    public void GetProjectDetailFinish(HashMap<String, Object> result) {
        Boolean status = (Boolean)result.get("Status");
        if(status) {

            String codeData = (String)result.get("Data");
            Gson gson = new Gson();
            M_ProjectListTaskprojectdetail dataList = gson.fromJson(codeData.toString(), M_ProjectListTaskprojectdetail.class);
            GlobalVar.setProjectDetail(codeData);
            if(dataList.isStatus()) {

                addAll(dataList);
            } else {
                DialogCreate.Alert(context, dataList.getResult_desc());
            }
        } else {
            String error = (String)result.get("Error");
            DialogCreate.Alert(context, error);
        }
    }






}
