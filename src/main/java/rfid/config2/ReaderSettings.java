/*
 * Reader output settings that Gson serializes under fixed JSON names, with defaults from the
 * constructor and a copy method.
 */
package rfid.config2;

import com.google.gson.annotations.SerializedName;

import app.region.DataFormat;
import app.region.TagReadMode;

public class ReaderSettings {
	@SerializedName("encoding")
	public DataFormat encoding;
	@SerializedName("sgtinFormat")
	public String sgtinFormat;
	@SerializedName("tidFormat")
	public String tidFormat;
	@SerializedName("beepOnRead")
	public boolean beepOnRead;
	@SerializedName("vibrateOnRead")
	public boolean vibrateOnRead;
	@SerializedName("readOutput")
	public TagReadMode readOutput;

	/**
	 * Gson calls this no-arg constructor when one exists, so keys missing from the JSON keep these
	 * defaults.
	 */
	public ReaderSettings() {
		this.encoding = DataFormat.HEX;
		this.sgtinFormat = "<GTIN><Serial>";
		this.tidFormat = "<TID>";
		this.beepOnRead = true;
		this.vibrateOnRead = true;
		this.readOutput = TagReadMode.continues;
	}

	/**
	 * Copies field by field; the strings are immutable, and the other two values are assigned by
	 * reference.
	 */
	public ReaderSettings copy() {
		ReaderSettings cpy = new ReaderSettings();
		cpy.encoding = this.encoding;
		cpy.sgtinFormat = this.sgtinFormat;
		cpy.tidFormat = this.tidFormat;
		cpy.beepOnRead = this.beepOnRead;
		cpy.vibrateOnRead = this.vibrateOnRead;
		cpy.readOutput = this.readOutput;
		return cpy;
	}
}
