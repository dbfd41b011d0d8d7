/*
 * Maps a path to its crop path, so /a/b/photo.jpg gives /a/b/crop_photo.jpg.
 */
package com.zt.publicmodule.core.utils;

import java.io.File;

public class PathUtils {

    /**
     * 裁剪后的图片与原图在同一目录，文件名前加 crop_
     */
    public static String getCropPath(String path) {
        File file = new File(path);
        return new File(file.getParent(), "crop_" + file.getName()).getPath();
    }
}
