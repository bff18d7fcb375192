/*
 * Binds a list of leave-approver records to rows inflated from item_leave_approve, filling three
 * text fields, an employee photo loaded by Glide and one status icon. The status icon comes from
 * the single approveStatus string given to the constructor, so every row shows the same mark. A
 * tap on any row goes to the ClickListener registered through setOnItemClickListener. addAll and
 * clear change the backing list and then redraw every row.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridatia.datamodel.M_Leave_Approver_New;
import com.pridatia.smoothehrm.R;

import java.util.ArrayList;

public class AdapterLeaveApprove extends RecyclerView.Adapter<AdapterLeaveApprove.ItemHolder> {
    private Context context;
    private ArrayList<M_Leave_Approver_New.DataBean> dataList;
    private RecyclerView mRecyclerView;
    private int mSelectedItem = 0;
    private boolean isShowGrade;
    /**
     * Compared with "T" and "F" in onBindViewHolder, and any other value hides the status icon; it
     * must not be null because equals is called on it.
     */
    private String approveStatus = "";

    /**
     * Keeps a reference to the caller's list instead of copying it, so changes made through that
     * list are shown only after a notify call.
     */
    public AdapterLeaveApprove(Context context, ArrayList<M_Leave_Approver_New.DataBean> dataList, boolean isShowGrade, String approveStatus){
        this.context = context;
        this.dataList = dataList;
        this.isShowGrade = isShowGrade;
        this.approveStatus = approveStatus;
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave_approve, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.tvEmpName.setText(dataList.get(position).getEmployee_name());
        holder.tvEmpPosition.setText(dataList.get(position).getLname());
        holder.tvEmpDepartment.setText(dataList.get(position).getGname());
        // Glide loads the photo asynchronously, so it can appear after the text of the row is
        // already shown.
        Glide.with(context).load(dataList.get(position).getEmployee_img()).into(holder.ivEmployee);
        // The choice depends only on approveStatus and not on the item, so each row gets the same
        // result; for example, "T" loads icon_correct into every row.
        if (approveStatus.equals("T")){
            Glide.with(context).load(R.drawable.icon_correct).into(holder.ivLeaveStatus);
        }else if (approveStatus.equals("F")){
            Glide.with(context).load(R.drawable.icon_not_correct).into(holder.ivLeaveStatus);
        }else {
            holder.ivLeaveStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout layoutParent;
        private ImageView ivEmployee;
        private TextView tvEmpName;
        private TextView tvEmpPosition;
        private TextView tvEmpDepartment;
        private ImageView ivLeaveStatus;
        private TextView tvGrade;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            layoutParent    = itemView.findViewById(R.id.layoutParent);
            ivEmployee      = itemView.findViewById(R.id.ivEmployee);
            tvEmpName       = itemView.findViewById(R.id.tvEmpName);
            tvEmpPosition   = itemView.findViewById(R.id.tvEmpPosition);
            tvEmpDepartment = itemView.findViewById(R.id.tvEmpDepartment);
            ivLeaveStatus   = itemView.findViewById(R.id.ivLeaveStatus);
            tvGrade         = itemView.findViewById(R.id.tvGrade);

            // The holder listens on the whole row view, and onClick reports getAdapterPosition so
            // the listener receives the row's current index.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before the first tap, because clickListener is
            // used here without a check.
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
     * Replaces the list reference and redraws all rows; the previous list object is left as it
     * was.
     */
    public void addAll(ArrayList<M_Leave_Approver_New.DataBean> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place, which is the same ArrayList object that was last passed
     * in by the caller, and then redraws with zero rows.
     */
    public void clear(){
        this.dataList.clear();
        notifyDataSetChanged();
    }
}
