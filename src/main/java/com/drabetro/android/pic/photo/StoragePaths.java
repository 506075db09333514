/*
 * Static names for the app's directories and database file under the external storage root.
 */
package com.drabetro.android.pic.photo;

import android.os.Environment;

public class StoragePaths {

    public static String externalRoot = Environment.getExternalStorageDirectory().getPath();
    public static String imageDirName = "Image/";
    public static String audioDirName = "Audio/";
    public static String crashDirName = "crash/";
    public static String databaseFileName = "ZYXW.db";
    public static String appDirName = "/zxc/";

    /**
     * Built once at class load, e.g. a root of /sdcard gives /sdcard/zxc/Image/; later changes to
     * the non-final fields do not update it.
     */
    public static final String imageRootPath = externalRoot + appDirName + imageDirName;

}
