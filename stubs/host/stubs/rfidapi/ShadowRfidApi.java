package stubs.rfidapi;

import com.drametix.rfid.RfidApi;
import com.drametix.rfid.RfidApi.RfidApiException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.reader.SimulatedReader;

/**
 * Stand-in for the native side of com.drametix.rfid.RfidApi (librfidapi, R2000-style radio on the
 * RG768 and HT730). It answers from the simulated reader (stubs.reader.SimulatedReader): the radio
 * settings (MAC registers, OEM data, antenna port, singulation, tag group, operation mode, link
 * profile) are kept there under "rfidapi.*" and read back; inventory and tag access act on its
 * field of tags and report through the operation's packet callback in the radio's packet format
 * (com.drametix.rfid.RfidPackets: little-endian fields, lengths in 4-byte words).
 */
@Implements(RfidApi.class)
public class ShadowRfidApi {
    static final int HANDLE = 1;
    static final int COOKIE = 0x768;

    /** Packet types and command codes of the radio. */
    static final int COMMAND_BEGIN = 0, COMMAND_END = 1, INVENTORY = 5, TAG_ACCESS = 6;
    static final int CMD_INVENTORY = 15, CMD_READ = 16, CMD_WRITE = 17, CMD_LOCK = 18, CMD_KILL = 19;

    private static boolean started;
    private static boolean open;
    private static volatile boolean cancelled;

    private static SimulatedReader sim() {
        return SimulatedReader.get();
    }

    private static void check(int handle) {
        if (!started) throw new RfidApiException("not started", RfidApiException.RFID_ERROR_NOT_INITIALIZED);
        if (!open || handle != HANDLE) throw new RfidApiException("invalid handle", RfidApiException.RFID_ERROR_INVALID_HANDLE);
    }

    private static <T> T get(String key, T defaultValue) {
        return sim().get("rfidapi." + key, defaultValue);
    }

    /** A number setting: kept as a number, or text when the field file gives it. */
    private static int num(String key, int defaultValue) {
        return (int) sim().getLong("rfidapi." + key, defaultValue);
    }

    private static void put(String key, Object value) {
        sim().set("rfidapi." + key, value);
    }

    // ----------------------------------------------------------------- library and radio

    @Implementation
    protected static String getRfidApiVersion() {
        return RfidApi.VERSION;
    }

    @Implementation
    protected static void RFIDStartup(RfidApi.RfidVersion version, int interfaceFlags) {
        started = true;
        if (version != null) {
            version.major = 1;
            version.minor = 0;
            version.maintenance = 6;
            version.release = 0;
        }
    }

    @Implementation
    protected static void RFIDShutdown() {
        open = false;
        started = false;
    }

