package com.drametix.lib.reader.params;

/**
 * The part of the user bank the reader outputs: start word offset and word count.
 */
public class DataRange {
    public int offset;
    public int length;

    public DataRange(final int offset, final int length) {
        this.offset = offset;
        this.length = length;
    }

    @Override
    public String toString() {
        return "Offset: " + offset + ", Length: " + length;
    }
}
