/*
 * Checked exception that carries an ErrorCode; the one-argument constructor uses the code's text
 * as the message, and toString leaves out the message when it is null or empty.
 */
package app.reader.error;

import app.device.api.ErrorCode;

public class ReaderException extends Exception {

	public ReaderException(ErrorCode code) {
		this(code, code.toString());
	}

	public ReaderException(ErrorCode code, String message) {
		super(message);
		this.code = code;
	}

	public final ErrorCode code;

	public ErrorCode getCode() {
		return this.code;
	}

	@Override
	public String toString() {
		if (this.getMessage() == null || this.getMessage().isEmpty()) {
			return "ReaderException{code=" + code.toString() + "}";
		} else {
			return "ReaderException{code=" + code.toString() + ", message='" + getMessage() + "'}";
		}
	}
}
