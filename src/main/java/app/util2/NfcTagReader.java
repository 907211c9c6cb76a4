/*
 * Reads Bluetooth pairing data from NFC tags delivered to MainActivity. enableNfc turns the
 * adapter's foreground dispatch on or off, so tags reach the running activity. The activity then
 * passes each Tag to parser, which clears deviceName and macAddress and refills them from the
 * tag's first NDEF record. Callers should check isReady after each parse, because a failed or
 * unsupported tag leaves both fields empty.
 */
package app.util2;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import com.drametix.tagaccess2.MainActivity;

import rfid.reader.log.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The parser reads out the Bluetooth information of NFC tags.
 */
public class NfcTagReader {

    public final MainActivity activity;
    public final NfcAdapter adapter;
    public final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public String deviceName = "";
    public String macAddress = "";

    public NfcTagReader(MainActivity activity) {
        this.activity = activity;
        // Null when the device has no NFC hardware, and enableNfc then only logs an error.
        this.adapter = NfcAdapter.getDefaultAdapter(activity);
    }

    public void enableNfc(boolean enable) {
        if (adapter != null && adapter.isEnabled()) {
            Logger.debug("Support NFC.");

            if (enable) {
                try {
                    // Both filter arguments are null, so every tag is sent to this activity while
                    // it is in the foreground. SINGLE_TOP reuses the existing activity instance,
                    // and FLAG_MUTABLE lets the system add the tag extras to the intent. Android
                    // allows this call only while the activity is resumed and otherwise throws
                    // IllegalStateException.
                    adapter.enableForegroundDispatch(activity, PendingIntent.getActivity(
                                                         activity, 0, new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE),
                            null, null);
                    Logger.debug("enable NFC success");
                } catch (IllegalStateException e) {
                    Logger.debug("enable NFC failed");
                    Logger.error(e.getMessage());
                }
            } else {
                try {
                    this.adapter.disableForegroundDispatch(activity);
                    Logger.debug("disable NFC success");
                } catch (IllegalStateException e) {
                    Logger.debug("disable NFC failed");
                    Logger.error(e.getMessage());
                }
            }
        } else {
            Logger.error("Doesn't support NFC or NFC is closed.");
        }
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public boolean isReady() {
        return !deviceName.equals("") && !macAddress.equals("");
    }

    /**
     * Reads the device name and the MAC address from the first record of a
     * Bluetooth out-of-band pairing tag.
     */
    public void parser(Tag tag) {
        // Cleared first so that isReady is false whenever parsing fails partway.
        deviceName = "";
        macAddress = "";
        if (tag != null) {
            try {
                // Ndef.get returns null for tags without NDEF, and an empty record array fails at
                // index 0; both errors land in the catch below.
                Ndef ndef = Ndef.get(tag);
                NdefMessage msg = ndef.getCachedNdefMessage();
                NdefRecord[] records = msg.getRecords();
                NdefRecord record = records[0];

                Logger.debug(Arrays.toString(record.getPayload()));

                if (record.toMimeType().equals("application/vnd.bluetooth.le.oob") ||
                        record.toMimeType().equals("application/vnd.bluetooth.ep.oob")) {
                    // The name is everything from this offset to the end of the payload. A payload
                    // shorter than the offset throws here, and the catch below handles it.
                    int startPosition = record.toMimeType().equals("application/vnd.bluetooth.ep.oob")
                            ? 10
                            : 18;
                    byte[] payload = record.getPayload();
                    byte[] temp = new byte[payload.length - startPosition];
                    System.arraycopy(payload, startPosition, temp, 0, payload.length - startPosition);
                    deviceName = new String(temp);
                    Logger.debug("name: " + deviceName);

                    // For both MIME types, the six MAC bytes sit at payload offsets 2 to 7.
                    byte[] macEP = new byte[6];
                    System.arraycopy(payload, 2, macEP, 0, 6);
                    char[] hexChars = new char[6 * 2];
                    for (int j = 0; j < 6; j++) {
                        int v = macEP[j] & 0xFF;
                        // Each byte becomes two uppercase hex digits. For example, 0xA4 gives v
                        // 164, so the high nibble 10 maps to A and the low nibble 4 maps to 4.
                        hexChars[j * 2] = hexDigits[v >>> 4];
                        hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
                    }
                    String[] strings = new String[6];
                    for (int x = 0; x < 6; x++) {
                        strings[x] = String.valueOf(
                                new char[]{
                                        hexChars[x * 2],
                                        hexChars[x * 2 + 1]
                                }
                        );
                    }

                    List<String> list = Arrays.asList(strings);
                    // Arrays.asList is backed by strings, so reversing the list reverses the array
                    // that join reads. Bytes 01 02 03 04 05 06 therefore yield 06:05:04:03:02:01.
                    Collections.reverse(list);
                    macAddress = String.join(":", strings);

                    Logger.debug(macAddress);
                }

            } catch (Exception e) {
                Logger.error("Nfc tag parser error");
            }
        }
    }
}
