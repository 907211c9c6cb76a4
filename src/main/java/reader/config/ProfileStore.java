package reader.config;

import app.region.DataFormat;
import app.region.TagEncoding;
import c2.c_2;

/**
 * Read settings per tag memory bank; offsets and lengths are kept as strings, not numbers.
 */
public class ProfileStore {
    @c_2("activeProfile")
    public String activeProfile;

    @c_2("readMode")
    public TagEncoding readMode;

    @c_2("tidEnableRead")
    public boolean tidEnableRead;

    @c_2("tidEncoding")
    public DataFormat tidEncoding;

    @c_2("tidOffset")
    public String tidOffset;

    @c_2("tidLength")
    public String tidLength;

    @c_2("epcEnableRead")
    public boolean epcEnableRead;

    @c_2("epcEncoding")
    public DataFormat epcEncoding;

    @c_2("epcOffset")
    public String epcOffset;

    @c_2("epcLength")
    public String epcLength;

    @c_2("userEnableRead")
    public boolean userEnableRead;

    @c_2("userEncoding")
    public DataFormat userEncoding;

    @c_2("userOffset")
    public String userOffset;

    @c_2("userLength")
    public String userLength;

    @c_2("reserveEnableRead")
    public boolean reserveEnableRead;

    @c_2("reserveEncoding")
    public DataFormat reserveEncoding;

    @c_2("reserveOffset")
    public String reserveOffset;

    @c_2("reserveLength")
    public String reserveLength;

    @c_2("accessEnableRead")
    public boolean accessEnableRead;

    @c_2("accessEncoding")
    public DataFormat accessEncoding;

    @c_2("killEnableRead")
    public boolean killEnableRead;

    @c_2("killEncoding")
    public DataFormat killEncoding;

    public ProfileStore() {
        this.activeProfile = "Default-Tag Operation";
        this.readMode = TagEncoding.EPC;
        this.tidEnableRead = false;
        this.tidEncoding = DataFormat.HEX;
        this.tidOffset = "0";
        this.tidLength = "4";
        // By default only the EPC bank is read, from offset 2 for length 6; every bank defaults to
        // HEX.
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
        // The access and kill banks carry only a read flag and an encoding, with no offset or
        // length.
        this.accessEnableRead = false;
        this.accessEncoding = DataFormat.HEX;
        this.killEnableRead = false;
        this.killEncoding = DataFormat.HEX;
    }

    /**
     * Starts from a default instance and overwrites every field, so a field added to the class
     * must also be copied here or it silently keeps its default.
     */
    public ProfileStore copy() {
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
