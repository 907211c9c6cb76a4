package app.config;

import com.google.gson.annotations.SerializedName;

import app.device.api.ReaderModel2;
import app.region.RegionCode;

/**
 * One tree of reader configs (TagAccessConfig keeps an online and an offline one): per reader
 * model, per SKU region, per scanner engine, the settings. The regions of each model are the ones
 * TagAccessConfig's setters visit; only the RP300 has configs for its scanner engines.
 */
public class DeviceConfigStruct {
    @SerializedName("rp902")
    public DeviceConfig rp902 = new DeviceConfig(ReaderModel2.RP902);
    @SerializedName("ht730")
    public DeviceConfig ht730 = new DeviceConfig(ReaderModel2.HT730);
    @SerializedName("rg768")
    public DeviceConfig rg768 = new DeviceConfig(ReaderModel2.RG768);
    @SerializedName("pa768e")
    public DeviceConfig pa768e = new DeviceConfig(ReaderModel2.PA768E);
    @SerializedName("rm300p")
    public DeviceConfig rm300p = new DeviceConfig(ReaderModel2.RM300P);
    @SerializedName("rp300")
    public DeviceConfig rp300 = new DeviceConfig(ReaderModel2.RP300);
    @SerializedName("ea530")
    public DeviceConfig ea530 = new DeviceConfig(ReaderModel2.EA530);
    @SerializedName("rg768p")
    public DeviceConfig rg768p = new DeviceConfig(ReaderModel2.RG768P);
    @SerializedName("ht730p")
    public DeviceConfig ht730p = new DeviceConfig(ReaderModel2.HT730P);

    /** The configs of a reader model; null for Unknown. */
    public DeviceConfig getDevice(ReaderModel2 model) {
        switch (model) {
            case RP902:
                return rp902;
            case HT730:
                return ht730;
            case RG768:
                return rg768;
            case PA768E:
                return pa768e;
            case RM300P:
                return rm300p;
            case RP300:
                return rp300;
            case EA530:
                return ea530;
            case RG768P:
                return rg768p;
            case HT730P:
                return ht730p;
            default:
                return null;
        }
    }

    /** The SKU regions a reader model is sold in. */
    public static RegionCode[] regionsOf(ReaderModel2 model) {
        switch (model) {
            case HT730:
            case RG768:
                return new RegionCode[]{RegionCode.USJP, RegionCode.EU};
            case PA768E:
            case RM300P:
            case EA530:
                return new RegionCode[]{RegionCode.US, RegionCode.USEU, RegionCode.EU, RegionCode.JP, RegionCode.JPEU};
            default:
                return new RegionCode[]{RegionCode.US, RegionCode.EU, RegionCode.JP};
        }
    }
}
