/*
 * Describes what a trigger key is assigned to, converts between codes, display names and
 * constants, and translates to and from WorkMode. Name and code lookups default to RFID. The
 * WorkMode mapping only covers Scanner and RFID, so the other three types do not survive a round
 * trip.
 */
package app.region;

import app.device.api.CodedValue;

import app.device.types.WorkMode;

public enum TriggerKeyType implements CodedValue {
    Disable(0, "Disable"),
    RFID(1, "RFID"),
    Scanner(2, "Scanner"),
    KeyReMap(3, "KeyReMap"),
    OnBoardScan(4, "OnBoard Scanner");

    public final int code;
    public final String name;

    TriggerKeyType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public int getCode() {
        return this.code;
    }


    /**
     * Matches the display name, so OnBoardScan is found by "OnBoard Scanner" with the space, while
     * "OnBoardScan" returns RFID.
     */
    public static TriggerKeyType fromName(String str) {
        if (str != null) {
            for (TriggerKeyType value : values()) {
                if (value.name.equals(str)) {
                    return value;
                }
            }
        }

        return  RFID;
    }

    public static TriggerKeyType fromValue(int value) {
        for (TriggerKeyType item : values()) {
            if (item.code == value) {
                return item;
            }
        }

        return  RFID;
    }

    public static WorkMode parseToKeyFunction(TriggerKeyType triggerKeyType) {
        // Scanner maps to ScannerScan and RFID maps to RFIDInventory. Disable, KeyReMap,
        // OnBoardScan and null all map to WorkMode.Disabled.
        if (triggerKeyType == Scanner) {
            return WorkMode.ScannerScan;
        } else {
            return triggerKeyType == RFID ? WorkMode.RFIDInventory : WorkMode.Disabled;
        }
    }

    public static TriggerKeyType parseToTriggerKeyType(WorkMode workMode) {
        // Only ScannerScan and RFIDInventory have a counterpart. Any other WorkMode, including
        // Disabled, returns null, so Disable → Disabled → null.
        if (workMode == WorkMode.ScannerScan) {
            return Scanner;
        } else {
            return workMode == WorkMode.RFIDInventory ? RFID : null;
        }
    }
}
