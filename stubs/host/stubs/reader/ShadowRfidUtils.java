package stubs.reader;

import com.drametix.rfidsdk.ICustomTransport;
import com.drametix.rfidsdk.RfidUtils;
import com.drametix.rfidsdk.RfidUtils.RfidPacketCallback;
import com.drametix.rfidsdk.RfidUtils.RfidUtilsException;
import com.drametix.rfidsdk.RfidUtils.ScannerReceiveCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for librfidsdk (the native side of com.drametix.rfidsdk.RfidUtils): a Robolectric shadow
 * whose natives act on the one {@link SimulatedReader}. rfidOpen opens the port through the
 * registered ICustomTransport as the library does; tag commands answer through the packet
 * callbacks in the library's packet layouts (0xC0/0xB0/0xA0 inventory, 0xC7 end, 0xC8 access);
 * settings are kept in the simulated reader and read back; scanner-side packets
 * (sendScannerPacket) are answered through the scanner callback with [status, payload...].
 * A failing call throws RfidUtilsException whose message ends in the library's error number.
 */
@Implements(RfidUtils.class)
public class ShadowRfidUtils {

    private static volatile ICustomTransport customTransport;
    private static final Map<Integer, String> open = new ConcurrentHashMap<>();
    private static final Map<Integer, ScannerReceiveCallback> scannerCallbacks = new ConcurrentHashMap<>();
    private static final Map<Integer, RfidPacketCallback> rfidCallbacks = new ConcurrentHashMap<>();
    private static volatile ScannerReceiveCallback scannerCallback;
    private static volatile RfidPacketCallback rfidCallback;
    private static int nextHandle = 1;
    private static final Random random = new Random();

    @Resetter
    public static void reset() {
        customTransport = null;
        open.clear();
        scannerCallbacks.clear();
        rfidCallbacks.clear();
        scannerCallback = null;
        rfidCallback = null;
        nextHandle = 1;
    }

    private static SimulatedReader sim() {
        return SimulatedReader.get();
    }

    private static void check(int handle) {
        if (!open.containsKey(handle)) throw new RfidUtilsException("rfidsdk: handle " + handle + " is not open: -1");
    }

    private static long num(int handle, String key) {
        check(handle);
        return sim().getLong(key, 0);
    }

    private static void put(int handle, String key, long value) {
        check(handle);
        sim().set(key, value);
    }

    private static String text(int handle, String key) {
        check(handle);
        return sim().getString(key, "");
    }

    // ------------------------------------------------------------------ callbacks and transport

    @Implementation
    protected static void setUnattendedRfidCallback(RfidPacketCallback callback) {
        rfidCallback = callback;
    }

    @Implementation
    protected static void setScannerPacketCallback(ScannerReceiveCallback callback) {
        scannerCallback = callback;
    }

    @Implementation
    protected static void setUnattendedRfidCallbackEx(int handle, RfidPacketCallback callback) {
        rfidCallbacks.put(handle, callback);
    }

    @Implementation
    protected static void setScannerPacketCallbackEx(int handle, ScannerReceiveCallback callback) {
        scannerCallbacks.put(handle, callback);
    }

    @Implementation
    protected static void setCustomTransport(ICustomTransport transport) {
        customTransport = transport;
    }

    @Implementation
    protected static int rfidOpen(String port, long baudRate) {
        int handle;
        if (customTransport != null) {
            handle = customTransport.open(port);
            if (handle == -1 || handle == 65535) return -1;
            customTransport.setBaudRate(handle, baudRate);
        } else {
            synchronized (ShadowRfidUtils.class) {
                handle = nextHandle++;
            }
        }
        open.put(handle, port);
        sim().set("uartBaudRate", baudRate);
        return handle;
    }

    @Implementation
    protected static void rfidClose(int handle) {
        check(handle);
        sim().cancel();
        open.remove(handle);
        // the handle's callbacks go with it: a later open of the same port registers its own
        scannerCallbacks.remove(handle);
        rfidCallbacks.remove(handle);
        if (customTransport != null) customTransport.close(handle);
    }

    @Implementation
    protected static String rfidReadSdkVersion() {
        return sim().getString("sdkVersion", "");
    }

