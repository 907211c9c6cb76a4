/*
 * Reads default_keycodes.txt, an XML document of Key elements each holding a KeyName and a
 * KeyCode, from the folder returned by getKeymappingPath. getDefaultKeyReMapCodes builds an
 * ordered code-to-name map from every pair, while getKeyCodeByName scans the same file for the
 * first pair whose name matches. Both ask FileCtrl whether the file exists, open it through a
 * ParcelFileDescriptor taken from a Bundle, and walk it with a namespace-aware pull parser using
 * the same flag scheme. Errors are logged or printed and end in a partial map or null rather than
 * an exception.
 */
package keymap;

import rfid.reader.log.Logger;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.drametix.api.file.FileCtrl;

import java.io.InputStream;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.menu.DeviceProfile;
import app.menu.KeyCodes;

public class KeyMappingReader {
    /**
     * Built once when the class loads and shared by every caller through this final reference.
     */
    public static final DeviceProfile DEFAULT_DEVICE_PROFILE = new DeviceProfile("30183BF99EF2364000001A85", (float) -60.8, 16);


    /**
     * Returns the file's pairs in file order after a leading -1 to "None" entry; when FileCtrl
     * reports the file missing it instead returns KeyCodes.keyCodes, the shared map object itself
     * rather than a copy.
     */
    public static LinkedHashMap<Integer, String> getDefaultKeyReMapCodes(Context context) {
        XmlPullParser parser = null;
        LinkedHashMap<Integer, String> defaultKeyCodes = new LinkedHashMap<>();
        // Put first so it stays first in iteration order; a file entry with code -1 would replace
        // the name but keep that position.
        defaultKeyCodes.put(-1, "None");
        try {
            String fullPath = getKeymappingPath() + "default_keycodes.txt";

            FileCtrl fc = FileCtrl.getInstance(context);
            Bundle bundleExists = fc.exists(fullPath);
            // Zero means the file exists; any other code takes the KeyCodes.keyCodes fallback
            // below.
            int result = bundleExists.getInt("errorCode");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            Logger.debug("read file result code: " + result + ", message: " + bundleExists.getString("errorMsg"));
            if (result != 0) {
                return KeyCodes.keyCodes;
            }
            else {
                Bundle bundle = fc.createFileStream(fullPath, true);
                ParcelFileDescriptor parcelFDital = bundle.getParcelable("ParcelFileDescriptor");
                // Without a descriptor nothing can be read, so the map holds only the "None"
                // entry.
                if (parcelFDital == null)
                    return defaultKeyCodes;
                else {
                    // Closing the AutoCloseInputStream also closes the descriptor, so both are
                    // released however the loop ends.
                    try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(parcelFDital)) {
                    parser.setInput(in, "UTF-8");
                    int eventType = parser.getEventType();
                    // The isX flags say whether the parser is currently inside that element; the
                    // hasX flags say a value was captured since the last stored pair.
                    boolean isKey = false, isKeyName = false, isKeyCode = false, hasKeyName = false, hasKeyCode = false;
                    String keyName = null;
                    Integer keyCode = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {

                            case XmlPullParser.START_DOCUMENT:
                                break;

                            case XmlPullParser.START_TAG:
                                switch (parser.getName()) {
                                    case "Key":
                                        isKey = true;
                                        break;
                                    case "KeyName":
                                        isKeyName = true;
                                        break;
                                    case "KeyCode":
                                        isKeyCode = true;
                                        break;
                                    default:
                                        break;
                                }
                                break;

                            case XmlPullParser.TEXT:
                                // Whitespace-only text between tags is skipped; accepted text is
                                // not trimmed, so a name keeps any surrounding spaces in the map
                                // value.
                                if (parser.getText().trim().length() > 0) {
                                    if (isKey && isKeyName) {
                                        keyName = parser.getText();
                                        hasKeyName = true;
                                    } else if (isKey && isKeyCode) {
                                        try
                                        {
                                            // A plain integer such as "24" parses here; " 24 "
                                            // throws because of the spaces.
                                            keyCode = Integer.valueOf(parser.getText());
                                        }
                                        catch (Exception e)
                                        {
                                            Logger.error("getDefaultKeyReMapCodes XmlPullParser failed: " + e.getMessage());
                                            // For " 24 " stripping leaves "24", giving 24; "2.5"
                                            // keeps its dot and throws again, which leaves through
                                            // the outer catch and returns only the pairs stored so
                                            // far.
                                            String tempKeyStr = parser.getText().replaceAll("[^\\d.]", "");   // keep only digits and dots, then parse again
                                            keyCode = Integer.valueOf(tempKeyStr);
                                        }
                                        hasKeyCode = true;
                                    }
                                }
                                break;

                            case XmlPullParser.END_TAG:
                                switch (parser.getName()) {
                                    case "Key":
                                        isKey = false;
                                        break;
                                    case "KeyName":
                                        isKeyName = false;
                                        break;
                                    case "KeyCode":
                                        isKeyCode = false;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }

                        // Checked after every event, so KeyName and KeyCode may come in either
                        // order; a repeated code replaces the earlier name but keeps its original
                        // position.
                        if (hasKeyName && hasKeyCode) {
                            defaultKeyCodes.put(keyCode, keyName);
                            // Clearing both flags lets the next Key's values form a fresh pair.
                            hasKeyName = hasKeyCode = false;
                        }

                        eventType = parser.next();
                    }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any read or parse failure ends the loop, and the pairs stored before it are still
            // returned.
            Logger.error("getDefaultKeyReMapCodes failed: " + e.getMessage());
        }

        return defaultKeyCodes;
    }

    /**
     * Returns the KeyCode text of the first pair whose KeyName equals name exactly, case-sensitive
     * and untrimmed; returns null when the file is reported missing, cannot be opened, has no
     * matching pair, or reading fails.
     */
    public static String getKeyCodeByName(Context context, String name) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            String fullPath = getKeymappingPath() + "default_keycodes.txt";

            FileCtrl fc = FileCtrl.getInstance(context);
            Bundle bundleExists = fc.exists(fullPath);
            if (bundleExists.getInt("errorCode") == 0) {
                Bundle bundle = fc.createFileStream(fullPath, true);
                ParcelFileDescriptor parcelFDital = bundle.getParcelable("ParcelFileDescriptor");
                if (parcelFDital == null)
                    return null;
                else {
                    try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(parcelFDital)) {
                    parser.setInput(in, "UTF-8");
                    int eventType = parser.getEventType();
                    boolean isKey = false, isKeyName = false, isKeyCode = false, hasKeyName = false, hasKeyCode = false;
                    String keyName = null;
                    String keyCode = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {

                            case XmlPullParser.START_DOCUMENT:
                                break;

                            case XmlPullParser.START_TAG:
                                switch (parser.getName()) {
                                    case "Key":
                                        isKey = true;
                                        break;
                                    case "KeyName":
                                        isKeyName = true;
                                        break;
                                    case "KeyCode":
                                        isKeyCode = true;
                                        break;
                                    default:
                                        break;
                                }
                                break;

                            case XmlPullParser.TEXT:
                                if (parser.getText().trim().length() > 0) {
                                    if (isKey && isKeyName) {
                                        keyName = parser.getText();
                                        hasKeyName = true;
                                    } else if (isKey && isKeyCode) {
                                        try {
                                            // Kept as raw text with no numeric check, so any
                                            // surrounding whitespace in the file is returned to
                                            // the caller.
                                            keyCode = parser.getText();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            String tempKeyStr = parser.getText().replaceAll("[^\\d.]", "");
                                            keyCode = tempKeyStr;
                                        }
                                        hasKeyCode = true;
                                    }
                                }
                                break;

                            case XmlPullParser.END_TAG:
                                switch (parser.getName()) {
                                    case "Key":
                                        isKey = false;
                                        break;
                                    case "KeyName":
                                        isKeyName = false;
                                        break;
                                    case "KeyCode":
                                        isKeyCode = false;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }

                        if (hasKeyName && hasKeyCode) {
                            // Returning here stops at the first match, so later pairs with the
                            // same name are never read; a null name never matches.
                            if (keyName.equals(name)) {
                                return keyCode;
                            }

                            // A non-matching pair is dropped so the next Key can form a new pair.
                            hasKeyName = hasKeyCode = false;
                        }

                        eventType = parser.next();
                    }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Returns a folder path ending in a slash, so callers append the file name directly. Android
     * 12 (API 31) and later use a shared folder under the storage root; earlier versions use a
     * folder under Android/data.
     */
    public static String getKeymappingPath()
    {
        String path = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            path = "/storage/emulated/0/Acme/TagAccess/";
        }
        else
        {
            path = "/storage/emulated/0/Android/data/com.acme.tagaccess2/";
        }

        // Checked last, so on this one product build the shared folder is used whatever the
        // Android version.
        if (Build.PRODUCT.equals("EA520")) {
            path = "/storage/emulated/0/Acme/TagAccess/";
        }

        return path;
    }
}
