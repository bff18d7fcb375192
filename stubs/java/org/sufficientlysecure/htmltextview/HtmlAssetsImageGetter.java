// Stand-in for org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter, which can't be had here:
// gives Html the pictures an <img src> names from the app's assets.
package org.sufficientlysecure.htmltextview;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;

public class HtmlAssetsImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlAssetsImageGetter(TextView textView) {
        this.textView = textView;
    }

    /** The asset named source at its own size, or null when there is no such asset. */
    @Override
    public Drawable getDrawable(String source) {
        try (InputStream in = textView.getContext().getAssets().open(source)) {
            Drawable drawable = Drawable.createFromStream(in, source);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }
}
