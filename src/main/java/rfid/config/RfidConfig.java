/*
 * Describes a full set of UHF inventory settings and records which of them a caller changed. Every
 * field starts at a default. Each setter writes its field and appends the matching UhfParam key to
 * changedKeys, which isContains queries and toString walks to print only the changed values.
 * Writing a public field directly changes the value without recording a key, so isContains and
 * toString do not see such changes. The two Gen2X objects are final and updated by copying fields
 * into them, so references to them stay valid.
 */
package rfid.config;

import androidx.annotation.NonNull;

import app.device.api.UhfParam;

import reader.settings.AckType;
import reader.settings.BackscatterFrequency;
import reader.settings.BitWidth;
import reader.settings.CodingScheme;
import reader.settings.ErrorCheck;
import reader.settings.InventoryTarget;
import reader.settings.PollMode;
import reader.settings.PowerMode;
import reader.settings.QMode;
import reader.settings.RepeatMode;
import reader.settings.ReplyType;
import reader.settings.RfCode;
import reader.settings.SampleRate;
import reader.settings.SelectionMode;
import reader.settings.Session;
import reader.settings.TagEncoding;
import reader.settings.TagSelection;

import java.util.ArrayList;

public class RfidConfig {

    public boolean continuousMode;
    public InventoryTarget target;
    public Session session;
    public TagEncoding encoding;
    public SampleRate tari;
    public BackscatterFrequency blfType;
    public QMode algorithm;
    public boolean fastMode;
    public boolean toggleTarget;
    public int power;
    public int inventoryTime;
    public int idleTime;
    public int startQ;
    public int maxQ;
    public int minQ;
    public int dwellTime;
    public int roundCount;
    public RfCode rfMode;
    public SelectionMode selectMode;
    public boolean lbt;
    public boolean fastId;
    public boolean tagFocus;
    public PowerMode powerSavingMode;
    public int lbtConfigure;
    public PollMode antennaSwitchingMode;
    public RepeatMode frequencySwitchingMode;
    public int moduleProfile;
    /**
     * Keys in setter-call order; add never checks for duplicates. Calling setPower twice stores
     * power twice, and toString prints two power lines, both with the latest value. Being final,
     * the list can be cleared or appended to but not replaced.
     */
    public final ArrayList changedKeys = new ArrayList<>();

    /**
     * Created once in the constructor; setGen2xScan and setGen2xScanId overwrite fields inside
     * these objects instead of replacing them.
     */
    public final Gen2XScanSetting gen2xScan;
    public final Gen2XScanIdSetting gen2xScanId;
    {
        continuousMode = true;
        target = InventoryTarget.A;
        session = Session.S0;
        encoding = TagEncoding.FM0;
        tari = SampleRate.T_25_00;
        blfType = BackscatterFrequency.BLF_256;
        algorithm = QMode.DynamicQ;
        fastMode = false;
        toggleTarget = true;
        moduleProfile = 0;
        power = 17;
        inventoryTime = 200;
        idleTime = 0;
        // Defaults keep minQ 0 <= startQ 4 <= maxQ 15; setStartQ, setMinQ and setMaxQ do not
        // enforce this ordering afterwards.
        startQ = 4;
        maxQ = 15;
        minQ = 0;
        dwellTime = 1000;
        roundCount = 0;
        rfMode = RfCode.RF_244;
        selectMode = SelectionMode.All;
        lbt = false;
        fastId = false;
        tagFocus = false;
        powerSavingMode = PowerMode.Saving;
        lbtConfigure = -74;
        antennaSwitchingMode = PollMode.Stop;
        frequencySwitchingMode = RepeatMode.Stop;
    }

