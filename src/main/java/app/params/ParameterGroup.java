package app.params;

/**
 * Which settings group a setting that differs between the app and the reader belongs to.
 */
public enum ParameterGroup {
    General,
    RFID
}
