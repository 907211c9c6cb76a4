package com.drametix.api.file;

import dmservice.aidl.FileManagerStub;
import dmservice.aidl.FileManager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.util.ServiceHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

public class FileCtrl {

    private static String INTERNAL_STORAGE = "/sdcard", SDCARD_PATH = "SD", USB_PATH = "USB",
            FLASH_STORAGE = "FLASH";
    private final boolean ANDROID_Q = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
    /**
     * The handler is static and created once, so every instance shares it. Its connection callback
     * writes mAidl on the instance that existed when the handler was built.
     */
    private static ServiceHandler mServiceHandler;
    private static final String TAG = "DrametixSDK.FileCtrl";
    /**
     * Tri-state flag: -1 means not yet checked, 1 means the service package is installed, and 0
     * means it is not. The result is only logged and does not stop any call from binding.
     */
    private int mServiceChecked = -1;
    private static final String ENCODING_UTF8 = "UTF-8";

    public static final String BUNDLE_FILE_STREAM_ID = "FileStreamID";
    public static final String BUNDLE_PARCEL_FILE_DESCRIPTOR = "ParcelFileDescriptor";
    public static final String BUNDLE_DATA = "Data";
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    public static final String BUNDLE_ERROR_MSG = "errorMsg";

    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = 1;

    private static final String PKG_API_SERVICE = "com.drametix.dmservice";
    private static final String ACTION_BIND_SERVICE =
            "com.drametix.dmservice.action.filemanager";

    private Bundle setBundleResult(int errorCode, String msg) {
        return AnalyticsHelper.createBundle(BUNDLE_ERROR_CODE, errorCode,
                BUNDLE_ERROR_MSG, msg);
    }

    private Bundle setBundleResult(Bundle bundle, int errorCode, String msg) {
        bundle.putInt(BUNDLE_ERROR_CODE, errorCode);
        bundle.putString(BUNDLE_ERROR_MSG, msg);
        return bundle;
    }

    private Context mContext;
    private static FileCtrl mInstance;
    private FileCtrl(Context context) {
        this.mContext = context.getApplicationContext();
        if (mServiceHandler == null) {
            mServiceHandler = new ServiceHandler(mContext,
                    PKG_API_SERVICE,
                    ACTION_BIND_SERVICE,
                    createServiceConnectionCallback());
        }
        if (mServiceChecked == -1) {
            checkServiceIsInstalled();
        }
    }

    private void checkServiceIsInstalled() {
        if (mServiceChecked != -1) {
            return;
        }
        Iterator it = AnalyticsHelper.listInstalledApps(mContext, 0);
        while (it.hasNext()) {
            ApplicationInfo appInfo = (ApplicationInfo) it.next();
            if (appInfo.packageName.equals(PKG_API_SERVICE)) {
                Log.d(TAG, "package " + PKG_API_SERVICE + " is found.");
                mServiceChecked = 1;
                return;
            }
        }
        Log.d(TAG, "package " + PKG_API_SERVICE + " is not found");
        mServiceChecked = 0;
    }


    /**
     * Every prefix of the folder part is created one level at a time. For "/a/b/c.txt" it tries
     * "/", "/a/", then "/a/b/"; the segment after the last '/' is taken as a file name and never
     * created. A path with no '/' makes substring throw.
     */
    private void createFolders(String filePath) {
        String folderPath = filePath.substring(0, filePath.lastIndexOf('/'));
        String[] folderList = folderPath.split("/");
        StringBuilder s = new StringBuilder();
        for (String folder: folderList) {
            s.append(folder).append("/");
            File f = new File(s.toString());
            if (!f.exists()) {
                // mkdir creates one level only, which is why the loop walks the prefixes in order;
                // a failed mkdir is ignored and shows up later when the file is opened.
                f.mkdir();
            }
            else {
                Log.w(TAG, "createFolders: File " + filePath + " is existed");
            }
        }
    }

    private ServiceHandler.ServiceConnectionCallback createServiceConnectionCallback() {
        return new ServiceHandler.ServiceConnectionCallback() {
            @Override
            public void onBindingDied(ComponentName name) {
                mAidl = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(TAG, "Service " + name.getShortClassName() + " is connected");
                mAidl = FileManagerStub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(TAG, "Service " + name.getShortClassName() + " is disconnected");
                mAidl = null;
            }
        };
    }

