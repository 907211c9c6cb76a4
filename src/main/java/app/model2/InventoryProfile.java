/*
 * Holds one reader inventory profile as public, JSON-mapped fields and builds preset values for
 * it. The constructor applies shared defaults and four antenna entries. For the six known preset
 * names, it then adjusts values by the reader model's ordinal, and finally by explicit model
 * checks, so the later step wins where both touch a field. The check methods repair a profile in
 * place by filling null values or swapping certain RF mode codes for others. Copy, equals,
 * hashCode and toString all walk the same full field set, so a new field must be added to each of
 * them.
 */
package app.model2;

import app.device.api.ReaderModel2;
import app.device.api.ScanContinuity;

import reader.settings.AckType;
import reader.settings.BackscatterFrequency;
import reader.settings.BitWidth;
import reader.settings.CodingScheme;
import reader.settings.ErrorCheck;
import reader.settings.InventoryTarget;
import reader.settings.QMode;
import reader.settings.ReplyType;
import reader.settings.RfCode;
import reader.settings.SampleRate;
import reader.settings.Session;
import reader.settings.TagEncoding;
import reader.settings.TagSelection;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The class never blocks a write to its fields; canEdit only reports whether the name is one of
 * the six built-in presets.
 */
public class InventoryProfile {

    /**
     * Each field is stored under the JSON key named in its annotation, so a Java field can be
     * renamed without changing saved data, while changing an annotation value leaves JSON saved
     * under the old key unread.
     */
    @SerializedName("name")
    public String name;
    @SerializedName("moduleProfile")
    public String moduleProfile;
    /**
     * The constructor always fills this with four entries with ids "1" to "4"; copy rebuilds it as
     * a new list, and equals compares it element by element through List.equals.
     */
    @SerializedName("antennaSettings")
    public List<AntennaSetting> antennaSettings;
    @SerializedName("biStaticAntenna")
    public boolean biStaticAntenna;
    @SerializedName("antennaSwitchMode")
    public boolean antennaSwitchMode;
    @SerializedName("frequencySwitchMode")
    public boolean frequencySwitchMode;
    /**
     * Numeric settings such as times and Q values are kept as decimal strings; this class never
     * parses them, so nothing here checks their ranges.
     */
    @SerializedName("inventoryTime")
    public String inventoryTime;
    @SerializedName("idleTime")
    public String idleTime;
    @SerializedName("target")
    public InventoryTarget target;
    @SerializedName("session")
    public Session session;
    @SerializedName("encoding")
    public TagEncoding encoding;
    @SerializedName("algorithm")
    public QMode algorithm;
    @SerializedName("startQ")
    public String startQ;
    @SerializedName("maxQ")
    public String maxQ;
    @SerializedName("minQ")
    public String minQ;
    @SerializedName("tari")
    public SampleRate tari;
    @SerializedName("blf")
    public BackscatterFrequency blf;
    @SerializedName("toggleTarget")
    public boolean toggleTarget;
    @SerializedName("fastMode")
    public boolean fastMode;
    @SerializedName("rfMode")
    public RfCode rfMode;
    @SerializedName("tagFocus")
    public boolean tagFocus;
    @SerializedName("fastId")
    public boolean fastId;
    /**
     * Can be null on a profile not built by this constructor; checkContinuousMode then fills it
     * with Continuous.
     */
    @SerializedName("continuousMode")
    public ScanContinuity continuousMode;
    @SerializedName("lbtEnable")
    public boolean lbtEnable;
    @SerializedName("lbtCfgSetting")
    public String lbtCfgSetting;
    /**
     * Set true only by the "Default (Gen2x)" preset for the six models listed in that branch;
     * every other constructor path leaves it false.
     */
    @SerializedName("enableGen2xScan")
    public boolean enableGen2xScan;
    /**
     * Each non-boolean gen2x field below has its constructor default repeated in
     * checkGen2xSetting, which restores that value when the field is null, so the two places must
     * be kept in step.
     */
    @SerializedName("gen2xN")
    public String gen2xN;
    @SerializedName("gen2xCode")
    public CodingScheme gen2xCode;
    @SerializedName("gen2xCr")
    public ReplyType gen2xCr;
    @SerializedName("gen2xProtection")
    public ErrorCheck gen2xProtection;
    @SerializedName("gen2xId")
    public AckType gen2xId;
    @SerializedName("gen2xCrypto")
    public TagSelection gen2xCrypto;
    @SerializedName("gen2xEnable")
    public boolean gen2xEnable;
    @SerializedName("gen2xAppSize")
    public BitWidth gen2xAppSize;
    @SerializedName("gen2xAppId")
    public String gen2xAppId;

