/*
 * ImageView with pinch-zoom and drag handled by a PhotoViewAttacher; each time the image matrix
 * changes it copies the attacher's edge state into two public flags, which a pager can read to
 * decide when to turn the page.
 */
package com.talnolin.smartyt.common.intf.imageViewer.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talnolin.mis.mmsdk.common.widget.photoview.PhotoViewAttacher;

/**
 * 可双指缩放、拖动的图片；onLeftSide/onRightSide表示图片左/右边缘已到达，供翻页判断
 */
public class ImageZoomView extends ImageView {

    public boolean onLeftSide = true;
    public boolean onRightSide = true;
    private PhotoViewAttacher attacher;

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    /**
     * @return 未放大时可以翻页
     */
    public boolean pagerCanScroll() {
        // A scale of 1 or less means the image is not zoomed in.
        return attacher.getScale() <= 1f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can set a drawable from XML before attacher is assigned, so the
        // null check keeps that early call from failing.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        // Guarded the same way, since the matrix can change before the attacher exists; the flags
        // keep their initial true values until then.
        if (attacher != null) {
            onLeftSide = attacher.isOnLeftSide();
            onRightSide = attacher.isOnRightSide();
        }
    }
}
