/*
 * A setting of the engine component, keyed by a SymbologyType, whose string value can be limited
 * to an integer range. The constructors chain: the id-only form sets the id, the default-value
 * form also sets the current value, the boolean form maps to "1" or "0" with range 0 to 1, and the
 * int form adds min and max. The list form also passes each option to a StringCollector bound to
 * this parameter. A range counts as set only when min or max is non-zero, and this rule governs
 * both getOptions and setValue.
 */
package app.engine;

import app.device.api.ComponentKind;
import app.device.api.SymbologyType;
import app.util.RadioUtils;

import java.util.ArrayList;

public class EngineParam extends ParamBase {

    /** The identifier of this parameter. */
    public final SymbologyType id;

    public EngineParam(SymbologyType id) {
        super(ComponentKind.engine);
        this.id = id;
    }

    /**
     * The options are handed over after the default and value are set, because the chained
     * constructor runs first.
     */
    public EngineParam(SymbologyType symbologyType, String defaultValue, ArrayList<String> options
                           ) {
        this(symbologyType, defaultValue);
        options.forEach(new StringCollector(this)
                            );
    }

    public EngineParam(SymbologyType symbologyType, String defaultValue) {
        this(symbologyType);
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    /**
     * Example: enable true gives default and value "1" with range 0 to 1, so getOptions returns
     * ["0", "1"].
     */
    public EngineParam(SymbologyType symbologyType, boolean enable) {
        this(symbologyType, enable ? 1 : 0, 0, 1);
    }

    public EngineParam(SymbologyType symbologyType, int defaultValue, int minValue, int maxValue) {
        this(symbologyType, String.valueOf(defaultValue));
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public SymbologyType getId() {
        return id;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Returns the stored list itself, not a copy. When a range is set and the list is empty, it
     * fills the list with every integer from min to max inclusive, so later calls return that same
     * list. A range of 0 to 0 counts as unset and adds nothing.
     */
    public ArrayList<String> getOptions() {
        ArrayList<String> options = this.options;
        if (this.minValue != 0 || this.maxValue != 0) {
            if (options.size() > 0) {
                return options;
            }
            for (int i = this.minValue; i <= this.maxValue; i++) {
                options.add(String.valueOf(i));
            }
        }
        return options;
    }

    public String getValue() {
        return value;
    }

    /**
     * With a range set, a non-numeric value makes Integer.parseInt throw NumberFormatException
     * before anything is stored. A value outside min to max throws IllegalArgumentException, and
     * its message is built from the value and both limits. Example: range 0 to 1 with "2" is
     * rejected. Without a range, any string is stored unchecked.
     */
    public void setValue(String newValue) {
        // A range is only enforced when min or max is set
        if (this.minValue != 0 || this.maxValue != 0) {
            int newVal = Integer.parseInt(newValue);
            if (newVal < this.minValue || newVal > this.maxValue) {
                StringBuilder stringBuilder = RadioUtils.newBuilder("The value [",
                                                                     newValue,
                                                                     "] is out of range("
                                                                    )
                                          .append(this.minValue)
                                          .append(" - ");
                String message = RadioUtils.appendIntAndString(this.maxValue,
                                                               ").",
                                                               stringBuilder
                                                              );
                throw new IllegalArgumentException(message);
            }
        }
        this.value = newValue;
    }

    /**
     * Already an engine parameter, so it returns itself with no conversion.
     */
    @Override
    public EngineParam toEngineParam() {
        return this;
    }
}