    /**
     * Builds a profile in three stages: shared defaults, then a switch on the model's ordinal,
     * then named-model checks that override the switch where both set a field. A name other than
     * the six presets keeps only the shared defaults and never touches readerModel. The name must
     * not be null, since each branch calls name.equals.
     */
    public InventoryProfile(ReaderModel2 readerModel, String name) {
        this.name = name;
        moduleProfile = "0";
        antennaSettings = new ArrayList<>();
        biStaticAntenna = false;
        antennaSwitchMode = false;
        frequencySwitchMode = false;
        // These shared defaults apply to every preset and model; the branches below only override
        // selected fields.
        inventoryTime = "40";
        idleTime = "0";
        target = InventoryTarget.A;
        session = Session.S0;
        encoding = TagEncoding.M8;
        algorithm = QMode.DynamicQ;
        startQ = "4";
        maxQ = "15";
        minQ = "0";
        tari = SampleRate.T_25_00;
        blf = BackscatterFrequency.BLF_256;
        toggleTarget = true;
        fastMode = false;
        rfMode = RfCode.RF_244;
        tagFocus = false;
        fastId = false;
        continuousMode = ScanContinuity.Continuous;
        lbtEnable = false;
        lbtCfgSetting = "-74";
        enableGen2xScan = false;
        gen2xN = "15";
        gen2xCode = CodingScheme.Antipodal;
        gen2xCr = ReplyType.RN16;
        gen2xProtection = ErrorCheck.CRC5;
        gen2xId = AckType.Full;
        gen2xCrypto = TagSelection.AllTags;
        gen2xEnable = false;
        gen2xAppSize = BitWidth.Rfu;
        gen2xAppId = "0";

        // The count is fixed at four whatever the model, and the preset branches index into this
        // list, so it must be built before they run.
        int antennaCount = 4;
        for (int i = 0; i < antennaCount; i++) {
            AntennaSetting antennaSetting = new AntennaSetting();
            antennaSetting.id = String.valueOf(i + 1);
            antennaSetting.dwellTime = "1000";
            // Only the first antenna starts enabled; the branches set powerLevel on that one only,
            // except ordinal 5, which sets power and dwell on all four.
            antennaSetting.state = i == 0;
            antennaSettings.add(antennaSetting);
        }

        // The switch cases below are reader model ordinals
        if (name.equals("Default")) {
            // Cases follow enum declaration order, so inserting or reordering ReaderModel2
            // constants moves models to other cases; ordinal 0 and ordinals above 9 take the
            // default branch and keep the shared defaults.
            switch (readerModel.ordinal()) {
                case 1:
                    antennaSettings.get(0).powerLevel = "22";
                    toggleTarget = false;
                    break;
                case 2:
                case 3:
                    antennaSettings.get(0).powerLevel = "30";
                    inventoryTime = "100";
                    idleTime = "10";
                    break;
                case 4:
                case 7:
                    antennaSettings.get(0).powerLevel = "27";
                    inventoryTime = "300";
                    idleTime = "500";
                    break;
                case 5:
                    // For example, a model with ordinal 5 gets power "30" and dwell "500" on all
                    // four antennas, while only antenna 1 stays enabled.
                    for (AntennaSetting antennaSetting : antennaSettings) {
                        antennaSetting.powerLevel = "30";
                        antennaSetting.dwellTime = "500";
                    }
                    inventoryTime = "1000";
                    break;
                case 6:
                case 8:
                case 9:
                    antennaSettings.get(0).powerLevel = "30";
                    inventoryTime = "1000";
                    break;
                default:
                    break;
            }

            // Runs after the switch, so for these six models session S1, startQ "5" and maxQ "10"
            // replace whatever the ordinal case set, and rfMode is set to RF_244.
            if (readerModel == ReaderModel2.PA768E || readerModel == ReaderModel2.RP300 || readerModel == ReaderModel2.EA530
                    || readerModel == ReaderModel2.RM300P || readerModel == ReaderModel2.RG768P || readerModel == ReaderModel2.HT730P) {
                session = Session.S1;
                startQ = "5";
                maxQ = "10";
                rfMode = RfCode.RF_244;
            }
        } else if (name.equals("Default (Gen2x)")) {
            // This preset has no cases for ordinals 1 to 3, so those models keep the shared
            // defaults, including toggleTarget true.
            switch (readerModel.ordinal()) {
                case 4:
                case 7:
                    antennaSettings.get(0).powerLevel = "27";
                    inventoryTime = "1000";
                    idleTime = "0";
                    break;
                case 5:
                    for (AntennaSetting antennaSetting : antennaSettings) {
                        antennaSetting.powerLevel = "30";
                        antennaSetting.dwellTime = "500";
                    }
                    inventoryTime = "1000";
                    break;
                case 6:
                case 8:
                case 9:
                    antennaSettings.get(0).powerLevel = "30";
                    inventoryTime = "1000";
                    break;
                default:
                    break;
            }

            // For these six models the result differs from "Default" in using RF_4123 and turning
            // enableGen2xScan on.
            if (readerModel == ReaderModel2.PA768E || readerModel == ReaderModel2.RP300 || readerModel == ReaderModel2.EA530
                    || readerModel == ReaderModel2.RM300P || readerModel == ReaderModel2.RG768P || readerModel == ReaderModel2.HT730P) {
                session = Session.S1;
                startQ = "5";
                maxQ = "10";
                rfMode = RfCode.RF_4123;
                enableGen2xScan = true;
            }
        } else if (name.equals("Default-Tag Operation")) {
            switch (readerModel.ordinal()) {
                case 1:
                    antennaSettings.get(0).powerLevel = "22";
                    toggleTarget = false;
                    break;
                case 2:
                case 3:
                    antennaSettings.get(0).powerLevel = "30";
                    break;
                case 4:
                case 7:
                    antennaSettings.get(0).powerLevel = "20";
                    inventoryTime = "500";
                    break;
                case 5:
                    for (AntennaSetting antennaSetting : antennaSettings) {
                        antennaSetting.powerLevel = "20";
                        antennaSetting.dwellTime = "500";
                    }
                    inventoryTime = "1000";
                    break;
                case 6:
                case 8:
                case 9:
                    antennaSettings.get(0).powerLevel = "15";
                    inventoryTime = "1000";
                    break;
                default:
                    break;
            }

            // Every model except RP902, RG768 and HT730 gets session S1, startQ "2" and maxQ "10".
            // Those three instead get inventoryTime "150", which replaces any inventoryTime their
            // ordinal case set.
            if (readerModel != ReaderModel2.RP902 && readerModel != ReaderModel2.RG768 && readerModel != ReaderModel2.HT730) {
                session = Session.S1;
                startQ = "2";
                maxQ = "10";
                rfMode = RfCode.RF_244;
            } else {
                inventoryTime = "150";
            }
        } else if (name.equals("Long Range")) {
            switch (readerModel.ordinal()) {
                case 1:
                    antennaSettings.get(0).powerLevel = "27";
                    inventoryTime = "400";
                    encoding = TagEncoding.M2;
                    blf = BackscatterFrequency.BLF_40;
                    break;
                case 2:
                case 3:
                    moduleProfile = "1";
                    antennaSettings.get(0).powerLevel = "33";
                    inventoryTime = "100";
                    idleTime = "100";
                    // FixedQ starts at startQ "0" here, but the model check below still raises
                    // startQ to "2" unless the model is RP902, HT730 or RG768.
                    algorithm = QMode.FixedQ;
                    startQ = "0";
                    break;
                case 4:
                case 7:
                    antennaSettings.get(0).powerLevel = "27";
                    inventoryTime = "300";
                    idleTime = "500";
                    break;
                case 5:
                    for (AntennaSetting antennaSetting : antennaSettings) {
                        antennaSetting.powerLevel = "30";
                        antennaSetting.dwellTime = "500";
                    }
                    inventoryTime = "1000";
                    break;
                case 6:
                case 8:
                case 9:
                    antennaSettings.get(0).powerLevel = "33";
                    inventoryTime = "1000";
                    break;
                default:
                    break;
            }

            // The tests are nested. RP902 and HT730 get toggleTarget false, and RG768 keeps the
            // switch result untouched. Every other model gets session S1, startQ "2", maxQ "10"
            // and RF_285.
            if (readerModel != ReaderModel2.RP902 && readerModel != ReaderModel2.HT730) {
                if (readerModel != ReaderModel2.RG768) {
                    session = Session.S1;
                    startQ = "2";
                    maxQ = "10";
                    rfMode = RfCode.RF_285;
                }
            } else {
                toggleTarget = false;
            }
        } else if (name.equals("Rapid Read")) {
            switch (readerModel.ordinal()) {
                case 1:
                    antennaSettings.get(0).powerLevel = "22";
                    encoding = TagEncoding.FM0;
                    tari = SampleRate.T_6_25;
                    blf = BackscatterFrequency.BLF_640;
                    break;
                case 2:
                case 3:
                    moduleProfile = "3";
                    antennaSettings.get(0).powerLevel = "26";
                    inventoryTime = "500";
                    break;
                case 4:
                case 7:
                    antennaSettings.get(0).powerLevel = "27";
                    inventoryTime = "500";
                    rfMode = RfCode.RF_223;
                    break;
                case 5:
                    for (AntennaSetting antennaSetting : antennaSettings) {
                        antennaSetting.powerLevel = "30";
                        antennaSetting.dwellTime = "500";
                    }
                    inventoryTime = "1000";
                    // The rfMode chosen in this switch survives, because this preset's model check
                    // below never touches rfMode.
                    rfMode = RfCode.RF_103;
                    break;
                case 6:
                case 8:
                case 9:
                    antennaSettings.get(0).powerLevel = "30";
                    inventoryTime = "1000";
                    idleTime = "0";
                    rfMode = RfCode.RF_103;
                    break;
                default:
                    break;
            }

            // Besides session and Q, this sets minQ "2"; a listed model whose ordinal is 5, 6, 8
            // or 9 keeps RF_103 from the switch.
            if (readerModel == ReaderModel2.PA768E || readerModel == ReaderModel2.RP300 || readerModel == ReaderModel2.EA530
                    || readerModel == ReaderModel2.RM300P || readerModel == ReaderModel2.RG768P || readerModel == ReaderModel2.HT730P) {
                session = Session.S1;
                startQ = "5";
                maxQ = "10";
                minQ = "2";
            }
        } else if (name.equals("Cycle Count")) {
            switch (readerModel.ordinal()) {
                case 1:
                    antennaSettings.get(0).powerLevel = "22";
                    break;
                case 2:
                case 3:
                    antennaSettings.get(0).powerLevel = "30";
                    inventoryTime = "100";
                    idleTime = "100";
                    // Ordinals 2 and 3 get session S1 here even when they are not among the models
                    // in the check below.
                    session = Session.S1;
                    break;
                case 4:
                case 7:
                    antennaSettings.get(0).powerLevel = "27";
                    inventoryTime = "500";
                    break;
                case 5:
                    for (AntennaSetting antennaSetting : antennaSettings) {
                        antennaSetting.powerLevel = "30";
                        antennaSetting.dwellTime = "500";
                    }
                    inventoryTime = "1000";
                    break;
                case 6:
                case 8:
                case 9:
                    antennaSettings.get(0).powerLevel = "30";
                    inventoryTime = "1000";
                    break;
                default:
                    break;
            }

            if (readerModel == ReaderModel2.PA768E || readerModel == ReaderModel2.RP300 || readerModel == ReaderModel2.EA530
                    || readerModel == ReaderModel2.RM300P || readerModel == ReaderModel2.RG768P || readerModel == ReaderModel2.HT730P) {
                session = Session.S1;
                startQ = "5";
                maxQ = "10";
                minQ = "2";
                rfMode = RfCode.RF_244;
            }
            // Applied last, so toggleTarget ends false for every model except RP902, which keeps
            // the shared default true.
            if (readerModel != ReaderModel2.RP902) {
                toggleTarget = false;
            }
        }
    }

