/*
 * Holds the outcome of one tag access command: the error code, the command, the memory bank, and
 * the EPC and data bytes. Fields are final, and the getters return the stored arrays themselves,
 * not copies.
 */
package rfid.config;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import reader.settings.MemoryBank;
import rfid.reader.log.ApiUtils;

import java.util.Locale;

public class TagAccessResult {

	public final ErrorCode resultCode;
	public final byte[] epc;
	public final byte[] data;
	public final ReaderCommand actionType;
	public final MemoryBank bankType;

	public TagAccessResult(byte[] epc, byte[] data, ErrorCode resultCode, ReaderCommand actionType, MemoryBank bankType) {
		this.epc = epc;
		this.data = data;
		this.resultCode = resultCode;
		this.actionType = actionType;
		this.bankType = bankType;
	}

	public ReaderCommand actionType() {
		return actionType;
	}

	public MemoryBank bankType() {
		return bankType;
	}

	public byte[] data() {
		return data;
	}

	public byte[] epc() {
		return epc;
	}

	public String getData() {
		return ApiUtils.toRawString(data);
	}

	public String getEpc() {
		return ApiUtils.toRawString(epc);
	}

	public ErrorCode resultCode() {
		return resultCode;
	}

	@Override
	public String toString() {
		// Locale.US keeps the format fixed; the order is result code, command, EPC, data and bank,
		// with the byte arrays turned into text by ApiUtils.toRawString.
		return String.format(Locale.US, "%s, %s, %s, %s, %s", resultCode, actionType, getEpc(), getData(), bankType);
	}
}
