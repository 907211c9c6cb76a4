/*
 * Key-up counterpart of BroadcastKeyDownEntity: an action name and ordered key/value extras.
 * ConfigWriter writes it as the BroadcastKeyUp element of a key, and toString gives a JSON-like
 * text form.
 */
package com.drametix.api.keymap;

import java.util.ArrayList;
import java.util.List;

public class BroadcastKeyUpEntity {
    private String actionName = null;
    /**
     * Kept in insertion order; each entry becomes one Param element under ActionParams.
     */
    private List<UpParam> upParams = new ArrayList<UpParam>();

    public void addUpParams(String key, String value) {
        UpParam upParam = new UpParam();
        upParam.upKey = key;
        upParam.upValue = value;
        this.upParams.add(upParam);
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * The live list is returned, not a copy.
     */
    public List<UpParam> getUpParams() {
        return upParams;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public String toString() {
        StringBuilder value = new StringBuilder();
        // Same layout as the key-down form, for example
        // "BroadcastKeyUpAction":a,"Params":["k":"v"], with the action name unquoted and Params
        // left out when the list is empty.
        value.append("\"BroadcastKeyUpAction\":" + actionName);
        if (upParams.size() > 0) {
            value.append(",\"Params\":[");
            for (int i = 0; i < upParams.size(); i++) {
                if (i > 0) {
                    value.append(",");
                }
                value.append("\"" + upParams.get(i).upKey + "\":\"" + upParams.get(i).upValue + "\"");
            }
            value.append("]");
        }
        return value.toString();
    }

    public class UpParam {
        public String upKey;
        public String upValue;
    }
}