    /**
     * Returns false for exactly the six preset names the constructor recognizes and true for any
     * other. Matching is exact and case-sensitive, so these strings must stay identical to the
     * constructor's. A null name throws NullPointerException.
     */
    public boolean canEdit() {
        return !(name.equals("Default")
                || name.equals("Default (Gen2x)")
                || name.equals("Default-Tag Operation")
                || name.equals("Rapid Read")
                || name.equals("Long Range")
                || name.equals("Cycle Count"));
    }

    /**
     * Any non-null value is kept, so calling this again changes nothing.
     */
    public void checkContinuousMode() {
        if (continuousMode == null) {
            continuousMode = ScanContinuity.Continuous;
        }
    }

    /**
     * Each null gen2x field gets the constructor's default and set values stay; for example, a
     * null gen2xN becomes "15" while a non-null gen2xCode is kept. gen2xEnable is skipped because
     * a primitive boolean cannot be null.
     */
    public void checkGen2xSetting() {
        if (gen2xN == null) {
            gen2xN = "15";
        }
        if (gen2xCode == null) {
            gen2xCode = CodingScheme.Antipodal;
        }
        if (gen2xCr == null) {
            gen2xCr = ReplyType.RN16;
        }
        if (gen2xProtection == null) {
            gen2xProtection = ErrorCheck.CRC5;
        }
        if (gen2xId == null) {
            gen2xId = AckType.Full;
        }
        if (gen2xCrypto == null) {
            gen2xCrypto = TagSelection.AllTags;
        }
        if (gen2xAppSize == null) {
            gen2xAppSize = BitWidth.Rfu;
        }
        if (gen2xAppId == null) {
            gen2xAppId = "0";
        }
    }

