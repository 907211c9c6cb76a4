package app.model;

import com.google.gson.annotations.SerializedName;

import reader.settings.InterfaceType;
import reader.settings.StopAction;

/**
 * What the reader does when the link on one interface is lost.
 */
public class ActionSetting {
    @SerializedName("linkType")
    public InterfaceType linkType;

    @SerializedName("lossAction")
    public StopAction lossAction;

    public ActionSetting(InterfaceType linkType, StopAction lossAction) {
        this.linkType = linkType;
        this.lossAction = lossAction;
    }
}
