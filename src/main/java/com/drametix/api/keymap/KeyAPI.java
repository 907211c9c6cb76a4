package com.drametix.api.keymap;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the key map screens of the system Settings app by explicit component name; these only
 * work on devices whose Settings app provides these classes.
 */
public class KeyAPI {

    public static final String CLS_NAME_EXPORT = "com.android.settings.ProgrammableKeyExport";
    public static final String CLS_NAME_IMPORT = "com.android.settings.ProgrammableKeyImport";
    public static final String CLS_NAME_RESET = "com.android.settings.ProgrammableKeyReset";
    public static final String PKG_NAME = "com.android.settings";
    /**
     * Extra holding the file path for import or export; it is only set for a non-empty path,
     * otherwise the Settings screen uses its own choice.
     */
    public static final String EXTRA_FILE_PATH = "filepath";

    /**
     * Settings UI, reset key configuration
     * 重置Key配置
     * @param activity Need activity
     */
    public static void resetSettings(Activity activity, int req_code) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PKG_NAME, CLS_NAME_RESET));
        activity.startActivityForResult(intent, req_code);
    }

    /**
     * Settings UI, reset key configuration
     * 重置Key配置
     * @param context Support activity and service
     */
    public static void resetSettings(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PKG_NAME, CLS_NAME_RESET));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Settings UI, export key configuration
     * 导出当前配置
     * @param activity Need started by activity
     */
    public static void exportSettings(Activity activity, int req_code) {
        exportSettings(activity, null, req_code);
    }

    /**
     * Settings UI, export key configuration
     * 导出当前配置
     * @param context Support activity and service
     */
    public static void exportSettings(Context context) {
        exportSettings(context, null);
    }


    /**
     * Settings UI, export key configuration
     * 导出当前配置
     * @param activity Need started by activity
     * @param destination The target export config path
     */
    public static void exportSettings(Activity activity, String destination, int req_code) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PKG_NAME, CLS_NAME_EXPORT));
        if (destination != null && destination.length() > 0) {
            intent.putExtra(EXTRA_FILE_PATH, destination);
        }
        activity.startActivityForResult(intent, req_code);
    }

    /**
     * Settings UI, export key configuration
     * 导出当前配置
     * @param context support activity and service
     * @param destination The target export config path
     */
    public static void exportSettings(Context context, String destination) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PKG_NAME, CLS_NAME_EXPORT));
        if (destination != null && destination.length() > 0) {
            intent.putExtra(EXTRA_FILE_PATH, destination);
        }
        // Needed so a service or application context can start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Settings UI, import key configuration
     * 导入配置
     * @param activity Need started by activity
     */
    public static void importSettings(Activity activity, int req_code) {
        importSettings(activity, null, req_code);
    }

    /**
     * Settings UI, import key configuration
     * 导入配置
     * @param context support activity and service
     */
    public static void importSettings(Context context) {
        importSettings(context, null);
    }

    /**
     * Settings UI, import key configuration
     * 导入配置
     * @param activity Need started by activity
     * @param src The source configuration file path
     */
    public static void importSettings(Activity activity, String src, int req_code) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PKG_NAME, CLS_NAME_IMPORT));
        if (src != null && src.length() > 0) {
            intent.putExtra(EXTRA_FILE_PATH, src);
        }
        activity.startActivityForResult(intent, req_code);
    }

    /**
     * Settings UI, import key configuration
     * 导入配置
     * @param context support activity and service
     * @param src The source configuration file path
     */
    public static void importSettings(Context context, String src) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PKG_NAME, CLS_NAME_IMPORT));
        if (src != null && src.length() > 0) {
            intent.putExtra(EXTRA_FILE_PATH, src);
        }
        // Needed so a service or application context can start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
