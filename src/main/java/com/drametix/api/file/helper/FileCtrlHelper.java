/*
 * Reads, writes, checks and deletes files, first through plain java.io access and, when that
 * fails, through FileCtrl. FileCtrl hands back a ParcelFileDescriptor plus a stream id for a file
 * opened on the service side. Each instance tracks at most one such stream in mFileStreamId, with
 * -1 meaning none. getInputStream and getOutputStream refuse to open a second stream until
 * closeFileStream has released the id, so the read and write methods open, copy and close within a
 * single call.
 */
package com.drametix.api.file.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.drametix.api.file.FileCtrl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCtrlHelper {
    private final FileCtrl mFileCtrl;
    private final String KEY_PARCEL_FILE_DESCRIPTOR = "ParcelFileDescriptor";
    private final String KEY_FILE_STREAM_ID = "FileStreamID";
    private final String BUNDLE_ERROR_CODE = "errorCode";
    private final int RESULT_CODE_SUCCESS = 0;
    /**
     * Service-side id of the open stream, or -1 when none is held; it is set from the FileStreamID
     * key of the createFileStream result.
     */
    private long mFileStreamId;


    /**
     * Tries a direct write first and only on failure goes through the service, in overwrite mode
     * since append is passed as false.
     */
    public void writeFile(String filepath, byte[] buffer) {
        FileHelper fileHelper = new FileHelper();
        boolean writeResult = fileHelper.writeFile(filepath, buffer);
        if (writeResult) return;

        writeFile(filepath, buffer, false);
    }

    public void writeFile(String filepath, byte[] buffer, boolean append) {
        OutputStream os = null;
        try {
            os = getOutputStream(filepath, append);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            bos.write(buffer);
            bos.flush();
            bos.close();
            // Releases the service-side stream id so this instance can open another stream. If any
            // earlier line throws, this is skipped, and the catch block below closes the stream and
            // releases the id instead.
            closeFileStream();
        } catch (Exception e) {
            e.printStackTrace();
            if (os != null) {
                try { os.close(); } catch (Exception ignored) { }
                closeFileStream();
            }
        }
    }


    public FileCtrlHelper(Context context) {
        mFileCtrl = FileCtrl.getInstance(context);
        resetFileStreamId();
    }

    private void resetFileStreamId() {
        mFileStreamId = -1L;
    }

    /**
     * The id is reset only when the service reports success, so a failed close keeps this instance
     * blocked from opening another stream.
     */
    public void closeFileStream() {
        if (mFileStreamId == -1L) {
            return;
        }

        Bundle result = mFileCtrl.closeFileStream(mFileStreamId);
        int code = result.getInt(BUNDLE_ERROR_CODE);
        if (code == RESULT_CODE_SUCCESS) {
            resetFileStreamId();
        }
    }

    /**
     * A file visible to java.io is deleted directly. Otherwise the service is asked first whether
     * the path exists there and then to delete it, with errorCode 0 meaning the delete succeeded.
     */
    public boolean delete(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        } else {
            if (exists(filePath)) {
                Bundle result = mFileCtrl.deleteFile(filePath);
                return result.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS;
            }

            return false;
        }
    }

    /**
     * Check if file exists
     *
     * @param filepath - full path of file
     * @return true if filepath is exist
     */
    public boolean exists(String filepath) {
        File file = new File(filepath);
        if (file.exists()) {
            return true;
        } else {
            // Reached only when java.io cannot see the path; errorCode 0 from the service means
            // the file exists.
            Bundle result = mFileCtrl.exists(filepath);
            return result.getInt(BUNDLE_ERROR_CODE) == RESULT_CODE_SUCCESS;
        }
    }

    public InputStream getInputStream(String filePath) {
        if (mFileStreamId != -1L) {
            Log.e(getClass().getSimpleName(), "Stream is opened. Maybe use another FileCtrlHelper");
            return null;
        }

        // A trailing separator marks a directory path, which is rejected before any stream is
        // requested.
        if (filePath.endsWith(File.separator)) {
            Log.e(getClass().getSimpleName(), "invalid file path: " + filePath);
            return null;
        }

        Bundle result = mFileCtrl.createFileStream(filePath, true);
        if (result.getInt(BUNDLE_ERROR_CODE) != RESULT_CODE_SUCCESS)
            return null;

        int code = result.getInt(BUNDLE_ERROR_CODE);
        if (code != RESULT_CODE_SUCCESS)
            return null;

        ParcelFileDescriptor fileDescriptor = result.getParcelable(KEY_PARCEL_FILE_DESCRIPTOR);
        mFileStreamId = result.getLong(KEY_FILE_STREAM_ID);

        // AutoCloseInputStream closes the descriptor when the stream is closed; the service-side
        // id still has to be released with closeFileStream.
        ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream =
                new ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor);
        return autoCloseInputStream;
    }

    public OutputStream getOutputStream(String filePath, boolean append) {
        if (mFileStreamId != -1L) {
            Log.e(getClass().getSimpleName(), "File stream is opening. Maybe use another FileCtrlHelper");
            return null;
        }

        Bundle result = mFileCtrl.createFileStream(filePath, append);
        int code = result.getInt(BUNDLE_ERROR_CODE);
        if (code != RESULT_CODE_SUCCESS) return null;

        ParcelFileDescriptor fileDescriptor = result.getParcelable(KEY_PARCEL_FILE_DESCRIPTOR);
        mFileStreamId = result.getLong(KEY_FILE_STREAM_ID);

        ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream =
                new ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);
        return autoCloseOutputStream;
    }

    public byte[] readFile(String filePath) {

        FileHelper fileHelper = new FileHelper();
        // A non-null result from the direct read is returned as is; the service path runs only
        // when java.io found no file or failed to read it.
        byte[] fileHelperBytes = fileHelper.readFile(filePath);
        if (fileHelperBytes != null) return fileHelperBytes;

        byte[] retBytes;
        InputStream is = null;
        try {
            boolean exists = exists(filePath);
            if (!exists) return null;

            is = getInputStream(filePath);
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int buffInt = -1;
            // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte file
            // arrives as 1024, 1024 and 452 bytes.
            byte[] buff = new byte[1024];
            while ((buffInt = bis.read(buff, 0, buff.length)) != -1) {
                bos.write(buff, 0, buffInt);
            }
            bos.flush();
            bis.close();
            closeFileStream();

            retBytes = bos.toByteArray();
            return retBytes;
        } catch (Exception e) {
            e.printStackTrace();
            if (is != null) {
                try { is.close(); } catch (Exception ignored) { }
                closeFileStream();
            }
        }
        return null;
    }
}