    /**
     * Maps alias prefixes onto upper-case storage roots. "usb/x" becomes "USB/x" and "sd/x"
     * becomes "SD/x". "flash/x" and "flashstorage/x" both become "FLASH/x", as the alias is cut up to
     * its first '/'.
     */
    private String getAbsolutePath(String path) {
        if (path == null) {
            return null;
        }
        String lowerPath = path.toLowerCase();
        if (lowerPath.startsWith("usb/")) {
            return USB_PATH + path.substring(3);
        }
        else if (lowerPath.startsWith("sd/")) {
            return SDCARD_PATH + path.substring(2);
        }
        else if (lowerPath.startsWith("/")) {
            // Absolute paths already under /sdcard or the external storage root are returned
            // unchanged; any other absolute path is moved under the internal storage root, so
            // "/Download" becomes "/sdcard/Download" on Android Q and later.
            if (!lowerPath.startsWith("/sdcard")
                    && !lowerPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase())) {
                if (ANDROID_Q) {
                    return INTERNAL_STORAGE + path;
                }
                else {
                    return Environment.getExternalStorageDirectory().getAbsolutePath() + path;
                }
            }
        }
        else if (lowerPath.startsWith("flash/")
                || lowerPath.startsWith("flashstorage/")) {
            return FLASH_STORAGE + path.substring(path.indexOf('/'));
        }
        return path;
    }


    /**
     * Lazily builds one shared instance without synchronization, so concurrent first calls may
     * each construct one. Only the application context is kept, so the caller's Context is not
     * retained.
     */
    public static FileCtrl getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FileCtrl(context);
        }
        return mInstance;
    }

    private boolean pipe(InputStream in, OutputStream out) throws IOException {
        boolean success = true;
        try {
            byte[] buffer = new byte[1024];
            int len;
            int retry = 0;
            while (true) {
                // pipe() ends only after three straight polls with available() == 0, about 600 ms
                // of idle, so a source that pauses longer than that is cut short and the copy
                // still reports success.
                if (in.available() > 0) {
                    len = in.read(buffer, 0, 1024);
                    // read() may return fewer bytes than the buffer holds; only len bytes are
                    // written, so a short read never copies stale buffer contents.
                    out.write(buffer, 0, len);
                } else {
                    Thread.sleep(200);
                    retry++;
                    if (retry >= 3) {
                        break;
                    }
                }
            }
        }
        catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        finally {
            // Flushing happens even after a failure, so bytes already read reach the destination
            // before both streams are closed; pipe() always closes both streams it is given.
            out.flush();
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Set and cleared only by the connection callbacks. The methods call it right after
     * tryToBindService without waiting, so a bind that has not connected yet leaves it null; that
     * NullPointerException is caught only where the catch takes Exception.
     */
    private FileManager mAidl;

    private boolean tryToBindService() {
        return mServiceHandler.bindService();
    }


    /**
     * Determines if the application is allowed to read the file.
     *
     * @param path the absolute path name for reading.
     * @return {@code 0}, if successful.
     * <br>{@code 1}, if the path is empty.
     * <br>{@code 1}, if /Android/data or /Android/obb is found.
     * <br>{@code 1}, if the application is not allowed to read the file, otherwise.
     */
    public Bundle canRead(String path) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, canRead failed: path be empty.");
        }
        // The check is a plain case-sensitive prefix test on the path as given; it does not cover
        // other spellings of the same directories, such as /storage/emulated/0.
        if (path.startsWith("/Android/data")
                || path.startsWith("/sdcard/Android/data")
                || path.startsWith("/Android/obb")
                || path.startsWith("/sdcard/Android/obb")) {
            return setBundleResult(RESULT_CODE_ERROR, "FileCtrl, canRead failed: /Android/data or /Android/obb"
                    + " is not allowed for this operation.");
        }

        Bundle result = new Bundle();

        try {
            File file = new File(path);
            // A positive local check returns at once; only a negative answer or an exception falls
            // through to the service.
            if (file.canRead()) {
                return setBundleResult(0, "");
            }
        }
        catch (Exception e) {}

        tryToBindService();
        // Each service call is wrapped in a ticket that is released afterwards; an uncaught
        // exception between the two skips the release.
        long ticket = mServiceHandler.getImmortalTicket();
        
        try {
            // An unconnected service (mAidl null) throws here too; the catch reports it as a
            // failure and the ticket is released.
            if (mAidl.canRead(path)) {
                result = setBundleResult(0, "");
            }
            else {
                result = setBundleResult(1,
                        "The application is not allowed to read the file.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(1,e.getMessage());
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Determines if the application is allowed to write the file.
     *
     * @param path the absolute path name for writing.
     * @return {@code 0}, if successful.
     * <br>{@code 1}, if the path is empty.
     * <br>{@code 1}, if /Android/data or /Android/obb is found.
     * <br>{@code 1}, if the application is not allowed to write the file, otherwise.
     */
    public Bundle canWrite(String path) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, canWrite failed: path be empty.");
        }
        if (path.startsWith("/Android/data")
                || path.startsWith("/sdcard/Android/data")
                || path.startsWith("/Android/obb")
                || path.startsWith("/sdcard/Android/obb")) {
            return setBundleResult(RESULT_CODE_ERROR, "FileCtrl, canWrite failed: /Android/data or /Android/obb"
                    + " is not allowed for this operation.");
        }

        Bundle result = new Bundle();

        try {
            File file = new File(path);
            if (file.canWrite()) {
                return setBundleResult(0, "");
            }
        }
        catch (Exception e) {}

        tryToBindService();
        long ticket = mServiceHandler.getImmortalTicket();

        try {
            if (mAidl.canWrite(path)) {
                result = setBundleResult(0, "");
            }
            else {
                result = setBundleResult(1,
                        "The application is not allowed to write the file.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(1,e.getMessage());
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    public Bundle closeFileStream(long ticket) {
        boolean success = mServiceHandler.releaseTicket(ticket);
        return (success ? setBundleResult(0, "closeFileStream successful") :
                setBundleResult(1, "closeFileStream failed"));
    }

    /**
     * Copies a file.
     * The file is copied directly when it can be read; otherwise the copy
     * goes through file descriptors provided by the service.
     *
     * @param fromPath the absolute path name of the file to be copied.
     * @param toPath the absolute path name of the file destination.
     * @return {@code 0}, if successful.
     * <br>{@code 1}, if the <i>fromPath</i> or <i>toPath</i> is empty.
     * <br>{@code 1}, if the <i>fromPath</i> and <i>toPath</i> are the same.
     * <br>{@code 1}, if the <i>fromPath</i> is not existed.
     */
    public Bundle copyFile(String fromPath, String toPath) {
        if (TextUtils.isEmpty(fromPath)) {
            return setBundleResult(1, "FileCtrl, copyFile failed: fromPath cannot be empty.");
        }
        if (TextUtils.isEmpty(toPath)) {
            return setBundleResult(1, "FileCtrl, copyFile failed: toPath cannot be empty.");
        }
        if (fromPath.equals(toPath)) {
            return setBundleResult(1, "FileCtrl, copyFile failed: fromPath is the same with toPath.");
        }
        Bundle result = setBundleResult(0, "copyFile successful");
        File fromFile = new File(fromPath);
        File toFile = new File(toPath);
        boolean isCopied = false;
        // The direct copy runs only when this process can read the source; any stream error falls
        // through to the service path below instead of returning.
        if (fromFile.exists() && fromFile.canRead()) {
            // An existing destination is deleted rather than overwritten; when it does not exist,
            // its parent folders are created first so FileOutputStream can open it.
            if (toFile.exists()) {
                Log.i(TAG, "copyFile: File " + toPath + " existed, remove result: " + toFile.delete());
            }
            else {
                createFolders(toPath);
            }
            try {
                FileInputStream in = new FileInputStream(fromFile);
                FileOutputStream out = new FileOutputStream(toFile);
                isCopied = pipe(in, out);
                if (isCopied) {
                    result = setBundleResult(0, "copyFile successful");
                }
                else {
                    result = setBundleResult(1, "copyFile failed");
                }
                // A direct copy returns here with its own result, so the service path is reached
                // only when the source is unreadable locally or opening the streams threw.
                return result;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        tryToBindService();
        long ticket = mServiceHandler.getImmortalTicket();
        try {
            // exists() takes and releases its own ticket while this method still holds one, so the
            // service stays bound across the nested call.
            Bundle existsResult = exists(fromPath);
            if (existsResult.getInt(BUNDLE_ERROR_CODE) != 0) {
                mServiceHandler.releaseTicket(ticket);
                return setBundleResult(1, "copyFile failed: fromPath is not existed.");
            }
            // createFileStream is called with forRead true to get a readable descriptor of the
            // source; that mode also carries MODE_CREATE and MODE_APPEND.
            Bundle fileInputDescriptorResult = createFileStream(fromPath, true);
            ParcelFileDescriptor pFdInput = (ParcelFileDescriptor)fileInputDescriptorResult.getParcelable(BUNDLE_PARCEL_FILE_DESCRIPTOR);
            InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(pFdInput);

            // The destination is created first so that createFileStream opens an existing file;
            // forRead false opens it truncated, so stale bytes from a longer previous file do not
            // remain.
            createFile(toPath);
            Bundle fileOutputDescriptorResult = createFileStream(toPath, false);
            ParcelFileDescriptor pFdOutput = (ParcelFileDescriptor)fileOutputDescriptorResult.getParcelable(BUNDLE_PARCEL_FILE_DESCRIPTOR);
            OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pFdOutput);

            // The loop stops as soon as available() reports zero, so the copy depends on the
            // descriptor reporting buffered bytes up front; an empty source yields an empty
            // destination with success.
            byte[] buffer = new byte[1024];
            int len;
            while (in.available() > 0) {
                len = in.read(buffer, 0, 1024);
                out.write(buffer,0, len);
            }
            in.close();
            out.close();
            result = setBundleResult(0, "copyFile success");
        }
        catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(1, e.getMessage());
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Creates a new empty file in the named directory if the named file doesn't exist.
     *
     * This method also creates every missing directory in the path name.
     *
     * @param path the absolute path for file creation.
     * @return {@code 0}, if successful.
     * <br>{@code 1}, if the path is empty.
     * <br>{@code 1}, if there is an I/O error.
     */
    public Bundle createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, createFile failed: path be empty.");
        }
        Bundle result = new Bundle();
        File file = new File(path);
        // An existing file counts as a failure and does not reach the service.
        if (file.exists()) {
            AnalyticsHelper.logInfo("createFile: File ", path, " existed", TAG);
            return setBundleResult(1, "createFile failed");
        }
        else {
            // The trailing '/' is appended so that createFolders builds the full parent directory.
            String folderPath = path.substring(0, path.lastIndexOf("/"));
            createFolders(folderPath + "/");
            try {
                // A false return or an exception from createNewFile is not reported; the exists()
                // check decides, and a failure passes on to the service.
                file.createNewFile();
                if (new File(path).exists()) {
                    return setBundleResult(0, "createFile successful");
                }
            } catch (IOException e) {
            }
        }
        tryToBindService();
        long ticket = mServiceHandler.getImmortalTicket();
        try {
            if (mAidl.createFile(path)) {
                result = setBundleResult(0, "createFile successful");
            }
            else {
                result = setBundleResult(1, "createFile failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(1, e.getMessage());
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Creates a file stream for read or write.
     *
     * @param filepath the name of the file to open.
     * @param forRead {@code true} to open the file in append mode for reading,
     * {@code false} to open it truncated for writing.
     * @return Bundle {@link #RESULT_CODE_SUCCESS} or {@link #RESULT_CODE_ERROR},
     * {@link #BUNDLE_ERROR_MSG},
     * and, when opened through the service, a ticket with {@link #BUNDLE_FILE_STREAM_ID}.
     * @see #closeFileStream(long)
     */
    public Bundle createFileStream(String filepath, boolean forRead) {
        if (TextUtils.isEmpty(filepath)) {
            return setBundleResult(1, "FileCtrl, createFileStream failed: filepath be empty.");
        }
        Bundle result;
        File file = new File(filepath);
        Log.d(TAG, "Create PFD from " + filepath);
        // Both modes open read-write and create the file if it is missing. Read mode appends so
        // the existing content is kept; write mode truncates it.
        int modeFlag;
        if (forRead) {
            modeFlag = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_APPEND;
        }
        else {
            modeFlag = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE;
        }
        try {
            // A local open returns no stream ID, and the caller owns the descriptor. Only an
            // IOException tries the service. An open refused for lack of permission usually throws
            // FileNotFoundException, which is a kind of IOException, so it also reaches the
            // service.
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, modeFlag);
            if (descriptor == null) {
                result = setBundleResult(1, "createFileStream failed");
            }
            else {
                result = setBundleResult(0, "createFileStream successful");
                result.putParcelable(BUNDLE_PARCEL_FILE_DESCRIPTOR, descriptor);
            }
            return result;
        }
        catch (IOException e) {
            tryToBindService();
            long ticket = mServiceHandler.getImmortalTicket();
            try {
                ParcelFileDescriptor descriptor = mAidl.createParcelFileDescriptor(filepath, forRead);
                if (descriptor == null) {
                    mServiceHandler.releaseTicket(ticket);
                    result = setBundleResult(1, "createFileStream failed");
                }
                else {
                    result = setBundleResult(0, "createFileStream successful");
                    result.putParcelable(BUNDLE_PARCEL_FILE_DESCRIPTOR, descriptor);
                    // The ticket taken for the service descriptor is not released here. It is
                    // returned as the stream ID so the caller can release it through
                    // closeFileStream once done with the descriptor.
                    result.putLong(BUNDLE_FILE_STREAM_ID, ticket);
                }
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                mServiceHandler.releaseTicket(ticket);
                return setBundleResult(1, ex.getMessage());
            }
        }
    }

    /**
     * Deletes the file or directory denoted by this abstract pathname.
     * If this pathname denotes a directory, then the directory must be empty for
     * deleting.
     *
     * @param path the absolute path name for file deletion.
     * @return {@code 0}, if successful.
     * <br>{@code 1}, if the path is empty.
     * <br>{@code 1}, if the file or folder cannot be deleted.
     */
    public Bundle deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, deleteFile failed: path be empty.");
        }
        Bundle result = new Bundle();
        File file = new File(path);
        try {
            // File.delete returns false for a non-empty directory, which then goes to the service.
            if (file.delete()) {
                return setBundleResult(0, "deleteFile successful");
            }
        }
        catch (Exception e) {}
        tryToBindService();
        long ticket = mServiceHandler.getImmortalTicket();
        try {
            if (mAidl.deleteFile(path)) {
                result = setBundleResult(0, "deleteFile successful");
            }
            else {
                result = setBundleResult(1, "deleteFile failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(1, e.getMessage());
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Tests whether the file or directory denoted by this abstract pathname exists.
     *
     * @param path the absolute path name for existing checking.
     * @return {@code 0}, if successful.
     * <br>{@code 1}, if the path is empty.
     * <br>{@code 1}, if the file or directory does not exist.
     */
    public Bundle exists(String path) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, exists failed: path be empty.");
        }
        Bundle result = new Bundle();
        File file = new File(path);
        try {
            if (file.exists()) {
                return setBundleResult(0, path + " exists");
            }
        }
        catch (Exception e) {}
        tryToBindService();
        long ticket = mServiceHandler.getImmortalTicket();

        try {
            if (mAidl.exists(path)) {
                result = setBundleResult(0, path + " exists");
            }
            else {
                result = setBundleResult(1, path + " doesn't exist");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(1, e.getMessage());
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    public Bundle getExternalStorageInfo() {
        tryToBindService();
        Bundle result = new Bundle();

        long ticket = mServiceHandler.getImmortalTicket();
        try {
            Bundle storageInfo = mAidl.getExternalStorageInfo();
            // The service's Bundle is returned directly with the error code added. An unconnected
            // service or a null Bundle throws before result is replaced, and the catch reports it.
            storageInfo.putInt(BUNDLE_ERROR_CODE, 0);
            result = storageInfo;
        }
        catch (Exception e) {
            e.printStackTrace();
            // This put goes into a Bundle that is replaced on the next line, so only the
            // setBundleResult values come back.
            result.putInt(BUNDLE_ERROR_CODE, 1);
            result = setBundleResult(1, e.getMessage());
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Tests whether the file denoted by this abstract pathname is a directory.
     *
     * @param path the absolute path name for directory checking.
     * @return {@code 0}, if successful.
     * <br>{@code 1}, if the path is empty.
     * <br>{@code 1}, if the file is not a directory.
     */
    public Bundle isDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, isDirectory failed: path be empty.");
        }
        Bundle result = new Bundle();
        File file = new File(path);
        try {
            if (file.isDirectory()) {
                return setBundleResult(0, path + " is directory");
            }
        }
        catch (Exception e) {}
        tryToBindService();
        long ticket = mServiceHandler.getImmortalTicket();
        try {
            if (mAidl.isDirectory(path)) {
                result = setBundleResult(0, path + " is directory");
            }
            else {
                result = setBundleResult(1, path + " isn't directory");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(1, e.getMessage());
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }


    /**
     * Returns an array of strings naming the files and directories in the directory
     * denoted by this abstract pathname.
     *
     * @param path the absolute path name for getting file list.
     * @return {@code 0}, if successful.
     * <br>{@code List}, the file list.
     * <br>{@code 1}, if the path is empty.
     * <br>{@code 1}, if no list can be obtained.
     */
    public Bundle list(String path) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, list failed: path be empty.");
        }
        Bundle result = new Bundle();
        // The service list is always requested, and the local File.list is always tried after it;
        // neither source short-circuits the other.
        tryToBindService();
        long ticket = mServiceHandler.getImmortalTicket();
        String[] listAidl = null;
        try {
            listAidl = mAidl.list(path);
            if (listAidl != null) {
                result = setBundleResult(0, "");
                result.putStringArray("List", listAidl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mServiceHandler.releaseTicket(ticket);

        String[] listAidl2 = null;
        File file = new File(path);
        try {
            listAidl2 = file.list();
            // An empty local array leaves the Bundle as it was, and a null array throws and is
            // swallowed. A non-empty array replaces the whole Bundle, including any service
            // result.
            if (listAidl2.length > 0) {
                result = setBundleResult(0, "");
                result.putStringArray("List", listAidl2);
            }
        }
        catch (Exception e) {}


        // When both sources answer, the longer list wins and ties go to the service. A non-null
        // but empty local list still counts as an answer here.
        if (listAidl == null && listAidl2 == null) {
            result = setBundleResult(1, AnalyticsHelper.concat(path, " list = null"));
        }
        else if (listAidl2 != null && listAidl != null) {
            //Take larger number to return
            if (listAidl2.length > listAidl.length) {
                result.putStringArray("List", listAidl2);
            }
            else {
                result.putStringArray("List", listAidl);
            }
        }

        return result;
    }

    /**
     * Open a file.
     *
     * @param path the absolute path name for opening.
     * @return {@code 0}, if successful.
     * <br>{@code 1}, if the path is empty.
     * <br>{@code 1}, if the file is not existed.
     */
    public Bundle openFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, openFile failed: path be empty.");
        }
        if (path.startsWith("/Android/data")
                || path.startsWith("/sdcard/Android/data")
                || path.startsWith("/Android/obb")
                || path.startsWith("/sdcard/Android/obb")) {
            return setBundleResult(RESULT_CODE_ERROR, "FileCtrl, openFile failed: /Android/data or /Android/obb"
                    + " is not allowed for this operation.");
        }

        Bundle result = new Bundle();
        try {
            File file = new File(path);
            if (file.exists()) {
                Log.e(TAG, "file " + path + " is found.");
                // FileProvider needs an authority equal to the package name and a provider
                // configured for this path; otherwise it throws and the service opens the file
                // instead.
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName(), file);
                String mimeType = mContext.getContentResolver().getType(uri);
                Intent mediaIntent = new Intent();
                mediaIntent.setAction(Intent.ACTION_VIEW);
                mediaIntent.setDataAndType(uri, mimeType);
                mediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // NEW_TASK is required because the activity is started from the application
                // context, which has no task.
                mediaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mediaIntent);
                return setBundleResult(0, "");
            }
        }
        catch (Exception e) {
            Log.e(TAG, "getUri: file " + path + " is invalid.");
        }

        tryToBindService();

        long ticket = mServiceHandler.getImmortalTicket();
        try {
            if (!mAidl.exists(path)) {
                result = setBundleResult(1, "file not exist");
            }
            else {
                mAidl.openFile(path);
                result = setBundleResult(0, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(1, e.getMessage());
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    public Bundle pathConverter(String path) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, pathConverter failed: path be empty.");
        }
        tryToBindService();

        Bundle bundle = new Bundle();
        long ticket = mServiceHandler.getImmortalTicket();
        try {
            boolean SURE_NOT_EXIST;

            String check_path = getAbsolutePath(path);
            // Paths already rooted at /sdcard, /storage or /mnt skip alias mapping, so the service
            // sees them exactly as given.
            if (path.toLowerCase().startsWith("/sdcard")
                    || path.toLowerCase().startsWith("/storage")
                    || path.toLowerCase().startsWith("/mnt")) {
                check_path = path;
            }

            // Alias paths and relative paths that come back unchanged do not exist.
            SURE_NOT_EXIST = check_path.startsWith("FLASH/")
                    || check_path.startsWith("USB/")
                    || check_path.startsWith("SD/");
            if (!SURE_NOT_EXIST && !check_path.startsWith("/")) {
                SURE_NOT_EXIST = true;
            }

            String realPath = mAidl.pathConverter(check_path);
            // The comparison ignores case, so a result that differs from the input only in letter
            // case counts as "No Changed".
            if (!path.toLowerCase().equals(realPath.toLowerCase())) {
                bundle.putString("REAL_PATH", realPath);
                bundle.putInt(BUNDLE_ERROR_CODE, 0);
            }
            else {
                 if (SURE_NOT_EXIST) {
                    bundle = setBundleResult(1, "NOT_EXIST");
                }
                else {
                     bundle = setBundleResult(1, "No Changed");
                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
            bundle.putInt(BUNDLE_ERROR_CODE, 1);
            bundle =setBundleResult(1, e.getMessage());
        }
        mServiceHandler.releaseTicket(ticket);
        return bundle;
    }

    /**
     * Reads the content of a file as an array of bytes.
     * The file is read directly when possible, otherwise through the service.
     *
     * @param path the absolute path name of the file to be read.
     * @return {@code 0}, if successful.
     * <br>{@code "errorMsg"}, if <i>path</i> is empty.
     * <br>{@code "Data"}, if the file contains any bytes.
     */
    public Bundle readFromFile(final String path) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, readFromFile failed: path cannot be empty.");
        }

        Bundle result = new Bundle();
        ByteArrayOutputStream bos = null;
        InputStream is = null;

        tryToBindService();
        long ticket = mServiceHandler.getImmortalTicket();
        try {
            // The local file is copied straight into the buffer. Through an in-memory pipe that
            // nothing reads yet, the copy would block once the pipe buffer (about 64 KB) is full.
            boolean pipeSuccess = false;
            bos = new ByteArrayOutputStream();

            File file = new File(path);
            if (file.exists()) {
                try {
                    is = new FileInputStream(file);
                    pipeSuccess = pipe(is, bos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (pipeSuccess) {
                result = setBundleResult(0, "readFromFile successful");
                result.putByteArray(BUNDLE_DATA, bos.toByteArray());

            } else {
                // drops what a failed local copy left, so the service's bytes are not appended to it
                bos.reset();
                try {
                    ParcelFileDescriptor pFd = mAidl.createParcelFileDescriptor(path, true);
                    InputStream aidlIs = new ParcelFileDescriptor.AutoCloseInputStream(pFd);
                    byte[] buffer = new byte[1024];
                    int len;
                    while (aidlIs.available() > 0) {
                        len = aidlIs.read(buffer, 0, 1024);
                        bos.write(buffer,0, len);
                    }
                    aidlIs.close();
                    result = setBundleResult(0, "readFromFile successful");
                    result.putByteArray(BUNDLE_DATA, bos.toByteArray());
                } catch (Exception e) {
                    result = setBundleResult(1, e.getMessage());
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(1, e.getMessage());
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /***
     * Changes the name or location of a file.
     *
     * @param path the absolute path name of the file to be renamed.
     * @param newName new name of the file.
     * @return {@code 0}, if successful.
     * <br>{@code 1}, if the <i>path</i> is empty.
     * <br>{@code 1}, if the <i>newName</i> is empty.
     * <br>{@code 1}, if there is no error code explanation.
     * <br>{@code errorMsg}, if there is an error code explanation.
     */
    public Bundle renameTo(String path, String newName) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, renameTo failed: path be empty.");
        }
        if (TextUtils.isEmpty(newName)) {
            return setBundleResult(1, "FileCtrl, renameTo failed: newName be empty.");
        }

        Bundle result = new Bundle();
        File originalFile = new File(path);
        File newFile = new File(originalFile.getParent(), newName);
        try {
            if (originalFile.renameTo(newFile)) {
                return setBundleResult(0, "");
            }
        }
        catch (Exception e) {}

        tryToBindService();
        long ticket = mServiceHandler.getImmortalTicket();
        
        try {
            if (mAidl.renameTo(path, newName)) {
                result = setBundleResult(0, "");
            }
            else {
                result = setBundleResult(1, "cannot rename file.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(1, e.getMessage());
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Write an array of bytes to a file.
     * Writes {@code "content"} bytes from the specified byte array to the file.
     * If the file does not exist, a file is created prior to write bytes.
     *
     * @param path the absolute path name of the file to be write.
     * @param content the content to be write
     * @return {@code 0}, if successful.
     * <br>{@code 1}, if the <i>path</i> is empty.
     * <br>{@code 1}, if the <i>content</i> is null.
     * <br>{@code 1}, if cannot write a file.
     * <br>{@code 1}, if there is an error code explanation.
     */
    public Bundle writeToFile(String path, byte[] content) {
        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, writeToFile failed: path cannot be empty.");
        }
        if (content == null) {
            return setBundleResult(1, "FileCtrl, writeToFile failed: content is null.");
        }

        Bundle result = null;
        tryToBindService();
        long ticket = mServiceHandler.getImmortalTicket();
        try {
            boolean success = false;
            // With a zero-length default, a failed createPipe makes the index below throw, and the
            // outer catch reports the failure.
            ParcelFileDescriptor[] pfds = new ParcelFileDescriptor[0];
            try {
                pfds = ParcelFileDescriptor.createPipe();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            ParcelFileDescriptor pfdRead = pfds[0];
            ParcelFileDescriptor pfdWrite = pfds[1];

            // The content is written into the pipe on its own thread: the pipe holds only about
            // 64 KB until the service reads it, and closing the read end below ends the write.
            new Thread(() -> {
                OutputStream out = null;
                try {
                    out = new ParcelFileDescriptor.AutoCloseOutputStream(pfdWrite);
                    out.write(content);
                    out.flush();

                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            File file = new File(path);
            if (file.exists()) {
                Log.i(TAG, "writeToFile: File " + path + " existed, remove result: " + file.delete());
            }
            else {
                createFolders(path);
            }

            try {
                FileOutputStream fos = new FileOutputStream(file);
                // The local write copies the content straight into the file and needs no service;
                // the pipe's read end is kept for the service fallback.
                success = pipe(new ByteArrayInputStream(content), fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Fall back to the service when the local write fails and the service is connected.
            if (!success && mAidl != null) {
                success = mAidl.writeToFile(path, pfdRead);
            }
            pfdRead.close();

            if (success) {
                result = setBundleResult(0, "Write to file successful");
            } else {
                result = setBundleResult(1, "Write to file failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = setBundleResult(1, e.getMessage());
        }
        mServiceHandler.releaseTicket(ticket);
        return result;
    }

    /**
     * Write UTF-8 string to a file.
     * Writes {@code "content"} bytes from the specified byte array to the file.
     * If the file does not exist, a file is created prior to write bytes.
     *
     * @param path the absolute path name of the file to be write.
     * @param content the String to write in UTF-8.
     * @return {@code 0}, if successful.
     * <br>{@code 1}, if the <i>path</i> is empty.
     * <br>{@code 1}, if the <i>content</i> is null.
     * <br>{@code 1}, if cannot write a file.
     * <br>{@code 1}, if there is an error code explanation.
     */
    public Bundle writeUTF8ToFile(String path, String content) {

        if (TextUtils.isEmpty(path)) {
            return setBundleResult(1, "FileCtrl, writeUTF8ToFile failed: path cannot be empty.");
        }
        if (content == null) {
            return setBundleResult(1, "FileCtrl, writeUTF8ToFile failed: content is null.");
        }

        Bundle result;
        // The outer ticket keeps the service bound across the nested writeToFile call, which takes
        // and releases its own ticket.
        tryToBindService();
        long ticket = mServiceHandler.getImmortalTicket();

        try {
            // The string is encoded as UTF-8 without a byte-order mark before being written as
            // bytes.
            result = writeToFile(path, content.getBytes(ENCODING_UTF8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = setBundleResult(1, "writeUTF8ToFile failed");
        }

        mServiceHandler.releaseTicket(ticket);
        return result;
    }
}
