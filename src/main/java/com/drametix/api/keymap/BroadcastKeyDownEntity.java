/*
 * Holds the broadcast to send when a programmable key goes down: an action name plus an ordered
 * list of key/value extras. ConfigWriter turns it into a BroadcastKeyDown element in the key XML,
 * and toString gives a JSON-like text form.
 */
package com.drametix.api.keymap;

import java.util.ArrayList;
import java.util.List;

public class BroadcastKeyDownEntity {
    private String actionName = null;
    /**
     * Insertion order is kept, and ConfigWriter writes the Param elements in this same order.
     */
    private List<DownParam> downParams = new ArrayList<DownParam>();

    public void addDownParams(String key, String value) {
        DownParam downParam = new DownParam();
        downParam.downKey = key;
        downParam.downValue = value;
        this.downParams.add(downParam);
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Returns the live list, so changes a caller makes to it show up in what ConfigWriter later
     * writes.
     */
    public List<DownParam> getDownParams() {
        return downParams;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public String toString() {
        StringBuilder value = new StringBuilder();
        // The action name is not quoted. Action a with extras k1=v1 and k2=v2 gives
        // "BroadcastKeyDownAction":a,"Params":["k1":"v1","k2":"v2"], and with no extras the Params
        // part is left out.
        value.append("\"BroadcastKeyDownAction\":" + actionName);
        if (downParams.size() > 0) {
            value.append(",\"Params\":[");
            for (int i = 0; i < downParams.size(); i++) {
                if (i > 0) {
                    value.append(",");
                }
                value.append("\"" + downParams.get(i).downKey + "\":\"" + downParams.get(i).downValue + "\"");
            }
            value.append("]");
        }
        return value.toString();
    }

    public class DownParam {
        public String downKey;
        public String downValue;
    }
}
