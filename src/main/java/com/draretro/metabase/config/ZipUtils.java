/*
 * Holds two helpers: one resolves a string resource id by name through reflection on the app's
 * generated R$string class, and one extracts a zip archive into a directory. Extraction checks
 * every entry's canonical path with isWithin before creating anything, and reports the names of
 * the files it wrote.
 */
package com.draretro.metabase.config;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    /**
     * Loaded once from the first context's package name and reused for later calls; stays null,
     * and is retried, if loading fails.
     */
    static Class resStringClass;

    public static int getStringResId(Context context, String idName) {
        if (resStringClass == null) {
            try {
                resStringClass = Class.forName(context.getPackageName()
                        + ".R$string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resStringClass != null) {
            try {
                Field idField = resStringClass.getField(idName);
                // The field is static, so the object passed to getInt is ignored; 0 is returned
                // when the class or field cannot be found.
                return idField.getInt(resStringClass);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns the bare names of written files joined by commas, such as a.txt,b.png, or an empty
     * string when nothing was written.
     */
    public static String unzipFile(File inFile, File outFile) {

        StringBuilder files = new StringBuilder();

        ZipFile zip = null;
        InputStream in = null;
        FileOutputStream out = null;
        boolean writedFile = false;
        try {
            zip = new ZipFile(inFile);
            Enumeration enumeration = zip.entries();
            outFile.mkdirs();
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();
                String entryName = entry.getName();
                try {
                    if (entry.isDirectory()) {
                        // Directory entry names end with a slash, which is cut off before the path
                        // is built.
                        File dir = new File(outFile.getPath() + File.separator
                                + entryName.substring(0, entryName.length() - 1));
                        if (!isWithin(outFile, dir)) {
                            throw new IOException(entryName);
                        }
                        dir.mkdirs();
                    } else {
                        File file = new File(outFile.getPath()
                                + File.separator + entry.getName());// 最终进入dir里
                        // Rejects entries such as ../x that resolve outside outFile, which ends
                        // the whole extraction.
                        if (!isWithin(outFile, file)) {
                            throw new IOException(entryName);
                        }
                        int ind = entryName.lastIndexOf("/");
                        if (ind != -1) {
                            File dir = new File(outFile.getPath()
                                    + File.separator + entryName.substring(0,
                                            ind));
                            dir.mkdirs();
                        }
                        if (writedFile) {
                            files.append(",");
                        }
                        writedFile = true;
                        // The name is appended before copying, so a file whose copy fails still
                        // appears in the result.
                        files.append(file.getName());
                        in = zip.getInputStream(entry);
                        out = new FileOutputStream(file);
                        int c;
                        byte[] by = new byte[1024];
                        while ((c = in.read(by)) != -1) {
                            out.write(by, 0, c);
                        }
                        out.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
					// Any entry failure is rethrown, caught by the outer handler, and stops
					// extraction; the names gathered so far are still returned.
					throw new IOException("\ufffd\ufffd\u0479\u02a7\ufffd\u0723\ufffd" + e.toString());
                } finally {
                    // Streams are closed after each entry whether or not the copy succeeded.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (IOException ex) {
            }
        }
        return files.toString();
    }

    private static boolean isWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The base directory itself counts as inside.
        if (targetPath.equals(basePath)) {
            return true;
        }
        // Adding the separator keeps a sibling such as /data/out2 from matching base /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath
                : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

}
