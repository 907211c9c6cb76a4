package stubs.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;

import dmservice.aidl.FileManagerStub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the device-management service's file manager ("com.drametix.dmservice.action.filemanager"),
 * which on the handheld does file work with system rights for FileCtrl. Here it does the same work on
 * the files of the machine the sandbox runs on, at the paths it is given.
 */
public class FileManagerService extends FileManagerStub {

    private final Context context;

    public FileManagerService(Context context) {
        this.context = context;
    }

    @Override
    public boolean writeToFile(String destPath, ParcelFileDescriptor descriptor) {
        File file = new File(destPath);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
             OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean readFromFile(String srcPath, ParcelFileDescriptor descriptor) {
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean copyFile(String oldPath, String newPath) {
        try (InputStream in = new FileInputStream(oldPath); OutputStream out = new FileOutputStream(newPath)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    @Override
    public boolean exists(String path) {
        return new File(path).exists();
    }

    @Override
    public ParcelFileDescriptor createParcelFileDescriptor(String path, boolean readOnly) {
        int mode = readOnly
                ? ParcelFileDescriptor.MODE_READ_ONLY
                : ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
        try {
            return ParcelFileDescriptor.open(new File(path), mode);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }

    @Override
    public String[] list(String path) {
        return new File(path).list();
    }

    @Override
    public void openFile(String absoluteFilePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(absoluteFilePath)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean renameTo(String fromPath, String toPath) {
        return new File(fromPath).renameTo(new File(toPath));
    }

    @Override
    public boolean canWrite(String path) {
        return new File(path).canWrite();
    }

    @Override
    public boolean canRead(String path) {
        return new File(path).canRead();
    }

    @Override
    public Bundle getExternalStorageInfo() {
        File root = Environment.getExternalStorageDirectory();
        Bundle info = new Bundle();
        info.putString("Path", root.getAbsolutePath());
        info.putString("State", Environment.getExternalStorageState());
        StatFs stat = new StatFs(root.getAbsolutePath());
        info.putLong("TotalSize", stat.getTotalBytes());
        info.putLong("AvailableSize", stat.getAvailableBytes());
        return info;
    }

    /** "SD/...", "USB/..." and "FLASH/..." (FileCtrl's storage aliases) name folders of the external storage. */
    @Override
    public String pathConverter(String srcPath) {
        for (String alias : new String[] {"SD", "USB", "FLASH"}) {
            if (srcPath.equals(alias) || srcPath.startsWith(alias + "/")) {
                return Environment.getExternalStorageDirectory().getAbsolutePath() + srcPath.substring(alias.length());
            }
        }
        return srcPath;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
