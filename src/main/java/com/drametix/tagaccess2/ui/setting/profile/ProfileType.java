/*
 * Maps each profile kind to a fixed integer code and back, with fromValue scanning the constants
 * in declaration order.
 */
package com.drametix.tagaccess2.ui.setting.profile;

public enum ProfileType {
    Inventory(0),DataWedge(1),TagOperation(2),TagFinder(3),InventoryGtin(4),ScanMatchGtin(5);

    private final int value;
    ProfileType(int value){
        this.value = value;
    }
    public int type(){
        return value;
    }
    public static ProfileType fromValue(int value) {
        for (ProfileType type : ProfileType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Codes with no match, such as 6 or -1, throw here instead of returning null.
        throw new IllegalArgumentException("Unknown enum type: " + value);
    }
}
