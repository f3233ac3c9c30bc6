/*
 * Base ViewPager adapter over a list of image addresses: one page per entry, with the page view
 * itself used as the key, so a subclass only has to build pages in instantiateItem.
 */
package com.talnolin.smartyt.common.intf.imageViewer.origin;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片浏览适配器基类：一页一个图片地址，页面view即key
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    protected Context mContext;
    protected List<String> mResources;

    public BasePagerAdapter(Context context, List<String> resources) {
        this.mContext = context;
        this.mResources = resources;
    }

    @Override
    public int getCount() {
        // A null list counts as having no pages.
        return mResources == null ? 0 : mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check that holds only if instantiateItem returns the same view it adds to the
        // container.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that was returned as the page key.
        container.removeView((View) object);
    }
}
