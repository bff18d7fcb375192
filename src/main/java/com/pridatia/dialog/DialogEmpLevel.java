/*
 * Shows a title-less dialog of employee levels. The constructor inflates its layout and appends
 * one ItemEmpLevel row to layoutEmpLevel for each entry in the model's data, in list order. Each
 * row gets the context, its own index and the whole model, and setContent runs on it before it is
 * added. An empty list leaves the layout with no rows.
 */
package com.pridatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pridatia.datamodel.M_EmployeeLevel;
import com.pridatia.item.ItemEmpLevel;
import com.pridatia.smoothehrm.R;

public class DialogEmpLevel extends Dialog {

    private Context context;
    private M_EmployeeLevel mEmpLevel;
    private LinearLayout layoutEmpLevel;

    public DialogEmpLevel(@NonNull Context context,M_EmployeeLevel mEmpLevel) {
        super(context);
        this.context = context;
        this.mEmpLevel = mEmpLevel;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_emp_level);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        layoutEmpLevel = findViewById(R.id.layoutEmpLevel);

        for(int i = 0 ; i < mEmpLevel.getData().size(); i++){
            ItemEmpLevel item = new ItemEmpLevel(context,i,mEmpLevel);
            item.setContent();
            layoutEmpLevel.addView(item);
        }
    }
}