    /**
     * Assigns defaults without touching changedKeys, so a fresh config reports no changed keys and
     * toString prints only "RFIDConfig {" and "}".
     */
    public RfidConfig() {
        continuousMode = true;
        this.target = InventoryTarget.A;
        this.session = Session.S0;
        this.encoding = TagEncoding.FM0;
        this.tari = SampleRate.T_25_00;
        this.blfType = BackscatterFrequency.BLF_256;
        this.algorithm = QMode.DynamicQ;
        this.fastMode = false;
        this.toggleTarget = true;
        this.moduleProfile = 0;
        this.power = 17;
        this.inventoryTime = 200;
        this.idleTime = 0;
        this.startQ = 4;
        this.maxQ = 15;
        this.minQ = 0;
        this.dwellTime = 1000;
        this.roundCount = 0;
        this.rfMode = RfCode.RF_244;
        this.selectMode = SelectionMode.All;
        this.lbt = false;
        this.fastId = false;
        this.tagFocus = false;
        this.powerSavingMode = PowerMode.Saving;
        this.lbtConfigure = -74;
        this.antennaSwitchingMode = PollMode.Stop;
        this.frequencySwitchingMode = RepeatMode.Stop;

        // Gen2X scan defaults are the codes of Antipodal, RN16, CRC5, Full and AllTags, each
        // narrowed by a (byte) cast that keeps only the low 8 bits of the code.
        gen2xScan = new Gen2XScanSetting();
        gen2xScan.n = 0;
        gen2xScan.code = (byte) CodingScheme.Antipodal.getCode();
        gen2xScan.cr = (byte) ReplyType.RN16.getCode();
        gen2xScan.prot = (byte) ErrorCheck.CRC5.getCode();
        gen2xScan.id = (byte) AckType.Full.getCode();
        gen2xScan.crypto = (byte) TagSelection.AllTags.getCode();

        // The ID setting starts with enable 0, appId 0 and the Rfu bit-width code as appSize.
        gen2xScanId = new Gen2XScanIdSetting();
        gen2xScanId.enable = 0;
        gen2xScanId.appSize = (byte) BitWidth.Rfu.getCode();
        gen2xScanId.appId = 0;
    }

    /**
     * True once any setter for that key has run, even if it wrote the default value back; direct
     * writes to the public fields are not seen.
     */
    public boolean isContains(UhfParam key) {
        return changedKeys.contains(key);
    }

    /**
     * Like every setter below, records the key after writing the value, on every call rather than
     * only the first; here the key is algorithmType, not algorithm.
     */
    public void setAlgorithm(QMode mode) {
        this.algorithm = mode;
        changedKeys.add(UhfParam.algorithmType);
    }

    public void setAntennaSwitchingMode(PollMode mode) {
        this.antennaSwitchingMode = mode;
        changedKeys.add(UhfParam.antennaSwitchingMode);
    }

    /**
     * Recorded under UhfParam.blf and printed by toString with the label blfType.
     */
    public void setBlfType(BackscatterFrequency type) {
        this.blfType = type;
        changedKeys.add(UhfParam.blf);
    }

    public void setContinuousMode(boolean continuousMode) {
        this.continuousMode = continuousMode;
        changedKeys.add(UhfParam.continuousMode);
    }

    public void setDwellTime(int time) {
        this.dwellTime = time;
        changedKeys.add(UhfParam.dwellTime);
    }

    public void setEncoding(TagEncoding encoding) {
        this.encoding = encoding;
        changedKeys.add(UhfParam.encoding);
    }

    public void setFastID(boolean id) {
        this.fastId = id;
        changedKeys.add(UhfParam.fastId);
    }

    public void setFastMode(boolean mode) {
        this.fastMode = mode;
        changedKeys.add(UhfParam.fastMode);
    }

    /**
     * Recorded under UhfParam.frequencySwitchingMode and printed with the label freqSwitchingMode.
     */
    public void setFreqSwitchingMode(RepeatMode mode) {
        this.frequencySwitchingMode = mode;
        changedKeys.add(UhfParam.frequencySwitchingMode);
    }

