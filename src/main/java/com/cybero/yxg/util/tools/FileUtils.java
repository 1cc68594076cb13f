package com.cybero.yxg.util.tools;

import java.io.File;

public class FileUtils {

    /** Makes the directory if it is missing; true when it exists afterwards. */
    public static boolean createOrExistsDir(String path) {
        File dir = new File(path);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
