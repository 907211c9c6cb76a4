/*
 * Gson-mapped read profile: a read mode, then for each of six sections a read flag and a
 * DataFormat, with offset and length strings for the first four sections. The constructor sets
 * defaults, and copy builds a default object and overwrites every field from this one.
 */
package reader.config;

import app.region.DataFormat;
import app.region.TagEncoding;
import com.google.gson.annotations.SerializedName;

public class ProfileStore {
    @SerializedName("activeProfile")
    public String activeProfile;

    @SerializedName("readMode")
    public TagEncoding readMode;

    @SerializedName("tidEnableRead")
    public boolean tidEnableRead;

    @SerializedName("tidEncoding")
    public DataFormat tidEncoding;

    /**
     * Offsets and lengths are strings, and nothing in this class checks that they hold numbers.
     */
    @SerializedName("tidOffset")
    public String tidOffset;

    @SerializedName("tidLength")
    public String tidLength;

    @SerializedName("epcEnableRead")
    public boolean epcEnableRead;

    @SerializedName("epcEncoding")
    public DataFormat epcEncoding;

    @SerializedName("epcOffset")
    public String epcOffset;

    @SerializedName("epcLength")
    public String epcLength;

    @SerializedName("userEnableRead")
    public boolean userEnableRead;

    @SerializedName("userEncoding")
    public DataFormat userEncoding;

    @SerializedName("userOffset")
    public String userOffset;

    @SerializedName("userLength")
    public String userLength;

    @SerializedName("reserveEnableRead")
    public boolean reserveEnableRead;

    @SerializedName("reserveEncoding")
    public DataFormat reserveEncoding;

    @SerializedName("reserveOffset")
    public String reserveOffset;

    @SerializedName("reserveLength")
    public String reserveLength;

    /**
     * The access and kill sections have only a flag and an encoding, with no offset or length.
     */
    @SerializedName("accessEnableRead")
    public boolean accessEnableRead;

    @SerializedName("accessEncoding")
    public DataFormat accessEncoding;

    @SerializedName("killEnableRead")
    public boolean killEnableRead;

    @SerializedName("killEncoding")
    public DataFormat killEncoding;

    /**
     * Gson uses this constructor when reading, so missing keys keep these values: only the EPC
     * section is enabled (offset "2", length "6"), and every encoding is HEX.
     */
    public ProfileStore() {
        this.activeProfile = "Default-Tag Operation";
        this.readMode = TagEncoding.EPC;
        this.tidEnableRead = false;
        this.tidEncoding = DataFormat.HEX;
        this.tidOffset = "0";
        this.tidLength = "4";
        this.epcEnableRead = true;
        this.epcEncoding = DataFormat.HEX;
        this.epcOffset = "2";
        this.epcLength = "6";
        this.userEnableRead = false;
        this.userEncoding = DataFormat.HEX;
        this.userOffset = "0";
        this.userLength = "1";
        this.reserveEnableRead = false;
        this.reserveEncoding = DataFormat.HEX;
        this.reserveOffset = "0";
        this.reserveLength = "4";
        this.accessEnableRead = false;
        this.accessEncoding = DataFormat.HEX;
        this.killEnableRead = false;
        this.killEncoding = DataFormat.HEX;
    }

    public ProfileStore copy() {
        // A field left out of this method keeps its constructor default in the copy; unlike
        // GtinInventorySettings, no field is a list, so there is no collection for the two objects
        // to share.
        ProfileStore newClone = new ProfileStore();

        newClone.activeProfile = this.activeProfile;
        newClone.readMode = this.readMode;

        newClone.tidEnableRead = this.tidEnableRead;
        newClone.tidEncoding = this.tidEncoding;
        newClone.tidOffset = this.tidOffset;
        newClone.tidLength = this.tidLength;

        newClone.epcEnableRead = this.epcEnableRead;
        newClone.epcEncoding = this.epcEncoding;
        newClone.epcOffset = this.epcOffset;
        newClone.epcLength = this.epcLength;
        newClone.userEnableRead = this.userEnableRead;
        newClone.userEncoding = this.userEncoding;
        newClone.userOffset = this.userOffset;
        newClone.userLength = this.userLength;
        newClone.reserveEnableRead = this.reserveEnableRead;
        newClone.reserveEncoding = this.reserveEncoding;
        newClone.reserveOffset = this.reserveOffset;
        newClone.reserveLength = this.reserveLength;
        newClone.accessEnableRead = this.accessEnableRead;
        newClone.accessEncoding = this.accessEncoding;
        newClone.killEnableRead = this.killEnableRead;
        newClone.killEncoding = this.killEncoding;

        return newClone;
    }
}
