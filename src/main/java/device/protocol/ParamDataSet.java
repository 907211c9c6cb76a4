package device.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import protocol.ScanParameter;

/**
 * Parameters keyed by number; adding the same number again replaces the earlier entry.
 */
public class ParamDataSet implements Iterable<ParamData> {

	private final HashMap<Integer, ParamData> params = new HashMap<Integer, ParamData>();

	/**
	 * Obtain parameter value from parameter set.
	 *
	 * @param in numeric parameter type
	 * @return parameter value
	 */
	public ParamData get(int in) {
		return params.get(in);
	}

	public ParamData get(ScanParameter in) {
		return get(in.value());
	}

	/**
	 * Remove parameter from set.
	 *
	 * @param in numeric parameter type
	 */
	public void remove(int in) {
		params.remove(in);
	}

	public void remove(ScanParameter in) {
		remove(in.value());
	}

	/**
	 * Create parameter set from a byte array
	 */
	public static ParamDataSet decode(byte[] data) {
		ParamDataSet paramDataSet = new ParamDataSet();
		int length = data.length;

		int i = 0;

		// Each pass decodes one entry from the remaining bytes and advances by its re-encoded
		// length.
		while (length > 0) {
			byte[] buf = new byte[length];
			// Copies the unread tail so ParamDataCodec.decode always starts at index 0.
			System.arraycopy(data, i, buf, 0, length);

			ParamData pd = ParamDataCodec.decode(buf);
			// Relies on encode reproducing the decoded size; if the lengths differ, the offset
			// drifts and later entries are misread.
			i += pd.packetLength();
			length -= pd.packetLength();
			paramDataSet.add(pd);
		}

		return paramDataSet;
	}

	/**
	 * Add parameter to set.
	 *
	 * @param in parameter value
	 */
	public void add(ParamData in) {
		params.put(in.number, in);
	}

	/**
	 * Check, if parameter's value in set.
	 *
	 * @param in numeric parameter type
	 * @return boolean
	 */
	public boolean contains(int in) {
		return params.containsKey(in);
	}

	/**
	 * Encode parameter set to a byte array
	 *
	 * @return byte array of parameter set
	 */
	public byte[] encode() {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		Collection<ParamData> collection = params.values();

		// HashMap order is not defined, so the encoded order of entries can differ from the order
		// they were added.
		for (ParamData paramData : collection) {
			try {
				byteArrayOutputStream.write(ParamDataCodec.encode(paramData));
			} catch (IOException e) {
				throw new RuntimeException("Error while encoding data", e);
			}
		}

		return byteArrayOutputStream.toByteArray();
	}

	@Override
	public Iterator<ParamData> iterator() {
		ParamDataIterator paramDataIterator = new ParamDataIterator();
		paramDataIterator.index = 0;
		// A snapshot copy, so later add or remove calls do not affect an iterator already made.
		paramDataIterator.items = new ArrayList<ParamData>(params.values());
		return paramDataIterator;
	}
}
