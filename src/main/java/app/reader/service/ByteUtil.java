/*
 * Byte helpers: unsigned conversion between byte and short arrays, version-string encoding, range
 * extraction and concatenation.
 */
package app.reader.service;

import java.util.Arrays;

public class ByteUtil {

	public static int unsignedByte(byte b) {
		return b & 0xFF;
	}

	/**
	 * Encodes each dot-separated part as a base-100 digit after stripping non-digits, e.g. "1.2.3"
	 * gives 1*10000 + 2*100 + 3 = 10203 and "v2.10" gives 2*100 + 10 = 210.
	 */
	public static int versionToInt(String version) {
		int resVersion = 0;
		String[] verSplit = version.split("\\.");
		for (int i = 0; i < verSplit.length; i++) {
			verSplit[i] = verSplit[i].replaceAll("[^0-9]", "");
		}

		int pos = 0;
		for (String v : verSplit) {
			int numVal = Integer.parseInt(v);
			int safeBase = 100;
			int powerSafeBase = (int) Math.pow(safeBase, (verSplit.length - pos - 1));
			resVersion += numVal * powerSafeBase;

			pos++;
		}
		return resVersion;
	}

	public static short[] byteArrayToShortArray(byte[] b) {
		short[] array = new short[b.length];
		for (int i = 0; i < b.length; i++) {
			// Each resulting short holds a value from 0 to 255.
			array[i] = (short) unsignedByte(b[i]);
		}
		return array;
	}

	public static byte[] shortArrayToByteArray(short[] b) {
		byte[] array = new byte[b.length];
		for (int i = 0; i < b.length; i++) {
			// Only the low 8 bits of each short are kept, so 256 becomes 0.
			array[i] = (byte) unsignedByte((byte) b[i]);
		}
		return array;
	}

	// [code] is array of data.
	// [offset] is starting position of extracting data.
	// [length] is length of extracting data.
	public static byte[] extractBytes(short[] code, int offset, long length) {
		int extStartPos = offset;
		int extEndPos = (int) length + extStartPos;

		try {
			// An end past the array pads with zeros; a start out of range or a negative length
			// makes copyOfRange throw, and an empty array is returned.
			short[] svar = Arrays.copyOfRange(code, extStartPos, extEndPos);
			return shortArrayToByteArray(svar);
		} catch (Exception ex) {
			return shortArrayToByteArray(new short[0]);
		}
	}

	public static byte[] concatenateByteArrays(byte[]... arrays) {
		int totalLength = 0;
		for (byte[] array : arrays) {
			totalLength += array.length;
		}

		// Create a new array with the total length
		byte[] concatenatedArray = new byte[totalLength];

		int currentIndex = 0;
		for (byte[] array : arrays) {
			System.arraycopy(array, 0, concatenatedArray, currentIndex, array.length);
			currentIndex += array.length;
		}

		return concatenatedArray;
	}
}
