/*
 * Holds the application's settings in fields that Gson maps to fixed JSON keys. The constructor
 * builds device and common settings from the reader model, then fills an insertion-ordered map
 * from engine parameter code to default value, taking the parameter list from a source chosen by
 * the scanner model's ordinal.
 */
package settings;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.scanner.engine.DefaultEngineParameters;
import app.scanner.engine.ScannerEngineSettings;

import com.google.gson.annotations.SerializedName;

import app.engine.EngineParam;

import device.DeviceSettings;

import java.util.LinkedHashMap;

public class AppSettings {
    @SerializedName("complianceSetting")
    public boolean complianceSetting = false;

    @SerializedName("deviceSettings")
    public DeviceSettings deviceSettings;

    @SerializedName("commonSettings")
    public common.AppSettings commonSettings;

    @SerializedName("engineSettings")
    public LinkedHashMap<Integer, String> engineSettings;

    public AppSettings(ReaderModel2 readerModel, ScannerModel scannerModel) {
        this.deviceSettings = new DeviceSettings(readerModel);
        this.commonSettings = new common.AppSettings(readerModel);
        this.engineSettings = new LinkedHashMap<>();

        // Empty default, so any ordinal other than 2 or 10 leaves engineSettings empty rather than
        // null.
        EngineParam[] supportedEngineParameters = new EngineParam[0];

        // Only two scanner models provide engine parameter defaults
        int ordinal = scannerModel.ordinal();
        if (ordinal != 2) {
            if (ordinal == 10) {
                supportedEngineParameters = ScannerEngineSettings.getEngineSupportedParameters();
            }
        } else {
            supportedEngineParameters = DefaultEngineParameters.getEngineSupportedParameters();
        }

        // A repeated code overwrites the earlier value but keeps its first position in the map.
        for (EngineParam param : supportedEngineParameters) {
            engineSettings.put(param.getId().getCode(), param.getDefaultValue());
        }
    }
}
