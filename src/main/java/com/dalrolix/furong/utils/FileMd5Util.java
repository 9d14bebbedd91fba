package com.dalrolix.furong.utils;

import java.io.File;

public class FileMd5Util {

    /**
     * Lower-case hex md5 of the whole file, "" when it can't be read.
     */
    public static String getFileMD5String(File file) {
        try {
            return SecureUtils.MD5.getMessageDigest(FileUtils.readFile(file));
        } catch (Exception e) {
            return "";
        }
    }
}
