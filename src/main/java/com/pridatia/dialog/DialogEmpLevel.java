package com.pridatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pridatia.datamodel.M_EmployeeLevel;
import com.pridatia.item.ItemEmpLevel;
import com.pridatia.smoothehrm.R;

/**
 * Lists employee levels as one ItemEmpLevel row per entry of getData().
 */
public class DialogEmpLevel extends Dialog {

    private Context context;
    private M_EmployeeLevel mEmpLevelArrayList;
    private LinearLayout layoutEmpLevel;

    public DialogEmpLevel(@NonNull Context context,M_EmployeeLevel mEmpLevelArrayList) {
        super(context);
        this.context = context;
        this.mEmpLevelArrayList = mEmpLevelArrayList;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_emp_level);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        layoutEmpLevel = findViewById(R.id.layoutEmpLevel);

        // Each row gets its index and the whole model. setContent runs before the row is added to
        // the layout.
        for(int i = 0 ; i < mEmpLevelArrayList.getData().size(); i++){
            ItemEmpLevel mIL = new ItemEmpLevel(context,i,mEmpLevelArrayList);
            mIL.setContent();
            layoutEmpLevel.addView(mIL);
        }
    }
}
