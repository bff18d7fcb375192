/*
 * Lists news items from an M_NewsList, binding each row's title, HTML short description, view
 * count, formatted post date and picture, with the picture loaded by Glide. The rows come from a
 * list nested two levels down, reached through getData().getData(). A tap on a row is passed to a
 * registered ClickListener together with the adapter position. addAll swaps the whole news object
 * and redraws.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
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
import com.pridatia.datamodel.M_NewsList;
import com.pridatia.smoothehrm.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdapterNews extends RecyclerView.Adapter<AdapterNews.ItemHolder> {
    private Context context;
    private M_NewsList dataList;
    private RecyclerView mRecyclerView;
    private int mSelectedItem = 0;

    public AdapterNews(Context context, M_NewsList dataList){
        this.context = context;
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.tvTitleNews.setText(dataList.getData().getData().get(position).getName());
        // From API 24 onward, Html.fromHtml takes a mode flag, and compact mode is used there;
        // older versions call the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvNewsDesc.setText(Html.fromHtml(dataList.getData().getData().get(position).getShort_detail(),Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tvNewsDesc.setText(Html.fromHtml(dataList.getData().getData().get(position).getShort_detail()));
        }

        // String.valueOf turns the count into text; a plain int passed to setText would be treated
        // as a string resource id instead.
        holder.tvView.setText(String.valueOf(dataList.getData().getData().get(position).getTraffic_user()));

        // The date follows a fixed label, and DateFromString formats it with its default patterns
        // because empty strings are passed.
        holder.tvPostDate.setText("วันที่ประกาศ : " + DateFromString("","",dataList.getData().getData().get(position).getCreated_at()));
        Glide.with(context).load(dataList.getData().getData().get(position).getPicture()).into(holder.ivNews);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the nested news list, so dataList, getData() and that list
        // must all be non-null.
        return dataList.getData().getData().size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout layoutParent;
        private LinearLayout layoutGrade;
        private TextView tvTitleNews;
        private TextView tvNewsDesc;
        private TextView tvView;
        private TextView tvPostDate;
        private ImageView ivNews;



        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            layoutParent    = itemView.findViewById(R.id.layoutParent);
            ivNews          = itemView.findViewById(R.id.ivNews);
            tvTitleNews     = itemView.findViewById(R.id.tvTitleNews);
            tvNewsDesc      = itemView.findViewById(R.id.tvNewsDesc);
            tvView          = itemView.findViewById(R.id.tvView);
            tvPostDate      = itemView.findViewById(R.id.tvPostDate);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before the first tap, because the listener is
            // used here without a check.
            clickListener.OnItemClick(getAdapterPosition(), v);
        }
    }

    public interface ClickListener{
        void OnItemClick(int position, View v);
    }

    public void setOnItemClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    private ClickListener clickListener;

    /**
     * Replaces the whole news object, not just the list, and redraws every row.
     */
    public void addAll(M_NewsList dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void clear(){
        notifyDataSetChanged();
    }

    /**
     * The defaults read input as yyyy-MM-dd hh:mm:ss and print dd/MM/yyyy. The hh field is the 1
     * to 12 hour, but SimpleDateFormat is lenient by default, so an hour such as 14 is still
     * accepted. Both formatters use the device locale. Any parse or format error, including a null
     * inputDate, is caught and returns an empty string.
     */
    public static String DateFromString(String inputFormat, String outputFormat, String inputDate) {
        if (inputFormat.equals("")) {
            inputFormat = "yyyy-MM-dd hh:mm:ss";
        }

        if (outputFormat.equals("")) {
            outputFormat = "dd/MM/yyyy";
        }

        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            Date date = null;


            date = df_input.parse(inputDate);

            outputDate = df_output.format(date);

        } catch (Exception e) {
        }


        return outputDate;
    }

}
