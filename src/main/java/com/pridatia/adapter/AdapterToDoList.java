/*
 * Shows to-do entries from an ArrayList held by reference, one row from item_todolist per entry,
 * with the entry's name, detail and the first five characters of its time. A row's delete icon
 * sends a broadcast with action UPDATE_CNT carrying the row position as text. Removing the entry
 * is left to whoever receives that broadcast; removeAt does the removal on the adapter side. A
 * row's edit icon requests the entry by id through RequestHandler. When the matching response
 * arrives, GettodolistFinish stores its Data string in GlobalVar and opens
 * ActivityTodolist_CreateUpdate. Taps on the row itself go to the listener from
 * setOnItemClickListener, which must be set before any row can be tapped.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.datamodel.M_TodolistGet;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;
import com.pridatia.smoothehrm.ActivityTodolist_CreateUpdate;
import com.pridatia.smoothehrm.PSI_Debug;
import com.pridatia.smoothehrm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AdapterToDoList extends RecyclerView.Adapter<AdapterToDoList.ItemHolder> {

    private ArrayList<M_TodolistGet.DataBean> dataList;
    private Context context;

    private ClickListener clickListener;

    //interface
    public interface ClickListener {
        void OnItemClick(int position, View v);
    }

    /**
     * Removes from the same list object the adapter was given, so the caller's list shrinks too.
     * The range rebind from position onward matters because the delete and edit handlers capture
     * their position at bind time; rows that shifted up would otherwise act on their old index.
     */
    public void removeAt(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, dataList.size());
    }

    //Constructor
    public AdapterToDoList(Context context, ArrayList<M_TodolistGet.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @NonNull
    @Override
    public AdapterToDoList.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_todolist, parent, false);
        return new AdapterToDoList.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterToDoList.ItemHolder holder, int position) {


        holder.tvEmpName.setText(dataList.get(position).getName());
        holder.tvEmpPosition.setText(dataList.get(position).getDetail());

        // The time string must have at least five characters or substring throws; for example
        // "09:30:00" is cut to "09:30".
        String time = dataList.get(position).getTime();
        String time1 = time.substring(0, 5);
        holder.tvTime.setText(time1);

        // The position captured here is the one from this bind, which is why shifted rows need the
        // rebind done in removeAt.
        holder.delete_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strInt1 = String.valueOf(position);
                Intent intent = new Intent();
                intent.setAction("UPDATE_CNT");
                intent.putExtra("KEY_MSG_TO_SERVICE", strInt1);

                // Sent as an implicit broadcast through the adapter's context, so only receivers
                // registered for UPDATE_CNT see it.
                context.sendBroadcast(intent);
            }
        });

        holder.edite_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request URL is the show endpoint, a slash and the entry id; id 42 gives
                // url_todolist_show + "/42".
                String url_data = RequestUrl.url_todolist_show + "/" + dataList.get(position).getId();
                RequestHandler requestHandler = RequestHandler.getInstance();
                requestHandler.getRequest(context, GlobalVar.getEmpCode(),url_data, new RequestListener() {
                            @Override
                            public void onSuccess(HashMap<String, Object> data) {
                                String Url = (String) data.get("Url");
                                // Only a response whose Url equals the URL this tap requested goes
                                // on to open the editor.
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
        private RelativeLayout layoutParent;

        private LinearLayout add_task_image;

        private TextView tvEmpName;
        private TextView tvEmpPosition;
        private TextView time_date;
        private TextView tvTime;
        private ImageView delete_data;
        private ImageView edite_data;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            tvEmpName = (TextView) itemView.findViewById(R.id.tvEmpName);
            tvEmpPosition = (TextView) itemView.findViewById(R.id.tvEmpPosition);
            // The time text is shown in the view with id time_date.
            tvTime = (TextView) itemView.findViewById(R.id.time_date);
            delete_data = (ImageView) itemView.findViewById(R.id.delete_data);
            edite_data = (ImageView) itemView.findViewById(R.id.edite_data);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place in the list, which can be
            // NO_POSITION (-1) while an update is pending. The call throws if no listener has been
            // set.
            clickListener.OnItemClick(getAdapterPosition(), v);
        }
    }




    public void addAll(ArrayList<M_TodolistGet.DataBean> dataList) {
        // Takes the given list by reference and rebinds all rows. Later changes through removeAt
        // or clear act on the caller's list.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the shared list object itself, then rebinds so the RecyclerView shows no rows.
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Parses value with fromFormat, or a built-in pattern when fromFormat is empty, and reformats
     * it with targetFormat, or "dd MMM yyyy" when that is empty. Both formatters use an English
     * locale, so month names come out in English. Any parse or format exception yields "".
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
        // The cast unboxes the map's Status value, so the map must hold a Boolean under that key
        // or this line throws.
        boolean Status = (boolean) data.get("Status");
        if (Status) {
            String codeData = (String) data.get("Data");

            Gson gson = new Gson();
            PSI_Debug.out("codeData " + codeData);

            // The response Data reaches the activity only through GlobalVar; the Intent carries no
            // extras, so it is stored before the activity starts.
            GlobalVar.setTodolistShow(codeData);
            Intent intent = new Intent(context, ActivityTodolist_CreateUpdate.class);
            // No FLAG_ACTIVITY_NEW_TASK is added, so the context given to the adapter must be an
            // Activity for this launch to work.
            context.startActivity(intent);


        }

    }


}
