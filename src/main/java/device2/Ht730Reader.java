/*
 * Connects an RFID reader to the app's reader interface by calling the RfidApi library, using a
 * device handle that arrives as a protocol event. Events come in through onProtocolEvent and
 * pumpEvent; an RFIDHandle event stores deviceHandle, which every RfidApi call here passes, so
 * calls made before that event pass 0. Other events go to the listener, or become actions,
 * notifications, a firmware number or a transport disconnect. The query methods call the library
 * and turn RfidApiException into ReaderException. getTemperature also posts its reading as a
 * Temperature event, and getSkuType picks a region from OEM data, the radio region and stored
 * channel tables.
 */
package device2;

import types.ConnectionState;
import app.device.DeviceType;
import app.device.api.DeviceParameter;
import app.device.api.ErrorCode;
import app.device.api.ReaderModel;
import app.device.api.ReaderModel2;
import app.device.api.RegionCode;
import app.device.types.DeviceEvent;
import app.engine.DeviceParam;
import app.protocol.event.EventPumpProtocol;
import event.ProtocolEvent;
import event.EventType;
import app.reader.AbstractReaderDevice;
import app.reader.error.ReaderException;
import app.reader.service.AppInfo;
import app.reader.service.ByteUtil;
import app.scanner.config.ReaderListener;
import device.Device;
import device.UartDevice;
import rfid.config.RadioChannels;
import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;
import rfid.reader.protocol.ActionEventArgs;
import rfid.reader.protocol.KeyInfo;
import rfid.reader.protocol.NotificationEventArgs;
import rfid.reader.protocol2.TransportListener;

import com.drametix.rfid.RfidApi;

import java.util.ArrayList;

import lombok.SneakyThrows;

/**
 * HT730 reader driven through the RfidApi library; every library call uses deviceHandle, which
 * stays 0 until an RFIDHandle event arrives.
 */
public class Ht730Reader extends AbstractReaderDevice implements TransportListener {
    public int deviceHandle = 0;

    /**
     * Builds an EventPumpProtocol over the transport with this object as its listener, then fills
     * two parallel arrays so that index i of each refers to the same supported parameter.
     */
    public Ht730Reader(Device transport, ReaderListener listener) {
        tag = Ht730Reader.class.getSimpleName();
        this.listener = listener;
        protocol = new EventPumpProtocol(transport, this);

        supportedParameters = deviceSupportedParameters();
        supportedParameterIds = new DeviceParameter[supportedParameters.length];
        for (int i = 0; i < supportedParameters.length; i++) {
            supportedParameterIds[i] = supportedParameters[i].getId();
        }
    }

    /**
     * Static version of the id array built in the constructor, so callers can get the ids without
     * an instance; it rebuilds the list on every call.
     */
    public static DeviceParameter[] deviceSupportedParameterIds() {
        DeviceParam[] params = deviceSupportedParameters();
        DeviceParameter[] supportedParameters = new DeviceParameter[params.length];
        for (int i = 0; i < params.length; i++) {
            supportedParameters[i] = params[i].getId();
        }
        return supportedParameters;
    }

    /**
     * Walks every DeviceParameter in declaration order and keeps only the ordinals listed below,
     * so the result stays in enum order; inserting or reordering enum constants changes which
     * parameters are kept.
     */
    public static DeviceParam[] deviceSupportedParameters() {
        ArrayList<DeviceParam> list = new ArrayList<>();
        for (DeviceParameter id : DeviceParameter.values()) {
            // Supported parameters, chosen by their position in DeviceParameter
            switch (id.ordinal()) {
                case 0:
                case 1:
                case 6:
                case 47:
                    list.add(new DeviceParam(id));
                    break;
                default:
                    break;
            }
        }
        DeviceParam[] devlist = new DeviceParam[list.size()];
        for (int i = 0; i < list.size(); i++) {
            devlist[i] = list.get(i);
        }
        return devlist;
    }

