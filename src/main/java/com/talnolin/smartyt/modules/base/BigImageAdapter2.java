/*
 * A pager adapter that builds one page per image string. Each page has a zoomable ImageView and a
 * position counter. Pages are inflated on demand in instantiateItem. Glide loads the image
 * asynchronously into a fixed-size target, and when the bitmap arrives it is set on the view and
 * the PhotoViewAttacher is refreshed. destroyItem removes each page view the pager releases.
 */
package com.talnolin.smartyt.modules.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talnolin.mis.mmsdk.common.widget.photoview.PhotoViewAttacher;
import com.talnolin.smartyt.R;

import java.util.ArrayList;

public class BigImageAdapter2 extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> mImgpaths;
  

    public BigImageAdapter2(Context context, ArrayList<String> imgpaths) {
        this.context = context;
        mImgpaths = imgpaths;
    }

    @Override
    public int getCount() {

        // A null list gives zero pages, so the pager never asks instantiateItem for a page from a
        // null list.
        return mImgpaths == null ? 0 : mImgpaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This check holds because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    /**
     * RequiresApi only marks this method as needing API level M for lint. It adds no runtime
     * check.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.imgpreview_layout, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.preview_img);
        TextView tvView = (TextView) view.findViewById(R.id.preview_tv);
        // The counter is 1-based: position 0 in a list of 5 shows "1/5".
        tvView.setText((position + 1) + "/" + mImgpaths.size());
        final PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);

        // The SimpleTarget asks for a 480 by 800 bitmap instead of the ImageView's measured size,
        // and centerCrop fills that size. Because the target is not the ImageView, the bitmap only
        // reaches the view through onResourceReady.
        Glide.with(context).load(mImgpaths.get(position)).asBitmap().centerCrop().placeholder(R.drawable.img_default)
                .into(new SimpleTarget<Bitmap>(480, 800) {//glide默认是充满ImageView的，用SimpleTarget可以改变

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        // The attacher was created before any bitmap was set, so it is refreshed
                        // once the real image is on the view.
                        photoViewAttacher.update();
                    }
                });
        ((ViewPager) container).addView(view, 0);
        // Returning the page view is what lets isViewFromObject match by identity and destroyItem
        // cast it back to RelativeLayout.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }


}
