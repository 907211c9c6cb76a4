/*
 * Abstract class with only an empty constructor, holding no state or behavior of its own.
 */
package app.devicesetting;

public abstract class ReaderStateSwitchMap {

    public ReaderStateSwitchMap() {

    }
}