    /**
     * Replaces each of eight specific RF codes with a fixed counterpart; for example, RF_7 becomes
     * RF_244 and RF_13 becomes RF_285. Any other value, null included, is left as is. No target
     * code is also a source code, so a second call changes nothing.
     */
    public void checkRFModeSetting() {
        if (rfMode == RfCode.RF_11) {
            rfMode = RfCode.RF_302;
        } else if (rfMode == RfCode.RF_1) {
            rfMode = RfCode.RF_323;
        } else if (rfMode == RfCode.RF_15) {
            rfMode = RfCode.RF_344;
        } else if (rfMode == RfCode.RF_12) {
            rfMode = RfCode.RF_223;
        } else if (rfMode == RfCode.RF_3) {
            rfMode = RfCode.RF_222;
        } else if (rfMode == RfCode.RF_5) {
            rfMode = RfCode.RF_241;
        } else if (rfMode == RfCode.RF_7) {
            rfMode = RfCode.RF_244;
        } else if (rfMode == RfCode.RF_13) {
            rfMode = RfCode.RF_285;
        }
    }

    /**
     * The copy starts from the RP902 "Default" profile, so any field not assigned below keeps that
     * profile's value. Each antenna's settings are carried over from this instance as copies.
     */
    public InventoryProfile copy() {
        // The constructor call only supplies a starting object, since each of the 35 fields is
        // overwritten from this instance below.
        InventoryProfile inventoryProfile = new InventoryProfile(ReaderModel2.RP902, "Default");
        inventoryProfile.name = this.name;
        inventoryProfile.moduleProfile = this.moduleProfile;
        // The four antennas the constructor built are discarded, so the copy holds exactly as many
        // antennas as this profile.
        inventoryProfile.antennaSettings = new ArrayList<>();
        for (AntennaSetting antennaSetting : this.antennaSettings) {
            inventoryProfile.antennaSettings.add(antennaSetting.copy());
        }
        // Strings and enum constants are immutable, so sharing these references does not link the
        // two profiles; editing a field on one reassigns it without touching the other.
        inventoryProfile.biStaticAntenna = this.biStaticAntenna;
        inventoryProfile.antennaSwitchMode = this.antennaSwitchMode;
        inventoryProfile.frequencySwitchMode = this.frequencySwitchMode;
        inventoryProfile.inventoryTime = this.inventoryTime;
        inventoryProfile.idleTime = this.idleTime;
        inventoryProfile.target = this.target;
        inventoryProfile.session = this.session;
        inventoryProfile.encoding = this.encoding;
        inventoryProfile.algorithm = this.algorithm;
        inventoryProfile.startQ = this.startQ;
        inventoryProfile.maxQ = this.maxQ;
        inventoryProfile.minQ = this.minQ;
        inventoryProfile.tari = this.tari;
        inventoryProfile.blf = this.blf;
        inventoryProfile.toggleTarget = this.toggleTarget;
        inventoryProfile.fastMode = this.fastMode;
        inventoryProfile.rfMode = this.rfMode;
        inventoryProfile.tagFocus = this.tagFocus;
        inventoryProfile.fastId = this.fastId;
        inventoryProfile.continuousMode = this.continuousMode;
        inventoryProfile.lbtEnable = this.lbtEnable;
        inventoryProfile.lbtCfgSetting = this.lbtCfgSetting;
        inventoryProfile.enableGen2xScan = this.enableGen2xScan;
        inventoryProfile.gen2xN = this.gen2xN;
        inventoryProfile.gen2xCode = this.gen2xCode;
        inventoryProfile.gen2xCr = this.gen2xCr;
        inventoryProfile.gen2xProtection = this.gen2xProtection;
        inventoryProfile.gen2xId = this.gen2xId;
        inventoryProfile.gen2xCrypto = this.gen2xCrypto;
        inventoryProfile.gen2xEnable = this.gen2xEnable;
        inventoryProfile.gen2xAppSize = this.gen2xAppSize;
        inventoryProfile.gen2xAppId = this.gen2xAppId;
        return inventoryProfile;
    }


