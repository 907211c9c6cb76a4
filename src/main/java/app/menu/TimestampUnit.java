package app.menu;

/**
 * The parts of a timestamp pattern that the timestamp dialog inserts.
 */
public enum TimestampUnit {
    YEAR,
    MONTH,
    DAY,
    HOUR,
    MINUTE,
    SECOND,
    OTHER
}
