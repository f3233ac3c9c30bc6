/*
 * Shows enlarged pictures from local file paths in a swipeable pager. onCreate reads the path list
 * and the start index from the launching intent. It decodes every file through
 * BitmapUtil.resizeImage with the arguments 480 and 800, then hands the bitmaps to
 * BigImageAdapter. Resume and pause are reported to the analytics agent.
 */
package com.talnolin.smartyt.modules.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.utils.BitmapUtil;
import com.talnolin.smartyt.common.widget.viewpager.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 放大图片界面
 */
public class BigImageActivity extends Activity {
    public static final String KEY_PICTURE = "picture_path";
    public static final String PLACE_PICTURE = "picture_place";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_big_image_dialog);
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        Intent intent = getIntent();
        ArrayList<String> picPath = intent.getStringArrayListExtra(KEY_PICTURE);
        int place_picture = intent.getIntExtra(PLACE_PICTURE, 0);
        // The null check in the loop condition lets a missing extra skip decoding. All bitmaps are
        // decoded up front on the main thread, before the pager gets its adapter.
        for (int i = 0; picPath != null && i < picPath.size(); i++) {
            Bitmap bitmap = BitmapUtil.resizeImage(picPath.get(i), 480, 800);
            bitmaps.add(i, bitmap);
        }
        // With a null or empty list the pager gets no adapter, so only the bare layout shows.
        if (picPath != null && picPath.size() > 0) {
            MyViewPager mPhotoView = (MyViewPager) findViewById(R.id.iv_big_image);
            BigImageAdapter adapter = new BigImageAdapter(this, bitmaps);
            mPhotoView.setAdapter(adapter);
            // The index comes from PLACE_PICTURE and is 0 when that extra is absent.
            mPhotoView.setCurrentItem(place_picture);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