    // Copies the values into the existing setting object.
    public void setGen2xScan(Gen2XScanSetting gen2xScan) {
        // Only n, code, cr, prot, id and crypto are copied. The argument is not kept, so later
        // changes to it do not reach this config, and a null argument throws NullPointerException
        // on the first read.
        this.gen2xScan.n = gen2xScan.n;
        this.gen2xScan.code = gen2xScan.code;
        this.gen2xScan.cr = gen2xScan.cr;
        this.gen2xScan.prot = gen2xScan.prot;
        this.gen2xScan.id = gen2xScan.id;
        this.gen2xScan.crypto = gen2xScan.crypto;
        changedKeys.add(UhfParam.gen2xScan);
    }

    // Copies the values into the existing setting object.
    public void setGen2xScanId(Gen2XScanIdSetting gen2xScanId) {
        // Copies enable, appSize and appId by value; the caller's object stays separate from
        // this.gen2xScanId.
        this.gen2xScanId.enable = gen2xScanId.enable;
        this.gen2xScanId.appSize = gen2xScanId.appSize;
        this.gen2xScanId.appId = gen2xScanId.appId;
        changedKeys.add(UhfParam.gen2xScanId);
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
        changedKeys.add(UhfParam.idleTime);
    }

    public void setInventoryTime(int inventoryTime) {
        this.inventoryTime = inventoryTime;
        changedKeys.add(UhfParam.inventoryTime);
    }

    public void setLbt(boolean lbt) {
        this.lbt = lbt;
        changedKeys.add(UhfParam.lbt);
    }

    /**
     * Stored in lbtConfigure under that key; toString prints it with the label lbtCfgSetting.
     */
    public void setLbtCfgSetting(int setting) {
        this.lbtConfigure = setting;
        changedKeys.add(UhfParam.lbtConfigure);
    }

    public void setMaxQ(int maxQ) {
        this.maxQ = maxQ;
        changedKeys.add(UhfParam.maxQ);
    }

    public void setMinQ(int minQ) {
        this.minQ = minQ;
        changedKeys.add(UhfParam.minQ);
    }

    public void setModuleProfile(int profile) {
        this.moduleProfile = profile;
        changedKeys.add(UhfParam.moduleProfile);
    }

    public void setPower(int power) {
        this.power = power;
        changedKeys.add(UhfParam.power);
    }

    public void setPowerSavingMode(PowerMode mode) {
        this.powerSavingMode = mode;
        changedKeys.add(UhfParam.powerSavingMode);
    }

    public void setRfMode(RfCode code) {
        this.rfMode = code;
        changedKeys.add(UhfParam.rfMode);
    }

    public void setRoundCount(int count) {
        this.roundCount = count;
        changedKeys.add(UhfParam.roundCount);
    }

    public void setSelectMode(SelectionMode mode) {
        this.selectMode = mode;
        changedKeys.add(UhfParam.selectMode);
    }

    public void setSession(Session session) {
        this.session = session;
        changedKeys.add(UhfParam.session);
    }

    public void setStartQ(int startQ) {
        this.startQ = startQ;
        changedKeys.add(UhfParam.startQ);
    }

    public void setTagFocus(boolean tagFocus) {
        this.tagFocus = tagFocus;
        changedKeys.add(UhfParam.tagFocus);
    }

    public void setTarget(InventoryTarget target) {
        this.target = target;
        changedKeys.add(UhfParam.target);
    }

    /**
     * Stored in tari under UhfParam.tari; toString prints it with the label tariType.
     */
    public void setTariType(SampleRate tariType) {
        this.tari = tariType;
        changedKeys.add(UhfParam.tari);
    }

    public void setToggleTarget(boolean toggleTarget) {
        this.toggleTarget = toggleTarget;
        changedKeys.add(UhfParam.toggleTarget);
    }

