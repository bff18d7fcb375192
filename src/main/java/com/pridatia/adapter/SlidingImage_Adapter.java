/*
 * Shows one full-size ImageView per ImageModel in a ViewPager, loading each picture with Glide
 * from the string that the model holds. The pager reads getCount for the number of pages and calls
 * instantiateItem to build and attach a page. It uses isViewFromObject to match a view to its page
 * and calls destroyItem to detach it.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.pridatia.datamodel.ImageModel;

import java.util.ArrayList;

/**
 * One page per picture of a leave request, each loaded from its URL.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    private Context context;
    /**
     * Stored as the caller's own list, not a copy, so later changes to it change what getCount
     * reports.
     */
    private ArrayList<ImageModel> imageModelArrayList;

    public SlidingImage_Adapter(Context context, ArrayList<ImageModel> imageModelArrayList) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads in the background, so the page is attached and shown before its picture
        // arrives.
        Glide.with(context).load(imageModelArrayList.get(position).getImage_drawable()).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The ImageView itself serves as the page key, which is why isViewFromObject only needs an
        // equality check.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }
}
