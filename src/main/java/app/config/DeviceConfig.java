package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

import app.device.api.ReaderModel2;
import app.region.RegionCode;

/**
 * The configs of one reader model, per SKU region (the regions the model is sold in).
 */
public class DeviceConfig {
    @SerializedName("skuMap")
    public LinkedHashMap<RegionCode, SkuConfig> skuMap = new LinkedHashMap<>();

    public DeviceConfig(ReaderModel2 model) {
        for (RegionCode region : DeviceConfigStruct.regionsOf(model)) {
            skuMap.put(region, new SkuConfig(model, region));
        }
    }

    public SkuConfig getEngineType(ReaderModel2 model, RegionCode code) {
        return skuMap.get(code);
    }
}
