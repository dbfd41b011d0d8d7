/*
 * Turns a file into a URI that another app can open: a FileProvider content URI from API 24 on, a
 * file URI before that. The authority is the package name plus .fileprovider, which must match the
 * provider declared for the app.
 */
package com.zt.publicmodule.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUriUtils {

    /**
     * 相机写入照片的 URI
     */
    public static Uri getCaptureUri(Activity activity, File file, Intent intent) {
        return getFileUri(activity, file, intent);
    }

    /**
     * Android 7.0 起用 FileProvider 的 content URI，并给 intent（有的话）读写权限；之前用 file URI
     */
    public static Uri getFileUri(Context context, File file, Intent intent) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return uri;
    }
}
