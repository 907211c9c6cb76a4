package com.drametix.api.uapps;

import app.util.RadioUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.file.FileCtrl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the MoboLink JSON configuration at a fixed path. Each setter changes one key
 * and rewrites the whole file.
 */
public class MoboLinkCtrl{

    /**
     * Constant Definition
     */
    private static final String TAG = "DrametixSDK";

    /**
     * Macro definition
     */
    public static final String BUNDLE_ERROR_CODE = "errorCode";
    public static final String BUNDLE_ERROR_MSG = "errorMsg";
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = 1;

    /**
     * Data Assignment
     */
    private final String SERVER_URL = "serverURL";
    private final String REBOOTSTRAP = "rebootstrap";
    private final String SHOW_UI = "showUI";
    private final String AUTO_RUN = "autoRun";
    private final String CONNECTION_NOTIFICATION = "connectionNotification";
    private final String EVENT_NOTIFICATION = "eventNotification";
    private final String MESSAGE_NOTIFICATION = "messageNotification";
    private final String USER_CONFIGURABLE = "userConfigurable";

    /**
     * Every instance reads and writes this single file.
     */
    private static String ConfigFilePath = "/sdcard/MoboLink.conf";
    /**
     * Static, so the last constructed instance sets the context for all instances.
     */
    private static Context mContext = null;

    /**
     * Returns the file's JSON with defaults added for missing keys. When the file does not exist,
     * it returns defaults only. Lines are joined without separators, so a value that spans lines
     * loses its line breaks.
     */
    private JSONObject LoadMoboLinkConfigFileToJsonObject() throws IOException, JSONException{

        JSONObject jObj = new JSONObject();
        FileCtrl fc = FileCtrl.getInstance(mContext);

        Bundle bFile = fc.exists(ConfigFilePath);
        int error = bFile.getInt(BUNDLE_ERROR_CODE);
        if(error == RESULT_CODE_SUCCESS) {
            Bundle bRFile = fc.readFromFile(ConfigFilePath);
            byte[] data = bRFile.getByteArray("Data");
            // Decodes with the platform default charset, while the writers use UTF-8.
            String Cdata = new String(data);
            StringReader reader = new StringReader(Cdata);
            BufferedReader bufferedReader = new BufferedReader(reader);

            StringBuilder sb = new StringBuilder();
            String line = bufferedReader.readLine();
            while (line != null) {
                sb.append(line);
                line = bufferedReader.readLine();
            }

            Log.d(TAG, "json=" + sb.toString());
            jObj = new JSONObject(sb.toString());
            if (!jObj.has(SERVER_URL))
                jObj.put(SERVER_URL, "");

            if (!jObj.has(REBOOTSTRAP))
                jObj.put(REBOOTSTRAP, false);

            if (!jObj.has(SHOW_UI))
                jObj.put(SHOW_UI, true);

            if (!jObj.has(AUTO_RUN))
                jObj.put(AUTO_RUN, false);

            if (!jObj.has(CONNECTION_NOTIFICATION))
                jObj.put(CONNECTION_NOTIFICATION, false);

            if (!jObj.has(EVENT_NOTIFICATION))
                jObj.put(EVENT_NOTIFICATION, false);

            if (!jObj.has(MESSAGE_NOTIFICATION))
                jObj.put(MESSAGE_NOTIFICATION, false);

            if (!jObj.has(USER_CONFIGURABLE))
                jObj.put(USER_CONFIGURABLE, true);
        }else{
            jObj.put(SERVER_URL, "");
            jObj.put(REBOOTSTRAP, false);
            jObj.put(SHOW_UI, true);
            jObj.put(AUTO_RUN, false);
            jObj.put(CONNECTION_NOTIFICATION, false);
            jObj.put(EVENT_NOTIFICATION, false);
            jObj.put(MESSAGE_NOTIFICATION, false);
            jObj.put(USER_CONFIGURABLE, true);
        }
        return jObj;
    }
    /**
     * Read-modify-write of the whole file. Any exception, including an unparsable existing file,
     * becomes an error Bundle naming the key.
     */
    private Bundle SetData(String key, Object RHS) {

        Bundle ret = setBundleResult(
                RESULT_CODE_SUCCESS,
                RadioUtils.concat3("MoboLinkCtrl, Set", key, " success"));

        try {
            JSONObject jObj = LoadMoboLinkConfigFileToJsonObject();

            // A null value for serverURL is stored as "". For any other key, null goes to
            // JSONObject.put, which removes the key. The loader then puts that key's default back
            // on the next read.
            Object serverURL = key.equals(SERVER_URL) ? "" : null;
            Object value = RHS == null ? serverURL : RHS;
            jObj.put(key,value);


            FileCtrl fc = FileCtrl.getInstance(mContext);

            fc.writeUTF8ToFile(ConfigFilePath,jObj.toString().replace("\\/","/").replace("\\\\","\\"));

        } catch (Exception e) {
            ret = setBundleResult(
                    RESULT_CODE_ERROR,
                    String.format(RadioUtils.concat3("MoboLinkCtrl, Set", key, " exception: %s"), e.getMessage()));
        }

        return ret;
    }

    public MoboLinkCtrl(Context context)
    {
        MoboLinkCtrl.mContext = context.getApplicationContext();
    }
    //setBundleResult for multiple usage.
    private Bundle setBundleResult(int error, String errorMsg) {
        return AnalyticsHelper.createBundle(
                BUNDLE_ERROR_CODE, error,
                BUNDLE_ERROR_MSG, errorMsg);
    }

