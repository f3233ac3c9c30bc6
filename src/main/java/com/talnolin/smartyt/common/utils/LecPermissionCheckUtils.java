/*
 * Checks one runtime permission and, when it is missing, either shows the rationale toast or asks
 * the system for it; the answer arrives later in the Activity's onRequestPermissionsResult under
 * requestCode. Below API 23 permissions are granted at install, so 0 is returned without any
 * check.
 */
package com.talnolin.smartyt.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

public class LecPermissionCheckUtils {
    /**
     *
     * @param context 上下文
     * @param whatPermission 哪个权限，例如Manifest.permission.READ_EXTERNAL_STORAGE
     * @param requestCode requestCode 用于请求授权返回的requestCode
     * @param describe 若之前用户拒绝过授权，将弹出toast提醒用户该权限
     * @return 0：已有权限，-1：没有权限，正在请求，授权结果请在onRequestPermissionsResult查询
     */
    public static int requestPermission(@NonNull Context context, @NonNull String whatPermission, @NonNull int requestCode, String describe) {
        int result;

        //应用运行所使用的sdk的版本号是23及以上，才需要检查权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //正常使用版本，不需要动态请求权限，已经有权限了
            result = 0;
        } else {

            int permissionCheck = ContextCompat.checkSelfPermission(context,
                    whatPermission);
            //PERMISSION_GRANTED==0 说明用户已经授予权限
            //PERMISSION_DENIED==-1  说明还没有权限
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                //先判断有没有权限，之前有申请过权限但被用户denied，则会主动进入下方if语句，提醒用户为何要申请此权限。
                //如果用户没有禁止过此权限，没有禁止的选单，而且没有申请授权，那么返回false
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, whatPermission)) {
                    if (!TextUtils.isEmpty(describe)) {
                        //Toast一下，提醒用户为什么申请该权限
                        Toast.makeText(context, describe, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //会弹出主动询问权限的弹窗
                    ActivityCompat.requestPermissions((Activity) context, new String[]{whatPermission},
                            requestCode);
                }
                // Both missing-permission paths return -1, whether or not a system dialog was
                // shown.
                result = -1;
            } else {
                result = 0;
            }
        }
        return result;
    }
}
