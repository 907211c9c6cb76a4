/*
 * Static path helpers and simple java.io file access used alongside FileCtrl. isValidPath asks the
 * FileCtrl service whether a path exists, is writable and is a directory, then walks up its parent
 * folders until one passes a read or write check. getPathForPA760A9AndEA630A9 rewrites
 * removable-storage paths on certain machines. readFile and writeFile give a direct, service-free
 * read and write that return null or false instead of throwing.
 */
package com.drametix.api.file.helper;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.file.FileCtrl;
import com.drametix.api.machine.Machine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileHelper {
    private static final String TAG = "FileHelper";

    public static String getFullFilePath(String dir, String filename) {
        String fullFileName;
        String separator = File.separator;
        // When dir already ends with the separator, only dir and filename are passed to the join.
        // Otherwise the separator is passed between them, so /data/x/ or /data/x with a.txt both
        // lead to /data/x/a.txt.
        if (dir.endsWith(separator)) {
            fullFileName = AnalyticsHelper.concat(dir, filename);
            return fullFileName;
        }
        fullFileName = AnalyticsHelper.concat3(dir, separator, filename);

        return fullFileName;
    }

    public static String getPathForPA760A9AndEA630A9(Context context, String dir) {

        // Only Android 9 (API 28) is affected; on every other API level the path comes back
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) return dir;

        if (Machine.PA760 && Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Machine.EA630 && Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            String usbUuid = RemovableStorageHelper.getUsbUuid(context);
            boolean isUsb = usbUuid != null && dir.contains(usbUuid);
            String sdcardUuid = RemovableStorageHelper.getSdCardUuid(context);
            boolean isSd = sdcardUuid != null && dir.contains(sdcardUuid);
            boolean isFlashstorage = dir.toLowerCase().contains("flashstorage");

            // Only /storage/ paths on the USB volume, the SD card or a flashstorage volume are
            // rewritten. replace swaps every /storage/ occurrence, so /storage/ABCD/x becomes
            // /mnt/media_rw/ABCD/x.
            if (dir.startsWith("/storage/") && (isFlashstorage || isSd || isUsb)) {
                Log.i(TAG, "original path: " + dir);
                String pathFromMntMedia = dir.replace("/storage/", "/mnt/media_rw/");
                return pathFromMntMedia;
            }
        }

        return dir;
    }

    public static boolean isValidFolderPath(FileCtrl fileCtrl, String dir, boolean requestWrite) {
        return isValidPath(fileCtrl, dir, requestWrite, true);
    }

    public static boolean isValidFilepath(FileCtrl fileCtrl, String fullFilePath, boolean requestWrite) {
        return isValidPath(fileCtrl, fullFilePath, requestWrite, false);
    }

    /**
     * This function is used to check if the folder path is valid
     *
     * @param fileCtrl     - FileCtrl instance
     * @param dir          - full folder path or full file path
     * @param requestWrite - request write permission
     * @param isFolder     - if it is folder path, set true
     * @return true if the path matches the expected kind, is writable when it exists,
     * and one of its parent folders is readable (or writable when requestWrite is set)
     */
    public static boolean isValidPath(FileCtrl fileCtrl, String dir, boolean requestWrite, boolean isFolder) {
        if (TextUtils.isEmpty(dir)) return false;
        String separator = File.separator;
        if (!dir.contains(separator)) return false;
        // The parent must contain at least one named folder. /a/b.txt gives the parent /a, which
        // splits into two parts and passes, while /b.txt gives an empty parent, which splits into
        // one part and fails.
        String parentPath = dir.substring(0, dir.lastIndexOf('/'));
        if (parentPath.split("/").length < 2) return false;

        Bundle existsBundle = fileCtrl.exists(dir);
        int ansExists = existsBundle.getInt("errorCode");
        boolean exists = ansExists == 0;
        Bundle canWriteBundle = fileCtrl.canWrite(dir);
        int ansCanWrite = canWriteBundle.getInt("errorCode");
        boolean canWrite = ansCanWrite == 0;
        boolean isDirectoryPath = false;
        if (dir.endsWith("/")) {
            isDirectoryPath = true;
        } else {
            Bundle bundle = fileCtrl.isDirectory(dir);
            int ans = bundle.getInt("errorCode");
            if (ans == 0) isDirectoryPath = true;
        }
        // The path must match the requested kind: a folder request needs a directory, and a file
        // request needs a non-directory.
        if (isFolder && !isDirectoryPath) {
            return false;
        } else if (!isFolder && isDirectoryPath) {
            return false;
        }

        // An existing path must be writable even when only read access is requested.
        if (exists && !canWrite) return false;

        while (true) {
            int lastIndexOf = dir.lastIndexOf(separator);
            String parentDir = dir.substring(0, lastIndexOf);
            Bundle parentExistsBundle;
            boolean isValidPath;
            if (requestWrite) {
                parentExistsBundle = fileCtrl.canWrite(parentDir);
                // A missing errorCode defaults to 1, so an incomplete reply counts as a failed
                // check.
                int code = parentExistsBundle.getInt("errorCode", 1);
                isValidPath = code == 0;
            } else {
                parentExistsBundle = fileCtrl.canRead(parentDir);
                int code = parentExistsBundle.getInt("errorCode", 1);
                isValidPath = code == 0;
            }
            // The walk stops at the first parent that passes. For /a/b/c.txt with requestWrite, it
            // checks /a/b, then /a, then the empty string, and returns false after that last check
            // fails.
            if (isValidPath) {
                return true;
            } else if (parentDir.equals(dir)) {
                return false;
            } else if (parentDir.isEmpty()) {
                return false;
            }
            dir = parentDir;
        }
    }

    public byte[] readFile(String filePath) {
        byte[] retBytes;
        File file = new File(filePath);
        if (!file.exists()) return null;

        try {
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int buffInt = -1;
            byte[] buff = new byte[1024];
            while ((buffInt = bis.read(buff, 0, buff.length)) != -1) {
                bos.write(buff, 0, buffInt);
            }
            bos.flush();
            bis.close();

            retBytes = bos.toByteArray();
            bos.close();
            return retBytes;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean writeFile(String filepath, byte[] buffer) {
        File file = new File(filepath);
        try {
            // FileOutputStream truncates an existing file, so this overwrites. true is returned
            // only after the buffer has been written and the stream closed.
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bos.write(buffer);
            bos.flush();
            bos.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
