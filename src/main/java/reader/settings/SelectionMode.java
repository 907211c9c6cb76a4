/*
 * Defines the selection modes with codes starting at 1, not 0, and with display labels. Code and
 * label lookups default to All.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum SelectionMode implements CodedValue {
    All(1,"All"),
    DeSelected(2,"De-Selected"),
    Selected(3,"Selected");
    public final int code;
    public final String label;

    public static SelectionMode valueOf(int value){
        for(SelectionMode mode:SelectionMode.values()){
            if(mode.getCode() == value){
                return mode;
            }
        }
        // Code 0 is not defined, so valueOf(0) gives All, as does any code above 3.
        return All;
    }

    SelectionMode(int value,String label) {
        this.code = value;
        this.label = label;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }

    public static SelectionMode valueOfName(String name) {
        for (SelectionMode level : values()) {
            // Labels are compared ignoring case, so de-selected resolves to DeSelected.
            if (level.toString().equalsIgnoreCase(name)) {
                return level;
            }
        }
        return All;
    }
}
