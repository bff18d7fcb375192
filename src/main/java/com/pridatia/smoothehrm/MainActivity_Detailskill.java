/*
 * Shows a read-only detail page built from static fields of File_Confix_Data, which the previous
 * screen must fill before starting it: a header from title_1, a title, an HTML description, and
 * the employee's name, position, level and photo. showDetail turns plain line breaks in
 * description_ into <br /> and then hands it to HtmlTextView, which loads images through
 * HtmlAssetsImageGetter. No API request is made here; Glide loads only the photo.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatia.customview.HeaderView;

import org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MainActivity_Detailskill extends HRMActivity {

    private HeaderView headerView;

    /**
     * This subclass keeps its own TransparentProgressDialog, separate from the one the base class
     * uses for Dialog_show.
     */
    private TransparentProgressDialog pd_Dialog;

    private void SetDialog() {
        pd_Dialog = new TransparentProgressDialog(this, R.mipmap.ic_launcher_load_psi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_employee_scope);

        SetDialog();
        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle(File_Confix_Data.title_1);
        showDetail();

    }

    private void showDetail() {
        TextView tvTitle = findViewById(R.id.titale_);

        PSI_Debug.out("description_" + File_Confix_Data.description_);
        // \r\n is tried first, so a CRLF pair becomes one break. The result is written back into
        // the shared static, and a null description_ throws here.
        File_Confix_Data.description_ = File_Confix_Data.description_.replaceAll("(\r\n|\n)", "<br />");
        HtmlTextView htmlTextView = findViewById(R.id.html_text);
        htmlTextView.setHtml(File_Confix_Data.description_, new HtmlAssetsImageGetter(htmlTextView));

        TextView tvEmpName = findViewById(R.id.tvEmpName);
        TextView tvEmpPosition = findViewById(R.id.tvEmpPosition);
        TextView tvEmpDepartment = findViewById(R.id.tvEmpDepartment);
        ImageView ivEmployee = findViewById(R.id.ivEmployee);

        tvTitle.setText(File_Confix_Data.title);
        // A first or last name that was never set appears as "null", because string concatenation
        // renders null that way.
        tvEmpName.setText(File_Confix_Data.getEmployee_firstname + " " + File_Confix_Data.getEmployee_lastname);
        tvEmpPosition.setText(File_Confix_Data.getEmployee_position);
        tvEmpDepartment.setText(File_Confix_Data.getLevel_name);
        Glide.with(this).load(File_Confix_Data.getEmployee_picture_profile).into(ivEmployee);


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
