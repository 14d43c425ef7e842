/*
 * Sets up, at each process start, the disk folder where downloaded images are kept, and holds the
 * keys of images still downloading. Both are static, so any class can read them.
 */
package com.draretro.fun;

import android.app.Application;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameApplication extends Application
{
    /**
     * Keys of the images being downloaded; used from the download threads and the UI thread.
     */
    public static Map<String, Boolean> queueMap = new ConcurrentHashMap<String, Boolean>();

    /**
     * Folder that AsyncImageView writes downloaded images to.
     */
    public static String BITMAPCACHE;

    @Override
    public void onCreate()
    {
        super.onCreate();
        File dir = new File(getCacheDir(), "bitmapCache");
        dir.mkdirs();
        // BITMAPCACHE stays null until onCreate runs. The path is taken whether mkdirs created the
        // folder or found it already there.
        BITMAPCACHE = dir.getPath();
    }
}
