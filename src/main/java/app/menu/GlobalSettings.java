/*
 * Process-wide state kept in public static fields. Only tagMap is a concurrent collection, while
 * eventLog is a plain ArrayList. currentSource takes defaultSource's value once, at class load, so
 * later changes to defaultSource do not move it.
 */
package app.menu;

import rfid.reader.protocol.BarcodeEventArgs;
import app.region.ScanMode;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalSettings {
    static public ScanMode defaultSource = ScanMode.UserSelect;
    static public ScanMode currentSource = defaultSource;
    static public final ArrayList<BarcodeEventArgs> eventLog = new ArrayList<>();
    static public final ConcurrentHashMap<String, DeviceProfile> tagMap = new ConcurrentHashMap<>();
    static public boolean listening = false;
    static public boolean paused = false;
}
