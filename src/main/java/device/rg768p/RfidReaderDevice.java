package device.rg768p;

import app.device.DeviceType;
import app.device.api.ReaderModel2;
import app.device.api.DeviceParameter;
import app.device.api.ErrorCode;
import app.device.api.ReaderModel;
import app.device.api.RegionCode;
import app.device.types.DeviceEvent;
import app.engine.DeviceParam;
import app.reader.AbstractReaderDevice;
import app.reader.error.ReaderException;
import app.reader.service.AppInfo;
import app.reader.service.ByteUtil;
import app.scanner.config.ReaderListener;

import com.drametix.rfid.RfidApi;

import device.Device;
import device.UartDevice;

import lombok.SneakyThrows;

import rfid.config.RadioChannels;
import event.ProtocolEvent;
import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;
import protocol2.ThreadedProtocolPort;
import rfid.reader.protocol.ActionEventArgs;
import rfid.reader.protocol.KeyInfo;
import rfid.reader.protocol.NotificationEventArgs;
import rfid.reader.protocol2.TransportListener;
import event.EventType;

import types.ConnectionState;

import java.util.ArrayList;
import java.util.List;

public class RfidReaderDevice extends AbstractReaderDevice implements TransportListener {
    public int handle = 0;


    public RfidReaderDevice(Device device, ReaderListener listener) {
        tag = RfidReaderDevice.class.getSimpleName();

        this.listener = listener;
        this.protocol = new ThreadedProtocolPort(device, this);

        this.supportedParameters = deviceSupportedParameters();

        this.supportedParameterIds = new DeviceParameter[supportedParameters.length];
        for (int index = 0; index < supportedParameters.length; index++) {
            supportedParameterIds[index] = supportedParameters[index].getId();
        }
    }

    public static DeviceParameter[] deviceSupportedParameterIds() {
        DeviceParam[] param = deviceSupportedParameters();

        DeviceParameter[] paramIds = new DeviceParameter[param.length];
        for (int i = 0; i < param.length; i++) {
            paramIds[i] = param[i].getId();
        }
        return paramIds;
    }

    public static DeviceParam[] deviceSupportedParameters() {
        List<DeviceParam> list = new ArrayList<>();

        for (DeviceParameter id : DeviceParameter.values()) {
            switch (id.ordinal()) {
                case 0:
                case 1:
                case 6:
                case 47:
                    list.add(new DeviceParam(id));
                    break;
            }
        }

        DeviceParam[] supportedParams = new DeviceParam[list.size()];

        for (int i = 0; i < list.size(); i++) {
            supportedParams[i] = list.get(i);
        }

        return supportedParams;
    }

    @Override
    public ReaderModel2 getDeviceType() {
        return ReaderModel2.RG768;
    }

    @Override
    public void initDevice() {
    }

    public void initModuleInfo() {
    }

    @Override
    public void onProtocolEvent(ProtocolEvent event) {
        EventType eventType = event.getId();
        switch (eventType.ordinal()) {
            case 0:
                double tx = (double) event.getData();

                listener.onTemperatureState(tx, null);
                break;
            case 2:
                int batteryLevel = (int) event.getData();

                listener.onBatteryState(batteryLevel, null);

                if (batteryLevel < 11) {
                    processNotification(DeviceEvent.LowBattery, String.valueOf(batteryLevel));
                }
                break;

            case 7: {
                if (listener != null) {
                    KeyInfo keyInfo = (KeyInfo) event.getData();
                    listener.onKeyEvent(keyInfo.getKeyType(), keyInfo.getKeyState(), null);
                }
                break;
            }
            case 19:
                NotificationEventArgs args = ((NotificationEventArgs) event.getData());
                processNotification(args.notificationType, args.payload);
                break;
            case 4:
                processAction((ActionEventArgs) event.getData());
                break;
            case 5:
            case 6:
            case 28:
            case 29:
                if (listener != null) {
                    listener.onEvent(eventType, event.getData());
                }
                Logger.i(tag, "INFO. onEvent(%s, %s)", eventType, event.getData());
                break;

            case 20:
                firmwareVersion = ByteUtil.versionToInt((String) event.getData());
                break;
            case 27:
                ((UartDevice) getTransport()).changeState(ConnectionState.Disconnected, null);
                break;
            case 32:
                this.handle = (int) event.getData();
                break;
            default:
                Logger.w(tag, "EVENT. Skip Event (%s)", eventType);
        }
    }

    @Override
    public void pumpEvent(ProtocolEvent event) {
        switch (event.getId().ordinal()) {
            case 32:
                handle = (int) event.getData();
                break;
            default:
                Logger.w(tag, "EVENT. Pump Event (%s)", event.getId());
        }
    }

