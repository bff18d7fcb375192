/*
 * Shows a job description in a title-less dialog stretched over the whole window. tvClose is the
 * only view wired to dismiss it.
 */
package com.pridatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pridatia.smoothehrm.R;

public class DialogJobDesc extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView tvJobDesc,tvClose;

    public DialogJobDesc(@NonNull Context context, String jobDesc) {
        super(context);

        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_job_description);
        // This colors the decor view with black_transparent50 instead of clearing it, so the area
        // around the layout is tinted once the window fills the screen.
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(context,R.color.black_transparent50));

        //Dialog full screen with custom view
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        tvJobDesc = findViewById(R.id.tvJobDesc);
        tvClose = findViewById(R.id.tvClose);

        tvClose.setOnClickListener(this);

        // The text is set once here; the class offers no way to change it later.
        tvJobDesc.setText(jobDesc);
    }

    @Override
    public void onClick(View view) {
        if(view.equals(tvClose)){
            dismiss();
        }
    }
}
