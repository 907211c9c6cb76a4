package stubs.stuhfl;

import com.drametix.stuhfl.STUHFL_E;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubs.reader.SimulatedReader;

/**
 * Stand-in for the native side of the ST25RU3993 (STUHFL) bridge, shared by the BR_* shadows of
 * this folder: it answers from the simulated reader (stubs.reader.SimulatedReader). Settings the
 * app writes through a bridge are kept in the reader's settings under "stuhfl.NAME" and read back;
 * tag operations act on the reader's field of tags.
 */
final class St25Bridge {
    static final int NONE = STUHFL_E.RET_CODE.NONE.toInt();
    static final int IO = STUHFL_E.RET_CODE.IO.toInt();
    static final int BUSY = STUHFL_E.RET_CODE.BUSY.toInt();
    static final int PARAM = STUHFL_E.RET_CODE.PARAM.toInt();

    private static volatile boolean connected;
    private static final Set<String> written = new HashSet<>();

    private St25Bridge() {
    }

    static SimulatedReader reader() {
        return SimulatedReader.get();
    }

    static void setConnected(boolean on) {
        connected = on;
    }

    /** Every native call but connect fails with IO while no reader is connected. */
    static boolean connected() {
        return connected;
    }

    /** Set side of a byte-buffer bridge: keeps a copy of the bytes. */
    static int setBytes(String name, byte[] data) {
        if (!connected) return IO;
        if (data == null) return PARAM;
        put(name, data.clone());
        return NONE;
    }

    /** Get side of a byte-buffer bridge: the bytes last set, else the given defaults. */
    static int getBytes(String name, byte[] data, byte... defaults) {
        if (!connected) return IO;
        byte[] kept = reader().get("stuhfl." + name, defaults);
        System.arraycopy(kept, 0, data, 0, Math.min(kept.length, data.length));
        return NONE;
    }

    /** Set side of a Fields bridge: keeps the public field values (arrays copied). */
    static int setFields(String name, Object fields) {
        if (!connected) return IO;
        Map<String, Object> values = new HashMap<>();
        for (Field f : fields.getClass().getFields())
            if (!Modifier.isStatic(f.getModifiers()))
                values.put(f.getName(), copy(read(f, fields)));
        put(name, values);
        return NONE;
    }

    /**
     * Get side of a Fields bridge: writes back the values last set. Before any set, the module
     * reports the values the caller's object starts with (the library's defaults).
     */
    @SuppressWarnings("unchecked")
    static int getFields(String name, Object fields) {
        if (!connected) return IO;
        Map<String, Object> values = reader().get("stuhfl." + name, null);
        if (values != null)
            for (Field f : fields.getClass().getFields())
                if (!Modifier.isStatic(f.getModifiers()) && values.containsKey(f.getName()))
                    write(f, fields, copy(values.get(f.getName())));
        return NONE;
    }

    static synchronized void put(String name, Object value) {
        written.add("stuhfl." + name);
        reader().set("stuhfl." + name, value);
    }

    /** Drops the settings written through the bridges, back to the module's defaults. */
    static synchronized void forgetSettings() {
        for (String key : written)
            reader().set(key, null);
        written.clear();
    }

    /** Result code and Gen2 tag reply for an access outcome of the simulated reader. */
    static int result(SimulatedReader.Result r) {
        switch (r) {
            case OK:
                return NONE;
            case NO_TAG:
                return STUHFL_E.RET_CODE.GEN2_SELECT.toInt();
            case WRONG_PASSWORD:
                return STUHFL_E.RET_CODE.GEN2_ACCESS.toInt();
            case MEMORY_LOCKED:
                return STUHFL_E.RET_CODE.GEN2_ERRORCODE_MEMLOCKED.toInt();
            case MEMORY_OVERRUN:
                return STUHFL_E.RET_CODE.GEN2_ERRORCODE_MEMOVERRUN.toInt();
            default:
                return STUHFL_E.RET_CODE.GEN2_ERRORCODE_OTHER.toInt();
        }
    }

    /** The Gen2 error code a tag backscatters for an outcome (3 overrun, 4 locked), else 0. */
    static short tagReply(SimulatedReader.Result r) {
        return (short) (r == SimulatedReader.Result.MEMORY_OVERRUN ? 3 : r == SimulatedReader.Result.MEMORY_LOCKED ? 4 : 0);
    }

    /** A 4-byte password, most significant byte first. */
    static long password(byte[] pwd) {
        long v = 0;
        if (pwd != null)
            for (byte b : pwd)
                v = (v << 8) | (b & 0xFF);
        return v;
    }

    private static Object copy(Object v) {
        if (v instanceof byte[]) return ((byte[]) v).clone();
        if (v instanceof short[]) return ((short[]) v).clone();
        if (v instanceof int[]) return ((int[]) v).clone();
        if (v instanceof long[]) return ((long[]) v).clone();
        if (v instanceof boolean[]) return ((boolean[]) v).clone();
        if (v instanceof Object[]) return Arrays.copyOf((Object[]) v, ((Object[]) v).length);
        return v;
    }

    private static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object o, Object v) {
        try {
            if (!Modifier.isFinal(f.getModifiers())) f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
