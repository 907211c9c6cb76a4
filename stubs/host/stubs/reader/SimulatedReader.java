package stubs.reader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the reader hardware: one simulated UHF module with its scan engine, shared by the
 * Robolectric shadows of the native libraries (RfidUtils, SerialPort, STUHFL, RfidApi).
 * The field of tags and the barcodes come from a text file: the path in the system property
 * {@code simreader.file}, else the class-path resource {@code /simulated-reader/field.txt}.
 * Tags have Gen2 memory (reserved bank with kill/access passwords, EPC bank with CRC and PC, TID,
 * user); reads, writes, locks and kills act on that memory and obey passwords and lock states.
 * Settings are kept and read back by key.
 */
public final class SimulatedReader {

    public static final String FILE_PROPERTY = "simreader.file";
    public static final String DEFAULT_RESOURCE = "/simulated-reader/field.txt";

    public static final int BANK_RESERVED = 0, BANK_EPC = 1, BANK_TID = 2, BANK_USER = 3;
    /** Lock fields, in the order of the Gen2 lock payload. */
    public static final int FIELD_KILL = 0, FIELD_ACCESS = 1, FIELD_EPC = 2, FIELD_TID = 3, FIELD_USER = 4;
    /** Lock states of a field (bit 0: password-locked, bit 1: permanent). */
    public static final int UNLOCKED = 0, LOCKED = 1, PERMA_UNLOCKED = 2, PERMA_LOCKED = 3;
    /** Lock action that leaves a field as it is. */
    public static final int KEEP = -1;

    public enum Result { OK, NO_TAG, WRONG_PASSWORD, MEMORY_LOCKED, MEMORY_OVERRUN, ZERO_KILL_PASSWORD }

    /** Outcome of an access operation: the result, the tag it reached (or null) and data read. */
    public static final class Access {
        public final Result result;
        public final Tag tag;
        public final byte[] data;

        Access(Result result, Tag tag, byte[] data) {
            this.result = result;
            this.tag = tag;
            this.data = data;
        }
    }

    public static final class Tag {
        /** Memory banks indexed by BANK_*, in bytes (whole words). */
        public final byte[][] banks = new byte[4][];
        /** Lock state per FIELD_*. */
        public final int[] lock = new int[5];
        public float rssi = -50f;
        public int antenna = 1;
        public boolean killed;

        public int pc() {
            return word(banks[BANK_EPC], 1);
        }

        public byte[] epc() {
            int len = Math.min((pc() >> 11) * 2, banks[BANK_EPC].length - 4);
            return Arrays.copyOfRange(banks[BANK_EPC], 4, 4 + len);
        }

        public byte[] tid() {
            return banks[BANK_TID].clone();
        }

        public byte[] user() {
            return banks[BANK_USER].clone();
        }

        public long killPassword() {
            return ((long) word(banks[BANK_RESERVED], 0) << 16) | word(banks[BANK_RESERVED], 1);
        }

        public long accessPassword() {
            return ((long) word(banks[BANK_RESERVED], 2) << 16) | word(banks[BANK_RESERVED], 3);
        }

        /** The EPC bank as the tag backscatters it: word 0 is the CRC-16 of PC and EPC. */
        byte[] epcBank() {
            byte[] b = banks[BANK_EPC].clone();
            int crc = crc16(b, 2, 2 + (pc() >> 11) * 2 + 2);
            b[0] = (byte) (crc >> 8);
            b[1] = (byte) crc;
            return b;
        }
    }

    private static SimulatedReader instance;

    private final List<Tag> tags = new ArrayList<>();
    private final List<String[]> barcodes = new ArrayList<>();
    private final List<byte[][]> selects = new ArrayList<>();
    private final Map<String, Object> settings = new HashMap<>();
    /** The settings the file gives: the module's power-on (factory) settings. */
    private final Map<String, Object> defaults = new HashMap<>();
    private int nextBarcode;
    private volatile boolean cancelled;
    private long firmwareSize, firmwareReceived;

    public static synchronized SimulatedReader get() {
        if (instance == null) {
            instance = new SimulatedReader();
            instance.load();
        }
        return instance;
    }

    /** Drops all state; the next get() reads the file again. */
    public static synchronized void reset() {
        instance = null;
    }

    // ----------------------------------------------------------------- field

    public synchronized List<Tag> tags() {
        return new ArrayList<>(tags);
    }

    /** One inventory round: the live tags that match every select mask. */
    public synchronized List<Tag> inventory() {
        List<Tag> out = new ArrayList<>();
        for (Tag t : tags)
            if (!t.killed && matches(t))
                out.add(t);
        return out;
    }

    /** Adds a select mask: bits {@code bitLength} of {@code mask} compared at bit {@code bitPointer} of {@code bank}. */
    public synchronized void addSelect(int bank, int bitPointer, byte[] mask, int bitLength) {
        selects.add(new byte[][]{{(byte) bank}, intBytes(bitPointer), intBytes(bitLength), mask.clone()});
    }