    @Override
    public boolean equals(Object o) {
        // Returns false for null and for any other runtime class, subclasses included. Primitives
        // and enums compare with ==, while strings and the antenna list use Objects.equals, which
        // treats two nulls as equal.
        if (o == null || getClass() != o.getClass()) return false;
        InventoryProfile that = (InventoryProfile) o;
        return biStaticAntenna == that.biStaticAntenna && antennaSwitchMode == that.antennaSwitchMode && frequencySwitchMode == that.frequencySwitchMode && toggleTarget == that.toggleTarget && fastMode == that.fastMode && tagFocus == that.tagFocus && fastId == that.fastId && lbtEnable == that.lbtEnable && enableGen2xScan == that.enableGen2xScan && gen2xEnable == that.gen2xEnable && Objects.equals(name, that.name) && Objects.equals(moduleProfile, that.moduleProfile) && Objects.equals(antennaSettings, that.antennaSettings) && Objects.equals(inventoryTime, that.inventoryTime) && Objects.equals(idleTime, that.idleTime) && target == that.target && session == that.session && encoding == that.encoding && algorithm == that.algorithm && Objects.equals(startQ, that.startQ) && Objects.equals(maxQ, that.maxQ) && Objects.equals(minQ, that.minQ) && tari == that.tari && blf == that.blf && rfMode == that.rfMode && continuousMode == that.continuousMode && Objects.equals(lbtCfgSetting, that.lbtCfgSetting) && Objects.equals(gen2xN, that.gen2xN) && gen2xCode == that.gen2xCode && gen2xCr == that.gen2xCr && gen2xProtection == that.gen2xProtection && gen2xId == that.gen2xId && gen2xCrypto == that.gen2xCrypto && gen2xAppSize == that.gen2xAppSize && Objects.equals(gen2xAppId, that.gen2xAppId);
    }