    // ------------------------------------------------------------------ tag operations

    private static short[] shorts(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        short[] out = new short[n];
        int i = 0;
        for (byte[] p : parts)
            for (byte b : p) out[i++] = (short) (b & 0xFF);
        return out;
    }

    private static byte[] word(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static byte[] bytes(short[] data, int count) {
        byte[] b = new byte[count];
        for (int i = 0; i < count; i++) b[i] = (byte) data[i];
        return b;
    }

    private static void deliver(RfidPacketCallback callback, int msgId, short[] data) {
        if (callback != null) callback.callbackFunc(msgId, data, data.length);
    }

    /** 0xC8 access reply: [op id (2)][error][data...]. */
    private static void access(RfidPacketCallback callback, int opId, SimulatedReader.Access a) {
        int err;
        switch (a.result) {
            case OK: err = 0; break;
            case NO_TAG: err = RfidUtils.TA_NOTAG; break;
            case WRONG_PASSWORD: err = RfidUtils.TA_INVALIDPWD; break;
            case ZERO_KILL_PASSWORD: err = RfidUtils.TA_ZEROKILLPWD; break;
            case MEMORY_OVERRUN: err = 0x83; break;
            default: err = 0x84;
        }
        deliver(callback, RfidUtils.CMDID_ACCESS_DATA, shorts(word(opId), new byte[]{(byte) err}, a.data == null ? new byte[0] : a.data));
    }

    private static byte[] rssi(SimulatedReader.Tag t) {
        return word(Math.round(t.rssi * 100));
    }

    /** One tag report as the library sends it for the current settings. */
    private static void report(int handle, RfidPacketCallback callback, SimulatedReader.Tag t) {
        SimulatedReader s = sim();
        int pids = (int) s.getLong("customInv.number", 0);
        byte[] ant = {(byte) t.antenna};
        if (pids > 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < pids; i++) {
                int pid = (int) s.getLong("customInv.pid" + i, 0);
                byte[] v;
                switch (pid) {
                    case RfidUtils.CUSTOM_EPC: v = t.epc(); break;
                    case RfidUtils.CUSTOM_PC: v = word(t.pc()); break;
                    case RfidUtils.CUSTOM_RSSI: v = rssi(t); break;
                    case RfidUtils.CUSTOM_ANTID: v = ant; break;
                    case RfidUtils.CUSTOM_TID: v = t.tid(); break;
                    case RfidUtils.CUSTOM_USER: v = t.user(); break;
                    case RfidUtils.CUSTOM_PHASE: v = new byte[4]; break;
                    case RfidUtils.CUSTOM_FREQ: v = intBytes((int) s.getLong("fixedFreq.0", 0)); break;
                    case RfidUtils.CUSTOM_TIME: v = time(); break;
                    default: v = word(random.nextInt(0x10000));
                }
                out.write((v.length + 3) >> 8);
                out.write(v.length + 3);
                out.write(pid);
                out.write(v, 0, v.length);
            }
            deliver(callback, RfidUtils.CMDID_INVENTORY_CUSTOM_DATA, shorts(out.toByteArray()));
        } else if (s.getLong("phase", 0) != 0) {
            deliver(callback, RfidUtils.CMDID_INVENTORY_PHASE_DATA,
                    shorts(ant, rssi(t), new byte[4], intBytes((int) s.getLong("fixedFreq.0", 0)), word(t.pc()), t.epc()));
        } else {
            deliver(callback, RfidUtils.CMDID_INVENTORY_DATA, shorts(ant, rssi(t), word(t.pc()), t.epc()));
        }
    }

