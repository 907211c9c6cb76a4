/*
 * Lists the supported RF mode codes as constants. Each holds its integer code and a label built by
 * RadioUtils.appendInt from that code and an RF_ prefix. valueOf(int) maps a code back to its
 * constant.
 */
package reader.settings;

import app.device.api.CodedValue;
import app.util.RadioUtils;

public enum RfCode implements CodedValue {
    /**
     * The declaration order is not numeric, so values() and ordinal() follow this list rather than
     * the code values.
     */
    RF_11(11), RF_1(1), RF_15(15), RF_12(12), RF_3(3), RF_5(5), RF_7(7), RF_13(13), RF_103(103), RF_102(102), RF_302(302), RF_120(120), RF_104(104), RF_124(124), RF_323(323), RF_203(203), RF_202(202), RF_226(226), RF_147(147), RF_344(344), RF_148(148), RF_345(345), RF_225(225), RF_224(224), RF_125(125), RF_223(223), RF_325(325), RF_123(123), RF_222(222), RF_324(324), RF_141(141), RF_241(241), RF_342(342), RF_146(146), RF_244(244), RF_343(343), RF_205(205), RF_185(185), RF_285(285), RF_382(382), RF_4124(4124), RF_4323(4323), RF_4148(4148), RF_4345(4345), RF_4123(4123), RF_4222(4222), RF_4324(4324), RF_4141(4141), RF_4241(4241), RF_4342(4342), RF_4146(4146), RF_4244(4244), RF_4343(4343), RF_4185(4185), RF_4285(4285), RF_4382(4382);
    public final int code;
    public final String label;

    public static RfCode valueOf(int value){
        for (RfCode v : RfCode.values()) {
            if (v.getCode() == value) {
                return v;
            }
        }
        // A code not in the list, such as 2, gives RF_103 rather than null.
        return RfCode.RF_103;
    }

    RfCode(int value) {
        this.code = value;
        // The label is computed once per constant when the enum loads, and toString returns it.
        this.label = RadioUtils.appendInt(value, "RF_");
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }
}