    @Override
    public int hashCode() {
        // Hashes the same 35 fields that equals compares, so equal profiles get equal hashes.
        // Because every field is mutable, changing one while the profile is in a HashSet or is a
        // HashMap key stops lookups from finding it.
        return Objects.hash(name, moduleProfile, antennaSettings, biStaticAntenna, antennaSwitchMode, frequencySwitchMode, inventoryTime, idleTime, target, session, encoding, algorithm, startQ, maxQ, minQ, tari, blf, toggleTarget, fastMode, rfMode, tagFocus, fastId, continuousMode, lbtEnable, lbtCfgSetting, enableGen2xScan, gen2xN, gen2xCode, gen2xCr, gen2xProtection, gen2xId, gen2xCrypto, gen2xEnable, gen2xAppSize, gen2xAppId);
    }

    @Override
    public String toString() {
        // Produces a brace-wrapped text with one "key: value" line per field, in declaration
        // order. A null prints as "null", the antenna list uses List.toString, and only the last
        // field lacks a trailing comma.
        return new StringBuilder().append("{\n")
                .append("name: ").append(name).append(",\n")
                .append("moduleProfile: ").append(moduleProfile).append(",\n")
                .append("antennaSettings: ").append(antennaSettings).append(",\n")
                .append("biStaticAntenna: ").append(biStaticAntenna).append(",\n")
                .append("antennaSwitchMode: ").append(antennaSwitchMode).append(",\n")
                .append("frequencySwitchMode: ").append(frequencySwitchMode).append(",\n")
                .append("inventoryTime: ").append(inventoryTime).append(",\n")
                .append("idleTime: ").append(idleTime).append(",\n")
                .append("target: ").append(target).append(",\n")
                .append("session: ").append(session).append(",\n")
                .append("encoding: ").append(encoding).append(",\n")
                .append("algorithm: ").append(algorithm).append(",\n")
                .append("startQ: ").append(startQ).append(",\n")
                .append("maxQ: ").append(maxQ).append(",\n")
                .append("minQ: ").append(minQ).append(",\n")
                .append("tari: ").append(tari).append(",\n")
                .append("blf: ").append(blf).append(",\n")
                .append("toggleTarget: ").append(toggleTarget).append(",\n")
                .append("fastMode: ").append(fastMode).append(",\n")
                .append("rfMode: ").append(rfMode).append(",\n")
                .append("tagFocus: ").append(tagFocus).append(",\n")
                .append("fastId: ").append(fastId).append(",\n")
                .append("continuousMode: ").append(continuousMode).append(",\n")
                .append("lbtEnable: ").append(lbtEnable).append(",\n")
                .append("lbtCfgSetting: ").append(lbtCfgSetting).append(",\n")
                .append("enableGen2xScan: ").append(enableGen2xScan).append(",\n")
                .append("gen2xN: ").append(gen2xN).append(",\n")
                .append("gen2xCode: ").append(gen2xCode).append(",\n")
                .append("gen2xCr: ").append(gen2xCr).append(",\n")
                .append("gen2xProtection: ").append(gen2xProtection).append(",\n")
                .append("gen2xId: ").append(gen2xId).append(",\n")
                .append("gen2xCrypto: ").append(gen2xCrypto).append(",\n")
                .append("gen2xEnable: ").append(gen2xEnable).append(",\n")
                .append("gen2xAppSize: ").append(gen2xAppSize).append(",\n")
                .append("gen2xAppId: ").append(gen2xAppId).append("\n}").toString();
    }

}
