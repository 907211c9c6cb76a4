/*
 * Lists the ways a device can connect, each with a code and a label; the lookups by code and by
 * label never throw and fall back to BTSPP.
 */
package app.device.api;

public enum ConnectionType implements CodedValue {

    USBSPP(0, "USB SPP"),
    BTSPP(1, "BT SPP"),
    BTHID(2, "BT HID"),
    Buffer(3, "Buffer"),
    BLEHID(4, "BLE HID"),
    ePaper(5, "E-Paper");

    public final int code;
    public final String label;

    /**
     * Overloads the built-in valueOf(String); an unknown code such as 9 returns BTSPP, the same
     * result as code 1.
     */
    public static ConnectionType valueOf(int code) {
        for (ConnectionType t : values())
            if (t.getCode() == code)
                return t;
        return BTSPP;
    }

    ConnectionType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public static String[] names() {
        String[] names = new String[ConnectionType.values().length];
        int i = 0;
        for (ConnectionType e : ConnectionType.values())
            names[i++] = e.toString();

        return names;
    }

    /**
     * Compares against labels, not constant names, ignoring case: "bt hid" gives BTHID, but
     * "BTHID" matches no label and, like null, returns BTSPP.
     */
    public static ConnectionType valueOfName(String name) {
        for (ConnectionType e : ConnectionType.values())
            if (e.toString().equalsIgnoreCase(name))
                return e;

        return BTSPP;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }
}
