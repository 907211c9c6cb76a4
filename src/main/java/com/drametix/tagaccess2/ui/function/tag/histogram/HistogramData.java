/*
 * Stores a bin count fixed at construction and a mutable value; setData records only the value.
 */
package com.drametix.tagaccess2.ui.function.tag.histogram;

public class HistogramData {

    public int value;

    public final int binCount;

    public HistogramData(int binCount) {
        this.binCount = binCount;
    }

    public void setData(int value, String label) {
        this.value = value;
    }

}
