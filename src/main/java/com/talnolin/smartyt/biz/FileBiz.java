/*
 * Uploads one or more image files in a single multipart request and parses the JSON reply with
 * Gson into a NetBaseEntity subtype chosen by the caller. Each image is decoded to a bitmap and
 * re-encoded to bytes before it is added. No network, an undecodable file or an exception during
 * execute each yield an empty result whose msg holds a localised error string. The latest request
 * is kept so cancelRequest can cancel it.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.talnolin.mis.mmsdk.common.component.httpfileupload.MMHttpFileUploadRequest;
import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.mis.mmsdk.common.utils.sys.MMNetworkUtil;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.common.utils.BitmapUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**实现文件上传下载请求业务
 *
 */
public class FileBiz {
  private static final String TAG = "BaseNetBiz";
  /**
   * Holds the most recent upload request; each upload call overwrites it, so only the latest
   * upload can be cancelled.
   */
  private MMHttpFileUploadRequest httpFileUploadRequest;
  private Context context;

  public FileBiz(Context context) {
    // Keeps the application context, so the instance holds no reference to an Activity.
    this.context = context.getApplicationContext();
  }


  public <Result extends NetBaseEntity> Result upload(String photoPath, Type classType) {
    // Wraps the single path in a one-element list and delegates to the list overload.
    List<String> list = new ArrayList<>(1);
    list.add(photoPath);
    return upload(list, classType);
  }

  /**
   * 上传多个文件
   */
  public <Result extends NetBaseEntity> Result upload(List<String> photoPaths, Type classType) {
    MMHttpFileUploadRequest request =
        new MMHttpFileUploadRequest();
    httpFileUploadRequest = request;
    Result result;
    Gson gson = new Gson();
    if (!MMNetworkUtil.isNetworkAvailable(context)) {
      // Gson parses "{}" into an instance of classType with default field values, which then
      // carries the error message.
      result = gson.fromJson( "{}",classType);
      result.msg = context.getString(R.string.no_network);
    } else {

      for (String photoPath:photoPaths){
        File file = new File(photoPath);
        // The uploaded bytes are re-encoded from this decoded bitmap by bitmapToBytes, not read
        // from the file; the decode options come from calculateOptions with 300 by 300.
        Bitmap bm = BitmapFactory.decodeFile(photoPath,
                BitmapUtil.calculateOptions(photoPath, 300, 300));
        // An undecodable file aborts the whole upload before anything is sent, even when earlier
        // files were already added.
        if (bm == null) {
          result = gson.fromJson("{}", classType);
          result.msg = context.getString(R.string.network_request_failure);
          return result;
        }
        // Every file goes under the same form field name, files, each with its own file name.
        request.addFileBytes("files",file.getName(), BitmapUtil.bitmapToBytes(bm));
        // Recycled as soon as its bytes are taken, freeing the bitmap before the next file is
        // decoded.
        bm.recycle();

      }


      String url="http://203.0.113.1:8081/app/mvc/file/fileUpload.json";

      request.setUrl(url);

      try {
        // execute returns the response JSON, which is parsed into classType; any exception is
        // turned into a failure result with a message.
        String json = request.execute();
        MMLog.dt(TAG, "get response url=" + url + "; response=" + json);
        result = gson.fromJson(json, classType);
      } catch (Exception e) {
        MMLog.et(TAG, e, "上传文件失败");
        result = gson.fromJson("{}",classType);

        result.msg = context.getString(R.string.network_request_failure);
      }
    }
    return result;
  }



  public void cancelRequest() {
    // The null check makes a second call do nothing; the reference is cleared after cancelling.
    if (httpFileUploadRequest != null) {
      httpFileUploadRequest.cancel();
      httpFileUploadRequest = null;
    }
  }

}
