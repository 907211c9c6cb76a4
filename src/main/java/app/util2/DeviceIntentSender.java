/*
 * Broadcasts one read result as an Android intent whose action and extra keys come from a
 * DataIntentWedge configuration. The data string always goes into the bundle. The type, length,
 * byte, timestamp and RSSI extras are added only when enableIntentExtra contains the matching
 * word. Nothing is sent when the action is empty.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import rfid.reader.log.Logger;

import wedge.DataIntentWedge;

public class DeviceIntentSender {
    public final Context context;

    public DeviceIntentSender(Context context) {
        this.context = context;
    }

    public void sendIntent(String data, long timeStamp, float rssi, DataIntentWedge dataIntentWedge, int dataType) {
        Bundle extras = new Bundle();
        extras.putString(dataIntentWedge.extraData, data);
        if (dataIntentWedge.enableIntentExtra.contains("Type")) {
            extras.putInt(dataIntentWedge.extraDataType, dataType);
        }
        if (dataIntentWedge.enableIntentExtra.contains("Length")) {
            // length() counts UTF-16 chars, while getBytes() below uses the platform default
            // charset, so the two can differ for non-ASCII data.
            extras.putInt(dataIntentWedge.extraDataLength,data.length());
        }
        if (dataIntentWedge.enableIntentExtra.contains("Byte")) {
            extras.putByteArray(dataIntentWedge.extraDataByte,data.getBytes());
        }
        if (dataIntentWedge.enableIntentExtra.contains("Timestamp")) {
            extras.putLong(dataIntentWedge.extraTimestamp,timeStamp);
        }
        if (dataIntentWedge.enableIntentExtra.contains("RSSI")) {
            extras.putFloat(dataIntentWedge.extraRSSI, rssi);
        }
        if (!dataIntentWedge.intentAction.isEmpty()) {
            Intent intent = new Intent(dataIntentWedge.intentAction).putExtras(extras);
            // The package name is put after the configured extras, so a configured key named
            // packageName would be overwritten.
            intent.putExtra("packageName", context.getPackageName());
            context.sendBroadcast(intent);

            Logger.info("Send data output intent");
        } else {
            Logger.info("intentAction is empty");
        }
    }
}