    @SneakyThrows
    @Override
    public double getTemperature() {
        try {
            RfidApi.RFIDMacWriteRegister(handle, (short) 0x100, 0x0B);
            RfidApi.RFIDMacWriteRegister(handle, (short) 0x101, 0x80000);

            RfidApi.RfidIssueRadioCommandParms cmdparms = new RfidApi.RfidIssueRadioCommandParms();
            cmdparms.command = (int) '\u0004';
            cmdparms.pCallback = new NoOpPacketCallback();

            RfidApi.RFIDRadioIssueCommand(handle, cmdparms);

            AppInfo.sleep(10);

            double tempValue = RfidApi.RFIDMacReadRegister(handle, (short) 0xB06);

            getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.Temperature, tempValue));

            Logger.i(tag, "INFO. getTemperature() - [%f]", tempValue);
            return tempValue;
        } catch (RfidApi.RfidApiException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. getTemperature() - Failed to get temperature [%s]", ex.getMessage());
            throw ex;
        }
    }

    @Override
    public String getFirmwareVersion() throws ReaderException {
        try {
            RfidApi.RfidVersion rfidVersion = new RfidApi.RfidVersion();

            RfidApi.RFIDMacGetVersion(handle, rfidVersion);

            String version = rfidVersion.major + "." + rfidVersion.minor + "." + rfidVersion.maintenance + "." + rfidVersion.release;

            Logger.i(tag, "INFO. Version : [%s]", version);

            return version;

        } catch (RfidApi.RfidApiException e) {
            throw new ReaderException(ResultMapper.valueOf(e));
        }
    }

    @Override
    public RegionCode getSkuType() throws ReaderException {
        RegionCode skuType = RegionCode.Unknown;
        int[] data;
        try {
            data = RfidApi.RFIDMacReadOemData(handle, 0x09, 0x01);
            switch (data[0]) {
                case 0x02:
                case 0x03:
                    skuType = RegionCode.USJP;
                    break;
            }
        } catch (RfidApi.RfidApiException e) {
            Logger.e(tag, "getSkuType() Exception: %s", e.getMessage());
        }
        if (skuType == RegionCode.Unknown) {
            int region;
            try {
                region = RfidApi.RFIDMacGetRegion(handle);
            } catch (RfidApi.RfidApiException e) {
                throw new ReaderException(ResultMapper.valueOf(e));
            }
            reader.settings.RegionCode regionCode;
            if (region == 0) {
                Logger.i(tag, "Compare Radio Channels For Vietnam\n");

                regionCode = reader.settings.RegionCode.Vietnam;
                vietnamCheck:
                for (int idx : new int[]{0, 5}) {
                    int[] vList = RadioChannels.vietnam[idx];
                    try {
                        data = RfidApi.RFIDMacReadOemData(handle, 0xBC + (3 * idx), 3);
                    } catch (RfidApi.RfidApiException e) {
                        throw new RuntimeException(e);
                    }
                    for (int i = 0; i < vList.length; ++i) {
                        if (data[i] != vList[i]) {
                            regionCode = reader.settings.RegionCode.USA;
                            break vietnamCheck;
                        }
                    }
                }
            } else if (region == 1) {
                Logger.i(tag, "Compare Radio Channels For Russia\n");

                regionCode = reader.settings.RegionCode.Russia;
                russiaCheck:
                for (int idx : new int[]{0, 6}) {
                    int[] vList = RadioChannels.russia[idx];
                    try {
                        data = RfidApi.RFIDMacReadOemData(handle, 0xBC + (3 * idx), 3);
                    } catch (RfidApi.RfidApiException e) {
                        throw new RuntimeException(e);
                    }
                    for (int i = 0; i < vList.length; ++i) {
                        if (data[i] != vList[i]) {
                            regionCode = reader.settings.RegionCode.Europe;
                            break russiaCheck;
                        }
                    }
                }
            } else if (region == 2) {
                regionCode = reader.settings.RegionCode.Japan;
            } else {
                regionCode = reader.settings.RegionCode.Unknown;
            }
            switch (regionCode.ordinal()) {
                case 1:
                case 14:
                    skuType = RegionCode.EU;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 13:
                    skuType = RegionCode.USJP;
                    break;
            }
        }
        return skuType;
    }

    @Override
    public int getModuleInfo(DeviceType info) throws ReaderException {
        if (info.ordinal() == 2)
            return ReaderModel.RM100.getCode();
        else
            throw new ReaderException(ErrorCode.NotSupported, "The type is not supported: " + info);
    }
}
