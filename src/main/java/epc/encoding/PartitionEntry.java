/*
 * Plain mutable holder for five int fields, each with a getter and a setter, used as one row of a
 * partition table.
 */
package epc.encoding;

/**
 * Partition table entry holding the partition value, M, L, N and the digit count.
 */
public class PartitionEntry {
    public int partitionValue;
    public int m;
    public int l;
    public int n;
    public int digits;

    /**
     * Values are stored exactly as passed, in the order partitionValue, m, l, n, digits; nothing
     * checks their ranges or that they agree with each other.
     */
    public PartitionEntry(int partitionValue, int m, int l, int n, int digits) {
        this.partitionValue = partitionValue;
        this.m = m;
        this.l = l;
        this.n = n;
        this.digits = digits;

    }

    public int getDigits() {
        return digits;
    }

    public int getL() {
        return l;
    }

    public int getM() {
        return m;
    }

    public int getN() {
        return n;
    }

    public int getPartitionValue() {
        return partitionValue;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public void setL(int l) {
        this.l = l;
    }

    public void setM(int m) {
        this.m = m;
    }

    public void setN(int n) {
        this.n = n;
    }

    public void setPartitionValue(int partitionValue) {
        this.partitionValue = partitionValue;
    }
}
