/*
 * Checks that both big-image viewers page through a list and open at the position they are given.
 * BigImageActivity takes local file paths under "picture_path" and "picture_place";
 * BigImageActivity2 takes server URLs under "picture_path_web" and "picture_place_web". The URLs
 * come from uploading two of the local JPEGs through FileBiz, so the second viewer shows images
 * the backend serves. counterOfCurrentPage reads the "n/total" caption of the page on screen.
 */
package com.talnolin.smartyt.modules.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.FileBiz;
import com.talnolin.smartyt.entity.UploadFileEnt;
import com.talnolin.smartyt.entity.net.FileNetEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

    @Test
    public void pagesLocalFilesAndServerUrlsFromTheTappedOne() throws Exception {
        TestSupport.resetBackend();
        ArrayList<String> paths = new ArrayList<>();
        // Three real 40x60 JPEGs are written to the cache dir so the viewer has decodable files;
        // the pager's page count must equal the number of paths.
        for (int i = 0; i < 3; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(f);
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            paths.add(f.getAbsolutePath());
        }
        Intent local = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class)
                .putStringArrayListExtra("picture_path", paths).putExtra("picture_place", 1);
        Activity a = Robolectric.buildActivity(BigImageActivity.class, local).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.iv_big_image);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", counterOfCurrentPage(pager));

        ArrayList<String> urls = new ArrayList<>();
        // Only the first two files are uploaded, so the web viewer gets 2 URLs and, opened at
        // place 1, shows "2/2".
        FileNetEnt up = new FileBiz(a).upload(paths.subList(0, 2), FileNetEnt.class);
        for (UploadFileEnt f : up.retObj) {
            urls.add(f.url);
        }
        Intent web = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity2.class)
                .putStringArrayListExtra("picture_path_web", urls).putExtra("picture_place_web", 1);
        Activity b = Robolectric.buildActivity(BigImageActivity2.class, web).setup().get();
        ViewPager pager2 = (ViewPager) b.findViewById(R.id.iv_big_image);
        assertEquals(2, pager2.getAdapter().getCount());
        assertEquals("2/2", counterOfCurrentPage(pager2));
    }

    /**
     * A ViewPager keeps neighbour pages as children too, so child i is not necessarily the current
     * item. Each child's preview_tv is tested for the prefix current+1 followed by "/" (current
     * item 1 gives "2/"). The method returns null when no laid-out child matches, which then fails
     * the caller's assertEquals.
     */
    private static String counterOfCurrentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            String text = ((TextView) pager.getChildAt(i).findViewById(R.id.preview_tv)).getText().toString();
            if (text.startsWith((pager.getCurrentItem() + 1) + "/")) {
                return text;
            }
        }
        return null;
    }
}
