package app.menu;

import epc.EpcTag;

import reader.settings.MemoryBank;

/**
 * One tag seen by an inventory (or a target loaded for matching): its EPC, TID, the SGTIN decoded
 * from the EPC, the last RSSI, how often it was read and, in matching mode, the match result
 * (0 Match, 1 Miss, 2 not matched).
 */
public class DeviceProfile {

    private String epc = "";
    private String tid = "";
    private float rssi;
    private int count;
    private int result = 2;
    private String friendlyName = "";
    private EpcTag sgtin = new EpcTag("");
    private String sgtinReference = "";

    /** The bank of the extra (mix) read, and the data read from it; "" when there is none. */
    public MemoryBank memoryBank = MemoryBank.EPC;
    public String mixData = "";

    public String userData = "";
    public long timestamp;
    public long lastSeen = System.currentTimeMillis();
    public int tagIndex;

    public DeviceProfile() {
    }

    public DeviceProfile(String epc, float rssi, int count) {
        setEpc(epc);
        this.rssi = rssi;
        this.count = count;
    }

    public DeviceProfile(String epc, float rssi, int count, int result) {
        this(epc, rssi, count);
        this.result = result;
    }

    public DeviceProfile(String epc, float rssi, int count, String friendlyName) {
        this(epc, rssi, count);
        this.friendlyName = friendlyName;
    }

    public DeviceProfile(String epc, float rssi, int count, String friendlyName, int result) {
        this(epc, rssi, count, friendlyName);
        this.result = result;
    }

    public String getEpc() {
        return epc;
    }

    /** Also decodes the SGTIN from the new EPC. */
    public void setEpc(String epc) {
        this.epc = epc == null ? "" : epc;
        this.sgtin = new EpcTag(this.epc);
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid == null ? "" : tid;
    }

    public float getRssi() {
        return rssi;
    }

    /** A new RSSI also counts as a new sighting. */
    public void setRssi(float rssi) {
        this.rssi = rssi;
        this.lastSeen = System.currentTimeMillis();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void addCount(int count) {
        this.count += count;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public EpcTag getSgtin() {
        return sgtin;
    }

    /** Decodes the SGTIN from the given EPC (hex) without changing this tag's EPC. */
    public void setSgtin(String epc) {
        this.sgtin = new EpcTag(epc == null ? "" : epc);
    }

    public String getSgtinReference() {
        return sgtinReference;
    }

    public void setSgtinReference(String sgtinReference) {
        this.sgtinReference = sgtinReference;
    }
}
