/*
 * Declares an abstract class that has no fields or methods.
 */
package switchmap;

public abstract class TimeUnitSwitchMap {
}