    private static byte[] intBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] time() {
        Calendar c = Calendar.getInstance();
        return new byte[]{(byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }

    /** Inventory rounds until cancelled (continuous mode, operation mode 0) or one round; then 0xC7. */
    private static void inventoryRounds(int handle, RfidPacketCallback callback, int bank, int offset, int words, long password) {
        check(handle);
        SimulatedReader s = sim();
        s.beginOperation();
        boolean continuous = s.getLong("operationMode", 0) == 0;
        do {
            for (SimulatedReader.Tag t : s.inventory()) {
                if (s.isCancelled()) break;
                if (bank < 0) {
                    report(handle, callback, t);
                    continue;
                }
                s.addSelect(SimulatedReader.BANK_EPC, 32, t.epc(), t.epc().length * 8);
                SimulatedReader.Access a = s.read(bank, offset, words, password);
                s.clearSelect();
                int id = bank == SimulatedReader.BANK_TID ? RfidUtils.CMDID_INVENTORY_TID : RfidUtils.CMDID_INVENTORY_USER;
                if (a.result == SimulatedReader.Result.OK)
                    deliver(callback, id, shorts(new byte[]{(byte) t.antenna}, rssi(t), word(t.pc()), t.epc(), a.data));
            }
            if (continuous) sleep(50);
        } while (continuous && !s.isCancelled());
        deliver(callback, RfidUtils.CMDID_INVENTORY_STATUS, new short[]{1});
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            sim().cancel();
        }
    }

    @Implementation
    protected static void rfidTagInventory(int handle, RfidUtils.INVENTORY_PARMS p) {
        inventoryRounds(handle, p.pCallback, -1, 0, 0, 0);
    }

    @Implementation
    protected static void rfidTagInventoryUserSpecify(int handle, RfidUtils.USER_INVENTORY_PARMS p) {
        inventoryRounds(handle, p.pCallback, p.memoryBank, p.startAddress, p.wordLength, p.accessPassword);
    }

    @Implementation
    protected static void rfidCancelOperation(int handle) {
        check(handle);
        sim().cancel();
    }

    @Implementation
    protected static void rfidTagSelect(int handle, RfidUtils.SELECT_PARMS p) {
        check(handle);
        // mode 0 clears the selection, 2 starts a new one with this mask, 1 adds this mask.
        if (p.mode == 0 || p.mode == 2) sim().clearSelect();
        if (p.mode != 0) sim().addSelect(p.memoryBank, p.startAddress, bytes(p.memoryData, p.memoryData.length), p.bitLength);
    }

    @Implementation
    protected static void rfidTagRead(int handle, RfidUtils.READ_PARMS p) {
        check(handle);
        access(p.pCallback, RfidUtils.CMDID_READ, sim().read(p.memoryBank, p.startAddress, p.wordLength, p.accessPassword));
    }

    private static byte[] words(int[] data, int count) {
        byte[] b = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            b[2 * i] = (byte) (data[i] >> 8);
            b[2 * i + 1] = (byte) data[i];
        }
        return b;
    }

    @Implementation
    protected static void rfidTagWrite(int handle, RfidUtils.WRITE_PARMS p) {
        check(handle);
        access(p.pCallback, RfidUtils.CMDID_WRITE, sim().write(p.memoryBank, p.startAddress, words(p.memoryData, p.wordLength), p.accessPassword));
    }

    @Implementation
    protected static void rfidTagBlockWrite(int handle, RfidUtils.WRITE_PARMS p) {
        check(handle);
        access(p.pCallback, RfidUtils.CMDID_BLOCKWRITE, sim().write(p.memoryBank, p.startAddress, words(p.memoryData, p.wordLength), p.accessPassword));
    }

    /** Library lock codes 0 unlock, 1 perma-unlock, 2 lock, 3 perma-lock; anything else leaves the field. */
    private static int lockAction(short code) {
        switch (code) {
            case 0: return SimulatedReader.UNLOCKED;
            case 1: return SimulatedReader.PERMA_UNLOCKED;
            case 2: return SimulatedReader.LOCKED;
            case 3: return SimulatedReader.PERMA_LOCKED;
            default: return SimulatedReader.KEEP;
        }
    }

    @Implementation
    protected static void rfidTagLock(int handle, RfidUtils.LOCK_PARMS p) {
        check(handle);
        int[] actions = {lockAction(p.killPasswordAction), lockAction(p.accessPasswordAction), lockAction(p.epcMemoryAction),
                lockAction(p.tidMemoryAction), lockAction(p.userMemoryAction)};
        access(p.pCallback, RfidUtils.CMDID_LOCK, sim().lock(p.accessPassword, actions));
    }

    @Implementation
    protected static void rfidTagKill(int handle, RfidUtils.KILL_PARMS p) {
        check(handle);
        access(p.pCallback, RfidUtils.CMDID_KILL, sim().kill(p.killPassword));
    }

    // ------------------------------------------------------------------ RF settings, kept and read back

    @Implementation
    protected static void rfidSetAntennaSetting(int handle, RfidUtils.ANTENNA_SETTING p) {
        put(handle, "antenna" + p.antennaId + ".power", p.powerLevel);
        put(handle, "antenna" + p.antennaId + ".dwellTime", p.dwellTime);
    }

    @Implementation
    protected static void rfidGetAntennaSetting(int handle, RfidUtils.ANTENNA_SETTING p) {
        p.powerLevel = (int) num(handle, "antenna" + p.antennaId + ".power");
        p.dwellTime = (int) num(handle, "antenna" + p.antennaId + ".dwellTime");
    }

    @Implementation
    protected static void rfidSetFixedFreq(int handle, RfidUtils.FIXEDFREQ_PARMS p) {
        if (p.number < 0 || p.number > RfidUtils.MAX_SUPPORT_CHANNEL) throw new RfidUtilsException("rfidSetFixedFreq: 2");
        put(handle, "fixedFreq.number", p.number);
        for (int i = 0; i < p.number; i++) put(handle, "fixedFreq." + i, p.frequencies[i]);
    }

    @Implementation
    protected static void rfidGetFixedFreq(int handle, RfidUtils.FIXEDFREQ_PARMS p) {
        p.number = (short) num(handle, "fixedFreq.number");
        for (int i = 0; i < p.number; i++) p.frequencies[i] = num(handle, "fixedFreq." + i);
    }

    @Implementation
    protected static void rfidSetQueryGroup(int handle, RfidUtils.QUERY_GROUP p) {
        put(handle, "session", p.session);
        put(handle, "target", p.target);
        put(handle, "selected", p.selected);
    }

    @Implementation
    protected static void rfidGetQueryGroup(int handle, RfidUtils.QUERY_GROUP p) {
        p.session = (short) num(handle, "session");
        p.target = (short) num(handle, "target");
        p.selected = (short) num(handle, "selected");
    }

    @Implementation
    protected static void rfidSetAlgorithm(int handle, RfidUtils.ALGORITHM_PARMS p) {
        if (p.minQ > p.maxQ || p.initQ < p.minQ || p.initQ > p.maxQ || p.maxQ > 15) throw new RfidUtilsException("rfidSetAlgorithm: 2");
        put(handle, "algorithm", p.algorithm);
        put(handle, "maxQ", p.maxQ);
        put(handle, "minQ", p.minQ);
        put(handle, "initQ", p.initQ);
        put(handle, "dualTarget", p.dualTarget);
    }

    @Implementation
    protected static void rfidGetAlgorithm(int handle, RfidUtils.ALGORITHM_PARMS p) {
        p.algorithm = (short) num(handle, "algorithm");
        p.maxQ = (short) num(handle, "maxQ");
        p.minQ = (short) num(handle, "minQ");
        p.initQ = (short) num(handle, "initQ");
        p.dualTarget = (short) num(handle, "dualTarget");
    }

    @Implementation
    protected static void rfidSetLinkLossAction(int handle, RfidUtils.LINKLOSS_ACTION p) {
        put(handle, "linkLoss." + p.linkType, p.lossAction);
    }

    @Implementation
    protected static void rfidGetLinkLossAction(int handle, RfidUtils.LINKLOSS_ACTION p) {
        p.lossAction = (short) num(handle, "linkLoss." + p.linkType);
    }

    @Implementation
    protected static void rfidSetAntennaState(int handle, RfidUtils.ANTENNA_STATE p) {
        put(handle, "antenna" + p.antennaId + ".state", p.state);
    }

    @Implementation
    protected static void rfidGetAntennaState(int handle, RfidUtils.ANTENNA_STATE p) {
        p.state = (short) num(handle, "antenna" + p.antennaId + ".state");
    }

    @Implementation
    protected static void rfidSetAntennaRoundCount(int handle, RfidUtils.ANTENNA_INVRNDCNT p) {
        put(handle, "antenna" + p.antennaId + ".roundCount", p.roundCount);
    }

    @Implementation
    protected static void rfidGetAntennaRoundCount(int handle, RfidUtils.ANTENNA_INVRNDCNT p) {
        p.roundCount = (int) num(handle, "antenna" + p.antennaId + ".roundCount");
    }

    @Implementation
    protected static void rfidSetCustomInvData(int handle, RfidUtils.CUSTOM_INVDATA p) {
        if (p.number < 0 || p.number > RfidUtils.MAX_CUSTOM_PID) throw new RfidUtilsException("rfidSetCustomInvData: 2");
        put(handle, "customInv.number", p.number);
        for (int i = 0; i < p.number; i++) put(handle, "customInv.pid" + i, p.pids[i]);
    }

    @Implementation
    protected static void rfidGetCustomInvData(int handle, RfidUtils.CUSTOM_INVDATA p) {
        p.number = (short) num(handle, "customInv.number");
        for (int i = 0; i < p.number; i++) p.pids[i] = (short) num(handle, "customInv.pid" + i);
    }

    @Implementation
    protected static void rfidSetSystemTime(int handle, RfidUtils.SYSTEM_TIME p) {
        Calendar c = Calendar.getInstance();
        c.set(p.year, p.month - 1, p.day, p.hour, p.min, p.sec);
        put(handle, "timeOffset", c.getTimeInMillis() - System.currentTimeMillis());
    }

    @Implementation
    protected static void rfidGetSystemTime(int handle, RfidUtils.SYSTEM_TIME p) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + num(handle, "timeOffset"));
        p.year = (short) c.get(Calendar.YEAR);
        p.month = (short) (c.get(Calendar.MONTH) + 1);
        p.day = (short) c.get(Calendar.DAY_OF_MONTH);
        p.hour = (short) c.get(Calendar.HOUR_OF_DAY);
        p.min = (short) c.get(Calendar.MINUTE);
        p.sec = (short) c.get(Calendar.SECOND);
    }

    @Implementation
    protected static void rfidSetGen2XScanIdSetting(int handle, RfidUtils.GEN2XSCANID_SETTING p) {
        put(handle, "gen2xScanId.enable", p.enable);
        put(handle, "gen2xScanId.appId", p.appId);
        put(handle, "gen2xScanId.appSize", p.appSize);
    }

    @Implementation
    protected static void rfidGetGen2XScanIdSetting(int handle, RfidUtils.GEN2XSCANID_SETTING p) {
        p.enable = (byte) num(handle, "gen2xScanId.enable");
        p.appId = (int) num(handle, "gen2xScanId.appId");
        p.appSize = (byte) num(handle, "gen2xScanId.appSize");
    }

    @Implementation
    protected static void rfidSetGen2XScanSetting(int handle, RfidUtils.GEN2XSCAN_SETTING p) {
        put(handle, "gen2xScan.prot", p.prot);
        put(handle, "gen2xScan.n", p.n);
        put(handle, "gen2xScan.crypto", p.crypto);
        put(handle, "gen2xScan.id", p.id);
        put(handle, "gen2xScan.code", p.code);
        put(handle, "gen2xScan.cr", p.cr);
    }

    @Implementation
    protected static void rfidGetGen2XScanSetting(int handle, RfidUtils.GEN2XSCAN_SETTING p) {
        p.prot = (byte) num(handle, "gen2xScan.prot");
        p.n = (byte) num(handle, "gen2xScan.n");
        p.crypto = (byte) num(handle, "gen2xScan.crypto");
        p.id = (byte) num(handle, "gen2xScan.id");
        p.code = (byte) num(handle, "gen2xScan.code");
        p.cr = (byte) num(handle, "gen2xScan.cr");
    }

    @Implementation protected static void rfidSetPhaseSetting(int h, short v) { put(h, "phase", v); }
    @Implementation protected static short rfidGetPhaseSetting(int h) { return (short) num(h, "phase"); }
    @Implementation protected static void rfidSetLbt(int h, short v) { put(h, "lbt", v); }
    @Implementation protected static short rfidGetLbt(int h) { return (short) num(h, "lbt"); }
    @Implementation protected static void rfidSetOperationMode(int h, short v) { put(h, "operationMode", v); }
    @Implementation protected static short rfidGetOperationMode(int h) { return (short) num(h, "operationMode"); }
    @Implementation protected static void rfidSetGpioPinsConfig(int h, short pin, short v) { put(h, "gpio" + pin + ".config", v); }
    @Implementation protected static short rfidGetGpioPinsConfig(int h, short pin) { return (short) num(h, "gpio" + pin + ".config"); }
    @Implementation protected static void rfidSetGpioPinsState(int h, short pin, short v) { put(h, "gpio" + pin + ".state", v); }
    @Implementation protected static short rfidGetGpioPinsState(int h, short pin) { return (short) num(h, "gpio" + pin + ".state"); }
    @Implementation protected static short rfidReadSkuId(int h) { return (short) num(h, "skuId"); }
    @Implementation protected static short rfidReadModuleSkuId(int h) { return (short) num(h, "moduleSkuId"); }
    @Implementation protected static void rfidSetCfgStorageMode(int h, short v) { put(h, "cfgStorageMode", v); }
    @Implementation protected static short rfidGetCfgStorageMode(int h) { return (short) num(h, "cfgStorageMode"); }
    @Implementation protected static void rfidSetFastId(int h, short v) { put(h, "fastId", v); }
    @Implementation protected static short rfidGetFastId(int h) { return (short) num(h, "fastId"); }
    @Implementation protected static void rfidSetTagFocus(int h, short v) { put(h, "tagFocus", v); }
    @Implementation protected static short rfidGetTagFocus(int h) { return (short) num(h, "tagFocus"); }
    @Implementation protected static void rfidSetErrSuppressMode(int h, short v) { put(h, "errSuppressMode", v); }
    @Implementation protected static short rfidGetErrSuppressMode(int h) { return (short) num(h, "errSuppressMode"); }
    @Implementation protected static void rfidSetAntennaSwitchMode(int h, short v) { put(h, "antennaSwitchMode", v); }
    @Implementation protected static short rfidGetAntennaSwitchMode(int h) { return (short) num(h, "antennaSwitchMode"); }
    @Implementation protected static void rfidSetFreqSwitchMode(int h, short v) { put(h, "freqSwitchMode", v); }
    @Implementation protected static short rfidGetFreqSwitchMode(int h) { return (short) num(h, "freqSwitchMode"); }
    @Implementation protected static void rfidSetPowerSaveMode(int h, short v) { put(h, "powerSaveMode", v); }
    @Implementation protected static short rfidGetPowerSaveMode(int h) { return (short) num(h, "powerSaveMode"); }
    @Implementation protected static void rfidSetPowerSaveTime(int h, int v) { put(h, "powerSaveTime", v); }
    @Implementation protected static int rfidGetPowerSaveTime(int h) { return (int) num(h, "powerSaveTime"); }
    @Implementation protected static void rfidSetBiStaticAntenna(int h, short v) { put(h, "biStaticAntenna", v); }
    @Implementation protected static short rfidGetBiStaticAntenna(int h) { return (short) num(h, "biStaticAntenna"); }
    @Implementation protected static void rfidSetTempProtMode(int h, short v) { put(h, "tempProtMode", v); }
    @Implementation protected static short rfidGetTempProtMode(int h) { return (short) num(h, "tempProtMode"); }
    @Implementation protected static void rfidSetPATempProtection(int h, int v) { put(h, "paTempProtection", v); }
    @Implementation protected static int rfidGetPATempProtection(int h) { return (int) num(h, "paTempProtection"); }
    @Implementation protected static void rfidSetAmbientTempProtection(int h, int v) { put(h, "ambientTempProtection", v); }
    @Implementation protected static int rfidGetAmbientTempProtection(int h) { return (int) num(h, "ambientTempProtection"); }
    @Implementation protected static int rfidReadPATemp(int h) { return (int) num(h, "paTemp"); }
    @Implementation protected static int rfidReadAmbientTemp(int h) { return (int) num(h, "ambientTemp"); }
    @Implementation protected static void rfidSetRegion(int h, short v) { put(h, "region", v); }
    @Implementation protected static short rfidGetRegion(int h) { return (short) num(h, "region"); }
    @Implementation protected static void rfidSetRFMode(int h, int v) { put(h, "rfMode", v); }
    @Implementation protected static int rfidGetRFMode(int h) { return (int) num(h, "rfMode"); }
    @Implementation protected static void rfidSetLbtCfgSetting(int h, int v) { put(h, "lbtCfg", v); }
    @Implementation protected static int rfidGetLbtCfgSetting(int h) { return (int) num(h, "lbtCfg"); }
    @Implementation protected static void rfidSetAntennaDetection(int h, short v) { put(h, "antennaDetection", v); }
    @Implementation protected static short rfidGetAntennaDetection(int h) { return (short) num(h, "antennaDetection"); }
    /** Enabling the engine-ready event (227) makes a module with a scan engine report it ready. */
    @Implementation
    protected static void rfidEventNotify(int h, short type, short enable) {
        put(h, "event" + type, enable);
        if (type == 227 && enable == 1 && sim().getString("scanner.engineModel", null) != null) {
            scannerReply(h, 227, new byte[]{1});
        }
    }
    @Implementation protected static String rfidReadModelName(int h) { return text(h, "modelName"); }
    @Implementation protected static String rfidReadModuleModelName(int h) { return text(h, "moduleModelName"); }
    @Implementation protected static String rfidReadSerialNumber(int h) { return text(h, "serialNumber"); }
    @Implementation protected static String rfidReadFirmwareVersion(int h) { return text(h, "firmwareVersion"); }
    @Implementation protected static String rfidReadModuleFirmwareVersion(int h) { return text(h, "moduleFirmwareVersion"); }

    @Implementation
    protected static void rfidSetTxOnOffTime(int h, int onTime, int offTime) {
        put(h, "txOnTime", onTime);
        put(h, "txOffTime", offTime);
    }

    @Implementation
    protected static int[] rfidGetTxOnOffTime(int h) {
        return new int[]{(int) num(h, "txOnTime"), (int) num(h, "txOffTime")};
    }

    @Implementation
    protected static void rfidSetUartBaudRate(int h, long baudRate) {
        put(h, "uartBaudRate", baudRate);
        if (customTransport != null) customTransport.setBaudRate(h, baudRate);
    }

    @Implementation
    protected static long rfidGetUartBaudRate(int h) {
        return num(h, "uartBaudRate");
    }

    @Implementation
    protected static void rfidResetDevice(int h, short choice) {
        check(h);
        sim().cancel();
        sim().clearSelect();
        // choice 1 is the factory reset (0 reboots): the module's settings go back to its defaults
        if (choice == 1) sim().restoreDefaults();
    }

    @Implementation
    protected static void rfidCWOn(int h, RfidUtils.CW_PARMS p) {
        put(h, "cw", 1);
    }

    @Implementation
    protected static void rfidCWOnEx(int h, RfidUtils.CWEX_PARMS p) {
        put(h, "cw", 1);
    }

    @Implementation
    protected static void rfidCWOff(int h) {
        put(h, "cw", 0);
    }

    // ------------------------------------------------------------------ firmware transfer

    @Implementation
    protected static void rfidStartFwFileTransfer(int h, String fileName, long fileSize) {
        check(h);
        if (fileSize <= 0) throw new RfidUtilsException("rfidStartFwFileTransfer: 2");
        sim().firmwareStart(fileSize);
    }

    @Implementation
    protected static void rfidSendFwFileData(int h, byte[] buf, long n) {
        check(h);
        if (n <= 0 || n > RfidUtils.MAX_SENDFILE_SIZE || n > buf.length) throw new RfidUtilsException("rfidSendFwFileData: 2");
        sim().firmwareChunk(n);
    }

    @Implementation
    protected static void rfidStartFwUpdate(int h, short choice) {
        check(h);
        if (!sim().firmwareComplete()) throw new RfidUtilsException("rfidStartFwUpdate: incomplete image: 2");
    }

    // ------------------------------------------------------------------ scanner side

    /** The callback registered for the handle, else the one registered for handle 0, else the global one. */
    private static void scannerReply(int handle, int cmdId, byte[] data) {
        ScannerReceiveCallback cb = scannerCallbacks.getOrDefault(handle, scannerCallbacks.getOrDefault(0, scannerCallback));
        if (cb != null) {
            short[] s = shorts(data);
            cb.callbackFunc(cmdId, s, s.length);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    /**
     * Scanner commands: replies carry [status, payload...] (status 0 = done, 0xE1 = no engine).
     * A set command (odd id) keeps its payload for the get command one below it; device facts come
     * from the field file's settings (scanner.engineModel, scanner.battery, ...).
     */
    @Implementation
    protected static void sendScannerPacket(int handle, RfidUtils.SerialBuffer buffer) {
        check(handle);
        SimulatedReader s = sim();
        int id = buffer.cmdId;
        byte[] payload = bytes(buffer.data, (int) buffer.len);
        String engine = s.getString("scanner.engineModel", null);
        byte[] ok = {0};
        switch (id) {
            case 0xF025: // engine model
                scannerReply(handle, id, engine == null ? new byte[]{(byte) 0xE1} : concat(ok, engine.getBytes(StandardCharsets.US_ASCII)));
                return;
            case 0xF026: // engine version
                scannerReply(handle, id, concat(ok, s.getString("scanner.engineVersion", "").getBytes(StandardCharsets.US_ASCII)));
                return;
            case 0xF051: // bluetooth address
            case 0xF052: // bluetooth name
                scannerReply(handle, id, concat(ok, s.getString(id == 0xF051 ? "scanner.btAddress" : "scanner.btName", "").getBytes(StandardCharsets.US_ASCII)));
                return;
            case 0xF082: // battery: [charging][percentage]
                scannerReply(handle, id, new byte[]{0, (byte) s.getLong("scanner.charging", 0), (byte) s.getLong("scanner.battery", 0)});
                return;
            case 0xF08E: // extended battery: no extended field reported
                scannerReply(handle, id, new byte[]{0, 0, 0, 0, 0});
                return;
            case 0xF083: // start decode: the engine reads the next barcode in the field
                if (engine == null) {
                    scannerReply(handle, id, new byte[]{(byte) 0xE1});
                    return;
                }
                scannerReply(handle, id, ok);
                String[] code = s.nextBarcode();
                if (code != null) {
                    byte[] data = code[1].getBytes(StandardCharsets.US_ASCII);
                    scannerReply(handle, 0xF080, concat(new byte[]{(byte) 0x80, (byte) Integer.decode(code[0]).intValue()}, data));
                }
                return;
            case 0xF094: // SSI tunnel: parameter writes are acknowledged, reads are refused
                s.set("scanner.ssi." + hex(payload), true);
                scannerReply(handle, id, concat(ok, ssiReply(payload)));
                return;
            case 0xF090: // trigger button status of one key: [key, function] (a key never set is Disabled, 0)
                scannerReply(handle, id, concat(concat(ok, payload), hexBytes(s.getString("scanner.F091." + hex(payload), "00"))));
                return;
            case 0xF091:
                s.set("scanner.F091." + hex(Arrays.copyOf(payload, 1)), hex(Arrays.copyOfRange(payload, 1, payload.length)));
                scannerReply(handle, id, ok);
                return;
            default:
                if ((id & 1) == 1) { // a set: keep the payload for the matching get
                    s.set(String.format("scanner.%04X", id - 1), hex(payload));
                    scannerReply(handle, id, ok);
                } else {
                    scannerReply(handle, id, concat(ok, hexBytes(s.getString(String.format("scanner.%04X", id), ""))));
                }
        }
    }

    private static byte[] hexBytes(String hex) {
        return SimulatedReader.hex(hex);
    }

    /** SSI reply: ACK (0xD0) to a PARAM_SEND (0xC6), NAK (0xD1) otherwise; checksum = -(byte sum). */
    private static byte[] ssiReply(byte[] request) {
        int opcode = request.length > 1 ? request[1] & 0xFF : 0;
        byte[] r = {4, (byte) (opcode == 0xC6 ? 0xD0 : 0xD1), 0, 0, 0, 0};
        int sum = 0;
        for (int i = 0; i < 4; i++) sum += r[i] & 0xFF;
        int ck = (-sum) & 0xFFFF;
        r[4] = (byte) (ck >> 8);
        r[5] = (byte) ck;
        return r;
    }

}
