/*
 * Describes the configuration of one programmable key: its name, key code, wakeup value, optional
 * key-down and key-up broadcasts, and ordered StartActivity extras. ConfigWriter finds the Key
 * element whose KeyName equals keyName and overwrites that element's settings from these fields,
 * and toString gives a JSON-like summary.
 */
package com.drametix.api.keymap;

import java.util.ArrayList;
import java.util.List;

public class ProgramKeyEntity {
    /**
     * Must equal the KeyName text of a Key element in the config, or ConfigWriter reports failure.
     */
    private String keyName = null;
    /**
     * Stored as a string and written as is into KeyCode.
     */
    private String keyCode = null;
    /**
     * Written as a decimal number into Wakeup. The default is 0.
     */
    private int wakeUp = 0;
    /**
     * A null value here makes ConfigWriter remove any existing BroadcastKeyDown from the key, so
     * an entity built without it clears that setting. The same holds for keyUpEntity.
     */
    private BroadcastKeyDownEntity keyDownEntity = null;
    private BroadcastKeyUpEntity keyUpEntity = null;
    /**
     * Created empty and never replaced, so it is never null; entries can only be added through
     * addStartActivityParamEntities.
     */
    private List<StartActivityParamEntity> startActivityParamEntities = new ArrayList<StartActivityParamEntity>();

    public void addStartActivityParamEntities(String key, String value) {
        StartActivityParamEntity startActivityParamEntity = new StartActivityParamEntity();
        startActivityParamEntity.setStartActivityKey(key);
        startActivityParamEntity.setStartActivityValue(value);
        this.startActivityParamEntities.add(startActivityParamEntity);
    }

    public String getKeyCode() {
        return keyCode;
    }

    public BroadcastKeyDownEntity getKeyDownEntity() {
        return keyDownEntity;
    }

    public String getKeyName() {
        return keyName;
    }

    public BroadcastKeyUpEntity getKeyUpEntity() {
        return keyUpEntity;
    }

    /**
     * The live list is returned, so callers can also clear or reorder it before a write.
     */
    public List<StartActivityParamEntity> getStartActivityParamEntities() {
        return startActivityParamEntities;
    }

    public int getWakeUp() {
        return wakeUp;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setKeyDownEntity(BroadcastKeyDownEntity keyDownEntity) {
        this.keyDownEntity = keyDownEntity;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setKeyUpEntity(BroadcastKeyUpEntity keyUpEntity) {
        this.keyUpEntity = keyUpEntity;
    }

    public void setWakeUp(int wakeUp) {
        this.wakeUp = wakeUp;
    }

    @Override
    public String toString() {
        StringBuilder value = new StringBuilder();
        // For name F1, code 131, wakeup 0 and nothing else set, the result is
        // "Name":"F1","Code":"131","Wakeup":"0". Null broadcasts and an empty extras list add
        // nothing.
        value.append("\"Name\":\"" + keyName + "\"");
        value.append(",\"Code\":\"" + keyCode + "\"");
        value.append(",\"Wakeup\":\"" + wakeUp + "\"");
        if (keyDownEntity != null) {
            value.append("," + keyDownEntity.toString());
        }
        if (keyUpEntity != null) {
            value.append("," + keyUpEntity.toString());
        }
        if (startActivityParamEntities.size() > 0) {
            value.append(",\"startActivityParams\":[");
            for (int i = 0; i < startActivityParamEntities.size(); i++) {
                if (i > 0) {
                    value.append(",");
                }
                value.append(startActivityParamEntities.get(i).toString());
            }
            value.append("]");
        }
        return value.toString();
    }
}
