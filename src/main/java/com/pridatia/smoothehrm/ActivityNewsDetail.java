/*
 * Displays one news item that the list screen stored in the static File_Confix_Data.news_detail
 * before starting this activity. onCreate reads that slot and fills the title, the HTML body, a
 * formatted post date and the picture fetched by Glide; when the slot is null the views stay
 * empty. DateFromString is a static helper that reformats the server's date text.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_NewsDetail;
import com.pridatia.services.GlobalVar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityNewsDetail extends HRMActivity
{
    private M_NewsDetail newsDetail;
    private ImageView ivNews;
    private TextView tvPostDate, tvTitleNews, tvNewsDesc;
    private HeaderView headerView;
  
    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context with ViewPump lets its interceptors adjust views as they are
        // inflated, which only works if it is done here, before onCreate sets the layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        GlobalVar.getInstance(ActivityNewsDetail.this);

        // The item comes from a shared static rather than Intent extras, so it must be set before
        // launch, as GetNewsDetailFinish in ActivityNewsFragment does.
        newsDetail = File_Confix_Data.news_detail;

        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle(getResources().getString(R.string.txt_news));
        ivNews = findViewById(R.id.ivNews);
        tvPostDate = findViewById(R.id.tvPostDate);
        tvTitleNews = findViewById(R.id.tvTitleNews);
        tvNewsDesc = findViewById(R.id.tvNewsDesc);
        if (newsDetail !=null){
            tvTitleNews.setText(newsDetail.getData().getName());

            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // sdk version >= 24 supports the flags argument
                tvNewsDesc.setText(Html.fromHtml(newsDetail.getData().getDetail(), Html.FROM_HTML_MODE_COMPACT));
            }else{
                // sdk version < 24
                tvNewsDesc.setText(Html.fromHtml(newsDetail.getData().getDetail()));
            }
            // Empty format arguments select the defaults, so the server text is read as yyyy-MM-dd
            // hh:mm:ss and shown as dd/MM/yyyy after a fixed Thai label.
            tvPostDate.setText("วันที่ประกาศ : "+DateFromString("", "", newsDetail.getData().getCreated_at()));
            String image_url = newsDetail.getData().getPicture();
            Glide.with(ActivityNewsDetail.this).load(image_url).into(ivNews);

        }
    }


    /**
     * Both format arguments must be non-null because equals is called on them, and an empty string
     * selects the default pattern. Parsing and formatting use the Thai locale. Any parse failure,
     * including a null or mismatched dateStr, is swallowed, so the result is then an empty string.
     */
    public static String DateFromString(String format, String desFormat, String dateStr) {
        String tmpFormat = "";
        String tmpDesFormat = "";
        if (format.equals("")) {
            tmpFormat = "yyyy-MM-dd hh:mm:ss";
        } else {
            tmpFormat = format;
        }

        if (desFormat.equals("")) {
            tmpDesFormat = "dd/MM/yyyy";
        } else {
            tmpDesFormat = desFormat;
        }

        String sreturn = "";
        SimpleDateFormat sdf = new SimpleDateFormat(tmpFormat, new Locale ("th"));
        SimpleDateFormat df = new SimpleDateFormat(tmpDesFormat, new Locale ("th"));
        try{
            Date date = sdf.parse(dateStr);
            sreturn = df.format(date);
        }catch(Exception e){
        }
        return sreturn;
    }

    public void reqNewsList(String Url)
    {
    }

}
