/*
 * Assigns a function (WorkMode) to a key type, as a mutable holder with accessors and a readable
 * toString.
 */
package app.engine;

import app.device.types.KeyType;
import app.device.types.WorkMode;

public class TriggerKeyStatus {
    public KeyType keyType;
    public WorkMode keyFunction;

    /**
     * The default is the trigger key with its function disabled.
     */
    public TriggerKeyStatus() {
        this.keyType = KeyType.Trigger;
        this.keyFunction = WorkMode.Disabled;
    }

    /**
     * The arguments are stored as given, null included, and toString then prints null as "null".
     */
    public TriggerKeyStatus(KeyType keyType, WorkMode keyFunction) {
        this.keyType = keyType;
        this.keyFunction = keyFunction;
    }

    public WorkMode getKeyFunction() {
        return this.keyFunction;
    }

    public KeyType getKeyType() {
        return this.keyType;
    }

    public void setKeyFunction(WorkMode workMode) {
        this.keyFunction = workMode;
    }

    public void setKeyType(KeyType keyType) {
        this.keyType = keyType;
    }

    @Override
    public String toString() {
        return "TriggerKeyStatus{" +
                "keyType=" + this.keyType +
                ", keyFunction=" + this.keyFunction +
                '}';
    }
}