    @Implementation
    protected static void RFIDConfig(RfidApi.RfidRadioConfig config) {
        if (!started) throw new RfidApiException("not started", RfidApiException.RFID_ERROR_NOT_INITIALIZED);
        if (config == null || config.portName == null) throw new RfidApiException("no port", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
        put("port", config.portName);
        put("baudRate", config.baudRate);
    }

    @Implementation
    protected static void RFIDRetrieveAttachedRadiosList(RfidApi.RfidRadioEnum radios, int flags) {
        if (!started) throw new RfidApiException("not started", RfidApiException.RFID_ERROR_NOT_INITIALIZED);
        RfidApi.RfidRadioInfo info = new RfidApi.RfidRadioInfo();
        info.cookie = COOKIE;
        info.driverVersion = new RfidApi.RfidVersion();
        RFIDMacGetVersionInto(info.driverVersion);
        info.pUniqueId = get("uniqueId", "SIM768000001").getBytes(StandardCharsets.UTF_8);
        radios.ppRadioInfo = new RfidApi.RfidRadioInfo[]{info};
    }

    @Implementation
    protected static int RFIDRadioOpen(int cookie, int protocol) {
        if (!started) throw new RfidApiException("not started", RfidApiException.RFID_ERROR_NOT_INITIALIZED);
        if (cookie != COOKIE) throw new RfidApiException("no such radio", RfidApiException.RFID_ERROR_NO_SUCH_RADIO);
        if (open) throw new RfidApiException("already open", RfidApiException.RFID_ERROR_ALREADY_OPEN);
        open = true;
        return HANDLE;
    }

    @Implementation
    protected static void RFIDRadioClose(int handle) {
        check(handle);
        cancelled = true;
        open = false;
    }

    @Implementation
    protected static void RFIDRadioCancelOperation(int handle, int flags) {
        check(handle);
        cancelled = true;
    }

    @Implementation
    protected static void RFIDRadioAbortOperation(int handle, int flags) {
        RFIDRadioCancelOperation(handle, flags);
    }

    @Implementation
    protected static void RFIDRadioIssueCommand(int handle, RfidApi.RfidIssueRadioCommandParms parms) {
        check(handle);
        // command 4 measures the temperature into register 0xB06
        if (parms.command == 4)
            put("reg." + 0xB06, num("temperature", 25));
    }

    @Implementation
    protected static void RFIDMacReset(int handle, int resetType) {
        check(handle);
        cancelled = true;
        // the MAC comes back up in the region the OEM data names (address 0x9D)
        put("region", num("oem." + 0x9D, num("region", RfidApi.RFID_MAC_REGION_FCC_GENERIC)));
    }

    @Implementation
    protected static void RFIDMacClearError(int handle) {
        check(handle);
    }

    @Implementation
    protected static void RFIDMacGetVersion(int handle, RfidApi.RfidVersion version) {
        check(handle);
        RFIDMacGetVersionInto(version);
    }

    /** The radio firmware version, setting "rfidapi.firmware" (dotted, four parts). */
    private static void RFIDMacGetVersionInto(RfidApi.RfidVersion version) {
        String[] v = get("firmware", "2.6.0.1").split("\\.");
        version.major = Integer.parseInt(v[0]);
        version.minor = Integer.parseInt(v[1]);
        version.maintenance = Integer.parseInt(v[2]);
        version.release = Integer.parseInt(v[3]);
    }

    @Implementation
    protected static int RFIDMacGetRegion(int handle) {
        check(handle);
        return num("region", RfidApi.RFID_MAC_REGION_FCC_GENERIC);
    }

    // ----------------------------------------------------------------- settings kept and read back

    @Implementation
    protected static void RFIDMacWriteRegister(int handle, short address, int value) {
        check(handle);
        put("reg." + (address & 0xFFFF), value);
    }

    @Implementation
    protected static int RFIDMacReadRegister(int handle, short address) {
        check(handle);
        return num("reg." + (address & 0xFFFF), 0);
    }

    @Implementation
    protected static int RFIDMacWriteOemData(int handle, int offset, int[] data) {
        check(handle);
        for (int i = 0; i < data.length; i++)
            put("oem." + (offset + i), data[i]);
        return data.length;
    }

    @Implementation
    protected static int[] RFIDMacReadOemData(int handle, int offset, int length) {
        check(handle);
        int[] data = new int[length];
        for (int i = 0; i < length; i++)
            data[i] = num("oem." + (offset + i), 0);
        return data;
    }

    @Implementation
    protected static int RFIDRadioGetOperationMode(int handle) {
        check(handle);
        return num("operationMode", RfidApi.RFID_RADIO_OPERATION_MODE_NONCONTINUOUS);
    }

    @Implementation
    protected static void RFIDRadioSetOperationMode(int handle, int mode) {
        check(handle);
        if (mode != RfidApi.RFID_RADIO_OPERATION_MODE_CONTINUOUS && mode != RfidApi.RFID_RADIO_OPERATION_MODE_NONCONTINUOUS)
            throw new RfidApiException("operation mode", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
        put("operationMode", mode);
    }

    @Implementation
    protected static int RFIDRadioGetCurrentLinkProfile(int handle) {
        check(handle);
        return num("linkProfile", 1);
    }

    @Implementation
    protected static void RFIDRadioSetCurrentLinkProfile(int handle, int profile) {
        check(handle);
        if (profile < 0 || profile > 3) throw new RfidApiException("link profile", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
        put("linkProfile", profile);
    }

    @Implementation
    protected static void RFIDAntennaPortGetConfiguration(int handle, int port, RfidApi.RfidAntennaPortConfig config) {
        check(handle);
        RfidApi.RfidAntennaPortConfig kept = get("antenna." + port, null);
        if (kept == null) {
            // reset values: 300 dBm/10, 2000 ms dwell
            config.powerLevel = 300;
            config.dwellTime = 2000;
            config.numberInventoryCycles = 0;
            config.physicalRxPort = port;
            config.physicalTxPort = port;
            config.antennaSenseThreshold = 0xFFFFF;
            return;
        }
        config.powerLevel = kept.powerLevel;
        config.dwellTime = kept.dwellTime;
        config.numberInventoryCycles = kept.numberInventoryCycles;
        config.physicalRxPort = kept.physicalRxPort;
        config.physicalTxPort = kept.physicalTxPort;
        config.antennaSenseThreshold = kept.antennaSenseThreshold;
    }

    @Implementation
    protected static void RFIDAntennaPortSetConfiguration(int handle, int port, RfidApi.RfidAntennaPortConfig config) {
        check(handle);
        if (config.powerLevel < 0 || config.powerLevel > 330) throw new RfidApiException("power level", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
        RfidApi.RfidAntennaPortConfig kept = new RfidApi.RfidAntennaPortConfig();
        kept.powerLevel = config.powerLevel;
        kept.dwellTime = config.dwellTime;
        kept.numberInventoryCycles = config.numberInventoryCycles;
        kept.physicalRxPort = config.physicalRxPort;
        kept.physicalTxPort = config.physicalTxPort;
        kept.antennaSenseThreshold = config.antennaSenseThreshold;
        put("antenna." + port, kept);
    }

    @Implementation
    protected static void RFIDRadioGetImpinjExtensions(int handle, RfidApi.RfidImpinjExtensions config) {
        check(handle);
        int[] kept = get("impinj", new int[3]);
        config.blockWriteMode = kept[0];
        config.tagFocus = kept[1];
        config.fastId = kept[2];
    }

    @Implementation
    protected static void RFIDRadioSetImpinjExtensions(int handle, RfidApi.RfidImpinjExtensions config) {
        check(handle);
        put("impinj", new int[]{config.blockWriteMode, config.tagFocus, config.fastId});
    }

    @Implementation
    protected static void RFID18K6CGetQueryTagGroup(int handle, RfidApi.Rfid18K6CTagGroup group) {
        check(handle);
        int[] kept = get("tagGroup", new int[3]);
        group.selected = kept[0];
        group.session = kept[1];
        group.target = kept[2];
    }

    @Implementation
    protected static void RFID18K6CSetQueryTagGroup(int handle, RfidApi.Rfid18K6CTagGroup group) {
        check(handle);
        if (group.session < 0 || group.session > 3 || group.target < 0 || group.target > 1)
            throw new RfidApiException("tag group", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
        put("tagGroup", new int[]{group.selected, group.session, group.target});
    }

    @Implementation
    protected static int RFID18K6CGetCurrentSingulationAlgorithm(int handle) {
        check(handle);
        return num("algorithm", 1);
    }

    @Implementation
    protected static void RFID18K6CSetCurrentSingulationAlgorithm(int handle, int algorithm) {
        check(handle);
        if (algorithm != 0 && algorithm != 1) throw new RfidApiException("algorithm", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
        put("algorithm", algorithm);
    }

    /** Algorithm 0 is fixed Q, 1 dynamic Q; the parameters are kept per algorithm. */
    @Implementation
    protected static Object RFID18K6CGetSingulationAlgorithmParameters(int handle, int algorithm) {
        check(handle);
        if (algorithm == 0) {
            int[] k = get("fixedQ", new int[]{4, 0, 1, 0});
            RfidApi.Rfid18K6CSingulationFixedQParms p = new RfidApi.Rfid18K6CSingulationFixedQParms();
            p.qValue = k[0];
            p.retryCount = k[1];
            p.toggleTarget = k[2];
            p.repeatUntilNoTags = k[3];
            return p;
        }
        if (algorithm == 1) {
            int[] k = get("dynamicQ", new int[]{4, 0, 15, 0, 1, 4});
            RfidApi.Rfid18K6CSingulationDynamicQParms p = new RfidApi.Rfid18K6CSingulationDynamicQParms();
            p.startQValue = k[0];
            p.minQValue = k[1];
            p.maxQValue = k[2];
            p.retryCount = k[3];
            p.toggleTarget = k[4];
            p.thresholdMultiplier = k[5];
            return p;
        }
        throw new RfidApiException("algorithm", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
    }

    @Implementation
    protected static void RFID18K6CSetSingulationAlgorithmParameters(int handle, int algorithm, Object parameters) {
        check(handle);
        if (algorithm == 0 && parameters instanceof RfidApi.Rfid18K6CSingulationFixedQParms) {
            RfidApi.Rfid18K6CSingulationFixedQParms p = (RfidApi.Rfid18K6CSingulationFixedQParms) parameters;
            if (p.qValue < 0 || p.qValue > 15) throw new RfidApiException("Q", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
            put("fixedQ", new int[]{p.qValue, p.retryCount, p.toggleTarget, p.repeatUntilNoTags});
        } else if (algorithm == 1 && parameters instanceof RfidApi.Rfid18K6CSingulationDynamicQParms) {
            RfidApi.Rfid18K6CSingulationDynamicQParms p = (RfidApi.Rfid18K6CSingulationDynamicQParms) parameters;
            if (p.minQValue < 0 || p.maxQValue > 15 || p.minQValue > p.startQValue || p.startQValue > p.maxQValue)
                throw new RfidApiException("Q", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
            put("dynamicQ", new int[]{p.startQValue, p.minQValue, p.maxQValue, p.retryCount, p.toggleTarget, p.thresholdMultiplier});
        } else {
            throw new RfidApiException("algorithm", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
        }
    }

    /** The select criteria become the simulated reader's select masks (an empty list clears them). */
    @Implementation
    protected static void RFID18K6CSetSelectCriteria(int handle, RfidApi.Rfid18K6CSelectCriteria criteria, int flags) {
        check(handle);
        sim().clearSelect();
        if (criteria.pCriteria == null) return;
        for (RfidApi.Rfid18K6CSelectCriterion c : criteria.pCriteria) {
            if (c.mask.count < 0 || c.mask.count > c.mask.mask.length * 8)
                throw new RfidApiException("select mask", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
            sim().addSelect(c.mask.bank, c.mask.offset, c.mask.mask, c.mask.count);
        }
    }

    // ----------------------------------------------------------------- tag operations

    /**
     * Inventory rounds on the simulated reader, one inventory packet per tag, until the operation
     * is cancelled or the callback returns non-zero; in non-continuous mode one round only.
     */
    @Implementation
    protected static void RFID18K6CTagInventory(int handle, RfidApi.Rfid18K6CInventoryParms parms, int flags) {
        check(handle);
        RfidApi.RfidPacketCallback cb = parms.common.pCallback;
        cancelled = false;
        boolean continuous = num("operationMode", RfidApi.RFID_RADIO_OPERATION_MODE_NONCONTINUOUS) == RfidApi.RFID_RADIO_OPERATION_MODE_CONTINUOUS;
        int found = 0;
        if (cb.callbackFunc(0, commandBegin(CMD_INVENTORY)) == 0) {
            boolean stop = false;
            while (!stop && !cancelled) {
                List<SimulatedReader.Tag> tags = sim().inventory();
                for (SimulatedReader.Tag t : tags) {
                    found++;
                    if (cb.callbackFunc(0, inventoryPacket(t)) != 0
                            || (parms.common.tagStopCount > 0 && found >= parms.common.tagStopCount)) {
                        stop = true;
                        break;
                    }
                }
                if (!continuous) break;
                pause(50);
            }
        }
        cb.callbackFunc(0, commandEnd(0));
    }

    @Implementation
    protected static void RFID18K6CTagRead(int handle, RfidApi.Rfid18K6CReadParms parms, int flags) {
        check(handle);
        SimulatedReader.Access a = sim().read(parms.readCmdParms.bank, parms.readCmdParms.offset, parms.readCmdParms.count,
                parms.accessPassword & 0xFFFFFFFFL);
        access(parms.common, CMD_READ, 0xC2, a);
    }

    @Implementation
    protected static void RFID18K6CTagWrite(int handle, RfidApi.Rfid18K6CWriteParms parms, int flags) {
        check(handle);
        if (parms.writeType != 0 || !(parms.writeCmdParms instanceof RfidApi.Rfid18K6CWriteSequentialCmdParms))
            throw new RfidApiException("write type", RfidApiException.RFID_ERROR_NOT_SUPPORTED);
        RfidApi.Rfid18K6CWriteSequentialCmdParms w = (RfidApi.Rfid18K6CWriteSequentialCmdParms) parms.writeCmdParms;
        if (w.pData == null || w.count <= 0 || w.count > w.pData.length)
            throw new RfidApiException("write data", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
        byte[] data = new byte[w.count * 2];
        for (int i = 0; i < w.count; i++) {
            data[2 * i] = (byte) (w.pData[i] >> 8);
            data[2 * i + 1] = (byte) w.pData[i];
        }
        SimulatedReader.Access a = sim().write(w.bank, w.offset, data, parms.accessPassword & 0xFFFFFFFFL);
        access(parms.common, CMD_WRITE, 0xC3, a);
    }

    /**
     * Permission codes per field: 0 accessible, 1 always accessible (perma-unlocked), 2 secured
     * (locked), 3 never accessible (perma-locked), 4 no change.
     */
    @Implementation
    protected static void RFID18K6CTagLock(int handle, RfidApi.Rfid18K6CLockParms parms, int flags) {
        check(handle);
        RfidApi.Rfid18K6CTagPerm p = parms.lockCmdParms.permissions;
        int[] codes = {p.killPasswordPermissions, p.accessPasswordPermissions, p.epcMemoryBankPermissions,
                p.tidMemoryBankPermissions, p.userMemoryBankPermissions};
        int[] actions = new int[5];
        for (int i = 0; i < 5; i++) {
            switch (codes[i]) {
                case 0: actions[i] = SimulatedReader.UNLOCKED; break;
                case 1: actions[i] = SimulatedReader.PERMA_UNLOCKED; break;
                case 2: actions[i] = SimulatedReader.LOCKED; break;
                case 3: actions[i] = SimulatedReader.PERMA_LOCKED; break;
                case 4: actions[i] = SimulatedReader.KEEP; break;
                default: throw new RfidApiException("permission", RfidApiException.RFID_ERROR_INVALID_PARAMETER);
            }
        }
        access(parms.common, CMD_LOCK, 0xC5, sim().lock(parms.accessPassword & 0xFFFFFFFFL, actions));
    }

    @Implementation
    protected static void RFID18K6CTagKill(int handle, RfidApi.Rfid18K6CKillParms parms, int flags) {
        check(handle);
        access(parms.common, CMD_KILL, 0xC4, sim().kill(parms.killCmdParms.killPassword & 0xFFFFFFFFL));
    }

    /**
     * Reports one access: command begin, the singulated tag's inventory packet and its access
     * packet (none when no tag answered), command end.
     */
    private static void access(RfidApi.Rfid18K6CCommonParms common, int command, int accessCode, SimulatedReader.Access a) {
        RfidApi.RfidPacketCallback cb = common.pCallback;
        cb.callbackFunc(0, commandBegin(command));
        if (a.tag != null) {
            cb.callbackFunc(0, inventoryPacket(a.tag));
            cb.callbackFunc(0, tagAccessPacket(accessCode, a));
        }
        cb.callbackFunc(0, commandEnd(0));
    }

    // ----------------------------------------------------------------- packets

    static byte[] commandBegin(int command) {
        Packet p = new Packet(COMMAND_BEGIN, 0);
        p.int32(command);
        p.int32((int) System.currentTimeMillis());
        return p.bytes();
    }

    static byte[] commandEnd(int status) {
        Packet p = new Packet(COMMAND_END, 0);
        p.int32((int) System.currentTimeMillis());
        p.int32(status);
        return p.bytes();
    }

    /** PC, EPC and the CRC as the tag backscatters them; RSSI in tenths of dBm. */
    static byte[] inventoryPacket(SimulatedReader.Tag t) {
        byte[] epc = t.epc();
        byte[] data = new byte[epc.length + 4];
        data[0] = (byte) (t.pc() >> 8);
        data[1] = (byte) t.pc();
        System.arraycopy(epc, 0, data, 2, epc.length);
        int crc = SimulatedReader.crc16(data, 0, epc.length + 2);
        data[epc.length + 2] = (byte) (crc >> 8);
        data[epc.length + 3] = (byte) crc;
        Packet p = new Packet(INVENTORY, 0);
        p.int32((int) System.currentTimeMillis());
        p.int8(0);
        p.int8(0);
        p.int16(0);
        p.int16(Math.round(t.rssi * 10));
        p.int16(0);
        p.data(data);
        return p.bytes();
    }

    /**
     * The access result: a tag error (flag bit 1, Gen2 code 3 overrun / 4 locked) or a MAC error
     * (flag bit 0; 4 wrong password, 5 zero kill password), else the data read.
     */
    static byte[] tagAccessPacket(int accessCode, SimulatedReader.Access a) {
        int flags = 0, tagError = 0, macError = 0;
        switch (a.result) {
            case MEMORY_OVERRUN: flags = 0x03; tagError = 3; break;
            case MEMORY_LOCKED: flags = 0x03; tagError = 4; break;
            case WRONG_PASSWORD: flags = 0x01; macError = 4; break;
            case ZERO_KILL_PASSWORD: flags = 0x01; macError = 5; break;
            default: break;
        }
        Packet p = new Packet(TAG_ACCESS, flags);
        p.int32((int) System.currentTimeMillis());
        p.int8(accessCode);
        p.int8(tagError);
        p.int16(macError);
        p.int16(a.data == null ? 0 : a.data.length / 2);
        p.int16(0);
        if (a.result == SimulatedReader.Result.OK && a.data != null) p.data(a.data);
        return p.bytes();
    }

    /** One packet: the 8-byte common header, then the body, padded to whole 4-byte words. */
    static final class Packet {
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private final int type;
        private int flags;

        Packet(int type, int flags) {
            this.type = type;
            this.flags = flags;
        }

        void int8(int v) {
            body.write(v);
        }

        void int16(int v) {
            body.write(v);
            body.write(v >> 8);
        }

        void int32(int v) {
            int16(v);
            int16(v >> 16);
        }

        /** Trailing data; the padding it needs is counted in flag bits 6-7. */
        void data(byte[] d) {
            body.write(d, 0, d.length);
            int pad = (4 - d.length % 4) % 4;
            for (int i = 0; i < pad; i++) body.write(0);
            flags |= pad << 6;
        }

        byte[] bytes() {
            byte[] b = body.toByteArray();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int words = b.length / 4;
            out.write(1);
            out.write(flags);
            out.write(type);
            out.write(type >> 8);
            out.write(words);
            out.write(words >> 8);
            out.write(0);
            out.write(0);
            out.write(b, 0, b.length);
            return out.toByteArray();
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            cancelled = true;
        }
    }
}
