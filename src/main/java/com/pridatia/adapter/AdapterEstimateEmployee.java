/*
 * Lists employees for evaluation with their full name, job, branch name and a photo loaded with
 * Glide. The isShowGrade flag, fixed at construction, chooses one of two modes. With the flag
 * false, a tick shows only for employees whose evaluation is complete; with it true, the grade
 * area is made visible instead. The flag has no setter, so every bound holder is in the same mode
 * and bind never has to undo the other mode's view changes. A tap goes through ItemHolder to the
 * registered ClickListener with the adapter position, and addAll replaces the list whole.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridatia.datamodel.M_GetEvaluation;
import com.pridatia.smoothehrm.R;

import java.util.ArrayList;

public class AdapterEstimateEmployee extends RecyclerView.Adapter<AdapterEstimateEmployee.ItemHolder> {
    private ClickListener clickListener;
    private Context context;
    private ArrayList<M_GetEvaluation.DataBean> dataList;
    /**
     * Set once in the constructor: false selects the completion tick and true selects the grade
     * area, for every row.
     */
    private boolean isShowGrade;
    private RecyclerView mRecyclerView;
    private int mSelectedItem = 0;

    public AdapterEstimateEmployee(Context context, ArrayList<M_GetEvaluation.DataBean> dataList, boolean isShowGrade) {
        this.context = context;
        this.dataList = dataList;
        this.isShowGrade = isShowGrade;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_estimate_employee, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        itemHolder.tvEmpName.setText(this.dataList.get(i).getFullname());
        itemHolder.tvEmpPosition.setText(this.dataList.get(i).getJob());
        itemHolder.tvEmpDepartment.setText(this.dataList.get(i).getBranch_name());
        Glide.with(this.context).load(this.dataList.get(i).getPicture_profile()).into(itemHolder.ivEmployee);
        // In grade mode bind leaves ivCorrect as the layout defines it, and in tick mode it leaves
        // layoutGrade untouched.
        if (!this.isShowGrade) {
            if (this.dataList.get(i).isEvaluation_completed()) {
                itemHolder.ivCorrect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the tick but keeps its space, so the row layout
                // does not shift between completed and pending rows.
                itemHolder.ivCorrect.setVisibility(View.INVISIBLE);
            }
        } else {
            // This area is only ever set to VISIBLE and never hidden again, which is consistent
            // because the mode cannot change after construction.
            itemHolder.layoutGrade.setVisibility(View.VISIBLE);
        }
        // The grade text is hidden on every row here and takes no space.
        itemHolder.tvGrade.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addAll(ArrayList<M_GetEvaluation.DataBean> dataList) {
        // Keeps the caller's list by reference and redraws all rows.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void clear() {
        // Clears the caller's own list, because the adapter holds no copy of it.
        this.dataList.clear();
        notifyDataSetChanged();
    }

    public interface ClickListener {
        void OnItemClick(int i, View view);
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivCorrect;
        private ImageView ivEmployee;
        private LinearLayout layoutGrade;
        private RelativeLayout layoutParent;
        private TextView tvEmpDepartment;
        private TextView tvEmpName;
        private TextView tvEmpPosition;
        private TextView tvGrade;

        public ItemHolder(View view) {
            super(view);
            this.layoutParent = (RelativeLayout) view.findViewById(R.id.layoutParent);
            this.ivEmployee = (ImageView) view.findViewById(R.id.ivEmployee);
            this.tvEmpName = (TextView) view.findViewById(R.id.tvEmpName);
            this.tvEmpPosition = (TextView) view.findViewById(R.id.tvEmpPosition);
            this.tvEmpDepartment = (TextView) view.findViewById(R.id.tvEmpDepartment);
            this.ivCorrect = (ImageView) view.findViewById(R.id.ivCorrect);
            this.layoutGrade = (LinearLayout) view.findViewById(R.id.layoutGrade);
            this.tvGrade = (TextView) view.findViewById(R.id.tvGrade);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time; it can be RecyclerView.NO_POSITION while an
            // adapter update is pending.
            AdapterEstimateEmployee.this.clickListener.OnItemClick(getAdapterPosition(), view);
        }
    }
}
