/*
 * Tests the add-repair form against a freshly reset backend, with storage write permission granted
 * so photos can be written and picked. setUp opens the form and waits for its repair types and
 * default room. pickInGallery writes JPEGs, opens the gallery from the photo grid's last cell,
 * selects every listed image in the multi-image selector and hands the result back; click drives
 * any AdapterView by position. The tests submit a repair with gallery and camera photos and check
 * the stored record, reject short content, a bad phone and a refused room, and cap the photos at
 * six.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.modules.base.BigImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddRepairActivityTest {
    private AddRepairActivity activity;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One form is built per test and shared by the helpers and assertions below; the wait
        // keeps every test from starting before the types and room have loaded.
        activity = Robolectric.buildActivity(AddRepairActivity.class).setup().get();
        final GridView types = (GridView) activity.findViewById(R.id.gv_repair_type);
        final TextView room = (TextView) activity.findViewById(R.id.tv_repair_room_address);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return types.getCount() > 0 && room.getText().length() > 0;
            }
        });
    }

    /** Picks paths in the multi-image-selector stand-in and hands its result back to the form. */
    static void pickInGallery(Activity form, int picks) throws Exception {
        // The selector lists images from storage, so the JPEG files must exist before it is built.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        for (int i = 0; i < picks; i++) {
            writeJpeg(new File(dir, "p" + i + ".jpg"));
        }
        // The grid id is chosen by form type, so the helper also serves the praise-complaint form;
        // its last cell is the add cell while fewer photos than the limit are present.
        GridView images = (GridView) form.findViewById(form instanceof AddRepairActivity ? R.id.gv_repair_image : R.id.gv_praise_complain_image);
        click(images, images.getCount() - 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_select_gallery).performClick();
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, started).setup().get();
        // The selector's views are reached by position: child 1 of its root is the image list, and
        // child 0 is the control that returns the selection, so a change to that layout breaks
        // these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        // Every listed image is clicked, which is how the six-photo test offers seven.
        for (int i = 0; i < list.getCount(); i++) {
            click(list, i);
        }
        root.getChildAt(0).performClick();
        // The selector's result intent is delivered to the form's original gallery request.
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    static void writeJpeg(File f) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        // Writes a blank 20 by 20 bitmap as JPEG at quality 80, which is small but a real
        // decodable image.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
    }

    static void click(AdapterView<?> v, int pos) {
        // performItemClick needs a view, so one is built through getView, with the position also
        // passed as the id, and the same item listener a tap reaches is fired.
        v.performItemClick(v.getAdapter().getView(pos, null, v), pos, pos);
    }

    @Test
    public void submitsRepairWithGalleryAndCameraPhotos() throws Exception {
        GridView areas = (GridView) activity.findViewById(R.id.gv_repair_area);
        final GridView types = (GridView) activity.findViewById(R.id.gv_repair_type);
        // Choosing area 1 reloads the type grid asynchronously; the wait checks both the count of
        // two and the first name, so the new list has surely replaced the old one.
        click(areas, 1);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return types.getCount() == 2 && "电梯".equals(((RepairTypeAdapter) types.getAdapter()).getItem(0).names);
            }
        });
        ((EditText) activity.findViewById(R.id.et_repair_content)).setText("三楼电梯门关不上，请尽快处理");

        // Two gallery photos come first, then a camera photo. The camera intent names an output
        // Uri, the test writes a JPEG there itself, and it reports RESULT_OK with no data.
        pickInGallery(activity, 2);
        GridView images = (GridView) activity.findViewById(R.id.gv_repair_image);
        click(images, images.getCount() - 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_select_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writeJpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // Three photos plus the add cell make four grid cells.
        assertEquals(4, images.getCount());

        // a photo opens large
        click(images, 1);
        // Tapping photo cell 1 opens BigImageActivity with the three photo paths and position 1,
        // so the add cell is not among the paths.
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(3, big.getStringArrayListExtra("picture_path").size());
        assertEquals(1, big.getIntExtra("picture_place", -1));

        // Submit uploads the photos and files the repair, then finishes with RESULT_OK. The stored
        // urls are the three returned server paths under upload/, not local files, and area 1 is
        // stored as cateGory 2.
        activity.findViewById(R.id.tv_common_title_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonArray repairs = JsonParser.parseString(TestSupport.backend("/stub/state")).getAsJsonObject().getAsJsonArray("repairs");
        JsonObject added = repairs.get(repairs.size() - 1).getAsJsonObject();
        assertEquals(2, added.get("cateGory").getAsInt());
        assertEquals("YT001-01-1-0101", added.get("room").getAsString());
        assertEquals(3, added.getAsJsonArray("url").size());
        assertTrue(added.getAsJsonArray("url").get(0).getAsString().startsWith("upload/"));
    }

    @Test
    public void rejectsShortContentAndBadPhone() {
        EditText content = (EditText) activity.findViewById(R.id.et_repair_content);
        EditText phone = (EditText) activity.findViewById(R.id.et_repair_contact_information);
        View submit = activity.findViewById(R.id.tv_common_title_right);
        // Text padded with spaces and digits still fails the content length check.
        content.setText("  漏水了123  ");
        submit.performClick();
        assertEquals(activity.getString(R.string.error_length_repair_content), ShadowToast.getTextOfLatestToast());
        content.setText("厨房水管漏水，地面都湿了");
        // Once the content passes, a five-digit phone fails the contact check; both checks toast
        // synchronously, so the latest toast is read straight after each click.
        phone.setText("12345");
        submit.performClick();
        assertEquals(activity.getString(R.string.please_input_contact_information), ShadowToast.getTextOfLatestToast());
        // the server refuses a room it no longer has: its message is shown and the form stays
        phone.setText("13800000001");
        RoomEnt gone = new RoomEnt();
        gone.roomNum = "YT009-01-1-0101";
        gone.roomAddr = "逸天花园9栋1单元101";
        // Tapping the room label starts the picker for a result, and a room the backend does not
        // hold is delivered back to that same request before submitting.
        TestSupport.click(activity.findViewById(R.id.tv_repair_room_address));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("room", gone));
        submit.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return "请选择房间".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(activity.isFinishing());
        // The backend still holds only its one starting repair, so the refused submit added
        // nothing.
        assertEquals(1, JsonParser.parseString(TestSupport.backend("/stub/state")).getAsJsonObject().getAsJsonArray("repairs").size());
    }

    @Test
    public void takesAtMostSixPhotos() throws Exception {
        // Seven files are offered, but the grid stops at six photos, the last cell holds a photo
        // rather than the add cell, and the limit toast is shown.
        pickInGallery(activity, 7);
        GridView images = (GridView) activity.findViewById(R.id.gv_repair_image);
        // six photos and no add cell left
        assertEquals(6, images.getCount());
        assertEquals(RepairImageAdapter.TYPE_NORMAL, ((RepairImageAdapter) images.getAdapter()).getItemViewType(5));
        assertEquals("已经达到最高选择数量", ShadowToast.getTextOfLatestToast());
    }
}
