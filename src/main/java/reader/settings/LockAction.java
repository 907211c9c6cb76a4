/*
 * Lists the lock operations with codes 0 to 2 and display labels, and converts codes or labels
 * back to a constant. Anything unmatched becomes NoChanged.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum LockAction implements CodedValue {
    NoChanged(0, "No Changed"),
    Unlock(1, "Unlock"),
    Lock(2, "Lock");
    public final int code;
    public final String label;

    /**
     * Overloads the built-in valueOf(String) with a code lookup; valueOf(7) returns NoChanged
     * instead of throwing.
     */
    public static LockAction valueOf(int value){
        for(LockAction action:LockAction.values()){
            if(action.getCode()==value){
                return action;
            }
        }
        return NoChanged;
    }

    @Override
    public String toString() {
        return label;
    }

    LockAction(int value,String label) {
        this.code = value;
        this.label = label;
    }

    @Override
    public int getCode() {
        return code;
    }

    public static String[] names() {
        LockAction[] levels = values();
        String[] names = new String[levels.length];

        int i = 0;
        for (LockAction n : levels) {
            // Uses toString, so the array holds labels such as No Changed; declaration order
            // matches code order, so each index equals its code.
            names[i++] = n.toString();
        }
        return names;
    }

    public static LockAction valueOfName(String name) {
        for (LockAction level : values()) {
            // Labels match ignoring case, so no changed resolves to NoChanged, while the constant
            // name NoChanged does not match and also falls back.
            if (level.toString().equalsIgnoreCase(name)) {
                return level;
            }
        }
        return NoChanged;
    }
}
