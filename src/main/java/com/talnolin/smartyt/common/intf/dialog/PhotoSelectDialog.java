/*
 * Bottom sheet offering camera, gallery or cancel. A camera pick makes a timestamped JPEG path in
 * the cache, keeps it in a static field and asks the subclass to launch the capture intent; a
 * gallery pick launches an image picker. When the result comes back, the host passes it to the
 * static getActivityResultPath, which turns it into a local file path. The dialog closes itself
 * after every choice.
 */
package com.talnolin.smartyt.common.intf.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.smartyt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择照片对话框（拍照 / 从相册选择），由子类启动构造好的intent；
 * 结果用getActivityResultPath转成本地文件路径
 */
public abstract class PhotoSelectDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "PhotoSelectDialog";
    /** 拍照 */
    public static final int REQUEST_CAMERA = 10000;
    /** 相册 */
    public static final int REQUEST_GALLERY = 10001;

    /** 拍照保存的文件，结果返回时读取 */
    private static String cameraPath;

    private Activity activity;

    public PhotoSelectDialog(Activity activity) {
        this(activity, 0);
    }

    /**
     * @param currentCount 已选图片数（上限由调用方的图片列表控制）
     */
    public PhotoSelectDialog(Activity activity, int currentCount) {
        super(activity, R.style.TranslucentDialog);
        this.activity = activity;
        setContentView(R.layout.common_photo_select_dialog);
        findViewById(R.id.tv_photo_select_camera).setOnClickListener(this);
        findViewById(R.id.tv_photo_select_gallery).setOnClickListener(this);
        findViewById(R.id.tv_photo_select_cancel).setOnClickListener(this);
        // getWindow can return null, so bottom gravity and full-width layout are applied only when
        // a window exists.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 启动拍照或相册页面
     */
    public abstract void onStartActivityForResult(Intent intent, int requestCode);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_photo_select_cancel) {
            closePhotoSelect();
            return;
        }
        if (id == R.id.tv_photo_select_camera) {
            // getExternalCacheDir returns null when external storage is unavailable; the internal
            // cache directory is then used.
            File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                    "camera_" + System.currentTimeMillis() + ".jpg");
            // The path is static so it outlives this dialog, but each later camera tap overwrites
            // it; the result reader uses whatever was stored last.
            cameraPath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app write the full image into this file rather than
            // return it in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            onStartActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            onStartActivityForResult(intent, REQUEST_GALLERY);
        }
        // Reached after either launch, so the dialog closes once the picker has been started.
        closePhotoSelect();
    }

    public void closePhotoSelect() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * @return 拍照或相册结果的本地文件路径；其他请求、取消或失败时为null
     */
    public static String getActivityResultPath(Activity activity, int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks return null before the request code is even checked.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA) {
            // A camera result counts only if the file has content; length() is 0 for a missing or
            // empty file.
            return cameraPath != null && new File(cameraPath).length() > 0 ? cameraPath : null;
        }
        // Unknown request codes and gallery results without a URI return null.
        if (requestCode != REQUEST_GALLERY || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file: URI already carries a usable path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // For content URIs the DATA column is queried for a filesystem path; a null cursor or null
        // value falls through to the copy below.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                // finally closes the cursor even when the path is returned from inside the try.
                cursor.close();
            }
        }
        // 没有文件路径时复制一份到缓存目录
        try {
            // The copy goes to the internal cache under a timestamped name, so earlier copies are
            // not overwritten.
            File file = new File(activity.getCacheDir(), "gallery_" + System.currentTimeMillis() + ".jpg");
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            MMLog.et(TAG, e, "读取相册图片失败");
            return null;
        }
    }
}