    /***
     * Sets whether MoboLink runs automatically.
     * @param enabled default is false
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle SetAutoRun(Boolean enabled) {
        Log.i(TAG, "MoboLinkCtrl, SetAutoRun(), autoRun:" + enabled);

        return SetData(AUTO_RUN, enabled);
    }

    /***
     * Sets whether a notification is shown for connections.
     * @param enabled default is false
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle SetConnectionNotification(Boolean enabled) {
        Log.i(TAG, "MoboLinkCtrl, SetConnectionNotification(), connectionNotification:" + enabled);

        return SetData(CONNECTION_NOTIFICATION, enabled);
    }

    /***
     * Sets whether a notification is shown for events.
     * @param enabled default is false
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle SetEventNotification(Boolean enabled) {
        Log.i(TAG, "MoboLinkCtrl, SetEventNotification(), eventNotification:" + enabled);

        return SetData(EVENT_NOTIFICATION, enabled);
    }

    /***
     * Sets whether a notification is shown for messages.
     * @param enabled default is false
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle SetMessageNotification(Boolean enabled) {
        Log.i(TAG, "MoboLinkCtrl, SetMessageNotification(), messageNotification:" + enabled);

        return SetData(MESSAGE_NOTIFICATION, enabled);
    }

    /***
     * Writes the whole MoboLink configuration file.
     * @param serverURL Mobile Server website
     * @param rebootstrap default is false
     * @param showUI default is true
     * @param connectionNotification default is false
     * @param eventNotification default is false
     * @param messageNotification default is false
     * @param userConfigurable default is true
     * @param autoRun default is false
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle SetMoboLinkConfig(String serverURL,
                                    Boolean rebootstrap,
                                    Boolean showUI,
                                    Boolean connectionNotification,
                                    Boolean eventNotification,
                                    Boolean messageNotification,
                                    Boolean userConfigurable,
                                    Boolean autoRun) {
        Bundle ret = setBundleResult(RESULT_CODE_SUCCESS,
                "MoboLinkCtrl, SetMoboLinkCtrl success");

        Log.i(TAG, "MoboLinkCtrl, SetMoboLinkConfig(), serverUrl:" + serverURL +
                ", rebootstrap:" + rebootstrap +
                ", showUI:" + showUI +
                ", connectionNotification:" + connectionNotification +
                ", eventNotification:" + eventNotification +
                ", messageNotification:" + messageNotification +
                ", userConfigurable:" + userConfigurable +
                ", autoRun:" + autoRun
                );
        // Builds a fresh object without reading the file, so the file is replaced as a whole. Null
        // Boolean arguments leave their keys out, and the loader fills in defaults on the next
        // read.
        String useNull = serverURL == null ? "" : serverURL;
        try{
            JSONObject jObj = new JSONObject();
            jObj.put(SERVER_URL, useNull);
            jObj.put(REBOOTSTRAP, rebootstrap);
            jObj.put(SHOW_UI, showUI);
            jObj.put(AUTO_RUN, autoRun);
            jObj.put(CONNECTION_NOTIFICATION, connectionNotification);
            jObj.put(EVENT_NOTIFICATION, eventNotification);
            jObj.put(MESSAGE_NOTIFICATION, messageNotification);
            jObj.put(USER_CONFIGURABLE, userConfigurable);

            FileCtrl fc = FileCtrl.getInstance(mContext);
            fc.writeUTF8ToFile(ConfigFilePath,
                    jObj.toString().replace("\\/", "/").replace("\\\\", "\\"));
        }catch (Exception e){
            ret = setBundleResult(RESULT_CODE_ERROR,
                    RadioUtils.concat2("MoboLinkCtrl, SetMoboLinkConfig exception: ", e.getMessage()));
        }

        return ret;
    }

    /***
     * Sets the rebootstrap flag of MoboLink.
     * @param enabled default is false
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle SetRebootstrap(Boolean enabled) {
        Log.i(TAG, "MoboLinkCtrl, SetRebootstrap(), rebootstrap:" + enabled);

        return SetData(REBOOTSTRAP, enabled);
    }

    /***
     * Sets the server URL; it must be an http or https URL.
     * @param serverURL Mobile Server website
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle SetServerURL(String serverURL) {
        // An empty or missing URL is rejected before the regex runs.
        if (AnalyticsHelper.logInfoAndCheckEmpty("MoboLinkCtrl, SetServerURL(), serverURL:", serverURL
        , TAG, serverURL)) {
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");
        }

        String regex = "https?://(www\\.)?[-a-zA-Z0-9@:%._+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_+.~#?&/=]*)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(serverURL);

        if (!matcher.matches()) {
            return setBundleResult(RESULT_CODE_ERROR, "invalid parameters");
        }

        return SetData(SERVER_URL, serverURL);
    }

    /**
     * Sets whether the MoboLink UI is shown.
     * @param showUI default is true
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle SetShowUI(Boolean showUI) {
        Log.i(TAG, "MoboLinkCtrl, SetRebootstrap(), SetShowUI:" + showUI);

        return SetData(SHOW_UI, showUI);
    }

    /***
     * Sets whether the user may configure MoboLink.
     * @param enabled default is true
     * @return result bundle with errorCode and errorMsg
     */
    public Bundle SetUserConfigurable(Boolean enabled) {
        Log.i(TAG, "MoboLinkCtrl, SetUserConfigurable(), userConfigurable:" + enabled);

        return SetData(USER_CONFIGURABLE, enabled);
    }
}
