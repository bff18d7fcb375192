/*
 * Shows a list of projects: each row gives a project's name, detail text, due date and a status
 * icon, plus one avatar per assigned person with that person's own status badge. Tapping the
 * detail button opens the edit or the detail screen depending on isIs_edit, and tapping an
 * assignee's badge opens that person's task list. In both cases the target URL is written into a
 * static field of RequestUrl just before the activity starts, and the intent carries no extras.
 * Row clicks go to the listener set through setOnItemClickListener, addAll replaces the backing
 * list and clear empties it in place.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridatia.datamodel.M_Projectlist;
import com.pridatia.services.RequestUrl;
import com.pridatia.smoothehrm.ActivityProjectDetail;
import com.pridatia.smoothehrm.ActivityProjectEdite;
import com.pridatia.smoothehrm.ActivityTaskJobListSubBranch;
import com.pridatia.smoothehrm.PSI_Debug;
import com.pridatia.smoothehrm.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AdapterJobProject extends RecyclerView.Adapter<AdapterJobProject.ItemHolder> {
    private Context context;
    /**
     * Backing list of projects; the constructor and addAll keep the reference passed in, so
     * clear() empties the caller's list object as well.
     */
    private ArrayList<M_Projectlist.DataBean> dataList;

    public AdapterJobProject(Context context, ArrayList<M_Projectlist.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout layoutParent;
        private TextView txName, tvGrade,tvTime;
        private Button detail_data;
        private HtmlTextView detail_name;
        private ImageView image_level;
        private LinearLayout add_task_image;

        public ItemHolder(View view) {
            super(view);
            txName = view.findViewById(R.id.txName);
            tvTime = view.findViewById(R.id.tvTime);
            detail_name = view.findViewById(R.id.detail_name);
            add_task_image = view.findViewById(R.id.add_task_image);
            detail_data = view.findViewById(R.id.detail_data);
            image_level = view.findViewById(R.id.image_level);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            clickListener.OnItemClick(getAdapterPosition(), view);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taskjob, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        holder.txName.setText(dataList.get(position).getName());
        holder.detail_name.setText(dataList.get(position).getDetail());

        // The due date is parsed as year-month-day and shown as day, English short month name and
        // four-digit year; a null or unparsable date leaves tvTime empty.
        String sDate1 = DateFromString("","", dataList.get(position).getDue_date());

        holder.tvTime.setText(sDate1);

        // The icon is made visible first because a recycled holder may have been hidden by the
        // final branch for an unknown status.
        holder.image_level.setVisibility(View.VISIBLE);
        // Status codes are matched exactly and case-sensitively: N, P, U and C each load their own
        // icon, and any other code hides it.
        if (dataList.get(position).getStatus().equals("N")) {
            Glide.with(context).load(R.mipmap.ic_b2).into(holder.image_level);
        }else if (dataList.get(position).getStatus().equals("P")) {
            Glide.with(context).load(R.mipmap.ic_b1).into(holder.image_level);
        }else if (dataList.get(position).getStatus().equals("U")) {
            Glide.with(context).load(R.mipmap.ic_b3).into(holder.image_level);
        }else if (dataList.get(position).getStatus().equals("C")) {
            Glide.with(context).load(R.mipmap.ic_b4).into(holder.image_level);
        }else{
            holder.image_level.setVisibility(View.INVISIBLE);
        }

        // A new listener replaces the old one on every bind; it captures the position given to
        // this bind, so it acts on the entry that was at that position then.
        holder.detail_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList.get(position).isIs_edit()) {
                    // The project URL is the base url_project_ plus the project id, stored
                    // statically before the activity is started because the intent passes nothing;
                    // each tap overwrites the previous value.
                    RequestUrl.url_project = RequestUrl.url_project_ + dataList.get(position).getId();
                    Intent intent = new Intent(context, ActivityProjectEdite.class);
                    context.startActivity(intent);
                }else{
                    PSI_Debug.out("ActivityProjectDetail");
                    RequestUrl.url_project = RequestUrl.url_project_ + dataList.get(position).getId();
                    Intent intent = new Intent(context, ActivityProjectDetail.class);
                    context.startActivity(intent);
                }

            }
        });

        // Assignee avatars are rebuilt for this project on every bind.
        SetAddImageJob(holder.add_task_image,position);
    }

    @Override
    public int getItemCount() {
        // The count is the size of the current list, which addAll replaces and clear empties.
        return dataList.size();
    }

    private ClickListener clickListener;

    public interface ClickListener {
        void OnItemClick(int position, View v);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        AdapterJobProject.this.clickListener = clickListener;
    }

    public void addAll(ArrayList<M_Projectlist.DataBean> result) {
        dataList = result;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list object in place, which is the same object that was passed to the
        // constructor or to addAll.
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Earlier avatars are removed first because holders are recycled; without this, a reused row
     * would keep the previous project's assignees and add the new ones after them. One view is
     * added per entry of getProject_assign, and none when that list is empty.
     */
    private void SetAddImageJob(LinearLayout add_task_image , int position){

        add_task_image.removeAllViews();

        int count = dataList.get(position).getProject_assign().size();
        for (int i=0 ; i < count; i++){
            add_task_image.addView(getView(i,position));
        }
    }

    /**
     * position is the assignee index and projectPosition is the project index. With a null parent, the
     * root's layout_* attributes from XML are ignored.
     */
    View getView(int position, int projectPosition) {
        // Each call inflates a new, unattached view, and addView in SetAddImageJob then gives it
        // the LinearLayout's default layout params.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_taskjob_statust, null);

        CircleImageView image_profile = itemView.findViewById(R.id.image_profile);
        ImageView image_profile1 = itemView.findViewById(R.id.image_profile1);

        Glide.with(context).load(dataList.get(projectPosition).getProject_assign().get(position).getPicture_profile()).into(image_profile);

        // The assignee's last status picks the badge by the same exact codes as the project icon,
        // N, P, U and C, but any other code shows a person icon instead of hiding the badge.
        if (dataList.get(projectPosition).getProject_assign().get(position).getLast_status().equals("N")) {
            Glide.with(context).load(R.drawable.orange_icon).into(image_profile1);
        }else if (dataList.get(projectPosition).getProject_assign().get(position).getLast_status().equals("P")) {
            Glide.with(context).load(R.drawable.blue_icon).into(image_profile1);
        }else if (dataList.get(projectPosition).getProject_assign().get(position).getLast_status().equals("U")) {
            Glide.with(context).load(R.drawable.red_status).into(image_profile1);
        }else if (dataList.get(projectPosition).getProject_assign().get(position).getLast_status().equals("C")) {
            Glide.with(context).load(R.drawable.green_status).into(image_profile1);
        }else{
            Glide.with(context).load(R.drawable.person_icon).into(image_profile1);
        }

        image_profile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task-list URL joins the project id with the assignee's employee id as an
                // employee_id query parameter; the listener uses both indices captured from this
                // call.
                RequestUrl.url_project_detail = RequestUrl.url_project_detail_ + dataList.get(projectPosition).getId() + "?employee_id=" + dataList.get(projectPosition).getProject_assign().get(position).getEmployee_id();
                Intent intent = new Intent(context, ActivityTaskJobListSubBranch.class);
                context.startActivity(intent);
            }
        });

        return itemView;
    }

    /**
     * Parses a date with inputFormat and writes it with outputFormat, both in an English locale,
     * so MMM gives an English month abbreviation; each empty format takes the default here, and a
     * null or unparsable text yields an empty string.
     */
    public static String DateFromString(String inputFormat, String outputFormat, String text) {
        String outputDate = "";

        if (inputFormat.equals("")) {
            inputFormat = "yyyyy-MM-dd";
        }
        if (outputFormat.equals("")) {
            outputFormat = "dd MMM yyyy";
        }
        SimpleDateFormat inputSdf = new SimpleDateFormat(inputFormat, new Locale("en"));
        SimpleDateFormat outputSdf = new SimpleDateFormat(outputFormat, new Locale("en"));

        try {
            outputDate = outputSdf.format(inputSdf.parse(text));
        } catch (Exception e) {

        }
        return outputDate;
    }
}
