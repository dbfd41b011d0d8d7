/*
 * Returns a File after making its parent folders, ignoring whether they already existed.
 */
package com.zt.publicmodule.core.utils;

import java.io.File;

public class FileUtils {

    /**
     * 路径对应的文件，所在目录不存在时先建好
     */
    public static File getFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        return file;
    }
}
