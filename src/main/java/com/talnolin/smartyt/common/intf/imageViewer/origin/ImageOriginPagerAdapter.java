/*
 * Builds one page per image path, each holding an ImageZoomView. Local paths are decoded and
 * resized through BitmapUtil, and http or https paths are loaded with Glide. When a page becomes
 * primary, its zoom view is handed to the ImageOriginPager container, which uses it to decide who
 * handles touches. mContext and mResources come from BasePagerAdapter.
 */
package com.talnolin.smartyt.common.intf.imageViewer.origin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.mis.mmsdk.common.utils.sys.ResourceUtil;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.intf.imageViewer.zoom.ImageZoomView;
import com.talnolin.smartyt.common.utils.BitmapUtil;

import java.util.List;
import java.util.Locale;

/**
 * @Class Name ImageOriginPagerAdapter
 *
 */
public class ImageOriginPagerAdapter extends BasePagerAdapter {
    private LayoutInflater inflater;
    /**
     * Used as both the width and the height bound when resizing local images.
     */
    private int imageMaxWidth;

    private static final String HTTP_PREX = "http://";
    private static final String HTTPS_PREX = "https://";

    public ImageOriginPagerAdapter(Context context, List<String> resources, int imageMaxWidth) {
        super(context, resources);
        inflater = LayoutInflater.from(context);
        this.imageMaxWidth = imageMaxWidth;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // Resolves the same view id as R.id.iv_ua_imageviewer_origin_item, looked up by name at
        // runtime.
        int id = ResourceUtil.getId(mContext, "iv_ua_imageviewer_origin_item");
        // The cast requires the container to be an ImageOriginPager.
        if (object != null) {
            ((ImageOriginPager) container).mCurrentView = (ImageZoomView) ((View) object).findViewById(id);
        }
    }

    // 是否是本地系统路径
    private boolean isLocalPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            String temp = path.toLowerCase(Locale.getDefault());

            // Any other non-empty string counts as local, for example "/sdcard/a.jpg".
            return !(temp.startsWith(HTTP_PREX) || temp.startsWith(HTTPS_PREX));
        }

        // A null or empty path counts as remote, so it goes to Glide.
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View view = inflater.inflate(R.layout.ua_imageviewer_origin_item, collection, false);

        ImageZoomView iv = (ImageZoomView) view.findViewById(R.id.iv_ua_imageviewer_origin_item);
        String filePath = mResources.get(position);
        if (isLocalPath(filePath)) {
            try {
                iv.setImageBitmap(BitmapUtil.resizeImage(filePath, imageMaxWidth, imageMaxWidth));
                // Only locally decoded images get MATRIX. Glide-loaded ones keep the scale type
                // from the layout.
                iv.setScaleType(ImageView.ScaleType.MATRIX);
            } catch (Exception e) {
                // If decoding fails, the error is logged and the page is still added with no
                // image.
                MMLog.et("instantiateItem> error:" + e.getMessage());
            }
        } else {
            Glide.with(mContext).load(filePath).into(iv);
        }

        // The view returned below is the object later passed to setPrimaryItem.
        collection.addView(view, 0);

        return view;
    }
}
