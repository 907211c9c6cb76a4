/*
 * Distinguishes the device from the engine with codes 0 and 1, exposing the code through
 * CodedValue and the label through toString.
 */
package app.device.api;

public enum ComponentKind implements CodedValue {

    device(0, "Device"),
    engine(1, "Engine");

    public final int code;
    public final String label;

    ComponentKind(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Builds the labels in declaration order, so index i of the result matches values()[i]; for
     * example, names()[1] is "Engine".
     */
    public static String[] names() {
        String[] names = new String[ComponentKind.values().length];
        int i = 0;
        for (ComponentKind e: ComponentKind.values())
            names[i++] = e.toString();

        return names;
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