    public synchronized void clearSelect() {
        selects.clear();
    }

    public synchronized Access read(int bank, int wordPointer, int wordCount, long password) {
        Tag t = singulate();
        if (t == null) return new Access(Result.NO_TAG, null, null);
        Result r = open(t, password);
        if (r != Result.OK) return new Access(r, t, null);
        if (bank == BANK_RESERVED && (t.lock[wordPointer < 2 ? FIELD_KILL : FIELD_ACCESS] & 1) != 0 && !secured(t, password))
            return new Access(Result.MEMORY_LOCKED, t, null);
        byte[] mem = bank == BANK_EPC ? t.epcBank() : t.banks[bank];
        if (wordCount == 0) wordCount = mem.length / 2 - wordPointer;
        if (wordPointer < 0 || wordCount < 0 || (wordPointer + wordCount) * 2 > mem.length)
            return new Access(Result.MEMORY_OVERRUN, t, null);
        return new Access(Result.OK, t, Arrays.copyOfRange(mem, wordPointer * 2, (wordPointer + wordCount) * 2));
    }

    public synchronized Access write(int bank, int wordPointer, byte[] data, long password) {
        Tag t = singulate();
        if (t == null) return new Access(Result.NO_TAG, null, null);
        Result r = open(t, password);
        if (r != Result.OK) return new Access(r, t, null);
        int field = bank == BANK_RESERVED ? (wordPointer < 2 ? FIELD_KILL : FIELD_ACCESS) : bank + 1;
        int state = t.lock[field];
        if (state == PERMA_LOCKED || (state == LOCKED && !secured(t, password)))
            return new Access(Result.MEMORY_LOCKED, t, null);
        byte[] mem = t.banks[bank];
        int n = data.length & ~1;
        if (wordPointer < 0 || wordPointer * 2 + n > mem.length || (bank == BANK_EPC && wordPointer == 0))
            return new Access(Result.MEMORY_OVERRUN, t, null);
        System.arraycopy(data, 0, mem, wordPointer * 2, n);
        return new Access(Result.OK, t, new byte[0]);
    }

    /** Applies one action (UNLOCKED, LOCKED, PERMA_UNLOCKED, PERMA_LOCKED or KEEP) per FIELD_*. */
    public synchronized Access lock(long password, int[] actions) {
        Tag t = singulate();
        if (t == null) return new Access(Result.NO_TAG, null, null);
        Result r = open(t, password);
        if (r != Result.OK) return new Access(r, t, null);
        if (!secured(t, password)) return new Access(Result.WRONG_PASSWORD, t, null);
        for (int f = 0; f < 5; f++)
            if (actions[f] != KEEP && (t.lock[f] & 2) != 0 && t.lock[f] != actions[f])
                return new Access(Result.MEMORY_LOCKED, t, null);
        for (int f = 0; f < 5; f++)
            if (actions[f] != KEEP) t.lock[f] = actions[f];
        return new Access(Result.OK, t, new byte[0]);
    }

    public synchronized Access kill(long killPassword) {
        Tag t = singulate();
        if (t == null) return new Access(Result.NO_TAG, null, null);
        if (t.killPassword() == 0) return new Access(Result.ZERO_KILL_PASSWORD, t, null);
        if (t.killPassword() != killPassword) return new Access(Result.WRONG_PASSWORD, t, null);
        t.killed = true;
        return new Access(Result.OK, t, new byte[0]);
    }

    /** Starts an operation that {@link #cancel()} can end. */
    public void beginOperation() {
        cancelled = false;
    }

    /** Ends a running operation (inventory loops of the shims poll {@link #isCancelled()}). */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    // ----------------------------------------------------------------- settings, barcodes, firmware

    /** Factory reset: every setting kept goes back to the file's (or is dropped if the file has none). */
    public synchronized void restoreDefaults() {
        settings.clear();
        settings.putAll(defaults);
    }

    public synchronized void set(String key, Object value) {
        settings.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key, T defaultValue) {
        Object v = settings.get(key);
        return v == null ? defaultValue : (T) v;
    }

    /** A number setting; the file gives settings as text, which is parsed here (0x.. for hex). */
    public synchronized long getLong(String key, long defaultValue) {
        Object v = settings.get(key);
        if (v == null) return defaultValue;
        if (v instanceof Number) return ((Number) v).longValue();
        String t = v.toString().trim();
        return t.startsWith("0x") ? Long.parseLong(t.substring(2), 16) : Long.parseLong(t);
    }

    public synchronized String getString(String key, String defaultValue) {
        Object v = settings.get(key);
        return v == null ? defaultValue : v.toString();
    }

    /** The next barcode of the file as {symbology, data}, in file order, wrapping round; null if none. */
    public synchronized String[] nextBarcode() {
        if (barcodes.isEmpty()) return null;
        String[] b = barcodes.get(nextBarcode);
        nextBarcode = (nextBarcode + 1) % barcodes.size();
        return b;
    }

