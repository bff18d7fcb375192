/*
 * Supplies a grid with one cell per entry of a label array, pairing each label with the drawable
 * at the same index in an image-resource array; getView fills either a newly inflated or a
 * recycled cell with both.
 */
package com.pridatia.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatia.smoothehrm.R;

public class CustomGridViewActivity_Menu  extends BaseAdapter {
    private Context mContext;
    /**
     * Its length sets the cell count, so the image array must be at least as long; with 3 labels,
     * cell 2 reads gridViewString[2] and gridViewImageId[2].
     */
    private final String[] gridViewString;
    private final int[] gridViewImageId;

    public CustomGridViewActivity_Menu(Context context, String[] gridViewString, int[] gridViewImageId) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;
    }

    @Override
    public int getCount() {
        return gridViewString.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;
        // A recycled cell is reused as it is and only its text and image are overwritten, so every
        // bound field must be set on each call.
        if (view == null) {
            gridView = layoutInflater.inflate(R.layout.gridview_layout_menu, null);
        } else {
            gridView = view;
        }
        TextView textView = gridView.findViewById(R.id.android_gridview_text);
        ImageView imageView = gridView.findViewById(R.id.android_gridview_image);
        textView.setText(gridViewString[i]);
        imageView.setImageResource(gridViewImageId[i]);

        return gridView;
    }
}
