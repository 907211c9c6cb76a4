/*
 * One comparator covers two element types, and kind picks between them. Kind 0 orders RfCode
 * values by their numeric code. Any other kind orders byte arrays: shorter arrays come first, and
 * arrays of equal length are ordered by their first differing byte.
 */
package app.devicesetting;

import reader.settings.RfCode;

import java.util.Comparator;

public final class CodeOrBytesComparator implements Comparator {
    public final int kind;

    public CodeOrBytesComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                RfCode rfCode1 = (RfCode) o1;
                RfCode rfCode2 = (RfCode) o2;
                return Integer.compare(rfCode1.getCode(), rfCode2.getCode());
            default:
                byte[] bytes1 = (byte[]) o1;
                byte[] bytes2 = (byte[]) o2;
                // Length decides before content, so {5} sorts before {0, 0}.
                if (bytes1.length != bytes2.length) {
                    return bytes1.length - bytes2.length;
                }
                int i = 0;
                while (i < bytes1.length) {
                    byte b1 = bytes1[i];
                    byte b2 = bytes2[i];
                    if (b1 != b2) {
                        // Bytes compare as signed values, so 0x80 (-128) sorts before 0x01; the
                        // subtraction cannot overflow because both operands lie in -128..127.
                        return b1 - b2;
                    }
                    i++;
                }
                return 0;
        }
    }
}
