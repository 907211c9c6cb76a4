package com.drametix.tagaccess2.ui.setting.editing;

/** Told how many actions a rule holds and whether one is a regular expression, to enable the add buttons. */
public interface ActionButtonEnableCallback {
    void requestActionsQuantity(int size, boolean isContainsRegex);
}
