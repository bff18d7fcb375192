/*
 * Row view for one employee level. It inflates item_emp_level into itself, and once setContent is
 * called it shows the name and uses Glide to load the picture of the entry at the given position
 * in the level data.
 */
package com.pridatia.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatia.datamodel.M_EmployeeLevel;
import com.pridatia.helper.GetImage;
import com.pridatia.smoothehrm.R;

public class ItemEmpLevel extends LinearLayout {

    private ImageView ivEmpLevelImage;
    private TextView tvEmpLevelName;
    private M_EmployeeLevel mEmpLevel;
    private GetImage getImage;
    private Context context;
    private int position;

    public ItemEmpLevel(Context context, int position, M_EmployeeLevel mEmpLevel) {
        super(context);
        this.context    = context;
        this.position   = position;
        this.mEmpLevel  = mEmpLevel;
        this.getImage   = new GetImage(context);
        init();
    }

    private void init(){
        // The layout is inflated with no parent, so its root layout parameters are dropped; the
        // addView call below sets full width and wrapped height instead.
        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.item_emp_level, null);
        this.ivEmpLevelImage    = root.findViewById(R.id.ivEmpLevelImage);
        this.tvEmpLevelName     = root.findViewById(R.id.tvEmpLevelName);
        addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setContent(){
        // Does nothing when no level data was given; otherwise position must be a valid index into
        // getData().
        if(mEmpLevel!=null){
            this.tvEmpLevelName.setText(mEmpLevel.getData().get(position).getName());
            Glide.with(context).load(mEmpLevel.getData().get(position).getPicture()).into(ivEmpLevelImage);
        }
    }
}
