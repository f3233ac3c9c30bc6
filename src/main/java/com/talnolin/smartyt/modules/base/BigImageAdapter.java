/*
 * ViewPager adapter over decoded bitmaps: each page inflates a preview layout, shows its bitmap or
 * a default image when null, labels the page "current/total" and attaches a PhotoViewAttacher for
 * zooming. The page view is both the child added to the pager and the key returned for it.
 */
package com.talnolin.smartyt.modules.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.widget.photoview.PhotoViewAttacher;
import com.talnolin.smartyt.R;

import java.util.ArrayList;

/**
 * 本地大图的适配器：与BigImageAdapter2相同的预览页（可缩放的图片和页码），图片为已解码的bitmap。
 */
public class BigImageAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Bitmap> bitmaps;

    public BigImageAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        // A null list counts as having no pages.
        return bitmaps == null ? 0 : bitmaps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the same view it adds to the pager.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the layout is added to the pager further down.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.imgpreview_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.preview_img);
        TextView tvView = (TextView) view.findViewById(R.id.preview_tv);
        // 页码从1开始，如 "1/5"
        tvView.setText((position + 1) + "/" + bitmaps.size());
        // 解码失败的图片显示默认图
        if (bitmaps.get(position) != null) {
            imageView.setImageBitmap(bitmaps.get(position));
        } else {
            imageView.setImageResource(R.drawable.img_default);
        }
        // The attacher is not stored; constructing it is enough to add zoom gestures to the image
        // view.
        new PhotoViewAttacher(imageView);
        ((ViewPager) container).addView(view, 0);
        // Returning the view makes isViewFromObject's identity check match and gives destroyItem
        // the view to remove.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
