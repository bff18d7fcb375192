/*
 * Shows to-do entries from an ArrayList held by reference, one row from
 * item_todolistfollowerdetail per entry, with the entry's name, detail and the first five
 * characters of its time. Each row's edit icon requests that entry by id through RequestHandler.
 * When the response carries the same URL, GettodolistFinish stores its Data string in GlobalVar
 * and opens ActivityTodolist_CreateUpdateDetail. Taps on the row itself go to the listener from
 * setOnItemClickListener, which must be set before any tap. removeAt, addAll and clear change or
 * replace the shared list and tell the RecyclerView to rebind.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.datamodel.M_TodolistGet;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;
import com.pridatia.smoothehrm.ActivityTodolist_CreateUpdateDetail;
import com.pridatia.smoothehrm.PSI_Debug;
import com.pridatia.smoothehrm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AdapterToDoListFollowerDetail extends RecyclerView.Adapter<AdapterToDoListFollowerDetail.ItemHolder> {

    private ArrayList<M_TodolistGet.DataBean> dataList;
    private Context context;

    private ClickListener clickListener;

    //interface
    public interface ClickListener {
        void OnItemClick(int position, View v);
    }

    /**
     * Removes from the list object shared with the caller. Rows from position onward are rebound
     * because each edit handler captures its position at bind time and would otherwise fetch the
     * wrong entry.
     */
    public void removeAt(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, dataList.size());
    }

    //Constructor
    public AdapterToDoListFollowerDetail(Context context, ArrayList<M_TodolistGet.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_todolistfollowerdetail, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        holder.tvEmpName.setText(dataList.get(position).getName());
        holder.tvEmpPosition.setText(dataList.get(position).getDetail());

        String time = dataList.get(position).getTime();
        // The time must be at least five characters long or substring throws; "14:05:00" becomes
        // "14:05".
        String time1 = time.substring(0, 5);

        holder.tvTime.setText(time1);

        // The position captured here belongs to this bind; removeAt's range rebind keeps it
        // current after earlier rows are removed.
        holder.edite_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry id is appended after a slash, so id 7 requests url_todolist_show +
                // "/7".
                String url_data = RequestUrl.url_todolist_show + "/" + dataList.get(position).getId();
                RequestHandler requestHandler = RequestHandler.getInstance();
                requestHandler.getRequest(context, GlobalVar.getEmpCode(),url_data, new RequestListener() {
                            @Override
                            public void onSuccess(HashMap<String, Object> data) {
                                String Url = (String) data.get("Url");
                                // Only a response whose Url matches the URL this tap asked for
                                // opens the detail screen.
                                if (url_data.equals(Url)) {
                                    GettodolistFinish(data);
                                }
                            }
                        }
                );
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;

    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvEmpName;
        private TextView tvEmpPosition;
        private TextView tvTime;
        private ImageView edite_data;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            tvEmpName = (TextView) itemView.findViewById(R.id.tvEmpName);
            tvEmpPosition = (TextView) itemView.findViewById(R.id.tvEmpPosition);
            // The time text is shown in the view with id time_date.
            tvTime = (TextView) itemView.findViewById(R.id.time_date);
            edite_data = (ImageView) itemView.findViewById(R.id.edite_data);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns the current index, or NO_POSITION (-1) during a pending
            // update. The call throws if setOnItemClickListener was never called.
            clickListener.OnItemClick(getAdapterPosition(), v);
        }
    }


    public void addAll(ArrayList<M_TodolistGet.DataBean> dataList) {
        // Keeps the given list by reference, so removeAt and clear later change the caller's list,
        // then rebinds every row.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the shared list itself before the full rebind, leaving zero rows.
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Parses value with fromFormat, or a built-in pattern when it is empty, and reformats it with
     * targetFormat, or "dd MMM yyyy" when that is empty. Both use an English locale. Any exception
     * during parsing or formatting returns "".
     */
    public static String DateFromString(String fromFormat, String targetFormat, String value) {

        String pattern = (fromFormat.equals("")) ? "yyyyy-MM-dd" : fromFormat;

        SimpleDateFormat orderDt = new SimpleDateFormat(pattern, new Locale("en"));
        SimpleDateFormat targetDt = new SimpleDateFormat((targetFormat.equals(""))
                ? "dd MMM yyyy"
                : targetFormat, new Locale("en"));
        String createDt = "";
        try {
            createDt = targetDt.format(orderDt.parse(value));
        } catch (Exception ex) {
        }
        return createDt;
    }

    public void GettodolistFinish(HashMap<String, Object> data) {
        // Unboxing the Status entry requires the map to hold a Boolean there; a missing key
        // throws.
        boolean Status = (boolean) data.get("Status");
        if (Status) {
            String codeData = (String) data.get("Data");

            Gson gson = new Gson();
            PSI_Debug.out("codeData " + codeData);

            // The Data string is handed over only through GlobalVar, since the Intent has no
            // extras, so it is set before the launch.
            GlobalVar.setTodolistShow(codeData);
            Intent intent = new Intent(context, ActivityTodolist_CreateUpdateDetail.class);
            // No FLAG_ACTIVITY_NEW_TASK is set, so this launch needs the adapter's context to be
            // an Activity.
            context.startActivity(intent);

        }

    }


}
