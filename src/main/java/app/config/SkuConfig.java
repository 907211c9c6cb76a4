package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.region.RegionCode;
import settings.AppSettings;

/**
 * The configs of one SKU, per scanner engine; only the RP300 has configs for its engines.
 */
public class SkuConfig {
    @SerializedName("generalConfigMap")
    public LinkedHashMap<ScannerModel, AppSettings> generalConfigMap = new LinkedHashMap<>();

    public SkuConfig(ReaderModel2 model, RegionCode region) {
        ScannerModel[] scanners = model == ReaderModel2.RP300
                ? new ScannerModel[]{ScannerModel.Unknown, ScannerModel.SE4107, ScannerModel.SE5500}
                : new ScannerModel[]{ScannerModel.Unknown};
        for (ScannerModel scanner : scanners) {
            AppSettings settings = new AppSettings(model, scanner);
            settings.deviceSettings.globalBand = device.DeviceSettings.bandOf(region);
            generalConfigMap.put(scanner, settings);
        }
    }
}
