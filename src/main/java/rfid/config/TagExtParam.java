/*
 * Collects the per-tag values a reader reports, such as EPC, TID, PC, RSSI, frequency and phase,
 * together with params, a list of which fields have been set. Each setter and each field-filling
 * constructor stores a value and calls addParam with the matching TagDataField. isContains and
 * toString use that list to tell real values from defaults, and toString prints only recorded
 * fields, in the order they were first recorded.
 */
package rfid.config;

import reader.settings.TagDataField;
import rfid.reader.log.ApiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TagExtParam {
    public short antenna;
    public byte[] epc;
    public int frequency;
    public float rssi;
    public byte[] pc;
    public byte[] tid;
    public long roundCnt;
    public short q;
    public long tagCount;
    public byte[] xpc;
    public byte[] userData;
    public byte[] rn16Data;
    public float phaseBegin;
    public float phaseEnd;
    public Date timestamp;

    /**
     * Records which fields hold real values, in first-set order and without duplicates; it starts
     * empty, so a fresh instance reports no fields. Assigning a public field directly does not
     * update it; only the setters and constructors do.
     */
    public TagDataField[] params;

    /**
     * Arrays default to empty rather than null, so the string getters can be called on any unset
     * field. The timestamp is the construction time, but it is not recorded in params until
     * setTimestamp is called.
     */
    public TagExtParam() {
        this.frequency = 0;
        this.rssi = 0;
        this.antenna = 0;
        this.pc = new byte[0];
        this.epc = new byte[0];
        this.tid = new byte[0];
        this.roundCnt = 0;
        this.q = 0;
        this.tagCount = 0;
        this.xpc = new byte[0];
        this.userData = new byte[0];
        this.rn16Data = new byte[0];
        this.phaseBegin = 0;
        this.phaseEnd = 0;
        this.timestamp = new Date();
        this.params = new TagDataField[0];
    }

    /**
     * Set PC field only
     */
    public void setPc(byte[] pc) {
        this.pc = pc;
        addParam(TagDataField.PC);
    }

    /**
     * Set PC field only
     */
    public void setPc(int pc) {
        // Splits the value into two bytes, high byte first, keeping only the low 16 bits. Example:
        // 0x3000 gives {0x30, 0x00}.
        setPc(new byte[]{(byte) (pc >> 8 & 0xFF), (byte) (pc & 0xFF)});
    }

    /**
     * Set rssi field only
     */
    public TagExtParam(int rssi) {
        this();
        // The raw value is divided by 10 as a float: -655 becomes -65.5.
        this.rssi = rssi / 10.0f;
        addParam(TagDataField.RSSI);
    }

    /**
     * Records RSSI and then Frequency, with the same rssi scaling as the single-argument
     * constructor.
     */
    public TagExtParam(int rssi, int frequency) {
        this();
        this.rssi = rssi / 10.0f;
        this.frequency = frequency;
        addParam(TagDataField.RSSI);
        addParam(TagDataField.Frequency);
    }

    /**
     * Fills the fields of a single read, so tagCount is set to 1, and records eight fields,
     * TagCount included. The rssi argument is divided by 10 as above, and frequencyKHz is stored
     * unchanged.
     */
    public TagExtParam(byte[] epc, byte[] tid, byte[] pc, short antenna, int frequencyKHz, int rssi, short q) {
        this();
        this.epc = epc;
        this.pc = pc;
        this.tid = tid;
        this.antenna = antenna;
        this.q = q;
        this.tagCount = 1;
        this.rssi = rssi / 10.0f;
        this.frequency = frequencyKHz;
        addParam(TagDataField.EPC);
        addParam(TagDataField.TID);
        addParam(TagDataField.PC);
        addParam(TagDataField.Antenna);
        addParam(TagDataField.Frequency);
        addParam(TagDataField.RSSI);
        addParam(TagDataField.Q);
        addParam(TagDataField.TagCount);
    }

    public short antenna() {
        return antenna;
    }

    public byte[] epc() {
        return epc;
    }

    public String getEpc() {
        return ApiUtils.toRawString(epc);
    }

    public int getFrequency() {
        return frequency;
    }

    public short Q() {
        return q;
    }

    public float getRssi() {
        return rssi;
    }

    public String getTID() {
        return ApiUtils.toRawString(tid);
    }

    public String getPC() {
        return ApiUtils.toRawString(pc);
    }

    public byte[] pc() {
        return pc;
    }

    public String getXPC() {
        return ApiUtils.toRawString(xpc);
    }

    public String getUserData() {
        return ApiUtils.toRawString(userData);
    }

    public String getRN16Data() {
        return ApiUtils.toRawString(rn16Data);
    }

    public float phaseBegin() {
        return phaseBegin;
    }

    public float phaseEnd() {
        return phaseEnd;
    }

    public byte[] rn16Data() {
        return rn16Data;
    }

    public long roundCnt() {
        return roundCnt;
    }

    public void setAntenna(short antenna) {
        this.antenna = antenna;
        addParam(TagDataField.Antenna);
    }

    public void setEpc(byte[] epc) {
        this.epc = epc;
        addParam(TagDataField.EPC);
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
        addParam(TagDataField.Frequency);
    }

    /**
     * setPhaseBegin and setPhaseEnd share the PhaseData flag, so after either call toString prints
     * both values, the unset one as 0.
     */
    public void setPhaseBegin(float phaseBegin) {
        this.phaseBegin = phaseBegin;
        addParam(TagDataField.PhaseData);
    }

    public void setPhaseEnd(float phaseEnd) {
        this.phaseEnd = phaseEnd;
        addParam(TagDataField.PhaseData);
    }

    public void setQ(short q) {
        this.q = q;
        addParam(TagDataField.Q);
    }

    public void setRN16Data(byte[] rn16Data) {
        this.rn16Data = rn16Data;
        addParam(TagDataField.RN16Data);
    }

    public void setRoundCnt(long roundCnt) {
        this.roundCnt = roundCnt;
        addParam(TagDataField.RoundCount);
    }

    /**
     * Unlike the constructors, this stores rssi as given, without dividing by 10.
     */
    public void setRssi(float rssi) {
        this.rssi = rssi;
        addParam(TagDataField.RSSI);
    }

    public void setTagCount(long tagCount) {
        this.tagCount = tagCount;
        addParam(TagDataField.TagCount);
    }

    public void setTid(byte[] tid) {
        this.tid = tid;
        addParam(TagDataField.TID);
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
        addParam(TagDataField.Timestamp);
    }

    public void setUserData(byte[] userData) {
        this.userData = userData;
        addParam(TagDataField.UserData);
    }

    public void setXpc(byte[] xpc) {
        this.xpc = xpc;
        addParam(TagDataField.XPC);
    }

    public long tagCount() {
        return tagCount;
    }

    public byte[] tid() {
        return tid;
    }

    public Date timestamp() {
        return timestamp;
    }

    public byte[] userData() {
        return userData;
    }

    public byte[] xpc() {
        return xpc;
    }

    /**
     * Rebuilds the list from params, dropping nulls and repeats, then appends tagParam only if
     * absent; params is replaced only in that case, so first-set order is kept. Example: params
     * [EPC], adding RSSI gives [EPC, RSSI], and adding EPC again leaves it unchanged. A null
     * argument is ignored.
     */
    public final void addParam(TagDataField tagParam) {
        if (tagParam == null) return;
        List<TagDataField> list = new ArrayList<TagDataField>();
        for (TagDataField p : this.params) {
            if (p != null && !list.contains(p)) {
                list.add(p);
            }
        }
        if (!list.contains(tagParam)) {
            list.add(tagParam);
            this.params = list.toArray(new TagDataField[0]);
        }
    }

    /**
     * Compares by identity, which is enough for enum constants; it returns false for null or for a
     * field that was never recorded.
     */
    public boolean isContains(TagDataField tagParam) {
        if (tagParam == null) return false;
        for (TagDataField param : this.params) {
            if (param == tagParam) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Walks params rather than all fields, so unset values are left out and the order follows
        // recording. A field with no case below appends nothing. Example: new TagExtParam(-655,
        // 920000) gives "TagExtParam : RSSI: -65.5 Frequency: 920000 ", with a trailing space
        // because each entry ends in one.
        StringBuilder sb = new StringBuilder("TagExtParam : ");
        for (TagDataField param : this.params) {
            switch (param) {
                case Antenna:
                    sb.append("Antenna: ");
                    sb.append(antenna());
                    sb.append(" ");
                    break;
                case EPC:
                    sb.append("EPC: ");
                    sb.append(getEpc());
                    sb.append(" ");
                    break;
                case Frequency:
                    sb.append("Frequency: ");
                    sb.append(getFrequency());
                    sb.append(" ");
                    break;
                case Q:
                    sb.append("Q: ");
                    sb.append(Q());
                    sb.append(" ");
                    break;
                case RN16Data:
                    sb.append("RN16 Data: ");
                    sb.append(getRN16Data());
                    sb.append(" ");
                    break;
                case RSSI:
                    sb.append("RSSI: ");
                    sb.append(getRssi());
                    sb.append(" ");
                    break;
                case RoundCount:
                    sb.append("Round Count: ");
                    sb.append(roundCnt());
                    sb.append(" ");
                    break;
                case PhaseData:
                    sb.append("Phase Begin: ");
                    sb.append(phaseBegin());
                    sb.append(" ");
                    sb.append("Phase End: ");
                    sb.append(phaseEnd());
                    sb.append(" ");
                    break;
                case PC:
                    sb.append("PC: ");
                    sb.append(getPC());
                    sb.append(" ");
                    break;
                case TID:
                    sb.append("TID: ");
                    sb.append(getTID());
                    sb.append(" ");
                    break;
                case TagCount:
                    sb.append("Tag Count: ");
                    sb.append(tagCount());
                    sb.append(" ");
                    break;
                case Timestamp:
                    sb.append("Timestamp: ");
                    sb.append(timestamp());
                    sb.append(" ");
                    break;
                case UserData:
                    sb.append("User Data: ");
                    sb.append(getUserData());
                    sb.append(" ");
                    break;
                case XPC:
                    sb.append("XPC: ");
                    sb.append(getXPC());
                    sb.append(" ");
                    break;
            }
        }
        return sb.toString();
    }
}