    @Override
    @NonNull
    public String toString() {

        // Emits one line per recorded key in the order keys were added. Each line shows the
        // field's current value, not the value passed in that call.
        StringBuilder configString = new StringBuilder();
        configString.append("RFIDConfig {");

        // Every setter adds only UhfParam values, which is what this cast over the raw list
        // expects.
        for (UhfParam key : (ArrayList<UhfParam>) changedKeys) {
            switch (key) {
                case target: {
                    configString.append("\n  target: ").append(this.target);
                    break;
                }
                case session: {
                    configString.append("\n  session: ").append(this.session);
                    break;
                }
                case power: {
                    configString.append("\n  power: ").append(this.power);
                    break;
                }
                case encoding: {
                    configString.append("\n  encoding: ").append(this.encoding);
                    break;
                }
                case blf: {
                    configString.append("\n  blfType: ").append(this.blfType);
                    break;
                }
                case tari: {
                    configString.append("\n  tariType: ").append(this.tari);
                    break;
                }
                case inventoryTime: {
                    configString.append("\n  inventoryTime: ").append(this.inventoryTime);
                    break;
                }
                case idleTime: {
                    configString.append("\n  idleTime: ").append(this.idleTime);
                    break;
                }
                case startQ: {
                    configString.append("\n  startQ: ").append(this.startQ);
                    break;
                }
                case minQ: {
                    configString.append("\n  minQ: ").append(this.minQ);
                    break;
                }
                case maxQ: {
                    configString.append("\n  maxQ: ").append(this.maxQ);
                    break;
                }
                case dwellTime: {
                    configString.append("\n  dwellTime: ").append(this.dwellTime);
                    break;
                }
                case roundCount: {
                    configString.append("\n  roundCount: ").append(this.roundCount);
                    break;
                }
                case fastMode: {
                    configString.append("\n  fastMode: ").append(this.fastMode);
                    break;
                }
                case toggleTarget: {
                    configString.append("\n  toggleTarget: ").append(this.toggleTarget);
                    break;
                }
                case continuousMode: {
                    configString.append("\n  continuousMode: ").append(this.continuousMode);
                    break;
                }
                case rfMode: {
                    configString.append("\n  rfMode: ").append(this.rfMode);
                    break;
                }
                // The Gen2X entries print through their own toString, which carries its own label,
                // so no key name is written before them.
                case gen2xScan: {
                    configString.append("\n  ").append(this.gen2xScan);
                    break;
                }
                case gen2xScanId: {
                    configString.append("\n  ").append(this.gen2xScanId);
                    break;
                }
                case algorithmType: {
                    configString.append("\n  algorithm: ").append(this.algorithm);
                    break;
                }
                case selectMode: {
                    configString.append("\n  selectMode: ").append(this.selectMode);
                    break;
                }
                case powerSavingMode: {
                    configString.append("\n  powerSavingMode: ").append(this.powerSavingMode);
                    break;
                }
                case lbt: {
                    configString.append("\n  lbt: ").append(this.lbt);
                    break;
                }
                case lbtConfigure: {
                    configString.append("\n  lbtCfgSetting: ").append(this.lbtConfigure);
                    break;
                }
                case antennaSwitchingMode: {
                    configString.append("\n  antennaSwitchingMode: ").append(this.antennaSwitchingMode);
                    break;
                }
                case frequencySwitchingMode: {
                    configString.append("\n  freqSwitchingMode: ").append(this.frequencySwitchingMode);
                    break;
                }
                case moduleProfile: {
                    configString.append("\n  moduleProfile: ").append(this.moduleProfile);
                    break;
                }
                case fastId: {
                    configString.append("\n  fastID: ").append(this.fastId);
                    break;
                }
                case tagFocus: {
                    configString.append("\n  tagFocus: ").append(this.tagFocus);
                    break;
                }
                // No setter records a key that reaches this branch; it only prints keys appended
                // to changedKeys directly, using the enum's name.
                default: {
                    configString.append("\n  ").append(key).append(": Unsupported parameter");
                    break;
                }
            }
        }

        // Example: setPower(20) then setDwellTime(500) gives the lines "RFIDConfig {", "  power:
        // 20", "  dwellTime: 500" and "}".
        configString.append("\n}");
        return configString.toString();
    }

}
