/*
 * Holds a VolumeInfo object and reaches its getDisk method through reflection, wrapping the result
 * in a DiskInfoWrapper for RemovableStorageHelper.
 */
package com.drametix.api.file.helper;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class VolumeInfoWrapper {
    private Object obj = null;
        private Class VolumeInfo = null;

    public VolumeInfoWrapper(Object volumeInfo) {
        try {
            VolumeInfo = Class.forName("android.os.storage.VolumeInfo");
            if(volumeInfo == null){
                return;
            }
            // The class name must match exactly; any other object leaves obj null and is only
            // logged.
            if(volumeInfo.getClass().getName().equals(VolumeInfo.getName())){
                obj = volumeInfo;
            }else {
                Log.d("StageGO", "not VolumeInfo, name is " + volumeInfo.getClass().getName());
            }
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }

    }

    public DiskInfoWrapper getDiskInfoByVolume() {
        try {
            // Returns null when the class failed to load, no volume was wrapped, the volume has no
            // disk, or reflection throws.
            if(VolumeInfo == null || obj == null){
                return null;
            }
            Method getDisk = VolumeInfo.getMethod("getDisk");
            Object diskInfo = getDisk.invoke(obj);
            if(diskInfo == null){
                return null;
            }
            // The disk object is handed to DiskInfoWrapper, which checks its class again before
            // answering isSd or isUsb.
            DiskInfoWrapper res = new DiskInfoWrapper(diskInfo);
            return res;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
