package app.scanner.engine;

import app.device.api.ScannerModel;
import app.engine.EngineParam;
import app.scanner.config.ReaderDevice;

/**
 * Parameter set of the SE4107 engine. It speaks the same SSI parameters as the SE5500; the tree
 * holds one parameter table for both ({@link ScannerEngineSettings#getEngineSupportedParameters()}).
 */
public class DefaultEngineParameters extends ZebraParameterEngine {

    public DefaultEngineParameters(ReaderDevice readerDevice) {
        super(readerDevice, ScannerModel.SE4107);
        tag = DefaultEngineParameters.class.getSimpleName();
        engineParams = getEngineSupportedParameters();
        supportedSymbologies = new app.device.api.SymbologyType[engineParams.length];
        for (int i = 0; i < engineParams.length; i++) {
            supportedSymbologies[i] = engineParams[i].getId();
        }
    }

    public static EngineParam[] getEngineSupportedParameters() {
        return ScannerEngineSettings.getEngineSupportedParameters();
    }
}
