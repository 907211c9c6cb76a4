package app.menu;

import app.device.api.ReaderModel2;

/**
 * The choices of the RFID profile spinners: the module profiles (their index is the stored value)
 * and the power levels in dBm (ascending in steps of one).
 */
public final class SpinnerValues {

    private SpinnerValues() {
    }

    public static String[] ModuleProfile() {
        return new String[]{"0", "1", "2", "3"};
    }

    /** 5 to 30 dBm; the PA768e and EA530 modules go up to 27. */
    public static String[] Power(ReaderModel2 model) {
        int max = (model == ReaderModel2.PA768E || model == ReaderModel2.EA530) ? 27 : 30;
        String[] levels = new String[max - 5 + 1];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = String.valueOf(5 + i);
        }
        return levels;
    }
}
