/*
 * One byte substitution, a value to look for and a value to put in its place, which can be encoded
 * as two bytes.
 */
package app.engine;

public class FindReplacePair {
    public byte find;
    public byte replace;

    public FindReplacePair() {
        this.find = 0;
        this.replace = 0;
    }

    public FindReplacePair(byte find, byte replace) {
        this.find = find;
        this.replace = replace;
    }

    /**
     * Order is find first, then replace, and the no-argument pair encodes as {0, 0}.
     */
    public byte[] encode() {
        return new byte[]{this.find, this.replace};
    }

    public byte getFind() {
        return this.find;
    }

    public byte getReplace() {
        return this.replace;
    }

    public void setFind(byte find) {
        this.find = find;
    }

    public void setReplace(byte replace) {
        this.replace = replace;
    }
}
