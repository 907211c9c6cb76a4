/*
 * A plain settings record that Gson maps to and from JSON under the keys named in its annotations.
 * Its copy method gives a separate holder, so reassigning a field in one does not change the
 * other.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

import app.region.TemperatureUnit;

public class DeviceSettings {

    /**
     * Initializers act as defaults: Gson builds the object through the no-argument constructor, so
     * keys missing from the JSON keep these values.
     */
    @SerializedName("autoStartService")
    public boolean autoStartService = false;
    @SerializedName("autoLaunchApplication")
    public String autoLaunchApplication = "";
    @SerializedName("temperatureUnit")
    public TemperatureUnit temperatureUnit = TemperatureUnit.Celsius;
    /**
     * Baud rate and, further down, the low-battery level are held as strings such as "115200" and
     * "20", not as numbers.
     */
    @SerializedName("baudRate")
    public String baudRate = "115200";
    @SerializedName("password")
    public String password = "";
    @SerializedName("userControlNotify")
    public boolean userControlNotify = false;
    @SerializedName("notification")
    public boolean notification = true;
    @SerializedName("notifyConnect")
    public boolean notifyConnect = false;
    @SerializedName("notifyDisconnect")
    public boolean notifyDisconnect = false;
    @SerializedName("notifyLowBattery")
    public boolean notifyLowBattery = true;
    @SerializedName("notifyLowBatteryLevel")
    public String notifyLowBatteryLevel = "20";
    @SerializedName("autoApplyConfiguration")
    public boolean autoApplyConfiguration = false;
    @SerializedName("autoApplyConfigurationPath")
    public String autoApplyConfigurationPath = "";

    /**
     * Assigns every field by hand, and referenced values such as strings are shared rather than
     * duplicated. A field added to the class but not here would keep its default value in the
     * copy.
     */
    public DeviceSettings copy() {
        var r = new DeviceSettings();
        r.autoStartService = this.autoStartService;
        r.autoLaunchApplication = this.autoLaunchApplication;
        r.temperatureUnit = this.temperatureUnit;
        r.baudRate = this.baudRate;
        r.password = this.password;
        r.userControlNotify = this.userControlNotify;
        r.notification = this.notification;
        r.notifyConnect = this.notifyConnect;
        r.notifyDisconnect = this.notifyDisconnect;
        r.notifyLowBattery = this.notifyLowBattery;
        r.notifyLowBatteryLevel = this.notifyLowBatteryLevel;
        r.autoApplyConfiguration = this.autoApplyConfiguration;
        r.autoApplyConfigurationPath = this.autoApplyConfigurationPath;

        return r;
    }
}
