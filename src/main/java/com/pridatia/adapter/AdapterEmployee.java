/*
 * Binds employee records into RecyclerView rows that show a profile picture loaded with Glide, the
 * name, position and group name, and a pink or gray background chosen per row. Each row reads two
 * index-aligned lists, dataList and selectedFlags. The constructor and addAll store the caller's
 * lists by reference, so the adapter reads and changes the caller's own lists. A tap on a row
 * reaches the registered ClickListener through ItemHolder with the row's adapter position. A
 * static helper rewrites date strings from one SimpleDateFormat pattern to another.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridatia.datamodel.M_Getemployee;
import com.pridatia.smoothehrm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AdapterEmployee extends RecyclerView.Adapter<AdapterEmployee.ItemHolder> {
    private ClickListener clickListener;
    private Context context;
    private ArrayList<M_Getemployee.DataBean> dataList;
    /**
     * Parallel to dataList: entry i sets the background of row i, so it must hold at least as many
     * entries as dataList.
     */
    private ArrayList<Boolean> selectedFlags;

    public AdapterEmployee(Context context, ArrayList<M_Getemployee.DataBean> dataList, ArrayList<Boolean> selectedFlags) {
        this.context = context;
        this.dataList = dataList;
        this.selectedFlags = selectedFlags;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_get_employee, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        Glide.with(this.context).load(this.dataList.get(i).getPicture_profile()).into(itemHolder.ivEmployee);
        itemHolder.tvEmpName.setText(this.dataList.get(i).getName());
        itemHolder.tvEmpPosition.setText(this.dataList.get(i).getPosition_name());
        itemHolder.tvEmpDepartment.setText(this.dataList.get(i).getGroup_name());
        // Both branches set a background, so a recycled holder never keeps the color of the row it
        // showed before.
        if (this.selectedFlags.get(i).booleanValue()) {
            itemHolder.layoutParent.setBackgroundResource(R.drawable.bg_pink);
        } else {
            itemHolder.layoutParent.setBackgroundResource(R.drawable.bg_gray_w);
        }
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces both lists together so they stay aligned, then redraws every row because no finer
     * change is known.
     */
    public void addAll(ArrayList<M_Getemployee.DataBean> dataList, ArrayList<Boolean> selectedFlags) {
        this.dataList = dataList;
        this.selectedFlags = selectedFlags;
        notifyDataSetChanged();
    }

    public void clear() {
        // Only dataList is emptied and selectedFlags keeps its entries; getItemCount then reports
        // zero, so no row reads the flags.
        this.dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Parses date with inputPattern and formats the result with outputPattern, both in an English
     * locale so MMM gives English month abbreviations. An empty pattern falls back to the default,
     * and any parse failure, including a null date, returns "". Both patterns must be non-null
     * because equals runs on them outside the try.
     */
    public static String DateFromString(String inputPattern, String outputPattern, String date) {
        if (inputPattern.equals("")) {
            inputPattern = "yy-MM-dd";
        }
        if (outputPattern.equals("")) {
            outputPattern = "dd MMM yy";
        }
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, new Locale("en"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, new Locale("en"));
        try {
            return outputFormat.format(inputFormat.parse(date));
        } catch (Exception ignored) {
            return "";
        }
    }

    public interface ClickListener {
        void OnItemClick(int i, View view);
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout layoutParent;
        private TextView tvEmpDepartment;
        private ImageView ivEmployee;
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
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time rather than captured at bind, so it follows later
            // inserts and removals; it can be RecyclerView.NO_POSITION while an update is pending.
            AdapterEmployee.this.clickListener.OnItemClick(getAdapterPosition(), view);
        }
    }
}