    public synchronized void firmwareStart(long size) {
        firmwareSize = size;
        firmwareReceived = 0;
    }

    /** Accepts a chunk and returns the bytes received so far. */
    public synchronized long firmwareChunk(long n) {
        firmwareReceived = Math.min(firmwareSize, firmwareReceived + n);
        return firmwareReceived;
    }

    /** True when every announced byte has arrived. */
    public synchronized boolean firmwareComplete() {
        return firmwareSize > 0 && firmwareReceived == firmwareSize;
    }

    // ----------------------------------------------------------------- Gen2 rules

    private Tag singulate() {
        for (Tag t : tags)
            if (!t.killed && matches(t))
                return t;
        return null;
    }

    /** A non-zero password must equal the tag's access password. */
    private static Result open(Tag t, long password) {
        return password != 0 && password != t.accessPassword() ? Result.WRONG_PASSWORD : Result.OK;
    }

    /** Secured state: the tag has no access password, or the right one was given. */
    private static boolean secured(Tag t, long password) {
        return t.accessPassword() == 0 || t.accessPassword() == password;
    }

    private boolean matches(Tag t) {
        for (byte[][] s : selects) {
            int bank = s[0][0], ptr = bytesInt(s[1]), len = bytesInt(s[2]);
            byte[] mem = bank == BANK_EPC ? t.epcBank() : t.banks[bank];
            if (ptr + len > mem.length * 8) return false;
            for (int i = 0; i < len; i++)
                if (bit(mem, ptr + i) != bit(s[3], i)) return false;
        }
        return true;
    }

    private static int bit(byte[] b, int i) {
        return (b[i >> 3] >> (7 - (i & 7))) & 1;
    }

    private static int word(byte[] b, int w) {
        return ((b[w * 2] & 0xFF) << 8) | (b[w * 2 + 1] & 0xFF);
    }

    private static byte[] intBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static int bytesInt(byte[] b) {
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    /** CRC-16/GENIBUS as Gen2 uses it (poly 0x1021, preset 0xFFFF, inverted), over bytes [from, to). */
    public static int crc16(byte[] b, int from, int to) {
        int crc = 0xFFFF;
        for (int i = from; i < to && i < b.length; i++) {
            crc ^= (b[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++)
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
        }
        return ~crc & 0xFFFF;
    }

    // ----------------------------------------------------------------- the file

    private void load() {
        String path = System.getProperty(FILE_PROPERTY);
        try (InputStream in = path != null ? new FileInputStream(path) : SimulatedReader.class.getResourceAsStream(DEFAULT_RESOURCE)) {
            if (in == null) return;
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\s+", 3);
                if (f[0].equals("tag")) tags.add(parseTag(f));
                else if (f[0].equals("barcode") && f.length == 3) barcodes.add(new String[]{f[1], f[2]});
                else if (f[0].equals("setting") && f.length == 3) defaults.put(f[1], f[2]);
            }
            settings.putAll(defaults);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read the simulated reader's field: " + e.getMessage(), e);
        }
    }

    /** tag EPC [tid=HEX] [user=HEX] [kill=HEX8] [access=HEX8] [lock=K,A,E,T,U] [rssi=dBm] [ant=N] [epcwords=N] */
    private static Tag parseTag(String[] f) {
        Tag t = new Tag();
        byte[] epc = hex(f[1]);
        Map<String, String> o = new HashMap<>();
        if (f.length > 2)
            for (String kv : f[2].split("\\s+")) {
                int i = kv.indexOf('=');
                o.put(kv.substring(0, i).toLowerCase(Locale.ROOT), kv.substring(i + 1));
            }
        int epcWords = Math.max(epc.length / 2, Integer.parseInt(o.getOrDefault("epcwords", "8")));
        t.banks[BANK_EPC] = new byte[4 + epcWords * 2];
        int pc = (epc.length / 2) << 11;
        t.banks[BANK_EPC][2] = (byte) (pc >> 8);
        t.banks[BANK_EPC][3] = (byte) pc;
        System.arraycopy(epc, 0, t.banks[BANK_EPC], 4, epc.length);
        t.banks[BANK_RESERVED] = new byte[8];
        System.arraycopy(hex(o.getOrDefault("kill", "00000000")), 0, t.banks[BANK_RESERVED], 0, 4);
        System.arraycopy(hex(o.getOrDefault("access", "00000000")), 0, t.banks[BANK_RESERVED], 4, 4);
        t.banks[BANK_TID] = hex(o.getOrDefault("tid", ""));
        t.banks[BANK_USER] = hex(o.getOrDefault("user", ""));
        if (o.containsKey("lock")) {
            String[] l = o.get("lock").split(",");
            for (int i = 0; i < 5 && i < l.length; i++) t.lock[i] = Integer.parseInt(l[i]);
        }
        if (o.containsKey("rssi")) t.rssi = Float.parseFloat(o.get("rssi"));
        if (o.containsKey("ant")) t.antenna = Integer.parseInt(o.get("ant"));
        return t;
    }

    public static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        return b;
    }
}
