/*
 * A view that inflates item_type_leave into itself and keeps references to its four text views,
 * for days of leave, days used, days remaining and a remark.
 */
package com.pridatia.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pridatia.smoothehrm.R;

public class ItemTypeLeave extends LinearLayout {

    private TextView tvDayOfLeave;
    private TextView tvDayOfUse;
    private TextView tvDayRemainning;
    private TextView tvRemark;
    private Context context;

    /**
     * The (Context, AttributeSet) constructor is the one the layout inflater calls, so this view
     * can be declared in XML.
     */
    public ItemTypeLeave(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init(){
        // The layout is inflated with no parent, so the width and height come only from the params
        // passed to addView.
        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.item_type_leave, null);
        this.tvDayOfLeave = root.findViewById(R.id.tvDayOfLeave);
        this.tvDayOfUse   = root.findViewById(R.id.tvDayOfUse);
        this.tvDayRemainning   = root.findViewById(R.id.tvDayRemainning);
        this.tvRemark     = root.findViewById(R.id.tvRemark);

        addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setContent(){
    }
}
