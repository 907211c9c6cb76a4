/*
 * Walks a list of parameters by position. The caller must set items and index before use, and next
 * throws once index reaches the size.
 */
package device.protocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ParamDataIterator implements Iterator<ParamData> {
	public int index;
	public ArrayList<ParamData> items;

	@Override
	public boolean hasNext() {
		return this.index < items.size();
	}

	@Override
	public ParamData next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return items.get(this.index++);
	}
}
