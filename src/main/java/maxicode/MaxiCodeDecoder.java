/*
 * Decodes a MaxiCode symbol from its module grid. The set modules are first packed into 144
 * six-bit codewords through a position table. Reed-Solomon correction over GF(64) then runs on the
 * primary block, and afterwards on the two interleaved halves of the secondary block, whose layout
 * depends on the mode in the first codeword. For modes 2 and 3, the postcode, country and service
 * are read from bit positions of the primary message and spliced into the text; modes 4 and 5
 * return the secondary text alone. Uncorrectable errors raise ChecksumException, and any other
 * mode raises FormatException.
 */
package maxicode;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.common.DecoderResult;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class MaxiCodeDecoder {

	/**
	 * One decoder over the MaxiCode GF(64) field, shared by every correctBlock call of this
	 * instance.
	 */
	public final ReedSolomonDecoder rsDecoder;

	public MaxiCodeDecoder() {
		rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
	}

	public DecoderResult decode(BitMatrix bits)
			throws ChecksumException, FormatException {
		return decode(bits, null);
	}

	public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints)
			throws ChecksumException, FormatException {
		// Pack the module bits into 144 six-bit codewords
		byte[] codewords;
		// Each of the 144 codewords holds six bits, one bit per data module, and all start at zero
		// so only set modules need writing.
		byte result[] = new byte[144];

		int height = bits.getHeight();
		int width = bits.getWidth();

		for (int y = 0; y < height; y++) {
			// The table row gives, for each column, the module's bit index in the codeword stream,
			// or a negative value for modules that carry no data; it must have at least height
			// rows and width columns.
			int[] offset = MaxiCodeTables.positions[y];
			for (int x = 0; x < width; x++) {
				int p = offset[x];
				if (p >= 0) {
					if (bits.get(x, y)) {
						// Bit index p goes to codeword p / 6, and bit 0 of a codeword is its most
						// significant of six; for example, p = 13 sets codeword 2 with mask 1 <<
						// 4.
						result[p / 6] |= 1 << (5 - p % 6);
					}
				}
			}
		}
		// The primary block, 10 data plus 10 check codewords at offset 0, is corrected as one
		// block before the mode is read, because the mode sits in result[0].
		correctBlock(result, 0, 10, 10, 0);
		int mode = result[0] & 0xf;
		if (mode == 2 || mode == 3 || mode == 4) {
			// Modes 2 to 4 use 84 data plus 40 check codewords starting at 20; the even and odd
			// positions are corrected separately with 20 check codewords each.
			correctBlock(result, 20, 84, 40, 1);
			correctBlock(result, 20, 84, 40, 2);
			codewords = new byte[94];
		} else if (mode == 5) {
			// Mode 5 uses 68 data plus 56 check codewords, so each interleaved half gets 28 check
			// codewords.
			correctBlock(result, 20, 68, 56, 1);
			correctBlock(result, 20, 68, 56, 2);
			codewords = new byte[78];
		} else {
			throw FormatException.getFormatInstance();
		}

		// Only data codewords are kept: the first 10 primary ones, then the secondary data from 20
		// onward, skipping the primary check codewords 10 to 19 (10 + 84 = 94 for mode 4).
		System.arraycopy(result, 0, codewords, 0, 10);
		System.arraycopy(result, 20, codewords, 10, codewords.length - 10);
		StringBuilder resultData = new StringBuilder(144);
		switch (mode) {
		case 2:
		case 3:
			String postcode;
			if (mode == 2) {
				// The pattern width is a number read from six bit positions; it must be 0 to 10
				// for substring, and the postcode is then zero-padded to that many digits.
				DecimalFormat df = new DecimalFormat("0000000000".substring(0,
						MaxiCodeTables.readNumber(codewords, new byte[] { 39,
								40, 41, 42, 31, 32 })));
				// The postcode is a 30-bit number assembled from the listed bit positions in that
				// order.
				int pc = MaxiCodeTables.readNumber(codewords, new byte[] { 33,
						34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23,
						24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2 });
				postcode = df.format(pc);
			} else {
				// In mode 3, the postcode is six characters, each a six-bit number used as an
				// index into the first character set.
				postcode = String
						.valueOf(new char[] {
								MaxiCodeTables.charSets[0].charAt(MaxiCodeTables
										.readNumber(codewords, new byte[] {
												39, 40, 41, 42, 31, 32 })),
								MaxiCodeTables.charSets[0].charAt(MaxiCodeTables
										.readNumber(codewords, new byte[] {
												33, 34, 35, 36, 25, 26 })),
								MaxiCodeTables.charSets[0].charAt(MaxiCodeTables
										.readNumber(codewords, new byte[] {
												27, 28, 29, 30, 19, 20 })),
								MaxiCodeTables.charSets[0].charAt(MaxiCodeTables
										.readNumber(codewords, new byte[] {
												21, 22, 23, 24, 13, 14 })),
								MaxiCodeTables.charSets[0].charAt(MaxiCodeTables
										.readNumber(codewords, new byte[] {
												15, 16, 17, 18, 7, 8 })),
								MaxiCodeTables.charSets[0].charAt(MaxiCodeTables
										.readNumber(codewords, new byte[] {
												9, 10, 11, 12, 1, 2 })) });
			}
			// Country and service are 10-bit numbers formatted as three zero-padded digits.
			NumberFormat df = new DecimalFormat("000");
			String country = df.format(MaxiCodeTables.readNumber(codewords,
					new byte[] { 53, 54, 43, 44, 45, 46, 47, 48, 37, 38 }));
			String service = df.format(MaxiCodeTables.readNumber(codewords,
					new byte[] { 55, 56, 57, 58, 59, 60, 49, 50, 51, 52 }));
			resultData.append(MaxiCodeTables.readString(codewords, 10, 84));
			// When the secondary text starts with this seven-character header, the fields are
			// inserted at index 9 rather than at the front.
			if (resultData.toString().startsWith("[)>\u001e01\u001d")) {
				resultData.insert(9, postcode + '\u001d' + country
						+ '\u001d' + service + '\u001d');
			} else {
				resultData.insert(
						0,
						postcode + '\u001d' + country + '\u001d'
								+ service + '\u001d');
			}
			break;
		case 5:
			resultData.append(MaxiCodeTables.readString(codewords, 1, 77));
			break;
		case 4:
			resultData.append(MaxiCodeTables.readString(codewords, 1, 93));
			break;
		}
		// The mode is passed as text in the last argument, together with the data-only codewords.
		return new DecoderResult(codewords, resultData.toString(), null, mode + "");
	}

	/**
	 * Corrects one block in place: x == 0 takes offset..offset+ls+es, and x == 1 or 2 takes the
	 * even or odd positions with half the check codewords. For example, ls 84, es 40, x 1 gives 62
	 * values and 20 check codewords. Only the ls data positions are written back.
	 */
	public final void correctBlock(byte result[], int offset, int ls, int es, int x)
			throws ChecksumException {
		int n = ls + es;
		// x == 0 corrects the whole block, 1 and 2 correct its two interleaved halves
		int step = (x == 0) ? 1 : 2;
		// Every call passes an even n, so each half fills exactly n / 2 entries.
		int[] tmp = new int[n / step];
		for (int i = 0; i < n; i++) {
			if (x == 0 || i % 2 == x - 1) {
				tmp[i / step] = result[i + offset] & 0xff;
			}
		}

		try {
			// The library decoder fixes tmp in place and throws when there are more errors than
			// the check codewords can fix.
			rsDecoder.decode(tmp, es / step);
		} catch (ReedSolomonException e) {
			throw ChecksumException.getChecksumInstance();
		}

		// The check codewords are not copied back; callers read only data positions afterwards.
		for (int i = 0; i < ls; i++) {
			if (x == 0 || i % 2 == x - 1) {
				result[i + offset] = (byte) tmp[i / step];
			}
		}
	}
}