    @Override
    public void onProtocolEvent(ProtocolEvent pe) {
        Logger.d(tag, "EVENT. onEvent(%s)", pe);

        ActionEventArgs data;
        NotificationEventArgs eventArgs;
        double temp;
        int battery;
        KeyInfo key;

        switch (pe.getId()) {
            case TagInfo:
            case AccessResult:
            case Reconnect:
            case ChangeDutyCycle:
                // Forwarded events carry their raw payload unchanged, and are skipped when no
                // listener is set.
                if (null != listener) {
                    listener.onEvent(pe.getId(), pe.getData());
                }
                break;
            case Temperature:
                // The payload must be a Double here and an Integer for BatteryPercentage, or the
                // cast throws ClassCastException.
                temp = (Double) pe.getData();
                listener.onTemperatureState(temp, null);
                break;
            case BatteryPercentage:
                battery = (Integer) pe.getData();
                listener.onBatteryState(battery, null);
                // The listener gets every reading first; LowBattery is raised only at 10 or below,
                // with the percentage as text: 10 raises it, 11 does not.
                if (battery <= 10) {
                    processNotification(DeviceEvent.LowBattery, String.valueOf(battery));
                }
                break;
            case RFIDHandle:
                // From here on every RfidApi call in this class targets this handle instead of 0.
                deviceHandle = (int) pe.getData();
                break;
            case ActionChanged:
                data = (ActionEventArgs) pe.getData();
                processAction(data);
                break;
            case Notification:
                eventArgs = (NotificationEventArgs) pe.getData();
                processNotification(eventArgs.notificationType, eventArgs.payload);
                break;
            case KeyEvent:
                key = (KeyInfo) pe.getData();
                if (null != listener) {
                    listener.onKeyEvent(key.getKeyType(), key.getKeyState(), null);
                }
                break;

            case EngineVersion:
                String firmware = (String) pe.getData();
                firmwareVersion = ByteUtil.versionToInt(firmware);
                break;
            case SystemError:
                ((UartDevice) getTransport()).changeState(ConnectionState.Disconnected, null);
                break;
            default:
                Logger.w(tag, "EVENT. Skip Event (%s)", pe.getId());
        }


    }

    @Override
    public void initDevice() {
    }

    public void initModuleInfo() {

    }

    @Override
    public void pumpEvent(ProtocolEvent pe) {
        switch (pe.getId()) {
            case RFIDHandle:
                deviceHandle = (int) pe.getData();
                break;

            default:
                Logger.w(tag, "EVENT. Pump Event (%s)", pe.getId());
        }
    }

