/*
 * Holds two sets of static reader settings shared across the app: "select" values that start from
 * fixed defaults, and "home" values that start as Unknown. The home setters for device type and
 * SKU region accept Unknown as a request to read the value from the reader that
 * MainWorker.readerManager currently holds. If there is no manager or no reader, the value stays
 * Unknown. The engine model setter instead resets to Unknown and asks the reader only for RP300.
 * clearHomeFilter returns the home values to Unknown so the next setter calls can resolve them
 * again.
 */
package app.menu;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.reader.error.ReaderException;
import app.region.RegionCode;

import com.drametix.tagaccess2.service.MainWorker;

import rfid.reader.log.Logger;

/**
 * Application settings
 * initial values
 */
public class AppSettings {
    /**
     * Select values change only through their setters and are never derived from the reader here.
     */
    public static ReaderModel2 selectDeviceType = ReaderModel2.RP902;
    public static RegionCode selectSkuMapId = RegionCode.US;
    public static ScannerModel selectEngineModel = ScannerModel.Unknown;

    /**
     * Home values begin as Unknown until a setter stores or resolves something else.
     */
    public static ReaderModel2 homeDeviceType = ReaderModel2.Unknown;
    public static RegionCode homeSkuMapId = RegionCode.Unknown;
    public static ScannerModel homeEngineModel = ScannerModel.Unknown;
    public static boolean onlineSetting = false;

    /**
     * Leaves onlineSetting and the select values untouched, so only the home filter returns to its
     * initial state.
     */
    public static void clearHomeFilter(){
        homeDeviceType = ReaderModel2.Unknown;
        homeSkuMapId = RegionCode.Unknown;
        homeEngineModel = ScannerModel.Unknown;
    }

    //deviceType
    public static void setSelectDeviceType(ReaderModel2 deviceType) {
        AppSettings.selectDeviceType = deviceType;
    }

    public static ReaderModel2 getSelectDeviceType() {
        return AppSettings.selectDeviceType;
    }

    /**
     * A value other than Unknown is stored as given. Unknown is replaced by the reader's own
     * device type only when both the manager and its reader exist.
     */
    public static void setHomeDeviceType(ReaderModel2 deviceType) {
        AppSettings.homeDeviceType = deviceType;
        if (homeDeviceType == ReaderModel2.Unknown) {
            if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                homeDeviceType = MainWorker.readerManager.getReader().getDeviceType();
            }
        }
    }

    public static ReaderModel2 getHomeDeviceType() {
        return AppSettings.homeDeviceType;
    }

    //SKU
    public static void setSelectSkuMapId(RegionCode skuMapId) {
        AppSettings.selectSkuMapId = skuMapId;
    }

    public static RegionCode getSelectSkuMapId() {
        return AppSettings.selectSkuMapId;
    }

    /**
     * An Unknown value is resolved from the ordinal of the reader's global UHF band. Ordinal 1 or
     * 14 gives EU, 3 or 6 gives JP, and any other ordinal gives US; for example, ordinal 2 gives
     * US. A ReaderException is logged and also yields US. With no reader, Unknown stays stored,
     * and any non-Unknown argument is kept unchanged.
     */
    public static void setHomeSkuMapId(RegionCode skuMapId) {
        RegionCode defaultValue = RegionCode.US;

        AppSettings.homeSkuMapId = skuMapId;
        if (homeSkuMapId == RegionCode.Unknown) {
            if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                try {
                    // map the reader's global band, by its ordinal, to a SKU region
                    int uhfBand = MainWorker.readerManager.getReader().getRfidUhf().getGlobalBand().ordinal();
                    switch (uhfBand) {
                        case 1:
                        case 14:
                            homeSkuMapId = RegionCode.EU;
                            break;
                        case 3:
                        case 6:
                            homeSkuMapId = RegionCode.JP;
                            break;
                        default:
                            homeSkuMapId = defaultValue;
                    }
                } catch (ReaderException e) {
                    Logger.error(e.getMessage());
                    homeSkuMapId = defaultValue;
                }
            }
        }
    }

    public static RegionCode getHomeSkuMapId() {
        return AppSettings.homeSkuMapId;
    }

    //engineModel
    public static void setSelectEngineModel(ScannerModel engineModel) {
        AppSettings.selectEngineModel = engineModel;
    }

    public static ScannerModel getSelectEngineModel() {
        return AppSettings.selectEngineModel;
    }

    /**
     * Unlike the other home setters, this always starts from Unknown and takes a device type
     * rather than a model. Only RP300 with a connected reader reads the engine model from the
     * reader. A ReaderException is logged and leaves Unknown in place.
     */
    public static void setHomeEngineModel(ReaderModel2 deviceType) {
        AppSettings.homeEngineModel = ScannerModel.Unknown;
        if (deviceType == ReaderModel2.RP300) {
            if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                try {
                    homeEngineModel = MainWorker.readerManager.getReader().getEngineModel();
                } catch (ReaderException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }

    /**
     * Returns whatever setHomeEngineModel last stored, or Unknown initially and after
     * clearHomeFilter.
     */
    public static ScannerModel getHomeEngineModel(ReaderModel2 deviceType) {
        return AppSettings.homeEngineModel;
    }

    /**
     * Starts false and is not affected by clearHomeFilter.
     */
    public static void setIsOnlineSetting(boolean onlineSetting) {
        AppSettings.onlineSetting = onlineSetting;
    }

    public static boolean getIsOnlineSetting() {
        return AppSettings.onlineSetting;
    }
}
