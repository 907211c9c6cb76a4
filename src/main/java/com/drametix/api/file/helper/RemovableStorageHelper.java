/*
 * Classifies removable storage volumes as SD card, flash storage or USB by reaching the platform's
 * volume and disk information through reflection. getDiskInfoWrapper looks a volume up by uuid
 * with StorageManager.findVolumeByUuid, and VolumeInfoWrapper and DiskInfoWrapper then ask the
 * disk whether it is SD or USB. Outside the HT730 branch, an SD disk counts as flash storage when
 * its uuid contains "flash" in any case, and as an SD card otherwise. A reflection failure or a
 * missing volume yields null or false rather than an exception.
 */
package com.drametix.api.file.helper;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import com.drametix.api.machine.Machine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

class RemovableStorageHelper {

    public RemovableStorageHelper() {}

    /**
     * Get the DiskInfo wrapper
     *
     * @param storageManager the storage manager
     * @param uuid           uuid
     * @return the DiskInfo Wrapper
     */
    private static DiskInfoWrapper getDiskInfoWrapper(StorageManager storageManager, String uuid) {
        try {
            // findVolumeByUuid is called by reflection; a null result means no volume with that
            // uuid was found.
            Method findVolumeByUuid = storageManager.getClass().getMethod("findVolumeByUuid", String.class);
            Object result = findVolumeByUuid.invoke(storageManager, uuid);
            if (result == null) {
                Log.d("StageGO", "getDiskInfoWrapper result = null");
                return null;
            }
            VolumeInfoWrapper vol = new VolumeInfoWrapper(result);
            DiskInfoWrapper di = vol.getDiskInfoByVolume();
            return di;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSdCardUuid(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) return null;
        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
        if (storageVolumes.isEmpty()) return null;

        for (StorageVolume storageVolume :
                storageVolumes) {
            // Only removable volumes are considered; the first whose disk is SD and whose uuid
            // lacks "flash" is returned, or null when none match.
            if (!storageVolume.isRemovable())
                continue;

            String uuid = storageVolume.getUuid();
            boolean isSdCard = isSdCard(context, uuid);

            if (isSdCard) return uuid;
        }
        return null;
    }

    public static String getUsbUuid(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) return null;
        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
        if (storageVolumes.isEmpty()) return null;

        for (StorageVolume storageVolume :
                storageVolumes) {
            // Returns the uuid of the first removable volume whose disk reports isUsb, or null
            // when none does.
            if (!storageVolume.isRemovable())
                continue;

            String uuid = storageVolume.getUuid();
            boolean isUsb = isUsb(context, uuid);

            if (isUsb) return uuid;
        }
        return null;
    }

    /**
     * Get whether or not it is the flash storage
     *
     * @param context       the application context
     * @param storageVolume the storage volume
     * @return true if flash storage
     */
    public static boolean isFlashStorage(Context context, StorageVolume storageVolume) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // HT730 machines decide from the volume's user-visible description instead of the disk
        // lookup.
        if (Machine.HT730) {
            String description = storageVolume.getDescription(context).toLowerCase();
            return description.contains("flash");
        }

        String uuid = storageVolume.getUuid();

        DiskInfoWrapper diskInfo = getDiskInfoWrapper(storageManager, uuid);
        if (diskInfo == null)
            return false;

        // For SD disks, flash storage and SD card are told apart only by the uuid text, so outside
        // the HT730 branch this and isSdCard give opposite answers for the same SD disk.
        if (diskInfo.isSd()) {
            return uuid.toLowerCase().contains("flash");
        }

        return false;
    }

    public static boolean isSdCard(Context context, String uuid) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        DiskInfoWrapper diskInfo = getDiskInfoWrapper(storageManager, uuid);
        if (diskInfo == null)
            return false;

        // An SD disk whose uuid contains "flash" is left to isFlashStorage, so an SD card here
        // means one without that text.
        if (diskInfo.isSd()) {
            return !uuid.toLowerCase().contains("flash");
        }

        return false;
    }

    /**
     * Get whether or not it is the usb otg
     *
     * @param context the application context
     * @param uuid    uuid
     * @return true if is usb otg
     */
    public static boolean isUsb(Context context, String uuid) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (getDiskInfoWrapper(storageManager, uuid) == null)
            return false;

        // The volume is looked up a second time, and the disk's isUsb answer is returned.
        return getDiskInfoWrapper(storageManager, uuid).isUsb();
    }

    /**
     * Get whether or not the Usb device is exist
     *
     * @param context the application context
     * @return true if is usb is plugged
     */
    public static boolean usbOtgExists(Context context) {
        Log.d("StageGO", "#usbOtgExists");
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (null != usbManager) {
            HashMap<String, UsbDevice> usbDevices = usbManager.getDeviceList();
            // True when the USB host device list has at least one entry, whatever kind of device
            // it is.
            return usbDevices.values().iterator().hasNext();
        }

        return false;
    }

}