    @Override
    @SneakyThrows
    public double getTemperature() {
        double temp = 0;
        try {
            RfidApi.RFIDMacWriteRegister(deviceHandle, (short) 0x0100, 0xb);
            RfidApi.RFIDMacWriteRegister(deviceHandle, (short) 0x0101, 0x80000);
            RfidApi.RfidIssueRadioCommandParms parms = new RfidApi.RfidIssueRadioCommandParms();
            parms.command = 4;
            parms.pCallback = new NoOpPacketCallback();

            RfidApi.RFIDRadioIssueCommand(deviceHandle, parms);

            AppInfo.sleep(10);

            temp = RfidApi.RFIDMacReadRegister(deviceHandle, (short) 0xB06);
            getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.Temperature, temp));

        } catch (RfidApi.RfidApiException ex) {
            // The library error is mapped through ResultMapper; SneakyThrows lets this checked
            // ReaderException escape even though the method does not declare it.
            ReaderException readerException = new ReaderException(ResultMapper.valueOf((ex)));
            Logger.e(tag, readerException, "ERROR. getTemperature() - Failed to get temperature [%s]", readerException.getMessage());
            throw readerException;
        }
        Logger.i(tag, "INFO. getTemperature() - [%f]", temp);
        return temp;
    }

    @Override
    public ReaderModel2 getDeviceType() {
        return ReaderModel2.HT730;
    }

    @Override
    public String getFirmwareVersion() throws ReaderException {
        String version;
        try {
            RfidApi.RfidVersion pVersion = new RfidApi.RfidVersion();
            RfidApi.RFIDMacGetVersion(deviceHandle, pVersion);
            version = pVersion.major + "." + pVersion.minor + "." + pVersion.maintenance + "." + pVersion.release;
        } catch (RfidApi.RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf((ex)));
        }
        Logger.i(tag, "INFO. Version : [%s]", version);
        return version;
    }

    @Override
    public int getModuleInfo(DeviceType info) throws ReaderException {
        switch (info) {
            case RFID_UHF:
                return ReaderModel.RM100.getCode();
            default:
                throw new ReaderException(ErrorCode.NotSupported, "The type is not supported: " + info);
        }
    }

    @Override
    public RegionCode getSkuType() throws ReaderException {
        RegionCode regionCode = RegionCode.Unknown;
        RegionCode oemRegionCode = RegionCode.Unknown;
        int dest;
        try {
            int[] param = RfidApi.RFIDMacReadOemData(deviceHandle, 9, 1);
            dest = param[0];

            switch (dest) {
                case 2:
                case 3:
                    oemRegionCode = RegionCode.USJP;
                    break;
            }
        } catch (RfidApi.RfidApiException ex) {
            Logger.e(tag, "getSkuType() Exception: %s", ex.getMessage());
        }

        if (oemRegionCode != RegionCode.Unknown) {
            return oemRegionCode;
        }

        try {
            dest = RfidApi.RFIDMacGetRegion(deviceHandle);
        } catch (RfidApi.RfidApiException ex) {
            throw new ReaderException(ResultMapper.valueOf((ex)));
        }

        int index = 0;
        reader.settings.RegionCode targetRegion = reader.settings.RegionCode.Unknown;
        // Regions sharing a radio setting are told apart by their stored channel tables
        if (dest == 0) {
            Logger.i(tag, "Compare Radio Channels For Vietnam\n");
            // For dest 0, entries 0 and 5 of the Vietnam table are compared with the stored
            // blocks. Both must match to give Vietnam, and the first mismatch stops the loop and
            // gives USA.
            boolean find = true;
            int[][] compareFrequency = RadioChannels.vietnam;
            int[] num = { 0, 5 };
            for (int i : num) {
                index = i;
                try {
                    // Each entry takes 3 words from address 188, so entry 5 is read from 203 and
                    // entry 6 from 206.
                    int[] buffer = RfidApi.RFIDMacReadOemData(deviceHandle, (index * 3) + 188, 3);
                    find = true;
                    for (int k = 0; k < compareFrequency[index].length; k++) {
                        if (buffer[k] != compareFrequency[index][k]) {
                            find = false;
                            break;
                        }
                    }
                } catch (RfidApi.RfidApiException ex) {
                    // A failed read here escapes as an unchecked RuntimeException, not as a
                    // ReaderException.
                    throw new RuntimeException(ex);
                }
                if (!find) {
                    break;
                }
            }
            if (find) {
                targetRegion = reader.settings.RegionCode.Vietnam;
            } else {
                targetRegion = reader.settings.RegionCode.USA;
            }
        } else if (dest == 1) {
            Logger.i(tag, "Compare Radio Channels For Russia\n");
            // For dest 1, entries 0 and 6 of the Russia table are checked the same way; a full
            // match gives Russia, otherwise Europe.
            boolean find = true;
            int[][] compareFrequency = RadioChannels.russia;
            int[] num = { 0, 6 };
            for (int i : num) {
                index = i;
                try {
                    int[] buffer = RfidApi.RFIDMacReadOemData(deviceHandle, (index * 3) + 188, 3);
                    find = true;
                    for (int k = 0; k < compareFrequency[index].length; k++) {
                        if (buffer[k] != compareFrequency[index][k]) {
                            find = false;
                            break;
                        }
                    }
                } catch (RfidApi.RfidApiException ex) {
                    throw new RuntimeException(ex);
                }
                if (!find) {
                    break;
                }
            }
            if (find) {
                targetRegion = reader.settings.RegionCode.Russia;
            } else {
                targetRegion = reader.settings.RegionCode.Europe;
            }
        } else if (dest == 2) {
            // Dest 2 maps to Japan with no table check; any other dest leaves Unknown, which falls
            // to the default below.
            targetRegion = reader.settings.RegionCode.Japan;
        }

        // Region groups, chosen by their position in Region
        switch (targetRegion.ordinal()) {
            case 1:
            case 14:
                regionCode = RegionCode.EU;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 13:
                regionCode = RegionCode.USJP;
                break;
            default:
                break;
        }

        // Unknown is returned when the target region's ordinal is in neither group.
        return regionCode;
    }
}
