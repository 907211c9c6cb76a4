package com.drametix.api.file.helper;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps a hidden android.os.storage.DiskInfo through reflection. If the class lookup fails or the
 * object is of another type, obj stays null.
 */
class DiskInfoWrapper {
    private Object obj;
    private Class DiskInfo = null;

    public DiskInfoWrapper(Object diskInfo) {
        try {
            DiskInfo = Class.forName("android.os.storage.DiskInfo");
            if (diskInfo.getClass().getName().equals(DiskInfo.getName())) {
                obj = diskInfo;
            } else {
                Log.d("StageGO", "init is not DiskInfo, name = " + diskInfo.getClass().getName());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false if no DiskInfo object is wrapped, the method is missing or the invoke fails.
     * This includes the case where DiskInfo itself failed to load, since obj then stays null.
     */
    public boolean isSd() {
        if (obj == null) return false;
        try {
            Method isSd = DiskInfo.getMethod("isSd");
            return (Boolean) isSd.invoke(obj);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isUsb() {
        if (obj == null) return false;
        try {
            Method isUsb = DiskInfo.getMethod("isUsb");
            return (Boolean) isUsb.invoke(obj);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
}
