/*
 * Shows enlarged pictures in a ViewPager from a list of image strings. Unlike BigImageActivity, it
 * decodes nothing itself. It passes the strings to BigImageAdapter2, which loads each page through
 * Glide as the page is created. Resume and pause are reported to the analytics agent.
 */
package com.talnolin.smartyt.modules.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.talnolin.smartyt.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 放大图片界面
 */
public class BigImageActivity2 extends Activity {
    public static final String KEY_PICTURE_WEB = "picture_path_web";
    public static final String PLACE_PICTURE_WEB = "picture_place_web";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_big_image_dialog2);
        Intent intent = getIntent();
        ArrayList<String> picPath = intent.getStringArrayListExtra(KEY_PICTURE_WEB);
        int place_picture = intent.getIntExtra(PLACE_PICTURE_WEB, 0);
        // A null or empty list leaves the pager without an adapter. Otherwise the pager opens at
        // the index given by PLACE_PICTURE_WEB, which is 0 when that extra is absent.
        if (picPath != null && picPath.size() > 0) {
            ViewPager mPhotoView = (ViewPager) findViewById(R.id.iv_big_image);
            BigImageAdapter2 adapter = new BigImageAdapter2(this, picPath);
            mPhotoView.setAdapter(adapter);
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
