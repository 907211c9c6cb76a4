package settings;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.scanner.engine.DefaultEngineParameters;
import app.scanner.engine.ScannerEngineSettings;

import c2.c_2;

import app.engine.EngineParam;

import common.CommonSettings;

import device.DeviceSettings;

import java.util.LinkedHashMap;

public class AppSettings {
    @c_2("complianceSetting")
    public boolean complianceSetting = false;

    @c_2("deviceSettings")
    public DeviceSettings deviceSettings;

    @c_2("commonSettings")
    public CommonSettings commonSettings;

    @c_2("engineSettings")
    public LinkedHashMap<Integer, String> engineSettings;

    /**
     * Builds device and common settings from the reader model.
     */
    public AppSettings(ReaderModel2 readerModel, ScannerModel scannerModel) {
        this.deviceSettings = new DeviceSettings(readerModel);
        this.commonSettings = new CommonSettings(readerModel);
        this.engineSettings = new LinkedHashMap<>();

        EngineParam[] supportedEngineParameters = new EngineParam[0];

        // Only two scanner models provide engine parameter defaults
        int ordinal = scannerModel.ordinal();
        // Ordinal 2 takes the default engine parameters and ordinal 10 the scanner engine ones;
        // any other model leaves the array empty, so engineSettings stays an empty map.
        if (ordinal != 2) {
            if (ordinal == 10) {
                supportedEngineParameters = ScannerEngineSettings.getEngineSupportedParameters();
            }
        } else {
            supportedEngineParameters = DefaultEngineParameters.getEngineSupportedParameters();
        }

        // Insertion order of the linked map follows the array order; a repeated parameter code
        // keeps its first position but takes the later default value.
        for (EngineParam param : supportedEngineParameters) {
            engineSettings.put(param.getId().getCode(), param.getDefaultValue());
        }
    }
}
